/*
 * Models a response holding two lists of video detail entries, up and down, each element a
 * VideoDetailBean.DataBean. Both lists start empty and are replaced by reference through their
 * setters.
 */
package com.norsatra.svod.yilimeng.netdata;

import com.norsatra.svod.yilimeng.net.BaseResponse;

import java.util.ArrayList;

public final class VideoGroupBean extends BaseResponse {

    public final static class DataBean {
        private ArrayList<VideoDetailBean.DataBean> up = new ArrayList<>();
        private ArrayList<VideoDetailBean.DataBean> down = new ArrayList<>();

        @Override
        public String toString() {
            // Relies on ArrayList.toString and the entry's own toString, so each element prints as
            // its id.
            return "up=" + up + ", down=" + down;
        }

        public final ArrayList<VideoDetailBean.DataBean> getDown() {
            return down;
        }

        public final ArrayList<VideoDetailBean.DataBean> getUp() {
            return up;
        }

        public final void setDown(final ArrayList<VideoDetailBean.DataBean> list) {
            down = list;
        }

        public final void setUp(final ArrayList<VideoDetailBean.DataBean> list) {
            up = list;
        }
    }

    private DataBean data = new DataBean();

    public final DataBean getData() {
        return data;
    }

    public final void setData(final DataBean bean) {
        data = bean;
    }
}
