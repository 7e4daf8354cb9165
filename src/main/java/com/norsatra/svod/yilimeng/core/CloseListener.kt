package com.norsatra.svod.yilimeng.core

/**
 * NewWebView's owner: onCloseRequested when the page asks to close (the owner may confirm first),
 * onCloseConfirmed once closing is confirmed.
 */
interface CloseListener {
    fun onCloseRequested()
    /**
     * May be called off the main thread; the callee moves to it itself.
     */
    fun onCloseConfirmed()
}
