package com.elviza.chinesestudy.bean;

import java.util.List;

/**
 * A character table: one entry per lesson, each with its characters.
 */
public class HanZiDataBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String hanzi;
            private String pinyinTitle;
            /**
             * 1 when the character has more than one reading.
             */
            private int multitone;

            public String getHanzi() {
                return hanzi;
            }

            public String getPinyinTitle() {
                return pinyinTitle;
            }

            public int getMultitone() {
                return multitone;
            }
        }
    }
}
