/*
 * Shows the page for the third tab-menu entry of MainActivity in a NewWebView, with the entry's
 * link appended to RetrofitClient.baseUrl. initView builds url once, loads it and attaches an
 * ErrorListener. After each load, that listener shows either the web view or the 404,
 * network-error and refresh text views. Tapping refresh clears the web view and reloads url,
 * goBackIfPossible passes back presses to the web history, and onDestroy destroys the web view.
 */
package com.norsatra.svod.yilimeng.fragment

import android.view.View
import android.widget.TextView
import com.norsatra.svod.yilimeng.MainActivity
import com.norsatra.svod.yilimeng.R
import com.norsatra.svod.yilimeng.net.RetrofitClient
import com.norsatra.svod.yilimeng.ResourceViewIds
import com.norsatra.svod.yilimeng.wedgit.NewWebView

class ShopFragmentMenu2 : BaseFragment() {
    private var viewCache: HashMap<Int, View>? = null
    /**
     * Assigned only in initView and reused by the refresh click, so a reload requests the address
     * built when the view was created.
     */
    private var url = ""

    override fun onDestroy() {
        // Destroys the web view before the base teardown runs, while fragmentView can still be queried.
        fragmentView.findViewById<NewWebView>(ResourceViewIds.wv_fragment_shop)?.destroyWeb()
        super.onDestroy()
    }


    override fun onDestroyView() {
        super.onDestroyView()
        releaseViews()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun initView(view: View) {
        // The cast throws ClassCastException if the fragment is hosted by an activity other than
        // MainActivity.
        val tabBean = (mActivity as MainActivity).tabBean
        // If tabBean, data, menu or the link is null, the "also" block still runs and "null" is
        // put into the URL, also when the menu has fewer than three entries.
        tabBean?.data?.menu?.getOrNull(2)?.link.also {
            // Example: with link "shop?id=7", url becomes baseUrl followed by
            // "shop?id=7&first_page=1&customer_id=...". The link is inserted as it is, with no
            // separator added.
            this@ShopFragmentMenu2.url = "${RetrofitClient.baseUrl}$it&first_page=1&customer_id=YOUR_CUSTOMER_ID"
        }
        view.findViewById<NewWebView>(ResourceViewIds.wv_fragment_shop).initWithFragment(this)
        view.findViewById<NewWebView>(ResourceViewIds.wv_fragment_shop).loadUrl(url)
        view.findViewById<NewWebView>(ResourceViewIds.wv_fragment_shop).setErrorListener(
            ErrorListener(
                view
            )
        )
        // Reloads the same url; the ErrorListener set above decides again which views show once
        // this load finishes.
        view.findViewById<TextView>(ResourceViewIds.tv_act_web_refresh).setOnClickListener {
            view.findViewById<NewWebView>(ResourceViewIds.wv_fragment_shop).clearContent()
            view.findViewById<NewWebView>(ResourceViewIds.wv_fragment_shop).loadUrl(url)
        }
    }

    override fun releaseViews() {
        viewCache?.clear()
    }

    override fun getLayoutId(): Int = R.layout.fragment_shop


    /**
     * Returns true when the web view had history and moved back one page, marking the back press
     * as handled; false leaves it to the caller.
     */
    fun goBackIfPossible(): Boolean {
        return if (fragmentView.findViewById<NewWebView>(ResourceViewIds.wv_fragment_shop).canGoBack()) {
            fragmentView.findViewById<NewWebView>(ResourceViewIds.wv_fragment_shop).goBack()
            true
        } else false

    }

    // Shows either the error views or the web page, depending on the load result
    class ErrorListener(private val v: View) : com.norsatra.svod.yilimeng.core.ErrorListener {
        /**
         * isError is tested first, so when both flags are true the 404 text is shown rather than
         * the network-error text.
         */
        override fun onLoadFinished(isError: Boolean, isNetError: Boolean) {
            when {
                isError -> {
                    v.findViewById<TextView>(ResourceViewIds.tv_act_web_404).visibility = View.VISIBLE
                    v.findViewById<TextView>(ResourceViewIds.tv_act_web_refresh).visibility = View.VISIBLE
                    v.findViewById<TextView>(ResourceViewIds.tv_act_web_net_error).visibility = View.INVISIBLE
                }
                isNetError -> {
                    v.findViewById<TextView>(ResourceViewIds.tv_act_web_404).visibility = View.INVISIBLE
                    v.findViewById<TextView>(ResourceViewIds.tv_act_web_net_error).visibility = View.VISIBLE
                    v.findViewById<TextView>(ResourceViewIds.tv_act_web_refresh).visibility = View.VISIBLE
                }
                else -> {
                    v.findViewById<TextView>(ResourceViewIds.tv_act_web_404).visibility = View.INVISIBLE
                    v.findViewById<TextView>(ResourceViewIds.tv_act_web_net_error).visibility = View.INVISIBLE
                    v.findViewById<TextView>(ResourceViewIds.tv_act_web_refresh).visibility = View.INVISIBLE
                    v.findViewById<NewWebView>(ResourceViewIds.wv_fragment_shop).visibility = View.VISIBLE
                    return
                }
            }
            // Reached only from the two error branches, because the success branch returns early;
            // hides the page so the error text shows in its place.
            v.findViewById<NewWebView>(ResourceViewIds.wv_fragment_shop).visibility = View.INVISIBLE
        }
    }

}
