/*
 * Response wrapper for a banner list: data holds one entry per image, and getStringList flattens
 * those entries into a plain list of image links, keeping their order.
 */
package com.norsatra.svod.yilimeng.netdata;

import com.norsatra.svod.yilimeng.net.BaseResponse;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * banner
 */
public final class BannerBean extends BaseResponse {
	/**
	 * 数据
	 */
	private ArrayList<DataBean> data = new ArrayList<>();

	public BannerBean() {
	}

	/**
	 * 获取数据
	 *
	 * @return 数据
	 */
	public final ArrayList<DataBean> getData() {
		return this.data;
	}

	/**
	 * 获取图片链接
	 *
	 * @return String 图片链接集合
	 */

	public final ArrayList<String> getStringList() {
		//初始化图片链接集合
		ArrayList<String> list = new ArrayList<>();
		//遍历图片链接
		Iterator<DataBean> iterator = this.data.iterator();

		// A new list is built on every call, so editing it leaves data untouched; an empty data
		// list gives an empty result.
		while(iterator.hasNext()) {
			DataBean item = iterator.next();
			list.add(item.getImg());
		}

		return list;
	}

	/**
	 * 设置数据
	 */
	public final void setData(ArrayList<DataBean> data) {
		// Null is rejected with an exception, so after any setter call getStringList has a list to
		// iterate.
		Intrinsics.checkNotNullParameter(data, "<set-?>");
		this.data = data;
	}

	/**
	 * 图片链接
	 */
	public static final class DataBean {
		/**
		 * 图片链接
		 */
		private String img = "";

		/**
		 * 获取图片链接
		 *
		 * @return 图片链接
		 */
		public final String getImg() {
			return this.img;
		}

		/**
		 * 设置图片链接
		 */
		public final void setImg(String img) {
			this.img = img;
		}
	}
}
