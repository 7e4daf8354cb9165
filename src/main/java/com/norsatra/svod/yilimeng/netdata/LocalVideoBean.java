/*
 * Local record that ties a video id, fixed at construction, to a file id and a key that can be
 * replaced later.
 */
package com.norsatra.svod.yilimeng.netdata;

import kotlin.jvm.internal.Intrinsics;

public final class LocalVideoBean {
	private final String videoId;
	private String fileId;
	private String key;

	public LocalVideoBean(String videoId, String fileId, String key) {
		this.videoId = videoId;
		this.fileId = fileId;
		this.key = key;
	}

	public LocalVideoBean() {
		// fileId starts as null here, unlike the other two fields.
		this("", null, "");
	}

	public final String getFileId() {
		return this.fileId;
	}

	public final void setFileId(String fileId) {
		this.fileId = fileId;
	}

	public final String getKey() {
		return this.key;
	}

	public final void setKey(String key) {
		Intrinsics.checkNotNullParameter(key, "<set-?>");
		this.key = key;
	}

	public final String getVideoId() {
		return this.videoId;
	}

	/**
	 * Only videoId is printed, so fileId and key stay out of any output built from toString.
	 */
	public String toString() {
		return "videoId=" + this.videoId;
	}
}
