/*
 * Gson target for a volume's JSON: a list of classes, each holding page images, each image holding
 * audio clips with hit boxes. Fields named like the JSON keys, such as image_url and zuobiao, are
 * filled by reflection. Only lock, pageNum and classNum have setters, so they are the only values
 * that can change after parsing.
 */
package com.elviza.chinesestudy.bean;

import java.util.List;

/**
 * A volume's data file: its classes, each with its page images, each page with its audio clips.
 */
public class YunWenBean {
    private List<ListsBean> lists;

    public List<ListsBean> getLists() {
        return lists;
    }

    public static class ListsBean {
        /**
         * Integer, so a class with no id in the file parses to null rather than 0, and unboxing it
         * then throws.
         */
        private Integer id;
        private String name;
        private String desc;
        /**
         * False when the key is absent from the file.
         */
        private boolean lock;
        /**
         * 0 unless the file or setPageNum gives it a value.
         */
        private int pageNum;
        private List<ImagesBean> images;

        public Integer getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getDesc() {
            return desc;
        }

        public boolean isLock() {
            return lock;
        }

        public void setLock(boolean lock) {
            this.lock = lock;
        }

        public int getPageNum() {
            return pageNum;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public List<ImagesBean> getImages() {
            return images;
        }

        public static class ImagesBean {
            private String image_url;
            private int classNum;
            /**
             * Null when the page has no audios key, and an empty list when the key holds an empty
             * array.
             */
            private List<AudiosBean> audios;

            public String getImage_url() {
                return image_url;
            }

            public int getClassNum() {
                return classNum;
            }

            public void setClassNum(int classNum) {
                this.classNum = classNum;
            }

            public List<AudiosBean> getAudios() {
                return audios;
            }

            public static class AudiosBean {
                private String audio;
                /**
                 * "left,top,right,bottom" in image pixels.
                 */
                private String zuobiao;

                public String getAudio() {
                    return audio;
                }

                public String getZuobiao() {
                    return zuobiao;
                }
            }
        }
    }
}
