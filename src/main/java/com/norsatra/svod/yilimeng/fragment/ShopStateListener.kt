/*
 * Switches the shop screen between the web view and its 404, network-error and refresh texts once
 * a page load reports its result. Each call sets all four views, so no state from an earlier load
 * is left showing.
 */
package com.norsatra.svod.yilimeng.fragment

import android.view.View
import android.widget.TextView
import com.norsatra.svod.yilimeng.ResourceViewIds.tv_act_web_404
import com.norsatra.svod.yilimeng.ResourceViewIds.tv_act_web_net_error
import com.norsatra.svod.yilimeng.ResourceViewIds.tv_act_web_refresh
import com.norsatra.svod.yilimeng.ResourceViewIds.wv_fragment_shop
import com.norsatra.svod.yilimeng.core.ErrorListener
import com.norsatra.svod.yilimeng.wedgit.NewWebView

class ShopStateListener(private val view: View): ErrorListener {
    override fun onLoadFinished(is404: Boolean, isNetworkError: Boolean) {
        when{
            // When both flags are true the 404 branch wins, because when takes the first true
            // condition, and the network-error text is hidden.
            is404 -> {
                view.findViewById<TextView>(tv_act_web_404).visibility = View.VISIBLE
                view.findViewById<TextView>(tv_act_web_refresh).visibility = View.VISIBLE
                view.findViewById<TextView>(tv_act_web_net_error).visibility  = View.INVISIBLE
            }
            isNetworkError -> {
                view.findViewById<TextView>(tv_act_web_404).visibility  = View.INVISIBLE
                view.findViewById<TextView>(tv_act_web_net_error).visibility = View.VISIBLE
                view.findViewById<TextView>(tv_act_web_refresh).visibility = View.VISIBLE
            }
            else -> {
                view.findViewById<TextView>(tv_act_web_404).visibility  = View.INVISIBLE
                view.findViewById<TextView>(tv_act_web_net_error).visibility  = View.INVISIBLE
                view.findViewById<TextView>(tv_act_web_refresh).visibility = View.INVISIBLE
                view.findViewById<NewWebView>(wv_fragment_shop).visibility  = View.VISIBLE
                // Returning here skips the line below, which hides the web view only after either
                // error branch has shown the refresh text.
                return
            }
        }
        view.findViewById<NewWebView>(wv_fragment_shop).visibility  = View.INVISIBLE
    }
}
