/*
 * Response model for a login call, carrying the session id as a string that starts empty; its
 * setter accepts any value, null included.
 */
package com.norsatra.svod.yilimeng.netdata;

import com.norsatra.svod.yilimeng.net.BaseResponse;

/**
 * 登录bean
 */
public final class LoginBean extends BaseResponse {
	/**
	 * 会话id
	 */
	private String sessionid = "";
	
	/**
	 * 获取会话id
	 * @return 会话id
	 */
	public final String getSessionid() {
		return this.sessionid;
	}

	/**
	 * 设置会话id
	 */
	public final void setSessionid(String sessionid) {
		this.sessionid = sessionid;
	}
}
