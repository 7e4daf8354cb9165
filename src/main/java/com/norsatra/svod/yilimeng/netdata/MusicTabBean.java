/*
 * Response model for music groups: the response wraps a DataBean whose group list holds one
 * MusicTabListBean per group, each with an id, a name read from the group_name key and an image
 * link.
 */
package com.norsatra.svod.yilimeng.netdata;

import com.google.gson.annotations.SerializedName;

import com.norsatra.svod.yilimeng.net.BaseResponse;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

/**
 * 音乐分组
 */
public final class MusicTabBean extends BaseResponse {
	private DataBean data = new DataBean();
	
	public final DataBean getData() {
		return this.data;
	}

	public final void setData(DataBean data) {
		Intrinsics.checkNotNullParameter(data, "<set-?>");
		this.data = data;
	}

	public static final class DataBean {
		private ArrayList<MusicTabListBean> group = new ArrayList<>();
		
		/**
		 * Returns the stored list itself, so edits by the caller change this bean.
		 */
		public final ArrayList<MusicTabListBean> getGroup() {
			return this.group;
		}
		
		/**
		 * Null is refused with an exception, while the item setters below accept any value.
		 */
		public final void setGroup(ArrayList<MusicTabListBean> group) {
			Intrinsics.checkNotNullParameter(group, "<set-?>");
			this.group = group;
		}

		public static final class MusicTabListBean {
			private String id = "";
			@SerializedName(
					value = "group_name"
			)
			private String groupName = "";
			/**
			 * Read from the img key by field name, and empty when the response leaves it out.
			 */
			private String img = "";

			public final String getGroupName() {
				return this.groupName;
			}

			public final String getId() {
				return this.id;
			}

			public final String getImg() {
				return this.img;
			}

			public final void setGroupName(String groupName) {
				this.groupName = groupName;
			}

			public final void setId(String id) {
				this.id = id;
			}

			public final void setImg(String img) {
				this.img = img;
			}
		}
	}
}
