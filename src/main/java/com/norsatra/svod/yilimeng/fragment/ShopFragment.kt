package com.norsatra.svod.yilimeng.fragment

import android.view.View
import android.widget.TextView
import com.norsatra.svod.yilimeng.MainActivity
import com.norsatra.svod.yilimeng.R
import com.norsatra.svod.yilimeng.net.RetrofitClient
import com.norsatra.svod.yilimeng.ResourceViewIds.tv_act_web_refresh
import com.norsatra.svod.yilimeng.ResourceViewIds.wv_fragment_shop
import com.norsatra.svod.yilimeng.wedgit.NewWebView

/**
 * Hosts the shop page in a NewWebView; the back key is routed through goBackIfPossible so it
 * walks web history before leaving.
 */
class ShopFragment: BaseFragment() {

    private var cachedViews: HashMap<*, *>? = null
    private var shopUrl:String = ""

    override fun onDestroyView() {
        // Runs before super.onDestroyView so the web view is torn down while the fragment's view
        // still exists.
        requireView().findViewById<NewWebView>(wv_fragment_shop)?.destroyWeb()
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        releaseViews()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun initView(view: View) {
        // The link comes from the second menu entry of the tab data; a missing entry (a menu of
        // fewer than two) makes the text "null" in the URL rather than failing.
        shopUrl = RetrofitClient.baseUrl+(mActivity as MainActivity).tabBean?.data?.menu?.getOrNull(1)?.link+"&first_page=1&customer_id=YOUR_CUSTOMER_ID"
        view.findViewById<NewWebView>(wv_fragment_shop).initWithFragment(this)
        view.findViewById<NewWebView>(wv_fragment_shop).loadUrl(shopUrl)
        view.findViewById<NewWebView>(wv_fragment_shop).setErrorListener(ShopStateListener(view))
        // Refresh clears the page first so stale or error content does not show while the URL
        // reloads.
        view.findViewById<TextView>(tv_act_web_refresh).setOnClickListener {
            view.findViewById<NewWebView>(wv_fragment_shop).clearContent()
            view.findViewById<NewWebView>(wv_fragment_shop).loadUrl(shopUrl)
        }
    }

    override fun releaseViews() {
        cachedViews?.clear()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_shop
    }

    fun goBackIfPossible(): Boolean {
        // The !! throws if the web view is not found, since the safe call then yields null.
        return if (requireView().findViewById<NewWebView>(wv_fragment_shop)?.canGoBack()!!) {
            requireView().findViewById<NewWebView>(wv_fragment_shop)?.goBack()
            true
        } else {
            false
        }
    }

}
