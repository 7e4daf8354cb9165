/*
 * Response model for one image item: a jump link, a picture link and a display time, all kept as
 * strings that default to empty.
 */
package com.norsatra.svod.yilimeng.netdata;

import com.norsatra.svod.yilimeng.net.BaseResponse;

import kotlin.jvm.internal.Intrinsics;

/**
 * 图片链接
 */
public final class ImageLinkBean extends BaseResponse {
	/**
	 * 数据
	 */
	private DataBean data = new DataBean();

	/**
	 * 获取数据
	 *
	 * @return DataBean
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

	public static final class DataBean {
		/**
		 * 跳转链接
		 */
		private String link = "";
		/**
		 * 图片链接
		 */
		private String picture = "";
		/**
		 * 图片显示时间
		 */
		private String second = "";

		/**
		 * 获取跳转链接
		 *
		 * @return 跳转链接
		 */
		public final String getLink() {
			return this.link;
		}

		/**
		 * 获取图片链接
		 *
		 * @return 图片链接
		 */
		public final String getPicture() {
			return this.picture;
		}

		/**
		 * 获取图片显示时间
		 *
		 * @return 图片显示时间
		 */
		public final String getSecond() {
			// An empty value falls back to "5000": second "" returns "5000", and second "3000" is
			// returned unchanged. No numeric check is made, so a non-numeric string passes
			// through.
			return this.second.length() == 0 ? "5000" : this.second;
		}

		/**
		 * 设置跳转链接
		 */
		public final void setLink(String link) {
			// Every setter here refuses null, so a value set through them never makes the length()
			// call above fail.
			Intrinsics.checkNotNullParameter(link, "<set-?>");
			this.link = link;
		}

		/**
		 * 设置图片链接
		 */
		public final void setPicture(String picture) {
			Intrinsics.checkNotNullParameter(picture, "<set-?>");
			this.picture = picture;
		}

		/**
		 * 设置图片显示时间
		 */
		public final void setSecond(String second) {
			Intrinsics.checkNotNullParameter(second, "<set-?>");
			this.second = second;
		}
	}
}
