/*
 * Response model for a paged list of recommended music: the response holds a DataBean with total,
 * page and a list of MusicRecommendListBean items. Each item describes one track by id, name,
 * singer, group id, link, cover image and duration, all as strings. Gson reads singer_name,
 * group_id, music_img and music_time through SerializedName, and reads id, name and music by field
 * name.
 */
package com.norsatra.svod.yilimeng.netdata;

import com.google.gson.annotations.SerializedName;

import com.norsatra.svod.yilimeng.net.BaseResponse;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

/**
 * 推荐音乐列表
 */
public final class MusicRecommendBean extends BaseResponse {
	/**
	 * 音乐列表
	 */
	private DataBean data = new DataBean();

	/**
	 * 获取音乐列表
	 * @return DataBean 音乐列表
	 */
	public final DataBean getData() {
		return this.data;
	}

	/**
	 * 设置音乐列表
	 */
	public final void setData(DataBean data) {
		Intrinsics.checkNotNullParameter(data, "<set-?>");
		this.data = data;
	}

	/**
	 * total and page are raw strings; nothing here converts or validates them.
	 */
	public static final class DataBean {
		/**
		 * 总数量
		 */
		private String total = "";
		/**
		 * 当前页数
		 */
		private String page = "";
		/**
		 * 音乐列表
		 */
		private ArrayList<MusicRecommendListBean> music = new ArrayList<>();

		/**
		 * 获取总数量
		 * @return 总数量
		 */
		public final String getTotal() {
			return this.total;
		}

		/**
		 * 获取当前页
		 * @return 当前页
		 */
		public final String getPage() {
			return this.page;
		}

		/**
		 * 获取音乐列表
		 * @return ArrayList 音乐列表
		 */
		public final ArrayList<MusicRecommendListBean> getMusic() {
			// The list itself is returned, so changes the caller makes show up in this bean.
			return this.music;
		}

		/**
		 * 设置总数
		 */
		public final void setTotal(String total) {
			this.total = total;
		}

		/**
		 * 设置当前页
		 */
		public final void setPage(String page) {
			this.page = page;
		}

		/**
		 * 设置音乐列表
		 */
		public final void setMusic(ArrayList<MusicRecommendListBean> music) {
			// No null check is made here, so getMusic would hand back a null list passed in.
			this.music = music;
		}

		/**
		 * The field music on this class is one track's link, while music on DataBean is the list
		 * of tracks.
		 */
		public static final class MusicRecommendListBean {
			/**
			 * ID
			 */
			private String id = "";
			/**
			 * 名称
			 */
			private String name = "";
			/**
			 * 演唱者
			 */
			@SerializedName(
					value = "singer_name"
			)
			private String singerName = "";
			/**
			 * 群组ID
			 */
			@SerializedName(
					value = "group_id"
			)
			private String groupId = "";
			/**
			 * 音乐链接
			 */
			private String music = "";
			/**
			 * 音乐图片
			 */
			@SerializedName(
					value = "music_img"
			)
			private String musicImg = "";
			/**
			 * 音乐时间
			 */
			@SerializedName(
					value = "music_time"
			)
			private String musicTime = "";

			/**
			 * 获取ID
			 * @return 音乐ID
			 */
			public final String getId() {
				return this.id;
			}

			/**
			 * 获取音乐名称
			 */
			public final String getName() {
				return this.name;
			}

			/**
			 * 获取演唱者
			 * @return String 演唱者
			 */
			public final String getSingerName() {
				return this.singerName;
			}

			/**
			 * 获取群组ID
			 * @return String 群组ID
			 */
			public final String getGroupId() {
				return this.groupId;
			}

			/**
			 * 获取音乐链接
			 * @return String 音乐链接
			 */
			public final String getMusic() {
				return this.music;
			}

			/**
			 * 获取音乐图片
			 * @return String 音乐图片
			 */
			public final String getMusicImg() {
				// The cover link is passed through as received, and stays empty when the response
				// leaves the key out.
				return this.musicImg;
			}

			/**
			 * 获取音乐时间
			 * @return String 音乐时间
			 */
			public final String getMusicTime() {
				// Returned exactly as received; the time's format is not checked or converted
				// here.
				return this.musicTime;
			}

			/**
			 * 设置音乐ID
			 */
			public final void setId(String id) {
				// The setters of this item class store any value, null included, with no checks.
				this.id = id;
			}

			/**
			 * 设置音乐名称
			 */
			public final void setName(String name) {
				this.name = name;
			}

			/**
			 * 设置演唱者
			 */
			public final void setSingerName(String singerName) {
				this.singerName = singerName;
			}

			/**
			 * 设置群组ID
			 */
			public final void setGroupId(String groupId) {
				this.groupId = groupId;
			}

			/**
			 * 设置音乐链接
			 */
			public final void setMusic(String music) {
				this.music = music;
			}

			/**
			 * 设置音乐图片
			 */
			public final void setMusicImg(String musicImg) {
				this.musicImg = musicImg;
			}

			/**
			 * 设置音乐时间
			 */
			public final void setMusicTime(String musicTime) {
				this.musicTime = musicTime;
			}
		}
	}
}
