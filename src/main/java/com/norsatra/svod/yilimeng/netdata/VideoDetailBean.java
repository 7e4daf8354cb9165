/*
 * Models the detail response for one video. A single DataBean holds counts, video links, product,
 * store and uploader fields, and every one is a String. SerializedName annotations bind snake_case
 * JSON keys to the camel-case fields. atten, like, key and id carry no annotation, so under Gson's
 * default naming their JSON key is the field name. The outer class only holds that DataBean, and
 * VideoGroupBean reuses the same DataBean type for its up and down lists.
 */
package com.norsatra.svod.yilimeng.netdata;

import com.google.gson.annotations.SerializedName;

import com.norsatra.svod.yilimeng.net.BaseResponse;

public final class VideoDetailBean extends BaseResponse {

    public static final class DataBean {
        /**
         * commit_count, dianzan_count and share_count hold counts as text. A caller must parse
         * them and decide what to do with "" or non-numeric values.
         */
        @SerializedName("commit_count")
        private String commitCount = "";
        @SerializedName("dianzan_count")
        private String dianzanCount = "";
        @SerializedName("share_count")
        private String shareCount = "";
        /**
         * video_link, video_img and video_url are three separate strings; nothing here relates
         * them or checks their format.
         */
        @SerializedName("video_title")
        private String videoTitle = "";
        @SerializedName("video_link")
        private String videoLink = "";
        @SerializedName("video_img")
        private String videoImg = "";
        @SerializedName("user_id")
        private String userId = "";
        /**
         * pro_price is text too, like every other field, so parsing and formatting the price are
         * up to the caller.
         */
        @SerializedName("pro_id")
        private String proId = "";
        @SerializedName("pro_name")
        private String proName = "";
        @SerializedName("pro_img")
        private String proImg = "";
        @SerializedName("pro_price")
        private String proPrice = "";
        @SerializedName("pro_isout")
        private String proIsout = "";
        @SerializedName("pro_url")
        private String proUrl = "";
        /**
         * user_img and user_name use the same keys as the VideoBean list entries, so both classes
         * read uploader data the same way.
         */
        @SerializedName("user_img")
        private String userImg = "";
        @SerializedName("user_name")
        private String userName = "";
        /**
         * atten, like and key are plain strings with no parsing here. Their JSON keys follow the
         * field names, so renaming these Java fields changes which keys they read.
         */
        private String atten = "";
        private String like = "";
        private String key = "";
        @SerializedName("share_url")
        private String shareUrl = "";
        @SerializedName("video_url")
        private String videoUrl = "";
        /**
         * The only value that toString prints.
         */
        private String id = "";
        /**
         * The annotation fixes the JSON key as user_persion. Renaming the Java field keeps the
         * mapping as long as the annotation value stays the same.
         */
        @SerializedName("user_persion")
        private String userPersion = "";
        /**
         * store_name, store_img and store_url are independent strings with the same "" default as
         * the rest.
         */
        @SerializedName("store_name")
        private String storeName = "";
        @SerializedName("store_img")
        private String storeImg = "";
        @SerializedName("store_url")
        private String storeUrl = "";
        @SerializedName("pro_type")
        private String proType = "";

        /**
         * Getters return the stored value directly and never substitute the "" default, so a field
         * set to null comes back as null.
         */
        public final String getAtten() {
            return atten;
        }

        public final String getCommitCount() {
            return commitCount;
        }

        public final String getDianzanCount() {
            return dianzanCount;
        }

        public final String getId() {
            return id;
        }

        public final String getKey() {
            return key;
        }

        public final String getLike() {
            return like;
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

        public final String getProPrice() {
            return proPrice;
        }

        public final String getProType() {
            return proType;
        }

        public final String getProUrl() {
            return proUrl;
        }

        public final String getShareCount() {
            return shareCount;
        }

        public final String getShareUrl() {
            return shareUrl;
        }

        public final String getStoreImg() {
            return storeImg;
        }

        public final String getStoreName() {
            return storeName;
        }

        public final String getStoreUrl() {
            return storeUrl;
        }

        public final String getUserId() {
            return userId;
        }

        public final String getUserImg() {
            return userImg;
        }

        public final String getUserName() {
            return userName;
        }

        public final String getUserPersion() {
            return userPersion;
        }

        public final String getVideoImg() {
            return videoImg;
        }

        public final String getVideoLink() {
            return videoLink;
        }

        public final String getVideoTitle() {
            return videoTitle;
        }

        public final String getVideoUrl() {
            return videoUrl;
        }

        /**
         * Setters assign without checks; passing null here replaces the "" default with null.
         */
        public final void setAtten(final String atten) {
            this.atten = atten;
        }

        public final void setCommitCount(final String commitCount) {
            this.commitCount = commitCount;
        }

        public final void setDianzanCount(final String dianzanCount) {
            this.dianzanCount = dianzanCount;
        }

        public final void setId(final String id) {
            this.id = id;
        }

        public final void setKey(final String key) {
            this.key = key;
        }

        public final void setLike(final String like) {
            this.like = like;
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

        public final void setProPrice(final String proPrice) {
            this.proPrice = proPrice;
        }

        public final void setProType(final String proType) {
            this.proType = proType;
        }

        public final void setProUrl(final String proUrl) {
            this.proUrl = proUrl;
        }

        public final void setShareCount(final String shareCount) {
            this.shareCount = shareCount;
        }

        public final void setShareUrl(final String shareUrl) {
            this.shareUrl = shareUrl;
        }

        public final void setStoreImg(final String storeImg) {
            this.storeImg = storeImg;
        }

        public final void setStoreName(final String storeName) {
            this.storeName = storeName;
        }

        public final void setStoreUrl(final String storeUrl) {
            this.storeUrl = storeUrl;
        }

        public final void setUserId(final String userId) {
            this.userId = userId;
        }

        public final void setUserImg(final String userImg) {
            this.userImg = userImg;
        }

        public final void setUserName(final String userName) {
            this.userName = userName;
        }

        public final void setUserPersion(final String userPersion) {
            this.userPersion = userPersion;
        }

        public final void setVideoImg(final String videoImg) {
            this.videoImg = videoImg;
        }

        public final void setVideoLink(final String videoLink) {
            this.videoLink = videoLink;
        }

        public final void setVideoTitle(final String videoTitle) {
            this.videoTitle = videoTitle;
        }

        public final void setVideoUrl(final String videoUrl) {
            this.videoUrl = videoUrl;
        }

        @Override
        public String toString() {
            // Identifies the entry by id alone, which keeps the output short when VideoGroupBean
            // prints its up and down lists of these entries.
            return "videoId=" + id + ')';
        }
    }

    /**
     * Starts initialised, so a freshly built response has a non-null data. setData accepts any
     * value, including null.
     */
    private DataBean data = new DataBean();

    public final DataBean getData() {
        return data;
    }

    public final void setData(final DataBean dataBean) {
        data = dataBean;
    }
}
