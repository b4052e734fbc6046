package com.elviza.chinesestudy.bean;

import org.litepal.crud.LitePalSupport;

/**
 * A class unlocked by a rewarded ad: type 0 for reading, 1 for answers; the volume; the class id.
 */
public class SaveUnlockInfoBean extends LitePalSupport {
    private int type;
    private int bookId;
    private int classId;

    public SaveUnlockInfoBean() {
    }

    public SaveUnlockInfoBean(int type, int bookId, int classId) {
        this.type = type;
        this.bookId = bookId;
        this.classId = classId;
    }

    public int getBookId() {
        return bookId;
    }

    public int getClassId() {
        return classId;
    }
}
