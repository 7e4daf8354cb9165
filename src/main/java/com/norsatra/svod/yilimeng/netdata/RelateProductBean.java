/*
 * Response model for a paged list of related products: the response holds a DataBean with total,
 * page and a list of ProductBean entries. Each product carries an id, an image, a name and a
 * price, read from the pro_id, pro_img, pro_name and pro_prices keys, and every field defaults to
 * an empty string.
 */
package com.norsatra.svod.yilimeng.netdata;

import com.google.gson.annotations.SerializedName;

import com.norsatra.svod.yilimeng.net.BaseResponse;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

/**
 * 关联商品列表
 */
public final class RelateProductBean extends BaseResponse {
	/**
	 * 数据
	 */
	private DataBean data = new DataBean();

	/**
	 * 获取数据
	 * @return DataBean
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
	 * The product list is held in a field named video, so Gson reads it from the video key of the
	 * response.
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
		 * 商品列表
		 */
		private ArrayList<ProductBean> video = new ArrayList<>();

		/**
		 * 获取当前页数
		 * @return 当前页数
		 */
		public final String getPage() {
			return this.page;
		}

		/**
		 * 获取总数量
		 * @return 总数量
		 */
		public final String getTotal() {
			return this.total;
		}

		/**
		 * 获取商品列表
		 * @return 商品列表
		 */
		public final ArrayList<ProductBean> getVideo() {
			// Returns the live list, so callers that add or remove products change this bean.
			return this.video;
		}

		/**
		 * 设置当前页数
		 */
		public final void setPage(String page) {
			this.page = page;
		}

		/**
		 * 设置总数量
		 */
		public final void setTotal(String total) {
			this.total = total;
		}

		/**
		 * 设置商品列表
		 */
		public final void setVideo(ArrayList<ProductBean> video) {
			// Null is refused here, while the total and page setters accept any value.
			Intrinsics.checkNotNullParameter(video, "<set-?>");
			this.video = video;
		}

		/**
		 * 商品
		 */
		public static final class ProductBean {
			/**
			 * 商品id
			 */
			@SerializedName(
					value = "pro_id"
			)
			private String proId = "";
			/**
			 * 商品图片
			 */
			@SerializedName(
					value = "pro_img"
			)
			private String proImg = "";
			/**
			 * 商品名称
			 */
			@SerializedName(
					value = "pro_name"
			)
			private String proName = "";
			/**
			 * 商品价格
			 */
			@SerializedName(
					value = "pro_prices"
			)
			private String proPrices = "";

			/**
			 * 获取商品ID
			 * @return 商品ID
			 */
			public final String getProId() {
				return this.proId;
			}

			/**
			 * 获取商品图片
			 * @return 商品图片
			 */
			public final String getProImg() {
				return this.proImg;
			}

			/**
			 * 获取商品名称
			 * @return 商品名称
			 */
			public final String getProName() {
				return this.proName;
			}

			/**
			 * 获取商品价格
			 * @return 商品价格
			 */
			public final String getProPrices() {
				// The price stays the string received; no number parsing or currency handling
				// happens here, so callers must parse it themselves.
				return this.proPrices;
			}

			/**
			 * 设置商品ID
			 */
			public final void setProId(String proId) {
				// Product setters store what they are given without checks, null included.
				this.proId = proId;
			}

			/**
			 * 设置商品图片
			 */
			public final void setProImg(String proImg) {
				this.proImg = proImg;
			}

			/**
			 * 设置商品名称
			 */
			public final void setProName(String proName) {
				this.proName = proName;
			}

			/**
			 * 设置商品价格
			 */
			public final void setProPrices(String proPrices) {
				this.proPrices = proPrices;
			}
		}
	}
}
