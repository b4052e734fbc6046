/*
 * Stand-in for the ad service's reward callback (see ../RwardManager.java).
 */
package com.dqh.basemoudle.adutil.manager.listener;

public interface OnADRewardListener {
    void onAdReward();
}
