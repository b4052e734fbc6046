/*
 * Stores and reads lesson unlock records through LitePal, keyed by a type, book and class triple.
 */
package com.elviza.chinesestudy.util;

import com.dqh.basemoudle.util.LOG;
import com.elviza.chinesestudy.bean.SaveUnlockInfoBean;

import java.util.List;

import org.litepal.LitePal;

public class LockUtil {
    /**
     * 解锁新课程
     */
    public static void unlockClass(int type, int bookId, int classId) {
        List<SaveUnlockInfoBean> savedUnlock = LitePal.where("type = ? and bookId = ? and classId = ?", type + "", bookId + "", classId + "").find(SaveUnlockInfoBean.class);
        // Inserting only when no matching row exists keeps repeated unlock calls from adding
        // duplicate records.
        if (savedUnlock.size() == 0) {
            new SaveUnlockInfoBean(type, bookId, classId).save();
        }
    }

    public static List<SaveUnlockInfoBean> findUnlockClass(int type) {
        // Returns every unlocked record of the given type, across all books and classes.
        List<SaveUnlockInfoBean> saves = LitePal.where("type = ?", type + "").find(SaveUnlockInfoBean.class);
        LOG.e(">>>>>>>>>>>>>>>>>>>>>>>  saves " + saves.size());
        return saves;
    }
}
