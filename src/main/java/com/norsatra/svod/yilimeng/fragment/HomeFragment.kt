/*
 * Drives a home screen that shows a banner, a group strip and a two-column video grid in one
 * RecyclerView backed by videoItems, where row 0 is the banner row, row 1 the tab row and later
 * rows are videos or one error placeholder. Loading runs as a chain: loadBanner resets the list to
 * the banner row, its onFinish always calls loadGroups, which appends the tab row and, when groups
 * arrive, calls loadVideos for the first group. Three selectors share tabGroups and selectedTab:
 * the tab row inside the list, a floating strip shown once the banner scrolls away, and a popup of
 * chips; each selection rebinds the others and reloads page 1. The record button checks runtime
 * permissions and the server's publish status before opening the recording screen.
 */
package com.norsatra.svod.yilimeng.fragment

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager
import com.bumptech.glide.Glide
import com.norsatra.svod.yilimeng.R
import com.norsatra.svod.yilimeng.act.RecordViewActivity
import com.norsatra.svod.yilimeng.act.VideoDetailActivity
import com.norsatra.svod.yilimeng.act.WebActivity
import com.norsatra.svod.yilimeng.net.MyCallBack
import com.norsatra.svod.yilimeng.net.RequestParams
import com.norsatra.svod.yilimeng.net.RetrofitClient
import com.norsatra.svod.yilimeng.netdata.BannerBean
import com.norsatra.svod.yilimeng.netdata.GoodGroupBean
import com.norsatra.svod.yilimeng.netdata.StatusBean
import com.norsatra.svod.yilimeng.netdata.VideoBean
import com.norsatra.svod.yilimeng.util.GlideImageLoader
import com.norsatra.svod.yilimeng.util.MyLinearLayoutManager
import com.norsatra.svod.yilimeng.util.MyStaggeredGridLayoutManager
import com.norsatra.svod.yilimeng.util.SingleTypeAdapter
import com.norsatra.svod.yilimeng.util.MultiTypeAdapter
import com.norsatra.svod.yilimeng.util.SpHelper
import com.norsatra.svod.yilimeng.util.ToastUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.youth.banner.Banner

import java.util.ArrayList

class HomeFragment : BaseFragment() {
    /**
     * Groups shown by the floating strip and the popup chips; selectedTab indexes into it, and
     * loadGroups replaces it whole.
     */
    private val tabGroups = ArrayList<GoodGroupBean.DataBean>()
    /**
     * Rows of the main list: index 0 is the banner row, index 1 the tab row, and every later row
     * is a video or the single error placeholder added by trimVideoList.
     */
    private val videoItems = ArrayList<VideoBean.DataBean.VideoListBean>()
    private val bannerUrls = ArrayList<String>() // Banner图片URL列表

    /**
     * Index in tabGroups of the current group, read by every tab selector at bind time to mark the
     * selected item.
     */
    private var selectedTab = 0
    /**
     * Value of selectedTab when the popup was last shown; the popup's dismiss listener compares
     * against it to decide whether to reload.
     */
    private var lastSelectedTab = 0

    /**
     * Last page loaded with success for the current group; onLoadMore asks for page + 1, so a
     * failed later page leaves it unchanged and the next load-more asks for the same page again.
     */
    private var page = 1

    /**
     * Set by setupTagPopup during initView; dismissTagPopup checks isInitialized because it may be
     * called before that.
     */
    private lateinit var popupWindow: PopupWindow

    /**
     * Held after the banner row is bound so onResume and onPause can start and stop autoplay; null
     * until then.
     */
    private var banner: Banner? = null
    /**
     * Screen metrics; widthPixels / 2 is the banner height and also the scroll offset at which the
     * floating strip appears and the popup's transparent gap reaches zero.
     */
    private lateinit var displayMetrics: DisplayMetrics

    /**
     * Tab strip inside the list's tab row, stored when that row is bound so the other selectors
     * can rebind it; null until the row is first bound.
     */
    private var subTabRecycler: RecyclerView? = null

