package com.norsatra.svod.yilimeng.core

/**
 * Told by NewWebView's client when a page has finished loading: isError for an error page (404),
 * isNetError for a failed connection; both false means the page loaded.
 */
interface ErrorListener {
    /**
     * When both flags are true, WebActivity shows only the 404 page.
     */
    fun onLoadFinished(isError: Boolean, isNetError: Boolean)
}
