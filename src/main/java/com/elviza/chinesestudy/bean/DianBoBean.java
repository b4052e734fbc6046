package com.elviza.chinesestudy.bean;

/**
 * One volume row of the lists: the volume index, its cover, its title and its play count.
 */
public class DianBoBean {
    public int id;
    public int image;
    public String title;
    public String playNum;

    public DianBoBean(int id, int image, String title, String playNum) {
        this.id = id;
        this.image = image;
        this.title = title;
        this.playNum = playNum;
    }
}
