package com.norsatra.svod.yilimeng

import android.app.Application
import android.content.Context

/**
 * The application: keeps itself for code that has no context of its own, and hands out the
 * Tencent licence settings (res/values/licence.xml).
 */
class ShortVideoApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        // Set before anything else runs. Calling getContext or getInstance earlier throws
        // UninitializedPropertyAccessException.
        instance = this
    }

    fun getLicenseUrl(): String = getString(R.string.license_url)

    fun getLicenseKey(): String = getString(R.string.license_key)

    companion object {
        private lateinit var instance: ShortVideoApplication

        fun getContext(): Context = instance

        fun getInstance(): ShortVideoApplication = instance
    }
}
