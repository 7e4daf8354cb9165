/*
 * Lets the user pick a product group and a product from paged server results, then uploads a
 * recorded video and publishes it linked to that product. Groups load first, then products of the
 * current group, with refresh, load-more, search and two group pickers (a horizontal tab strip and
 * a popup chip list) all sharing groupIndex, products and selectedProductIndex. Publishing runs as
 * a chain: fetch a signature, hand it to VideoPublisher, and on its completion callback send the
 * upload results with the chosen group and product to the server, optionally also saving a copy of
 * the video file. The loading view shown at the start of each chain is dismissed by its last
 * callback or by an error.
 */
package com.norsatra.svod.yilimeng.act

import android.app.AlertDialog
import android.content.Intent
import android.os.Build
import android.os.Environment
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.RelativeSizeSpan
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager
import com.bumptech.glide.Glide
import com.norsatra.svod.yilimeng.R
import com.norsatra.svod.yilimeng.ShortVideoApplication
import com.norsatra.svod.yilimeng.net.MyCallBack
import com.norsatra.svod.yilimeng.net.RequestParams
import com.norsatra.svod.yilimeng.net.RetrofitClient
import com.norsatra.svod.yilimeng.d.PublishCallback
import com.norsatra.svod.yilimeng.d.PublishEvent
import com.norsatra.svod.yilimeng.d.PublishParams
import com.norsatra.svod.yilimeng.d.VideoPublisher
import com.norsatra.svod.yilimeng.netdata.GoodGroupBean
import com.norsatra.svod.yilimeng.netdata.PublishBean
import com.norsatra.svod.yilimeng.netdata.RelateProductBean
import com.norsatra.svod.yilimeng.netdata.SignBean
import com.norsatra.svod.yilimeng.util.MyLinearLayoutManager
import com.norsatra.svod.yilimeng.util.SingleTypeAdapter
import com.norsatra.svod.yilimeng.util.SpHelper
import com.norsatra.svod.yilimeng.util.ToastUtil
import com.norsatra.svod.yilimeng.wedgit.FullHeightPopupWindow
import com.norsatra.svod.yilimeng.wedgit.SelectImageView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.net.URL
import java.net.URLConnection

/**
 * Acts as its own PublishCallback, so the results of the VideoPublisher created on publish come
 * back to onProgress and onPublishComplete in this class.
 */
class ChoseRelateGoodActivity : BaseActivity(), PublishCallback {
    /**
     * Backs both the tab strip and the popup chip list. Loading refills it in place, so both
     * adapters keep pointing at the same list.
     */
    private val groups = arrayListOf<GoodGroupBean.DataBean>()
    /**
     * Index into groups of the current group. Both pickers compute their highlight from it at bind
     * time, and it picks the group_id sent by loadProducts and publishVideo.
     */
    private var groupIndex = 0
    /**
     * The groupIndex value captured when the popup opens. The dismiss listener compares against
     * it, so products reload only when the popup actually changed the group.
     */
    private var savedGroupIndex = 0
    /**
     * Last page loaded successfully; load-more requests currentPage + 1, and an error sets it back
     * to 1.
     */
    private var currentPage = 0
    /**
     * Backing list of the product grid: replaced when page 1 arrives, appended to for later pages.
     */
    private val products = arrayListOf<RelateProductBean.DataBean.ProductBean>()
    /**
     * Position in products of the chosen item, or -1 for none. The publish button is enabled
     * exactly when a product is chosen, and each place that sets this index also sets that button.
     */
    private var selectedProductIndex = -1
    /**
     * Built on first use by showCancelDialog and reused afterwards.
     */
    private var cancelDialog: AlertDialog? = null
    /**
     * Assigned in initPopup. Reading it before that (for example from onBackPressed or the posted
     * block below) would throw UninitializedPropertyAccessException.
     */
    private lateinit var popupWindow: FullHeightPopupWindow

    override fun getLayoutId(): Int {
        return R.layout.activity_chose_relate_good
    }

