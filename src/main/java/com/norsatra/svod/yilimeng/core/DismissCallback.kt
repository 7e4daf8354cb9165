package com.norsatra.svod.yilimeng.core

/**
 * Called when a dialog closes after the user agreed (PrivacyDialog).
 */
interface DismissCallback {
    /**
     * Carries no data; the agreement itself is the only news.
     */
    fun dismiss()
}
