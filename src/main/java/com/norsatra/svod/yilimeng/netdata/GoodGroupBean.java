/*
 * Response model for a list of goods groups, each with an id and a group name read from the
 * group_name key.
 */
package com.norsatra.svod.yilimeng.netdata;

import com.google.gson.annotations.SerializedName;

import com.norsatra.svod.yilimeng.net.BaseResponse;

import java.util.ArrayList;

/**
 * 商品分组
 */
public final class GoodGroupBean extends BaseResponse {
	/**
	 * 商品分组
	 */
	private  ArrayList<DataBean> data = new  ArrayList<>();
	
	/**
	 * 获取商品分组
	 * @return 商品分组
	 */
	public final  ArrayList<DataBean> getData() {
		return this.data;
	}

	/**
	 * 设置商品分组
	 */
	public final void setData( ArrayList<DataBean> data) {
		// No null check is made, so getData returns whatever is passed, null included.
		this.data = data;
	}

	public static final class DataBean {
		/**
		 * ID
		 */
		 private  String id = "";
		/**
		 * 群组名称
		 */
		 @SerializedName(
				value = "group_name"
		)
		private  String groupName = "";

		/**
		 * 获取ID
		 * @return ID
		 */
		public final  String getId() {
			return this.id;
		}

		 /**
		 * 获取群组名称
		 * @return 群组名称
		 */
		 public final  String getGroupName() {
			 // An empty name is shown as the fixed label "推荐", so a group with no name still gets
			 // a label; a null name fails this test and is returned as null.
			 if ("".equals(this.groupName)){
				 return "推荐";
			 }else {
				 return this.groupName;
			 }
		}

		/**
		 * 设置ID
		 */
		public final void setId( String id) {
			this.id = id;
		}

		/**
		 * 设置群组名称
		 */
		public final void setGroupName( String groupName) {
			this.groupName = groupName;
		}
	}
}
