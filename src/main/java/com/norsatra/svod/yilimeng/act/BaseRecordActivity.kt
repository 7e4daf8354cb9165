/*
 * Base activity for recording screens, built much like BaseActivity, except the status bar is
 * tinted with color_overlay and the root view gets no top padding. Because of this the layout
 * draws under the translucent status bar. onCreate registers with ActivityStack and creates the
 * loading dialog before initView, and onDestroy unregisters.
 */
package com.norsatra.svod.yilimeng.act

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import common.util.statusbar.StatusBarUtils
import com.norsatra.svod.yilimeng.R
import com.norsatra.svod.yilimeng.util.ActivityStack
import com.norsatra.svod.yilimeng.wedgit.LoadingDialog
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Description: <BaseRecordActivity><br>
 */
@SuppressLint("Registered")
abstract class BaseRecordActivity : AppCompatActivity(), View.OnClickListener {

    protected val className: String = javaClass.name

    /**
     * Assigned in onCreate, so it cannot be read any earlier.
     */
    lateinit var view: View

    /**
     * Created in onCreate, so showLoading and dismissLoading only work after that.
     */
    private lateinit var loading: LoadingDialog

    abstract fun initView(rootView: View)

    abstract fun getLayoutId(): Int

    /**
     * Subclasses override this to handle the views given to setClickListeners.
     */
    override fun onClick(v: View) {

    }

    override fun onDestroy() {
        super.onDestroy()
        // Called after super.onDestroy, so the stack keeps the activity until it is destroyed.
        ActivityStack.removeActivity(this)
    }

    /***
     * 协程
     */
    fun launch(job: suspend () -> Unit): Job = GlobalScope.launch {
        job()
    }

    fun setClickListeners(vararg view: View?) {
        for (v in view) {
            v?.setOnClickListener(this)
        }
    }

    /**
     * 获取状态栏高度
     */
    fun getStatusBarHeight(): Int {
        val resourceId: Int = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId > 0) {
            resources.getDimensionPixelOffset(resourceId)
        } else 0
    }

    fun dismissLoading() {
        if (loading.isShowing) {
            loading.dismiss()
        }
    }

    fun showLoading() {
        // Skips the dialog while the activity is finishing.
        if (!isFinishing) {
            loading.show()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityStack.addActivity(this)
        StatusBarUtils.setTranslucent(this)
        StatusBarUtils.setColor(
            this, ContextCompat.getColor(this, R.color.color_overlay),
            0
        )
        // Unlike BaseActivity, no status-bar padding is added.
        view = LayoutInflater.from(this).inflate(getLayoutId(), null)
        setContentView(view)
        loading = LoadingDialog(this)
        initView(view)
    }

}
