/*
 * Stand-in for the ad service's rewarded video (no ad network here): no ad is ever available, so
 * it never rewards and the locks stay in force. Like an ad SDK it keeps the callback it was handed.
 */
package com.dqh.basemoudle.adutil.manager;

import android.app.Activity;

import com.dqh.basemoudle.adutil.manager.listener.OnADRewardListener;
import com.dqh.basemoudle.util.ToastUtil;

public class RwardManager {
    private static OnADRewardListener listener;

    public static void showAD(Activity activity, OnADRewardListener rewardListener) {
        listener = rewardListener;
        ToastUtil.toastCenter("暂无可播放的广告");
    }
}
