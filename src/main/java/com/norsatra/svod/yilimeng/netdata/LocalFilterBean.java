/*
 * Immutable pair of a name and an int image; the no-arg constructor fills in the placeholder name
 * "测试姓名" and image 0.
 */
package com.norsatra.svod.yilimeng.netdata;

public final class LocalFilterBean {
	private final String name;
	private final int img;

	public LocalFilterBean(String name, int img) {
		this.name = name;
		this.img = img;
	}

	public LocalFilterBean() {
		this("测试姓名", 0);
	}

	public final int getImg() {
		return this.img;
	}

	public final String getName() {
		return this.name;
	}
}
