/*
 * Response model for the result of posting a comment: data wraps a single status string, which
 * stays empty until Gson or setStatus fills it.
 */
package com.norsatra.svod.yilimeng.netdata;

import com.norsatra.svod.yilimeng.net.BaseResponse;

import kotlin.jvm.internal.Intrinsics;

/**
 * 发表评论结果bean
 */
public final class CommentResultBean extends BaseResponse {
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
		// Null is refused, so getData never returns null after a setter call.
		Intrinsics.checkNotNullParameter(data, "<set-?>");
		this.data = data;
	}

	public static final class DataBean {
		/**
		 * 状态
		 */
		private String status = "";

		/**
		 * 获取状态
		 *
		 * @return 状态
		 */
		public final String getStatus() {
			return this.status;
		}

		/**
		 * 设置状态
		 */
		public final void setStatus(String status) {
			this.status = status;
		}
	}
}
