/*
 * Response model for a signature result: data wraps one signature string, and both levels override
 * toString to give a single-line summary.
 */
package com.norsatra.svod.yilimeng.netdata;

import com.norsatra.svod.yilimeng.net.BaseResponse;

import kotlin.jvm.internal.Intrinsics;

/**
 * id签名
 */
public final class SignBean extends BaseResponse {
	/**
	 * 数据
	 */
	private DataBean data = new DataBean();
	
	/**
	 * 获取签名数据
	 * @return 签名数据
	 */
	public final DataBean getData() {
		return this.data;
	}

	/**
	 * 设置签名数据
	 */
	public final void setData(DataBean data) {
		Intrinsics.checkNotNullParameter(data, "<set-?>");
		this.data = data;
	}

	@Override
	public String toString() {
		// Joins the inherited error code and message with data's own toString: code 0, message
		// "ok" and signature "abc" give "code:0, msg:ok, data:sign:abc".
		return "code:" + this.getErrcode() + ", msg:" + this.getErrmsg() + ", data:" + this.data;
	}

	public static final class DataBean {
		/**
		 * 签名
		 */
		private String signature = "";

		/**
		 * 获取签名
		 */
		public final String getSignature() {
			return this.signature;
		}
		
		/**
		 * 设置签名
		 */
		public final void setSignature(String signature) {
			this.signature = signature;
		}

		@Override
		public String toString() {
			return "sign:" + this.signature;
		}

	}
}
