package com.norsatra.svod.yilimeng

import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import com.bumptech.glide.Glide
import com.norsatra.svod.yilimeng.act.BaseActivity
import com.norsatra.svod.yilimeng.fragment.HomeFragment
import com.norsatra.svod.yilimeng.fragment.ShopFragment
import com.norsatra.svod.yilimeng.fragment.ShopFragmentMenu2
import com.norsatra.svod.yilimeng.fragment.ShopFragmentMenu3
import com.norsatra.svod.yilimeng.fragment.ShopFragmentMenu4
import com.norsatra.svod.yilimeng.net.MyCallBack
import com.norsatra.svod.yilimeng.net.RequestParams
import com.norsatra.svod.yilimeng.net.RetrofitClient
import com.norsatra.svod.yilimeng.netdata.TabBean
import com.norsatra.svod.yilimeng.util.TextViewDrawableTarget
import com.norsatra.svod.yilimeng.util.ToastUtil
import com.norsatra.svod.yilimeng.wedgit.NoScrollViewPager

/**
 * Main screen: five bottom tabs built from the tab data ("main_tab"), each showing one page of
 * the pager (menu entry i is page i: the video feed, then the four shop web pages).
 */
class MainActivity : BaseActivity() {

    /** The tab menu; the shop fragments read their links from it when their views are made. */
    var tabBean: TabBean? = null

    /**
     * Created once with the activity, in tab order: entry i is page i and tab tabIds[i].
     * onNewIntent casts fragments[0] to HomeFragment, so the feed must stay first.
     */
    private val fragments = listOf<Fragment>(HomeFragment(), ShopFragment(), ShopFragmentMenu2(), ShopFragmentMenu3(), ShopFragmentMenu4())

    /**
     * The position in this array is the page index; onClick turns a clicked view id into a page
     * through it.
     */
    private val tabIds = intArrayOf(R.id.tv_act_main_tab_0, R.id.tv_act_main_tab_1, R.id.tv_act_main_tab_2, R.id.tv_act_main_tab_3, R.id.tv_act_main_tab_4)

    override fun getLayoutId(): Int = R.layout.activity_main

    override fun initView(rootView: View) {
        tabBean = intent.getParcelableExtra("main_tab")
        // Without tabs (e.g. opened from the publish flow after a restart) they are fetched first,
        // because the fragments read them as soon as the pager creates them.
        if (tabBean == null) {
            // Tabs appear only after a successful answer. On error only the toast shows, and the
            // pager stays without an adapter.
            RetrofitClient.enqueue(RetrofitClient.service.getMainTab(RequestParams()), className, object : MyCallBack<TabBean>() {
                override fun onSuccess(result: TabBean) {
                    tabBean = result
                    showTabs()
                }

                override fun onError(e: Exception) {
                    ToastUtil.showToast(e.message)
                }

                override fun onFinish(isSuccess: Boolean) {
                }
            })
        } else {
            showTabs()
        }
    }

    private fun showTabs() {
        val pager = getRootView().findViewById<NoScrollViewPager>(R.id.vp_act_main)
        pager.setScrollEnable(false)
        // All pages stay alive, so each shop page keeps its web history while another tab shows.
        pager.offscreenPageLimit = fragments.size - 1
        // Only the shown page reaches the resumed state; the kept pages stop at started. getItem
        // hands out the instances from fragments.
        pager.adapter = object : FragmentPagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount(): Int = fragments.size
            override fun getItem(position: Int): Fragment = fragments[position]
        }
        setClickListeners(*tabIds.map { getRootView().findViewById<TextView>(it) }.toTypedArray())
        selectTab(0)
    }

    /** Shows page [index] and draws every tab with its name, icon and colour for its state. */
    private fun selectTab(index: Int) {
        getRootView().findViewById<NoScrollViewPager>(R.id.vp_act_main).setCurrentItem(index, false)
        tabIds.forEachIndexed { i, id ->
            val tab = getRootView().findViewById<TextView>(id)
            // A tab without a menu entry (fewer than five entries, or no data) keeps its layout
            // look but still switches page.
            val menu = tabBean?.data?.menu?.getOrNull(i) ?: return@forEachIndexed
            val selected = i == index
            tab.isSelected = selected
            tab.text = menu.name
            val color = if (selected) menu.selectedColor else menu.color
            // Color.parseColor takes "#RRGGBB" or "#AARRGGBB" and throws IllegalArgumentException
            // on other text. A missing or empty colour falls back to textColor9.
            tab.setTextColor(if (color.isNullOrEmpty()) ContextCompat.getColor(this, R.color.textColor9) else Color.parseColor(color))
            // Every selection loads the icons of all five tabs again, the selected one with
            // iconSel.
            Glide.with(this).asBitmap().load(if (selected) menu.iconSel else menu.icon).into(TextViewDrawableTarget(tab))
        }
    }

    override fun onClick(v: View) {
        // indexOf gives -1 for a view that is not a tab, and such a click is ignored.
        val index = tabIds.indexOf(v.id)
        if (index >= 0) {
            selectTab(index)
        }
    }

    /**
     * The current page gets the key first: the feed closes its group popup, a shop page walks
     * back through its web history; only when neither does so does the screen leave.
     */
    override fun onBackPressed() {
        // currentItem indexes fragments, so this relies on the adapter's pages being in the same
        // order.
        val handled = when (val page = fragments[getRootView().findViewById<NoScrollViewPager>(R.id.vp_act_main).currentItem]) {
            is HomeFragment -> page.dismissTagPopup()
            is ShopFragment -> page.goBackIfPossible()
            is ShopFragmentMenu2 -> page.goBackIfPossible()
            is ShopFragmentMenu3 -> page.goBackIfPossible()
            is ShopFragmentMenu4 -> page.goBackIfPossible()
            else -> false
        }
        if (!handled) {
            super.onBackPressed()
        }
    }

    /** Single task: a return from PublishSuccessActivity lands here, and the feed shows the new video. */
    override fun onNewIntent(intent: Intent) {
        // setIntent is not called, so getIntent still returns the first intent and "main_tab" is
        // not read again.
        super.onNewIntent(intent)
        (fragments[0] as HomeFragment).reloadCurrentTab()
    }
}