    /**
     * Wires the refresh layout, search box, tab strip, product grid, popup and click targets in
     * that order, then starts the data chain with loadGroups.
     */
    override fun initView(view: View) {
        view.findViewById<SmartRefreshLayout>(R.id.srl_chose_relate_good).g(true)
        view.findViewById<SmartRefreshLayout>(R.id.srl_chose_relate_good).f(true)
        view.findViewById<SmartRefreshLayout>(R.id.srl_chose_relate_good).e(false)
        view.findViewById<SmartRefreshLayout>(R.id.srl_chose_relate_good).c(true)
        // Both gestures query the current group: refresh asks for page 1 and load-more for the
        // next page (after page 2, page 3). With no groups loaded yet, the gesture is ended as
        // failed at once, since there is nothing to query.
        view.findViewById<SmartRefreshLayout>(R.id.srl_chose_relate_good).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                if (groups.size > 0) {
                    groups[groupIndex].id?.let {
                        loadProducts(it, 1)
                    }
                } else {
                    refreshLayout.finishRefresh(false)
                }
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                if (groups.size > 0) {
                    groups[groupIndex].id?.let {
                        loadProducts(it, currentPage + 1)
                    }
                } else {
                    refreshLayout.finishLoadMore(false)
                }
            }
        })

        //搜索框监听
        view.findViewById<EditText>(R.id.et_act_chose_relate_good_search).setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {//点击搜索按钮
                // The search text itself is read inside loadProducts, and returning false leaves
                // the default IME handling in place. Before any group has loaded there is nothing
                // to search in.
                groups.getOrNull(groupIndex)?.id?.let {
                    loadProducts(it, 1)
                }
            }
            false
        }

        //一级类目
        val linearLayoutManager = MyLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        linearLayoutManager.setCentered(true)
        linearLayoutManager.setSpeedDp(0.5f)
        view.findViewById<RecyclerView>(R.id.rv_act_chose_relate_good_tab).layoutManager = linearLayoutManager
        // The tab strip marks the item at groupIndex as selected on both its label and its
        // indicator view.
        view.findViewById<RecyclerView>(R.id.rv_act_chose_relate_good_tab).adapter = SingleTypeAdapter(
            R.layout.rv_item_chose_tab,
            groups,
            primaryBinder = { itemView, data, position ->
                itemView.findViewById<TextView>(R.id.tv_rv_item_chose_tab).text = data.groupName
                itemView.findViewById<TextView>(R.id.tv_rv_item_chose_tab).isSelected = groupIndex == position
                itemView.findViewById<View>(R.id.v_rv_item_chose_tab).isSelected = groupIndex == position
                itemView.findViewById<TextView>(R.id.tv_rv_item_chose_tab).setOnClickListener {
                    // Tapping the tab that is already selected does nothing. A new tab resets the
                    // product selection and the publish button, rebinds the strip, scrolls to the
                    // tab and reloads page 1.
                    if (!it.isSelected) {
                        groupIndex = position
                        selectedProductIndex = -1
                        view.findViewById<TextView>(R.id.tv_act_chose_relate_good_publish).isEnabled = false
                        // A full rebind is needed because the highlight is only computed in the
                        // binder. Without it, the previous tab would stay highlighted.
                        view.findViewById<RecyclerView>(R.id.rv_act_chose_relate_good_tab).adapter?.notifyDataSetChanged()
                        view.findViewById<RecyclerView>(R.id.rv_act_chose_relate_good_tab).smoothScrollToPosition(position)
                        groups[groupIndex].id?.let {
                            loadProducts(it, 1)
                        }
                    }
                }
            }
        )

        //商品列表
        view.findViewById<RecyclerView>(R.id.rv_act_chose_relate_good).layoutManager = GridLayoutManager(this, 3)
        view.findViewById<RecyclerView>(R.id.rv_act_chose_relate_good).adapter = SingleTypeAdapter(
            R.layout.rv_item_chose_relate_good,
            products,
            primaryBinder = { itemView, data, position ->
                Glide.with(this@ChoseRelateGoodActivity).load(data.proImg).into(itemView.findViewById<SelectImageView>(R.id.iv_rv_item_chose_relate_good_pic))
                itemView.findViewById<TextView>(R.id.tv_rv_item_chose_relate_good_name).text = data.proName
                val priceStr = SpannableString("¥" + data.proPrices)
                priceStr.setSpan(RelativeSizeSpan(0.79f), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                val dotIndex = priceStr.indexOf(".")
                // 价格没有小数部分时不缩小
                if (dotIndex >= 0) {
                    priceStr.setSpan(RelativeSizeSpan(0.86f), dotIndex, priceStr.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                }
                itemView.findViewById<TextView>(R.id.tv_rv_item_chose_relate_good_price).text = priceStr
                itemView.findViewById<SelectImageView>(R.id.iv_rv_item_chose_relate_good_pic).isSelected = selectedProductIndex == position
                itemView.findViewById<SelectImageView>(R.id.iv_rv_item_chose_relate_good_pic).setOnClickListener {
                    // Only one product can be chosen at a time. Tapping the chosen one clears the
                    // choice, and tapping another moves it. The full rebind then clears the old
                    // highlight.
                    if (!it.isSelected) {
                        selectedProductIndex = position
                        view.findViewById<TextView>(R.id.tv_act_chose_relate_good_publish).isEnabled = true
                    } else {
                        selectedProductIndex = -1
                        view.findViewById<TextView>(R.id.tv_act_chose_relate_good_publish).isEnabled = false
                    }
                    view.findViewById<RecyclerView>(R.id.rv_act_chose_relate_good).adapter?.notifyDataSetChanged()
                }
            }
        )

        // Only swaps the cancel button and the hint text. Typing does not start a query; that
        // happens on the IME search action or on cancel.
        view.findViewById<EditText>(R.id.et_act_chose_relate_good_search).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s == null || s.isEmpty()) {
                    view.findViewById<TextView>(R.id.tv_act_chose_relate_good_cancel_search).visibility = View.GONE
                    view.findViewById<TextView>(R.id.tv_act_chose_relate_good_et_hint).visibility = View.VISIBLE
                } else {
                    view.findViewById<TextView>(R.id.tv_act_chose_relate_good_cancel_search).visibility = View.VISIBLE
                    view.findViewById<TextView>(R.id.tv_act_chose_relate_good_et_hint).visibility = View.GONE
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        // Must run before the posted block below, which reads popupWindow.
        initPopup()
        setClickListeners(
            view.findViewById<ImageView>(R.id.iv_act_chose_relate_good_back),
            view.findViewById<TextView>(R.id.tv_act_chose_relate_good_cancel_search),
            view.findViewById<ImageView>(R.id.iv_act_chose_relate_good_fold),
            view.findViewById<TextView>(R.id.tv_act_chose_relate_good_publish),
            view.findViewById<TextView>(R.id.tv_act_refresh)
        )
        // Deferred by post so the views have been measured. The popup's transparent top strip is
        // then sized to the back button plus the search box height, and update applies the new
        // layout.
        view.findViewById<ImageView>(R.id.iv_act_chose_relate_good_back).post {
            popupWindow.contentView.findViewById<View>(R.id.v_transparent).layoutParams.height =
                view.findViewById<ImageView>(R.id.iv_act_chose_relate_good_back).measuredHeight + view.findViewById<EditText>(R.id.et_act_chose_relate_good_search).measuredHeight
            popupWindow.update()
        }
        // Starts the chain: groups, then page 1 of the first group.
        loadGroups()
    }

    /**
     * Back first closes the group popup, if it is open, and only otherwise asks whether to leave
     * the screen.
     */
    override fun onBackPressed() {
        if (popupWindow.isShowing) {
            popupWindow.dismiss()
        } else {
            showCancelDialog()
        }
    }

    /**
     * Receives clicks for the views registered through setClickListeners in initView.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_act_chose_relate_good_back -> {
                showCancelDialog()
            }
            R.id.iv_act_chose_relate_good_fold -> {
                showPopup(popupWindow)
            }
            R.id.tv_act_chose_relate_good_cancel_search -> {
                // Clearing the text first makes the reload below query with an empty search name;
                // before any group has loaded nothing is reloaded.
                getRootView().findViewById<EditText>(R.id.et_act_chose_relate_good_search).setText("")
                getRootView().findViewById<TextView>(R.id.tv_act_chose_relate_good_et_hint).visibility = View.VISIBLE
                v.visibility = View.GONE
                groups.getOrNull(groupIndex)?.id?.let {
                    loadProducts(it, 1)
                }
            }
            // Shows the loading view, which stays up through the whole publish chain. It is
            // dismissed by a signature error, a failed upload event, or the onFinish of
            // publishVideo.
            R.id.tv_act_chose_relate_good_publish -> {
                showLoading()
                val publisher = VideoPublisher(this)
                publisher.setCallback(this)
                val publishParams = PublishParams()
                publishParams.isVideo = true
                // The recorded file RecordViewActivity passed on.
                publishParams.videoPath = intent.getStringExtra("videoPath")
                // The upload license comes from the application object. The signature is filled in
                // only after the request below succeeds.
                publishParams.licenseUrl = ShortVideoApplication.getInstance().getLicenseUrl()
                publishParams.licenseKey = ShortVideoApplication.getInstance().getLicenseKey()
                RetrofitClient.run {
                    // onFinish is empty here on purpose for the chain: after success the loading
                    // view must remain until the upload and publish finish.
                    enqueue(service.getSignature(RequestParams()), className, object : MyCallBack<SignBean>() {
                        override fun onSuccess(result: SignBean) {
                            publishParams.signature = result.data.signature
                            publisher.publish(publishParams)
                        }

                        override fun onError(e: Exception) {
                            ToastUtil.showToast(e.message)
                            dismissLoading()
                        }

                        override fun onFinish(isSuccess: Boolean) {
                        }
                    })
                }
            }
            // Reruns loadGroups, which hides the network error layout again on success.
            R.id.tv_act_refresh -> {
                loadGroups()
            }
        }
    }

    /**
     * Fetches the group list. On success it replaces groups and hides the error layout; on failure
     * it leaves groups as they were and shows the error layout.
     */
    private fun loadGroups() {
        showLoading()
        RetrofitClient.run {
            enqueue(service.getGoodGroupList(RequestParams()), className, object : MyCallBack<GoodGroupBean>() {
                override fun onSuccess(result: GoodGroupBean) {
                    getRootView().findViewById<RelativeLayout>(R.id.ll_net_error).visibility = View.INVISIBLE
                    // clear before addAll, so a reload replaces the list rather than adding
                    // duplicates to it.
                    groups.clear()
                    groups.addAll(result.data)
                    getRootView().findViewById<RecyclerView>(R.id.rv_act_chose_relate_good_tab).adapter?.notifyDataSetChanged()
                    // After the groups arrive, products for the first group are requested, and their
                    // onFinish dismisses the loading view. With no groups, or a first group without
                    // an id, nothing is loaded and the loading view is dismissed here.
                    val firstId = result.data.getOrNull(0)?.id
                    if (firstId != null) {
                        loadProducts(firstId, 1)
                    } else {
                        dismissLoading()
                    }
                }

                override fun onError(e: Exception) {
                    ToastUtil.showToast(e.message)
                    dismissLoading()
                    getRootView().findViewById<RelativeLayout>(R.id.ll_net_error).visibility = View.VISIBLE
                }

                override fun onFinish(isSuccess: Boolean) {
                }
            })
        }
    }

    /**
     * Builds the full-screen popup that lists all groups as chips. Picking a chip only changes
     * groupIndex; the product reload happens in the dismiss listener set at the end.
     */
    private fun initPopup() {
        val dm = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(dm)
        val contentView = LayoutInflater.from(this).inflate(R.layout.pop_chose_tab_tag, null)
        val myPopupWindow = FullHeightPopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        myPopupWindow.setOutsideTouchable(false)
        myPopupWindow.isTouchable = true
        myPopupWindow.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        // The shadow view under the chips is made as tall as the display in pixels, so it covers
        // the screen below the list.
        contentView.findViewById<View>(R.id.v_pop_chose_tab_shadow).layoutParams.height = dm.heightPixels

        val layoutManager = ChipsLayoutManager.newBuilder(this).let {
            it.a(false)
            it.a(1)
            it.build()
        }
        contentView.findViewById<RecyclerView>(R.id.rv_pop_chose_tab_tag).layoutManager = layoutManager
        // Shares groups and groupIndex with the tab strip, so both pickers highlight the same
        // group.
        contentView.findViewById<RecyclerView>(R.id.rv_pop_chose_tab_tag).adapter = SingleTypeAdapter(
            R.layout.rv_item_home_tab_tag,
            groups,
            primaryBinder = { itemView, data, position ->
                itemView.findViewById<TextView>(R.id.tv_rv_item_chose_tab_tag).text = data.groupName
                itemView.findViewById<TextView>(R.id.tv_rv_item_chose_tab_tag).isSelected = groupIndex == position
                itemView.findViewById<TextView>(R.id.tv_rv_item_chose_tab_tag).setOnClickListener {
                    // Updates the highlight in both the popup and the tab strip, and scrolls the
                    // strip to match. The popup closes on any chip tap, including the already
                    // selected one.
                    if (!it.isSelected) {
                        groupIndex = position
                        contentView.findViewById<RecyclerView>(R.id.rv_pop_chose_tab_tag).adapter?.notifyDataSetChanged()
                        getRootView().findViewById<RecyclerView>(R.id.rv_act_chose_relate_good_tab).adapter?.notifyDataSetChanged()
                        getRootView().findViewById<RecyclerView>(R.id.rv_act_chose_relate_good_tab).smoothScrollToPosition(position)
                    }
                    myPopupWindow.dismiss()
                }
            }
        )
        // The fold icon closes the popup through the same dismiss listener, so a group changed
        // before folding is still loaded.
        contentView.findViewById<ImageView>(R.id.iv_pop_chose_tab_fold).setOnClickListener {
            popupWindow.dismiss()
        }

        popupWindow = myPopupWindow
        // For example, opened on group 0, then chip 2 tapped: the index differs, so the selection
        // is cleared and page 1 of group 2 loads. Opened and closed without a change: nothing
        // reloads.
        popupWindow.setOnDismissListener {
            if (groupIndex != savedGroupIndex) {
                selectedProductIndex = -1
                getRootView().findViewById<TextView>(R.id.tv_act_chose_relate_good_publish).isEnabled = false
                groups[groupIndex].id?.let {
                    loadProducts(it, 1)
                }
            }
        }
    }

    //弹出一级分类
    private fun showPopup(popupWindow: FullHeightPopupWindow) {
        // Repeat taps while the popup is shown are ignored. The saved index feeds the dismiss
        // listener, and the rebind picks up any change made from the tab strip while the popup was
        // hidden.
        if (!popupWindow.isShowing) {
            savedGroupIndex = groupIndex
            popupWindow.contentView.findViewById<RecyclerView>(R.id.rv_pop_chose_tab_tag).adapter?.notifyDataSetChanged()
            // Below API 24 the popup drops down under the search box. From API 24 on it is placed
            // at the search box's top screen y instead, over the whole decor view.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                popupWindow.showAsDropDown(
                    getRootView().findViewById<EditText>(
                        R.id.et_act_chose_relate_good_search
                    )
                )
            } else {
                val location = intArrayOf(0, 0)
                getRootView().findViewById<EditText>(R.id.et_act_chose_relate_good_search).getLocationOnScreen(location)
                popupWindow.showAtLocation(window.decorView, Gravity.NO_GRAVITY, 0, location[1])
                popupWindow.update()
            }
        }
    }

    /**
     * Queries one page of products for a group, using the current search text. Page 1 replaces the
     * list and clears the selection, and later pages append. onFinish ends the loading view and
     * both refresh animations with the success flag.
     */
    private fun loadProducts(id: String, page: Int) {
        RetrofitClient.run {
            val params = RequestParams()
            // The search text is read at request time, so refresh and load-more keep whatever
            // filter is in the box.
            params.put("search_name", getRootView().findViewById<EditText>(R.id.et_act_chose_relate_good_search).text.toString())
            params.put("group_id", id)
            params.put("page", page.toString())
            // Each call shows the loading view. It is paired with the dismissLoading in this
            // request's onFinish.
            showLoading()
            enqueue(service.getRelateProducts(params), className, object : MyCallBack<RelateProductBean>() {
                override fun onSuccess(result: RelateProductBean) {
                    if (page == 1) {
                        // Positions of the replaced list no longer hold, so the selection and the
                        // publish button are reset as a group change does.
                        selectedProductIndex = -1
                        getRootView().findViewById<TextView>(R.id.tv_act_chose_relate_good_publish).isEnabled = false
                        // An empty first page clears the grid and shows the empty label instead.
                        if (result.data.video.size == 0) {
                            products.clear()
                            getRootView().findViewById<TextView>(R.id.tv_act_chose_relate_good_empty_list).visibility = View.VISIBLE
                            getRootView().findViewById<RecyclerView>(R.id.rv_act_chose_relate_good).adapter?.notifyDataSetChanged()
                        } else {
                            products.clear()
                            products.addAll(result.data.video)
                            getRootView().findViewById<RecyclerView>(R.id.rv_act_chose_relate_good).adapter?.notifyDataSetChanged()
                            getRootView().findViewById<TextView>(R.id.tv_act_chose_relate_good_empty_list).visibility = View.INVISIBLE
                        }
                    } else if (result.data.video.size != 0) {
                        // prevSize is the first index of the appended items, e.g. 30 existing
                        // items plus a page of 15 gives new items at 30–44, all announced.
                        val prevSize = products.size
                        products.addAll(result.data.video)
                        getRootView().findViewById<RecyclerView>(R.id.rv_act_chose_relate_good).adapter?.notifyItemRangeInserted(prevSize, result.data.video.size)
                    }
                    currentPage = page
                }

                // Any failure, even on a later page, empties the grid and shows the empty label.
                // Page 1 is then the current page, so the next load-more asks for page 2.
                override fun onError(e: Exception) {
                    ToastUtil.showToast(e.message)
                    products.clear()
                    // With the list gone no product stays selected.
                    selectedProductIndex = -1
                    getRootView().findViewById<TextView>(R.id.tv_act_chose_relate_good_publish).isEnabled = false
                    getRootView().findViewById<TextView>(R.id.tv_act_chose_relate_good_empty_list).visibility = View.VISIBLE
                    getRootView().findViewById<RecyclerView>(R.id.rv_act_chose_relate_good).adapter?.notifyDataSetChanged()
                    currentPage = 1
                }

                // The same callback serves both refresh and load-more, so both are finished with
                // the same result.
                override fun onFinish(isSuccess: Boolean) {
                    dismissLoading()
                    getRootView().findViewById<SmartRefreshLayout>(R.id.srl_chose_relate_good).finishLoadMore(isSuccess)
                    getRootView().findViewById<SmartRefreshLayout>(R.id.srl_chose_relate_good).finishRefresh(isSuccess)
                }
            })
        }
    }

    /**
     * 视频上传完成后，将视频与所选商品提交到服务器
     */
    private fun publishVideo(videoLink: String?, videoCover: String?, videoUrl: String?) {
        // Sends the upload results, session, title, current group and chosen product to the
        // server. A null value is sent as an empty string.
        RetrofitClient.run {
            val params = RequestParams()
            params.put("appSessionId", SpHelper.getSessionId() ?: "")
            params.put("video_link", videoLink ?: "")
            params.put("video_img", videoCover ?: "")
            params.put("video_url", videoUrl ?: "")
            params.put("video_title", intent.getStringExtra("videoTitle") ?: "")
            params.put("group_id", groups[groupIndex].id ?: "")
            // Indexing is only safe while selectedProductIndex is at least 0. The publish button
            // that leads here is enabled only when a product is selected, and every group change
            // or replaced/cleared list resets the selection to -1 and disables that button again.
            params.put("pro_id", products[selectedProductIndex].proId ?: "")
            enqueue(service.publish(params), className, object : MyCallBack<PublishBean>() {
                override fun onSuccess(result: PublishBean) {
                    // This local intent shadows the activity's own, which is why the title below
                    // is read through this@ChoseRelateGoodActivity.
                    var intent = Intent(this@ChoseRelateGoodActivity, PublishSuccessActivity::class.java)
                    intent.putExtra("shareUrl", result.data.shareUrl ?: "")
                    intent.putExtra("coverUrl", videoCover ?: "")
                    intent.putExtra("videoId", result.data.videoId ?: "")
                    intent.putExtra("title", this@ChoseRelateGoodActivity.intent.getStringExtra("videoTitle") ?: "")
                    startActivity(intent)
                    // After opening the success screen, this activity closes with the same result
                    // code used for a cancel.
                    setResult(RESULT_CANCELED)
                    finish()
                }

                // On failure only a toast is shown and the screen stays, with the selection kept.
                // The loading view is still dismissed in onFinish.
                override fun onError(e: Exception) {
                    ToastUtil.showToast(e.message)
                }

                override fun onFinish(isSuccess: Boolean) {
                    dismissLoading()
                }

            })
        }
    }

    /**
     * setCancelable(false) means back or an outside tap cannot close the dialog; only its two
     * buttons can.
     */
    private fun showCancelDialog() {
        if (cancelDialog == null) {
            cancelDialog = AlertDialog.Builder(this).setCancelable(false)
                .setMessage(R.string.confirm_cancel_edit_content)
                .setPositiveButton(R.string.sure) { dialog, _ ->
                    dialog.dismiss()
                    // The successful publish path above returns the same code.
                    setResult(RESULT_CANCELED)
                    finish()
                }
                .setNegativeButton(getString(R.string.cancel)) { dialog, _ ->
                    dialog.dismiss()
                }
                .create()
        }
        cancelDialog?.show()
    }

    /**
     * Upload progress is not shown; the loading view covers the whole upload.
     */
    override fun onProgress(uploadBytes: Long, totalBytes: Long) {
    }

    /**
     * Only a non-null event with code 0 continues the chain into publishVideo. Anything else ends
     * it here with a toast and by dismissing the loading view.
     */
    override fun onPublishComplete(event: PublishEvent?) {
        if (event != null && event.code == 0) {
            publishVideo(event.videoLink, event.coverUrl, event.videoUrl)
            // When the caller asked to save, the uploaded video is also downloaded, alongside the
            // publish request.
            if (intent.getBooleanExtra("save", false)) {
                launch {
                    // For example, the title "Trip" at time 1700000000000 gives
                    // "MyVideo_Trip_1700000000000.mp4". Without a title, "sovd" is used in its
                    // place.
                    downloadVideo(event.videoUrl, "MyVideo_${intent.getStringExtra("videoTitle") ?: "sovd"}_${System.currentTimeMillis()}.mp4")
                }
            }
        } else {
            ToastUtil.showToast("发布视频失败")
            dismissLoading()
        }
    }

    /**
     * Copies the video at url into TXUGC/video under external storage. Returns the file path, or
     * "" when url is null or empty or when the copy fails.
     */
    private fun downloadVideo(url: String?, fileName: String): String {
        if (url == null || url.isEmpty()) {
            return ""
        }
        val dir = File(Environment.getExternalStorageDirectory(), "TXUGC/video")
        val file = File(dir, fileName)
        // An existing file with this name is kept as it is. A failed copy below deletes its empty
        // or partial file and returns "".
        if (!file.exists()) {
            try {
                dir.mkdirs()
                file.createNewFile()

                val myURL = URL(url)
                val conn: URLConnection = myURL.openConnection()
                conn.connect()
                // The input is the connected conn's own stream; use closes both streams even when a
                // read or write throws.
                BufferedInputStream(conn.getInputStream()).use { inputStream ->
                    FileOutputStream(file).use { fos ->
                        val temp = ByteArray(1024)
                        var i = 0
                        // Each read returns up to 1024 bytes, and only that count is written. A
                        // 2500-byte stream is written as 1024, 1024 and 452 bytes before read
                        // returns -1.
                        while (inputStream.read(temp).also { i = it } != -1) {
                            fos.write(temp, 0, i)
                        }
                        fos.flush()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                file.delete()
                return ""
            }
        }
        // An existing file with the same name also returns its path, without being downloaded
        // again.
        return file.path
    }
}
