package com.norsatra.svod.yilimeng.netdata;

import c.b.b.v.c_2;

import com.norsatra.svod.yilimeng.net.BaseResponse;

import d.r.c.i_2;

import java.util.ArrayList;

/**
 * 音乐分组
 */
public final class MusicTabBean extends BaseResponse {
	/**
	 * Defaults to an empty DataBean, so getData is never null unless replaced through reflection.
	 */
	private DataBean data = new DataBean();
	
	public final DataBean getData() {
		return this.data;
	}

	public final void setData(DataBean data) {
		i_2.b(data, "<set-?>");
		this.data = data;
	}

	public static final class DataBean {
		private ArrayList<MusicTabListBean> group = new ArrayList<>();
		
		public final ArrayList<MusicTabListBean> getGroup() {
			return this.group;
		}
		
		/**
		 * Null is rejected, so getGroup always yields a list.
		 */
		public final void setGroup(ArrayList<MusicTabListBean> group) {
			i_2.b(group, "<set-?>");
			this.group = group;
		}

		public static final class MusicTabListBean {
			private String id = "";
			@c_2(
					value = "group_name"
			)
			private String groupName = "";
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
