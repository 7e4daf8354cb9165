package com.norsatra.svod.yilimeng.netdata;

import com.google.gson.annotations.SerializedName;

import com.norsatra.svod.yilimeng.net.BaseResponse;

import kotlin.jvm.internal.Intrinsics;

/**
 * 发布成功返回的`id`与分享路径
 */
public final class PublishBean extends BaseResponse {
	/**
	 * 数据
	 */
	private DataBean data = new DataBean();

	/**
	 * 获取数据
	 *
	 * @return 数据
	 */
	public final DataBean getData() {
		return this.data;
	}

	/**
	 * 设置数据
	 */
	public final void setData(DataBean data) {
		Intrinsics.checkNotNullParameter(data, "<set-?>");
		this.data = data;
	}

	/**
	 * The JSON keys share_url and video_id are mapped by the SerializedName annotations.
	 */
	public static final class DataBean {
		/**
		 * 分享路径
		 */
		@SerializedName(
				value = "share_url"
		)
		private String shareUrl = "";
		/**
		 * 视频id
		 */
		@SerializedName(
				value = "video_id"
		)
		private String videoId = "";

		/**
		 * 获取分享路径
		 * @return 分享路径
		 */
		public final String getShareUrl() {
			return this.shareUrl;
		}

		/**
		 * 获取视频id
		 * @return 视频id
		 */
		public final String getVideoId() {
			return this.videoId;
		}

		/**
		 * 设置分享路径
		 */
		public final void setShareUrl(String shareUrl) {
			this.shareUrl = shareUrl;
		}

		/**
		 * 设置视频id
		 */
		public final void setVideoId(String videoId) {
			// Accepts null, unlike the outer setData.
			this.videoId = videoId;
		}
	}
}
