/*
 * Response model for a paged comment list, nested three levels deep: the response holds a DataBean
 * with the total, the page number and a list of CommentBean items, each carrying one comment's
 * author and text. Gson fills the fields by reflection, using the SerializedName keys where they
 * are given and the field names otherwise. Every field starts as an empty string or an empty list,
 * so an unfilled object yields blanks rather than null.
 */
package com.norsatra.svod.yilimeng.netdata;

import com.google.gson.annotations.SerializedName;

import com.norsatra.svod.yilimeng.net.BaseResponse;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

/**
 * 视频评论列表
 */
public final class CommentListBean extends BaseResponse {
	/**
	 * 数据
	 */
	private DataBean data = new DataBean();

	/**
	 * 获取数据
	 *
	 * @return 数据
	 */
	public final DataBean getData() {
		return this.data;
	}

	/**
	 * 设置数据
	 */
	public final void setData(DataBean data) {
		Intrinsics.checkNotNullParameter(data, "<set-?>");
		this.data = data;
	}

	/**
	 * Both total and page stay strings as received; callers that need numbers must parse them and
	 * handle the empty default.
	 */
	public static final class DataBean {
		/**
		 * 评论总数
		 */
		private String total = "";
		/**
		 * 当前页数
		 */
		private String page = "";
		/**
		 * 评论集合
		 */
		private ArrayList<CommentBean> comment = new ArrayList<>();

		/**
		 * 获取当前页数
		 *
		 * @return 当前页数
		 */
		public final String getPage() {
			return this.page;
		}

		/**
		 * 获取评论集合
		 *
		 * @return 评论集合
		 */
		public final ArrayList<CommentBean> getComment() {
			// Returns the live list, not a copy, so adding to it changes this bean's contents.
			return this.comment;
		}

		/**
		 * 设置评论总数
		 */
		public final void setTotal(String total) {
			this.total = total;
		}


		/**
		 * 设置当前页数
		 */
		public final void setPage(String page) {
			this.page = page;
		}

		/**
		 * 设置评论集合
		 */
		public final void setComment(ArrayList<CommentBean> comment) {
			// Null is refused here, although the string setters of this class accept it.
			Intrinsics.checkNotNullParameter(comment, "<set-?>");
			this.comment = comment;
		}

		/**
		 * 获取总数量
		 *
		 * @return 总数量
		 */
		public final String getTotal() {
			return this.total;
		}

		/**
		 * 评论
		 */
		public static final class CommentBean {
			/**
			 * 用户id
			 */
			@SerializedName("user_id")
			private String userId = "";
			/**
			 * 评论内容
			 */
			private String comment = "";
			/**
			 * 评论时间
			 */
			private String createtime = "";
			/**
			 * 用户头像
			 */
			@SerializedName("user_img")
			private String userImg = "";
			/**
			 * 用户昵称
			 */
			@SerializedName(
					value = "user_name"
			)
			private String userName = "";

			/**
			 * 获取用户ID
			 *
			 * @return 用户ID
			 */
			public final String getUserId() {
				return this.userId;
			}

			/**
			 * 获取评论内容
			 *
			 * @return 评论内容
			 */
			public final String getComment() {
				// This is the text of one comment; the field with the same name on DataBean is the
				// list of comments.
				return this.comment;
			}

			/**
			 * 获取评论时间
			 *
			 * @return 评论时间
			 */
			public final String getCreatetime() {
				// The timestamp is kept as the raw string from the response; no parsing or format
				// check is done here.
				return this.createtime;
			}

			/**
			 * 获取用户头像
			 */
			public final String getUserImg() {
				return this.userImg;
			}

			/**
			 * 获取用户昵称
			 */
			public final String getUserName() {
				return this.userName;
			}

			/**
			 * 设置用户ID
			 */
			public final void setUserId(String userId) {
				this.userId = userId;
			}

			/**
			 * 设置评论内容
			 */
			public final void setComment(String comment) {
				this.comment = comment;
			}

			/**
			 * 设置评论时间
			 */
			public final void setCreatetime(String createtime) {
				this.createtime = createtime;
			}

			/**
			 * 设置用户头像
			 */
			public final void setUserImg(String userImg) {
				this.userImg = userImg;
			}

			/**
			 * 设置用户昵称
			 */
			public final void setUserName(String userName) {
				this.userName = userName;
			}
		}
	}
}
