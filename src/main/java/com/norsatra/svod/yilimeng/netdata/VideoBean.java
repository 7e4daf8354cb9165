/*
 * Models a paged video-list response. The data object carries total and page as strings, plus a
 * list of video entries. Each entry holds video, product and user strings mapped from snake_case
 * JSON keys. Each entry also carries a tab list of group items, a banner list and a showError
 * flag. The shown code sets these through setters, or through the chaining methods createBanner
 * and createTab. Lists are stored by reference, so a list passed in stays shared with the caller.
 */
package com.norsatra.svod.yilimeng.netdata;

import com.google.gson.annotations.SerializedName;

import com.norsatra.svod.yilimeng.net.BaseResponse;

import java.util.ArrayList;

public final class VideoBean extends BaseResponse {

    public static final class DataBean {
        /**
         * total and page arrive as strings, so any arithmetic on them needs parsing first. Both
         * start as "" until a value is assigned.
         */
        private String total = "";
        private String page = "";
        /**
         * Starts as an empty list, so getVideo returns a list even when nothing has filled it.
         * setVideo can still replace it with null.
         */
        private ArrayList<VideoListBean> video = new ArrayList<>();

        public final String getPage() {
            return page;
        }

        public final String getTotal() {
            return total;
        }

        public final ArrayList<VideoListBean> getVideo() {
            return video;
        }

        public final void setPage(final String page) {
            this.page = page;
        }

        public final void setTotal(final String total) {
            this.total = total;
        }

        public final void setVideo(final ArrayList<VideoListBean> list) {
            video = list;
        }

        /**
         * The annotations bind keys such as video_id and pro_isout to the camel-case fields. Every
         * string starts as "", so a key missing from the response reads back as "" rather than
         * null.
         */
        public static final class VideoListBean {
            @SerializedName("video_id")
            private String videoId = "";
            @SerializedName("video_title")
            private String videoTitle = "";
            @SerializedName("video_img")
            private String videoImg = "";
            @SerializedName("pro_id")
            private String proId = "";
            @SerializedName("pro_name")
            private String proName = "";
            @SerializedName("pro_img")
            private String proImg = "";
            @SerializedName("pro_isout")
            private String proIsout = "";
            @SerializedName("user_img")
            private String userImg = "";
            @SerializedName("user_name")
            private String userName = "";
            @SerializedName("pro_url")
            private String proUrl = "";
            /**
             * Elements are GoodGroupBean.DataBean, so their shape follows that class rather than
             * anything declared here.
             */
            private ArrayList<GoodGroupBean.DataBean> tab = new ArrayList<>();
            private ArrayList<String> banner = new ArrayList<>();

            /**
             * Defaults to false. Within this class it changes through setShowError; createBanner
             * and createTab leave it alone.
             */
            private boolean showError;

            /**
             * Replaces banner with the given list and returns this entry, so a caller can write
             * entry.createBanner(b).createTab(t) in one expression. The list is kept, not copied.
             */
            public final VideoListBean createBanner(final ArrayList<String> bannerList) {
                banner = bannerList;
                return this;
            }

            /**
             * Works like createBanner but for tab. The two can be chained in either order, since
             * each touches one field.
             */
            public final VideoListBean createTab(final ArrayList<GoodGroupBean.DataBean> tabList) {
                tab = tabList;
                return this;
            }

            public final ArrayList<String> getBanner() {
                return banner;
            }

            public final String getProId() {
                return proId;
            }

            public final String getProImg() {
                return proImg;
            }

            public final String getProIsout() {
                return proIsout;
            }

            public final String getProName() {
                return proName;
            }

            public final String getProUrl() {
                return proUrl;
            }

            public final boolean getShowError() {
                return showError;
            }

            public final ArrayList<GoodGroupBean.DataBean> getTab() {
                return tab;
            }

            public final String getUserImg() {
                return userImg;
            }

            public final String getUserName() {
                return userName;
            }

            public final String getVideoId() {
                return videoId;
            }

            public final String getVideoImg() {
                return videoImg;
            }

            public final String getVideoTitle() {
                return videoTitle;
            }

            public final void setBanner(final ArrayList<String> list) {
                banner = list;
            }

            public final void setProId(final String proId) {
                this.proId = proId;
            }

            public final void setProImg(final String proImg) {
                this.proImg = proImg;
            }

            public final void setProIsout(final String proIsout) {
                this.proIsout = proIsout;
            }

            public final void setProName(final String proName) {
                this.proName = proName;
            }

            public final void setProUrl(final String proUrl) {
                this.proUrl = proUrl;
            }

            public final void setShowError(final boolean showError) {
                this.showError = showError;
            }

            public final void setTab(final ArrayList<GoodGroupBean.DataBean> list) {
                tab = list;
            }

            public final void setUserImg(final String userImg) {
                this.userImg = userImg;
            }

            public final void setUserName(final String userName) {
                this.userName = userName;
            }

            public final void setVideoId(final String videoId) {
                this.videoId = videoId;
            }

            public final void setVideoImg(final String videoImg) {
                this.videoImg = videoImg;
            }

            public final void setVideoTitle(final String videoTitle) {
                this.videoTitle = videoTitle;
            }
        }
    }

    /**
     * Starts as an empty DataBean, so getData is not null unless setData is given null.
     */
    private DataBean data = new DataBean();

    public final DataBean getData() {
        return data;
    }

    public final void setData(final DataBean bean) {
        data = bean;
    }
}
