package com.norsatra.svod.yilimeng.act

import android.view.View
import com.norsatra.svod.yilimeng.R
import com.norsatra.svod.yilimeng.core.CloseListener
import com.norsatra.svod.yilimeng.core.ErrorListener
import com.norsatra.svod.yilimeng.net.RetrofitClient
import com.norsatra.svod.yilimeng.wedgit.NewWebView
import java.net.URL

/**
 * Shows the page named by "h5_url" (register, forgotten password, product pages); a relative
 * address is resolved against the server address. "show_back_tag" shows the back control.
 */
class WebActivity : BaseActivity(), ErrorListener, CloseListener {

    /**
     * The resolved start address. Refresh reloads this address, not the page the user has
     * navigated to.
     */
    private var url = ""

    override fun getLayoutId(): Int = R.layout.activity_web

    /**
     * URL(base, spec) ignores the base when spec is absolute. A missing h5_url loads the server
     * address itself, and a malformed one throws MalformedURLException.
     */
    override fun initView(rootView: View) {
        // An absolute h5_url is kept as it is; "wsy_user/..." becomes "<server>/wsy_user/...".
        url = URL(URL(RetrofitClient.baseUrl), intent.getStringExtra("h5_url") ?: "").toString()
        val web = rootView.findViewById<NewWebView>(R.id.ll_web)
        // Attached, so the page's hidePopupView / gotoNewView reach the close listener.
        web.initWithActivity(this, true)
        web.setErrorListener(this)
        web.setCloseListener(this)
        web.loadUrl(url)
        rootView.findViewById<View>(R.id.iv_act_web_back).visibility =
            if (intent.getBooleanExtra("show_back_tag", false)) View.VISIBLE else View.GONE
        setClickListeners(rootView.findViewById(R.id.iv_act_web_back), rootView.findViewById(R.id.tv_act_web_refresh))
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Goes through onBackPressed, so the back control also walks the web history first.
            R.id.iv_act_web_back -> onBackPressed()
            R.id.tv_act_web_refresh -> {
                // Clears the failed page first so it does not show while the address reloads.
                getRootView().findViewById<NewWebView>(R.id.ll_web).clearContent()
                getRootView().findViewById<NewWebView>(R.id.ll_web).loadUrl(url)
            }
        }
    }

    /** A 404 page wins over a network error; a good load shows the page and hides the rest. */
    override fun onLoadFinished(isError: Boolean, isNetError: Boolean) {
        getRootView().findViewById<View>(R.id.tv_act_web_404).visibility = if (isError) View.VISIBLE else View.INVISIBLE
        getRootView().findViewById<View>(R.id.tv_act_web_net_error).visibility = if (!isError && isNetError) View.VISIBLE else View.INVISIBLE
        // Refresh shows for either error, and the page is hidden in its place.
        getRootView().findViewById<View>(R.id.tv_act_web_refresh).visibility = if (isError || isNetError) View.VISIBLE else View.INVISIBLE
        getRootView().findViewById<View>(R.id.ll_web).visibility = if (isError || isNetError) View.INVISIBLE else View.VISIBLE
    }

    /** hidePopupView: the page asks to close; this screen has nothing to confirm, so it closes. */
    override fun onCloseRequested() {
        onCloseConfirmed()
    }

    /** gotoNewView: the page is done here. Script calls arrive on the bridge thread. */
    override fun onCloseConfirmed() {
        runOnUiThread { finish() }
    }

    override fun onBackPressed() {
        val web = getRootView().findViewById<NewWebView>(R.id.ll_web)
        // Back walks the web history first; the screen closes only at the first page.
        if (web.canGoBack()) {
            web.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        // The web view is destroyed before the activity's own teardown.
        getRootView().findViewById<NewWebView>(R.id.ll_web).destroyWeb()
        super.onDestroy()
    }
}