    /**
     * Sizes the popup's transparent top gap to the banner height minus the list's scroll offset,
     * rebinds the chips, then shows the popup at the refresh layout. For example, on a 1080 px
     * wide screen with the list scrolled 200 px, the gap is 540 - 200 = 340 px. It saves
     * selectedTab in lastSelectedTab so the dismiss listener can tell whether a chip changed the
     * group.
     */
    private fun showTagPopup(window: PopupWindow) {
        if (!window.isShowing) {
            popupWindow.contentView.findViewById<View>(R.id.v_transparent).layoutParams.height =
                displayMetrics.widthPixels / 2 - fragmentView.findViewById<RecyclerView>(R.id.rv_fragment_home_videos).computeVerticalScrollOffset()
            // The chips adapter shares tabGroups, so this rebinds them with the current selection
            // before the popup appears.
            popupWindow.contentView.findViewById<RecyclerView>(R.id.rv_pop_chose_tab_tag)
                .adapter?.notifyDataSetChanged()

            // Below API 24 the popup drops down under the refresh layout; from API 24 on it is
            // placed on the decor view at the refresh layout's screen Y, which getLocationOnScreen
            // writes into location[1].
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                window.showAsDropDown(fragmentView.findViewById<SmartRefreshLayout>(R.id.srl_fragment_home_fresh))
            } else {
                val location = intArrayOf(0, 0)
                fragmentView.findViewById<SmartRefreshLayout>(R.id.srl_fragment_home_fresh).getLocationOnScreen(location)
                window.showAtLocation(mActivity.window.decorView, Gravity.NO_GRAVITY, 0, location[1])
                window.update()
            }
            lastSelectedTab = selectedTab
        }
    }

    /**
     * Requests one page of videos for a group and merges it into videoItems: page 1 replaces every
     * video row, later pages append. Inside the callback, page is this call's argument, and the
     * field is written through this@HomeFragment only on success. Tab and popup selections pass
     * refresh true; pull gestures, the first load after groups arrive and reloadCurrentTab pass
     * false.
     */
    private fun loadVideos(groupId: String, page: Int, refresh: Boolean = true) {
        val params = RequestParams().apply {
            put("group_id", groupId)
            put("page", page.toString())
            put("type", "1")
        }
        if (refresh) mActivity.dismissLoading()
        RetrofitClient.enqueue(RetrofitClient.service.getVideoList(params),
            className, object : MyCallBack<VideoBean>() {
            override fun onError(e: Exception) {
                ToastUtil.showToast(e.message)
                // A failed first page still replaces the old videos with the error placeholder, so
                // the previous group's videos do not stay on screen; a failed later page only
                // shows the toast.
                if (page == 1) {
                    trimVideoList(true)
                    fragmentView.findViewById<RecyclerView>(R.id.rv_fragment_home_videos)
                        .adapter?.notifyDataSetChanged()
                    this@HomeFragment.page = 1
                }
            }

            override fun onSuccess(bean: VideoBean) {
                // Page 1 rebuilds everything after the two header rows, so the whole adapter is
                // notified; an empty page shows the error placeholder instead of videos.
                if (page == 1) {
                    if (bean.data!!.video.size == 0) {
                        trimVideoList(true)
                        fragmentView.findViewById<RecyclerView>(R.id.rv_fragment_home_videos)
                            .adapter?.notifyDataSetChanged()
                    } else {
                        trimVideoList(false)
                        videoItems.addAll(bean.data!!.video)
                        fragmentView.findViewById<RecyclerView>(R.id.rv_fragment_home_videos)
                            .adapter?.notifyDataSetChanged()
                    }
                } else {
                    if (bean.data!!.video.size != 0) {
                        // at is the first new index: with 2 header rows and 10 videos, 10 more are
                        // inserted from index 12, so only the new rows are bound.
                        val at = videoItems.size
                        videoItems.addAll(bean.data!!.video)
                        fragmentView.findViewById<RecyclerView>(R.id.rv_fragment_home_videos)
                            .adapter?.notifyItemRangeInserted(at, bean.data!!.video.size)
                    }
                }
                // Stored only on success, so the field names the last page actually in the list.
                this@HomeFragment.page = page
            }

            // Runs after onError or onSuccess with the outcome; finishing both load-more and
            // refresh ends whichever gesture started this request, and dismissLoading runs for
            // every request.
            override fun onFinish(success: Boolean) {
                mActivity.dismissLoading()
                fragmentView.findViewById<SmartRefreshLayout>(R.id.srl_fragment_home_fresh)
                    .finishLoadMore(success)
                fragmentView.findViewById<SmartRefreshLayout>(R.id.srl_fragment_home_fresh)
                    .finishRefresh(success)
            }
        })
    }

    // 保留前两项（Banner和Tab），移除其后的视频项，返回受影响的条目数
    private fun trimVideoList(isAddErrorItem: Boolean) : Int {
        // removeSize is the last index; rows from it down to 2 are removed in descending order so
        // each removeAt leaves the lower indices in place, keeping rows 0 and 1. Example: 5 rows
        // gives removeSize 4, removes indices 4, 3 and 2 and returns 3; with the error item it
        // appends one placeholder and returns 2. With only the two header rows nothing is removed,
        // and it returns 0, or 1 when the placeholder is added.
        val removeSize = videoItems.size - 1
        if (removeSize > 1) {
            for (index in removeSize downTo 2) videoItems.removeAt(index)
        }
        if (isAddErrorItem) {
            // Exactly one placeholder is appended after trimming, and trimming removes any earlier
            // one, so repeated page 1 errors never stack placeholders.
            val item = VideoBean.DataBean.VideoListBean()
            item.setShowError(true)
            videoItems.add(item)
            return if (removeSize - 1 == 0) 1
            else removeSize - 2
        }
        return removeSize - 1
    }

    /**
     * Wires the refresh layout, the floating strip, the main list with its four row binders, the
     * scroll listeners and the popup, then starts the loading chain. setupTagPopup runs after
     * displayMetrics is filled, and loadBanner runs last, after every adapter it notifies has been
     * set.
     */
    override fun initView(view: View) {
        displayMetrics = DisplayMetrics()
        mActivity.windowManager.defaultDisplay.getMetrics(displayMetrics)
        
        // 设置SmartRefreshLayout
        view.findViewById<SmartRefreshLayout>(R.id.srl_fragment_home_fresh).run {
            g(true)
            f(true)
            e(false)
            c(true)
            setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    // With no groups loaded yet, or a group without an id, there is nothing to
                    // refresh, so the refresh ends at once with a failed result.
                    if (tabGroups.size > 0) {
                        val id = tabGroups[selectedTab].id
                        if (id != null) loadVideos(id, 1, false) else refreshLayout.finishRefresh(false)
                    } else {
                        refreshLayout.finishRefresh(false)
                    }
                }
                // Asks for the page after the last loaded one; with no group or a group without an
                // id the load-more ends at once as failed.
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    if (tabGroups.size > 0) {
                        val id = tabGroups[selectedTab].id
                        if (id != null) loadVideos(id, page + 1, false) else refreshLayout.finishLoadMore(false)
                    } else {
                        refreshLayout.finishLoadMore(false)
                    }
                }
            })
        }

        view.findViewById<RecyclerView>(R.id.rv_fragment_home_levitate).run {
            // Floating copy of the group strip, fed by tabGroups; its clicks mirror those of the
            // in-list tab row.
            layoutManager = MyLinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false).apply {
                setCentered(true)
                setSpeedDp(0.5f)
            }
            adapter = SingleTypeAdapter<GoodGroupBean.DataBean>(R.layout.rv_item_chose_tab, tabGroups) { itemView, bean, at ->
                itemView.findViewById<TextView>(R.id.tv_rv_item_chose_tab).run {
                    text = bean.groupName
                    isSelected = selectedTab == at
                }
                itemView.findViewById<View>(R.id.v_rv_item_chose_tab).isSelected = selectedTab == at
                itemView.setOnClickListener {
                    // Tapping the current group does nothing; otherwise the list scrolls to the
                    // top, the in-list row and this strip are rebound and scrolled to the group,
                    // and page 1 loads with refresh true.
                    if (selectedTab != at) {
                        view.findViewById<RecyclerView>(R.id.rv_fragment_home_videos).smoothScrollToPosition(0)
                        selectedTab = at
                        subTabRecycler?.adapter?.notifyDataSetChanged()
                        subTabRecycler?.smoothScrollToPosition(at)
                        adapter?.notifyDataSetChanged()
                        smoothScrollToPosition(at)
                        val id = tabGroups[selectedTab].id
                        if (id != null) loadVideos(id, 1)
                    }
                }
            }
        }
        
        displayMetrics = DisplayMetrics()
        mActivity.windowManager.defaultDisplay.getMetrics(displayMetrics)
        view.findViewById<RecyclerView>(R.id.rv_fragment_home_videos).run {
            // Two vertical columns; change animations are turned off below so rows rebound after a
            // change are not cross-faded.
            layoutManager = MyStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            setItemViewCacheSize(4)
            
            (itemAnimator as DefaultItemAnimator).setSupportsChangeAnimations(false)
            
            // The four lambdas bind, in order, the banner row, the tab row, the empty placeholder
            // and a video row, as their own comments say; they read displayMetrics and selectedTab
            // from the fragment at bind time.
            adapter = MultiTypeAdapter<VideoBean.DataBean.VideoListBean>(
                R.layout.rv_item_video, videoItems,
                {   // Banner一行
                    itemView, bean, at ->
                    itemView.findViewById<Banner>(R.id.banner_fragment_home_banner).run {
                        // 设置Banner高度
                        val bannerLP = layoutParams
                        // The banner is half the screen width tall, e.g. 540 px on a 1080 px wide
                        // screen, the same threshold the scroll listener below uses.
                        bannerLP.height = displayMetrics.widthPixels / 2
                        layoutParams = bannerLP
                        // 设置Banner图片加载器（GlideImageLoader）
                        setImageLoader(GlideImageLoader())
                        setDelayTime(3000) // 设置轮播时间
                        // 设置Banner图片数据源（使用bean.banner）
                        setImages(bean.banner)
                        // 开始轮播
                        start()
                    }
                    // Kept so onResume and onPause can control autoplay of the bound banner.
                    banner = itemView.findViewById(R.id.banner_fragment_home_banner)
                },
                R.layout.rv_item_banner,
                { // Tab一行
                    itemView, bean, at ->
                    itemView.findViewById<RecyclerView>(R.id.rv_fragment_home).run {
                        layoutManager = MyLinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false).apply {
                            setCentered(true)
                            setSpeedDp(0.5f)
                        }
                        // This strip is built on the row item's tab list, created from tabGroups
                        // in loadGroups, while its clicks read the id from tabGroups at the same
                        // index.
                        adapter = SingleTypeAdapter<GoodGroupBean.DataBean>(R.layout.rv_item_chose_tab, bean.tab){
                            itemView, bean, at  ->
                            itemView.findViewById<TextView>(R.id.tv_rv_item_chose_tab).run {
                                text = bean.groupName
                                isSelected = selectedTab == at
                            }
                            itemView.findViewById<View>(R.id.v_rv_item_chose_tab).isSelected = selectedTab == at
                            itemView.setOnClickListener {
                                // Mirrors the floating strip's click: this row and the floating
                                // strip are rebound and scrolled to the group, then page 1 of the
                                // new group loads.
                                if (selectedTab != at) {
                                    view.findViewById<RecyclerView>(R.id.rv_fragment_home_videos).smoothScrollToPosition(0)
                                    selectedTab = at
                                    this@run.adapter?.notifyDataSetChanged()
                                    smoothScrollToPosition(at)
                                    view.findViewById<RecyclerView>(R.id.rv_fragment_home_levitate).run {
                                        adapter?.notifyDataSetChanged()
                                        smoothScrollToPosition(at)
                                    }
                                    val id = tabGroups[selectedTab].id
                                    if (id != null) loadVideos(id, 1)
                                }
                            }
                        }
                    }
                    subTabRecycler = itemView.findViewById(R.id.rv_fragment_home)
                    // The fold icon in the row opens the same popup as the floating fold icon.
                    itemView.findViewById<ImageView>(R.id.iv_fragment_home_fold).setOnClickListener {
                        showTagPopup(popupWindow)
                    }
                }, R.layout.rv_item_tab,
                {     // 无视频时占位符
                    itemView, bean, at -> // Empty Implementation
                }, R.layout.rv_item_empty_video,
                {     // 视频一行
                    // The cover height keeps a 497:330 ratio over the screen width less 30 dp: on
                    // a 1080 px wide screen where dp2px(30f) gives 90, (1080 - 90) / 497 * 330 ≈
                    // 657.3, truncated to 657 px.
                    itemView, bean, at ->
                    itemView.findViewById<ImageView>(R.id.iv_rv_item_video_big_pic).layoutParams.height =
                        ((this@HomeFragment.displayMetrics.widthPixels - mActivity.dp2px(30f)) / 497f * 330f).toInt()
                    
                    // 视频标题
                    itemView.findViewById<TextView>(R.id.tv_rv_item_video_content).text = bean.videoTitle
                    
                    // 商品信息
                    itemView.findViewById<TextView>(R.id.tv_rv_item_video_pro_title).text = bean.proName
                    
                    // 加载图片
                    Glide.with(mActivity).load(bean.proImg).into(itemView.findViewById<ImageView>(R.id.iv_rv_item_video_pro_pic))
                    Glide.with(mActivity).load(bean.userImg)
                        .apply { placeholder(R.mipmap.ic_tab_mine_select) }
                        .into(itemView.findViewById<ImageView>(R.id.iv_rv_item_video_user_pic))
                    Glide.with(mActivity).asBitmap().load(bean.videoImg)
                        .apply { placeholder(R.mipmap.ic_home_list) }
                        .into(itemView.findViewById<ImageView>(R.id.iv_rv_item_video_big_pic))
                    
                    // 用户名
                    itemView.findViewById<TextView>(R.id.tv_rv_item_video_user_name).text = bean.userName
                    
                    // 商品点击
                    itemView.findViewById<View>(R.id.v_rv_item_good).setOnClickListener {
                        // proIsout equal to "0" opens the product page in WebActivity with proUrl;
                        // any other value shows the product-removed toast instead.
                        if (bean.proIsout.equals("0")) {
                            startActivity(Intent(mActivity, WebActivity::class.java)
                                .putExtra("h5_url", bean.proUrl)
                                .putExtra("show_back_tag", true))
                        } else {
                            ToastUtil.showToast("产品已下架")
                        }
                    }
                    
                    // 视频点击
                    itemView.setOnClickListener {
                        startActivity(Intent(mActivity, VideoDetailActivity::class.java)
                            .putExtra("id", bean.videoId)
                            .putExtra("videoImg", bean.videoImg))
                    }
                }
            )
            // Glide requests pause while the list is dragged or settling and resume once it is
            // idle, so images load only when scrolling stops.
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, stateId: Int) {
                    super.onScrollStateChanged(recyclerView, stateId)
                    val glide = Glide.with(mActivity)
                    if (stateId == RecyclerView.SCROLL_STATE_IDLE) {
                        glide.resumeRequests()
                    } else {
                        glide.pauseRequests()
                    }
                }
            })
        }
        
        // These three views route their clicks to onClick below.
        setClickListeners(
            view.findViewById<ImageView>(R.id.iv_fragment_home_video),
            view.findViewById<ImageView>(R.id.iv_fragment_home_fold_levitate),
            view.findViewById<TextView>(R.id.tv_act_refresh)
        )
        
        view.findViewById<RecyclerView>(R.id.rv_fragment_home_videos).addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // Once the list has scrolled past the banner height the floating strip and its
                    // fold icon appear; above it they are INVISIBLE, so they keep their layout
                    // space while hidden.
                    if (recyclerView.computeVerticalScrollOffset() >=
                        this@HomeFragment.displayMetrics.widthPixels / 2) {
                        view.findViewById<RecyclerView>(R.id.rv_fragment_home_levitate)
                            .visibility = View.VISIBLE
                        view.findViewById<ImageView>(R.id.iv_fragment_home_fold_levitate)
                            .visibility = View.VISIBLE
                    } else {
                        view.findViewById<RecyclerView>(R.id.rv_fragment_home_levitate)
                            .visibility = View.INVISIBLE
                        view.findViewById<ImageView>(R.id.iv_fragment_home_fold_levitate)
                            .visibility = View.INVISIBLE
                    }
                }
            })

        // On every resume of the fragment's view the observer makes sv_fragment_home focusable.
        viewLifecycleOwner.lifecycle.addObserver(HomeScrollFocusObserver().apply { rootView = view })

        // setupTagPopup reads displayMetrics filled above; loadBanner starts the banner, group and
        // video chain.
        setupTagPopup()
        loadBanner()
    }

    /**
     * First link of the loading chain, also run by the retry view; it rebuilds videoItems from the
     * banner row. onFinish calls loadGroups whatever the outcome, so the tab row is appended after
     * the banner row on both paths.
     */
    private fun loadBanner() {
        mActivity.dismissLoading()
        RetrofitClient.enqueue(RetrofitClient.service.getBannerList(RequestParams()),
            className, object : MyCallBack<BannerBean>() {
            override fun onError(e: Exception) {
                ToastUtil.showToast(e.message)
                // 加载失败时仍添加一个空的Banner项
                bannerUrls.clear()
                // A failed banner load still adds a banner row with one entry, so the tab row
                // still ends up at index 1; the rows of an earlier start (retry) are dropped first.
                bannerUrls.add("")
                videoItems.clear()
                videoItems.add(VideoBean.DataBean.VideoListBean().createBanner(bannerUrls))
                fragmentView.findViewById<RecyclerView>(R.id.rv_fragment_home_videos)
                    .adapter?.notifyDataSetChanged()
                mActivity.dismissLoading()
                // The network-error layout stays visible until a later banner load succeeds and
                // hides it.
                fragmentView.findViewById<RelativeLayout>(R.id.ll_net_error).visibility = View.VISIBLE
            }

            override fun onSuccess(bean: BannerBean) {
                fragmentView.findViewById<RelativeLayout>(R.id.ll_net_error).visibility = View.INVISIBLE
                bannerUrls.clear()
                bannerUrls.addAll(bean.getStringList())
                // The banner row starts the list again, so a retry does not repeat the header rows.
                videoItems.clear()
                videoItems.add(VideoBean.DataBean.VideoListBean().createBanner(bannerUrls))
                fragmentView.findViewById<RecyclerView>(R.id.rv_fragment_home_videos)
                    .adapter?.notifyDataSetChanged()
            }

            override fun onFinish(success: Boolean) {
                loadGroups()
            }
        })
    }

    /**
     * Second link: appends the tab row to the list loadBanner has just reset to one row, so it
     * lands at index 1 where trimVideoList expects it. On success it selects the first group and
     * loads its first page; on failure it keeps one default group and loads no videos.
     */
    private fun loadGroups() {
        RetrofitClient.enqueue(RetrofitClient.service.getGoodGroupList(RequestParams()),
            className, object : MyCallBack<GoodGroupBean>() {
            override fun onError(e: Exception) {
                ToastUtil.showToast(e.message)
                // 加载失败时添加一个默认分组
                tabGroups.clear()
                // A failed group load leaves one default group so selectedTab 0 stays a valid
                // index; its id stays empty, so a load for it finds no videos.
                tabGroups.add(GoodGroupBean.DataBean())
                selectedTab = 0
                videoItems.add(VideoBean.DataBean.VideoListBean().createTab(tabGroups))
                fragmentView.findViewById<RecyclerView>(R.id.rv_fragment_home_videos)
                    .adapter?.notifyDataSetChanged()
                mActivity.dismissLoading()
            }

            override fun onSuccess(bean: GoodGroupBean) {
                tabGroups.clear()
                tabGroups.addAll(bean.data!!)
                selectedTab = 0
                videoItems.add(VideoBean.DataBean.VideoListBean().createTab(tabGroups))
                fragmentView.findViewById<RecyclerView>(R.id.rv_fragment_home_videos)
                    .adapter?.notifyDataSetChanged()
                // The floating strip shares tabGroups, so it is scrolled back to the first group
                // and rebound.
                fragmentView.findViewById<RecyclerView>(R.id.rv_fragment_home_levitate).run {
                    scrollToPosition(0)
                    adapter?.notifyDataSetChanged()
                }
                // With no groups nothing is loaded and the list keeps only its two header rows.
                if (bean.data!!.isNotEmpty()) {
                    val id = tabGroups[0].id
                    if (id != null) loadVideos(id, 1, false)
                }
            }

            override fun onFinish(success: Boolean) {
            }
        })
    }

    /**
     * Builds the full-screen group popup once; its chips share tabGroups and selectedTab with the
     * other selectors. A chip click only changes the selection and rebinds the selectors; the
     * video load happens in the dismiss listener, which compares selectedTab with the value
     * showTagPopup saved.
     */
    private fun setupTagPopup() {
        val view = LayoutInflater.from(mActivity).inflate(R.layout.pop_chose_tab_tag, null)

        val pop = PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        pop.isTouchable = true
        pop.isOutsideTouchable = false
        pop.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE

        // Initial gap height is half the screen width less the status bar height; showTagPopup
        // recomputes it from the scroll offset on every show.
        view.findViewById<View>(R.id.v_transparent).layoutParams.height =
            displayMetrics.widthPixels / 2 - mActivity.getStatusBarHeight()

        view.findViewById<View>(R.id.v_pop_chose_tab_shadow).layoutParams.height = displayMetrics.heightPixels

        view.findViewById<RecyclerView>(R.id.rv_pop_chose_tab_tag).run {
            layoutManager = ChipsLayoutManager.newBuilder(mActivity).run {
                a(false)
                a(1)
                build()
            }
            adapter = SingleTypeAdapter<GoodGroupBean.DataBean>(R.layout.rv_item_home_tab_tag, tabGroups) { itemView, bean, at ->
                itemView.findViewById<TextView>(R.id.tv_rv_item_chose_tab_tag).run {
                    text = bean.groupName
                    isSelected = selectedTab == at
                }
                itemView.findViewById<TextView>(R.id.tv_rv_item_chose_tab_tag).setOnClickListener {
                    // it is the tapped TextView, whose selected state was set from selectedTab at
                    // bind time, so tapping the current group only dismisses.
                    if (!it.isSelected) {
                        fragmentView.findViewById<RecyclerView>(R.id.rv_fragment_home_videos)?.smoothScrollToPosition(0)
                        selectedTab = at
                        // view here is the popup's inflated layout, while fragmentView is the
                        // fragment's root.
                        view.findViewById<RecyclerView>(R.id.rv_pop_chose_tab_tag)
                            .adapter?.notifyDataSetChanged()
                        subTabRecycler?.adapter?.notifyDataSetChanged()
                        subTabRecycler?.smoothScrollToPosition(at)
                        fragmentView.findViewById<RecyclerView>(R.id.rv_fragment_home_levitate).run {
                            adapter?.notifyDataSetChanged()
                            smoothScrollToPosition(at)
                        }
                    }
                    // Dismissing runs the listener set below, which loads videos if the group
                    // changed.
                    pop.dismiss()
                }
            }
        }

        view.findViewById<ImageView>(R.id.iv_pop_chose_tab_fold).setOnClickListener {
            popupWindow.dismiss()
        }

        popupWindow = pop
        // Runs on every dismiss, including dismissTagPopup; page 1 of the new group loads with
        // refresh true only when a chip changed the selection since the popup was shown.
        popupWindow.setOnDismissListener {
            if (selectedTab != lastSelectedTab) {
                val id = tabGroups[selectedTab].id
                if (id != null) loadVideos(id, 1)
            }
        }
    }

    /**
     * 恢复Banner自动播放
     */
    override fun onResume() {
        super.onResume()
        // banner stays null until the banner row is bound, so before that resume and pause leave
        // autoplay untouched.
        banner?.startAutoPlay()
    }

    /**
     * 停止Banner自动播放
     */
    override fun onPause() {
        super.onPause()
        banner?.stopAutoPlay()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>,
                                            grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // 101 is the code checkPermissions passes to requestPermissions; any denied permission
        // ends here with a toast and no request.
        if (requestCode == 101) {
            for (grantResult in grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(mActivity, requireContext().getString(R.string.get_permission_failed),
                        Toast.LENGTH_SHORT).show()
                    return
                }
            }
            // With every permission granted this runs the same publish-status check as the record
            // button in onClick: status "1" opens the recording screen, any other status or an
            // error shows the no-permission toast; a missing session id is sent as an empty
            // string.
            val params = RequestParams().apply {
                put("appSessionId", SpHelper.getSessionId() ?: "")
            }
            RetrofitClient.enqueue(RetrofitClient.service.getPublishStatus(params),
                className, object : MyCallBack<StatusBean>() {
                override fun onError(e: Exception) {
                    ToastUtil.showToast("暂无权限发布视频")
                }

                override fun onSuccess(bean: StatusBean) {
                    if (bean.getData()!!.getStatus().equals("1")) {
                        startActivity(Intent(mActivity, RecordViewActivity::class.java))
                    } else {
                        ToastUtil.showToast("暂无权限发布视频")
                    }
                }

                override fun onFinish(success: Boolean) {
                    mActivity.dismissLoading()
                }
            })
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_home_new
    }

    /**
     * Closes the popup if it exists and is showing, and reports whether it did; closing also runs
     * the dismiss listener, which may start a video load.
     */
    fun dismissTagPopup(): Boolean {
        if (this::popupWindow.isInitialized && popupWindow.isShowing) {
            popupWindow.dismiss()
            return true
        }
        return false
    }

    // 重新加载当前分类的视频
    fun reloadCurrentTab() {
        // Reloads page 1 of the current group with refresh false; tabGroups must hold an entry at
        // selectedTab, and a group without an id is skipped.
        val id = tabGroups[selectedTab].id
        if (id != null) {
            loadVideos(id, 1, false)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_fragment_home_video -> {
                // When permissions are missing checkPermissions requests them and returns false,
                // and the flow continues in onRequestPermissionsResult.
                if (checkPermissions()) {
                    mActivity.dismissLoading()
                    RetrofitClient.enqueue(RetrofitClient.service.getPublishStatus(RequestParams().apply {
                        put("appSessionId", SpHelper.getSessionId() ?: "")
                    }), className, object : MyCallBack<StatusBean>() {
                        override fun onError(e: Exception) {
                            ToastUtil.showToast("暂无权限发布视频")
                        }

                        override fun onSuccess(bean: StatusBean) {
                            if (bean.getData()!!.getStatus().equals("1")) {
                                startActivity(Intent(mActivity, RecordViewActivity::class.java))
                            } else {
                                ToastUtil.showToast("暂无权限发布视频")
                            }
                        }

                        override fun onFinish(success: Boolean) {
                            mActivity.dismissLoading()
                        }
                    })
                }
            }

            R.id.iv_fragment_home_fold_levitate -> {
                showTagPopup(popupWindow)
            }

            // Retry: restarts the whole chain, which rebuilds the banner row, the tab row and the
            // first page.
            R.id.tv_act_refresh -> {
                loadBanner()
            }
        }
    }

    /**
     * Returns true when every needed permission is already granted, and always on versions below
     * API 23, where runtime requests do not apply. Otherwise it requests only the missing ones
     * among camera, storage read and write, and audio recording under code 101, and returns false.
     */
    private fun checkPermissions() : Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val permissionsList = ArrayList<String>()
            if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(Manifest.permission.CAMERA)
            }
            if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(Manifest.permission.READ_EXTERNAL_STORAGE)
            }
            if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
            if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(Manifest.permission.RECORD_AUDIO)
            }
            if (permissionsList.isNotEmpty()) {
                requestPermissions(permissionsList.toTypedArray(), 101)
                return false
            }
        }
        return true
    }
}
