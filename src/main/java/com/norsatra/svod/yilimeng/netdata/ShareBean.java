/*
 * Immutable pair of a display name and an int image value; the constructor refuses a null name,
 * and neither field can change afterwards.
 */
package com.norsatra.svod.yilimeng.netdata;

import kotlin.jvm.internal.Intrinsics;

/**
 * 底部分享
 */
public final class ShareBean {
	/**
	 * 名称
	 */
	private final String name;
	/**
	 * 图片
	 */
	private final int img;
		
	/**
	 * 构造方法
	 */
	public ShareBean(String name, int img) {
		// A null name throws here, so getName never returns null.
		Intrinsics.checkNotNullParameter(name, "name");
		this.name = name;
		this.img = img;
	}

	/**
	 * 获取图片
	 */
	public final int getImg() {
		return this.img;
	}

	/**
	 * 获取名称
	 */
	public final String getName() {
		return this.name;
	}
}
