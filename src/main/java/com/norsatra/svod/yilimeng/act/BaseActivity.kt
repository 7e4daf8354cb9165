/*
 * Base activity that registers itself with ActivityStack, makes the status bar translucent and
 * transparent, and inflates the subclass layout with top padding equal to the status bar height so
 * content starts below it. onCreate builds the root view and LoadingDialog before calling
 * initView, so subclasses can use view, showLoading and dismissLoading from initView on. Clicks
 * registered through setClickListeners all reach onClick, which subclasses override. Coroutine
 * helpers run in GlobalScope and return their Job.
 */
package com.norsatra.svod.yilimeng.act

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import common.util.statusbar.StatusBarUtils
import com.norsatra.svod.yilimeng.util.ActivityStack
import com.norsatra.svod.yilimeng.wedgit.LoadingDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Description: <BaseActivity><br>
 */
@SuppressLint("Registered")
abstract class BaseActivity : AppCompatActivity(), View.OnClickListener {

    protected val className: String = javaClass.name

    /**
     * Set in onCreate, so reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var view: View

    private lateinit var loading: LoadingDialog

    abstract fun initView(rootView: View)

    abstract fun getLayoutId(): Int

    /**
     * 获取根布局
     */
    fun getRootView(): View = view

    /**
     * Empty by default; views passed to setClickListeners do nothing until a subclass overrides
     * this.
     */
    override fun onClick(v: View) {

    }

    override fun onDestroy() {
        // A loading dialog still showing would leak its window with the destroyed activity.
        dismissLoading()
        super.onDestroy()
        // Runs after super.onDestroy, so the stack drops the activity only once it is destroyed.
        ActivityStack.removeActivity(this)
    }


    /***
     * 回到主线程中执行
     */
    fun launchInUI(job: () -> Unit): Job = GlobalScope.launch(Dispatchers.Main) {
        job()
    }

    /***
     * 协程
     */
    fun launch(job: suspend () -> Unit): Job = GlobalScope.launch {
        job()
    }

    /***
     * 隐藏键盘
     */
    fun hideKeyboard(mEditText: EditText) {
        (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(mEditText.windowToken, 0)
    }

    /***
     * 打开Activity
     */
    fun openActivity(aimClass: Class<*>) {
        startActivity(Intent(this, aimClass))
    }


    fun setClickListeners(vararg view: View?) {
        for (v in view) {
            // Null entries are skipped, so views that may be missing can be passed as they are.
            v?.setOnClickListener(this)
        }
    }


    /**
     * 获取状态栏高度
     */
    fun getStatusBarHeight(): Int {
        val resourceId: Int = resources.getIdentifier("status_bar_height", "dimen", "android")
        // getIdentifier returns 0 when the resource is not found, which gives a height of 0.
        return if (resourceId > 0) {
            resources.getDimensionPixelOffset(resourceId)
        } else 0
    }

    /**
     * dp转px
     */
    fun dp2px(dp: Float): Int = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics).toInt()

    fun dismissLoading() {
        // Both loading helpers need onCreate to have run first, because loading is lateinit.
        if (loading.isShowing) {
            loading.dismiss()
        }

    }

    fun showLoading() {
        // A finishing activity is skipped, since showing a dialog over it could fail.
        if (!isFinishing) {
            loading.show()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityStack.addActivity(this)
        StatusBarUtils.setTranslucent(this)
        StatusBarUtils.setColor(
            this, ContextCompat.getColor(this, android.R.color.transparent),
            0
        )
        // A null parent means the root's own layout params are dropped, and the window supplies
        // the defaults.
        view = LayoutInflater.from(this).inflate(getLayoutId(), null)
        // This padding keeps the layout below the translucent status bar.
        view.setPadding(0, getStatusBarHeight(), 0, 0)
        setContentView(view)
        // Built before initView so subclasses can show loading while they set up.
        loading = LoadingDialog(this)
        initView(view)
    }

}
