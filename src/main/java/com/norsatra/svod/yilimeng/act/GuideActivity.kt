/*
 * Prepares the app at launch and routes the user onward. It applies the saved language, stores the
 * screen size, clears web and image caches, and creates a privacy dialog. If the SpHelper
 * first-login flag is false, it shows a swipeable three-page guide whose last page leads to
 * LoginActivity. Otherwise it requests the main tab data, at once or after the privacy dialog
 * closes. It then opens MainActivity or LoginActivity no sooner than three seconds after the
 * request started. The only pending delayed jump is held in job so that onDestroy can cancel it.
 */
package com.norsatra.svod.yilimeng.act

import android.content.Intent
import android.os.Looper
import android.util.DisplayMetrics
import android.view.View
import android.webkit.WebStorage
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import com.bumptech.glide.Glide
import com.norsatra.svod.yilimeng.MainActivity
import com.norsatra.svod.yilimeng.R
import com.norsatra.svod.yilimeng.ResourceViewIds
import com.norsatra.svod.yilimeng.ShortVideoApplication
import com.norsatra.svod.yilimeng.core.DismissCallback
import com.norsatra.svod.yilimeng.netdata.TabBean
import com.norsatra.svod.yilimeng.net.MyCallBack
import com.norsatra.svod.yilimeng.net.RequestParams
import com.norsatra.svod.yilimeng.net.RetrofitClient
import com.norsatra.svod.yilimeng.util.CoroutineUtil
import com.norsatra.svod.yilimeng.util.SingleTypeAdapter
import com.norsatra.svod.yilimeng.util.SpHelper
import com.norsatra.svod.yilimeng.util.ToastUtil
import com.norsatra.svod.yilimeng.wedgit.PrivacyDialog
import com.just.agentweb.AgentWebConfig
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.Locale
import java.util.concurrent.CancellationException

class GuideActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_guide
    }

    /**
     * Guide pages in display order; the binder shows the go button only at adapter position 2, so
     * that index must stay the last page if images are added or removed.
     */
    private val guideImages = arrayListOf(
        R.mipmap.ic_guide_nf_1,
        R.mipmap.ic_guide_nf_2,
        R.mipmap.ic_guide_nf_3
    )
    /**
     * Holds the coroutine for a delayed jump; it is assigned only when the tab request returns in
     * under three seconds, and otherwise stays null.
     */
    var job: Job? = null

    override fun initView(view: View) {
        // 根据保存的语言设置切换语言
        val resources = resources
        val configuration = resources.configuration
        // With no saved value the default is "简体中文", which matches no explicit case below and so
        // gives simplified Chinese.
        val languageCode = SpHelper.getString(
            "short_video_language",
            "简体中文"
        )
        // Only the exact strings "English" and "繁体中文" pick another locale; any other stored text,
        // such as an unknown or misspelled name, falls back to simplified Chinese.
        val currentLocale = when (languageCode) {
            "English" -> Locale.ENGLISH
            "繁体中文" -> Locale.TRADITIONAL_CHINESE
            else -> Locale.SIMPLIFIED_CHINESE
        }
        configuration.setLocale(currentLocale)
        // Writes the locale into this activity's Resources in place, so string lookups made after
        // this point use the chosen language.
        resources.updateConfiguration(configuration, resources.displayMetrics)
        // 保存当前手机分辨率信息
        val dm = DisplayMetrics()
        // Fills dm with the default display's size in pixels; these widthPixels and heightPixels
        // values are what get stored.
        windowManager.defaultDisplay.getMetrics(dm)
        SpHelper.saveInt("short_video_device_width", dm.widthPixels)
        SpHelper.saveInt("short_video_device_height", dm.heightPixels)
        // 清除缓存
        clearCache()
        // One dialog instance serves both branches; only the second branch gives it a dismiss
        // listener.
        val pd = PrivacyDialog(this@GuideActivity)
        // The go button stores true for this flag, so once it has been tapped, later launches take
        // the else branch and skip the guide.
        if (!SpHelper.isFirstLogin()) {
            if (!SpHelper.isAccept()) {
                // Here the dialog has no dismiss listener, so the guide pages work whether or not
                // it is accepted.
                pd.show()
            }
            view.findViewById<LinearLayout>(ResourceViewIds.ll_guide).visibility = View.INVISIBLE
            view.findViewById<RecyclerView>(ResourceViewIds.rv_act_guide).visibility = View.VISIBLE
            // Makes each horizontal fling settle on exactly one full page, giving the guide a
            // pager feel.
            val snapHelper = PagerSnapHelper()
            snapHelper.attachToRecyclerView(view.findViewById<RecyclerView>(ResourceViewIds.rv_act_guide))

            view.findViewById<RecyclerView>(ResourceViewIds.rv_act_guide).layoutManager =
                LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
            view.findViewById<RecyclerView>(ResourceViewIds.rv_act_guide).adapter = SingleTypeAdapter(
                R.layout.rv_item_guide,
                guideImages,
                primaryBinder = { itemView, res, position ->
                    itemView.findViewById<ImageView>(ResourceViewIds.iv_guide).setImageResource(res)
                    if (position == 2) {
                        itemView.findViewById<TextView>(ResourceViewIds.v_go).visibility = View.VISIBLE
                        itemView.findViewById<TextView>(ResourceViewIds.v_go).setOnClickListener {
                            // Disabling the button first stops a fast double tap from opening
                            // LoginActivity twice before finish runs.
                            it.isEnabled = false
                            // Storing true here is what sends later launches into the else branch.
                            SpHelper.setFirstLogin(true)
                            openActivity(LoginActivity::class.java)
                            finish()
                        }
                    }
                }
            )
        } else {
            view.findViewById<LinearLayout>(ResourceViewIds.ll_guide).visibility = View.VISIBLE
            view.findViewById<RecyclerView>(ResourceViewIds.rv_act_guide).visibility = View.INVISIBLE
            // Without prior acceptance the tab request waits until the dialog is dismissed, so no
            // network call happens while it is open.
            if (!SpHelper.isAccept()) {
                // 隐私弹窗关闭后获取 TAB 信息并跳转
                pd.setDismissListener(object : DismissCallback {
                    override fun dismiss() {
                        // Timing starts at dismissal, so the three-second minimum counts from when
                        // the dialog closed, not from launch.
                        val reqTabTime = System.currentTimeMillis()
                        RetrofitClient.enqueue(
                            RetrofitClient.service.getMainTab(
                                RequestParams()
                            ),
                            className,
                            object : MyCallBack<TabBean>() {
                                override fun onSuccess(result: TabBean) {
                                    // TAB 版本判断
                                    if (SpHelper.getMainTabVersion() != result.data.version) {
                                        // The stored version is written only when it differs from
                                        // the server's value.
                                        SpHelper.setMainTabVersion(result.data.version)
                                    }
                                    val resTabTime = System.currentTimeMillis()
                                    val sessionId = SpHelper.getSessionId()
                                    // A missing or empty stored session id means the user is not
                                    // logged in, so the jump target falls back to LoginActivity.
                                    val jump = if (sessionId.isNullOrEmpty()) {
                                        Intent(this@GuideActivity, LoginActivity::class.java)
                                    } else {
                                        Intent(this@GuideActivity, MainActivity::class.java)
                                    }
                                    val sessionIdNew =
                                        if (sessionId.isNullOrEmpty()) "" else "sessionid=$sessionId"
                                    SpHelper.setCookie(sessionIdNew)
                                    // putExtra accepts this object only through its Serializable
                                    // or Parcelable overload, so TabBean must keep implementing
                                    // one of them.
                                    jump.putExtra("main_tab", result)
                                    // 如果获取 TAB 接口请求返回时间小于 3 秒，延迟至满 3 秒后跳转
                                    if (resTabTime - reqTabTime < 3_000) {
                                        // Waits out the rest of three seconds: a reply after 1,200
                                        // ms gives delay(3,000 − 1,200) = 1,800 ms, so the jump
                                        // happens 3 s after the request.
                                        job = CoroutineUtil.launchIoThenMain(
                                            blockIO = { delay(3_000 - resTabTime + reqTabTime) },
                                            blockMain = {
                                                startActivity(jump)
                                                finish()
                                            })
                                    } else {
                                        startActivity(jump)
                                        finish()
                                    }
                                }

                                // Any failure shows the exception message and always continues to
                                // LoginActivity without tab data, after the same three-second
                                // minimum.
                                override fun onError(e: Exception) {
                                    ToastUtil.showToast(e.message)
                                    val resTabTime = System.currentTimeMillis()
                                    // 如果获取 TAB 接口请求返回时间小于 3 秒，延迟至满 3 秒后跳转
                                    if (resTabTime - reqTabTime < 3_000) {
                                        job = CoroutineUtil.launchIoThenMain(
                                            blockIO = { delay(3_000 - resTabTime + reqTabTime) },
                                            blockMain = {
                                                openActivity(LoginActivity::class.java)
                                                finish()
                                            })
                                    } else {
                                        openActivity(LoginActivity::class.java)
                                        finish()
                                    }
                                }

                                // Nothing is needed here, because onSuccess and onError already
                                // handle navigation.
                                override fun onFinish(success: Boolean) {}

                            })
                    }

                })
                // The listener is set before show, so even an immediate dismissal triggers the
                // request.
                pd.show()
            } else {
                // With acceptance already stored, the request starts at once, so the three-second
                // minimum counts from initView.
                val reqTabTime = System.currentTimeMillis()
                RetrofitClient.enqueue(
                    RetrofitClient.service.getMainTab(
                        RequestParams()
                    ),
                    className,
                    object : MyCallBack<TabBean>() {
                        override fun onSuccess(result: TabBean) {
                            // TAB 版本判断
                            if (SpHelper.getMainTabVersion() != result.data.version) {
                                SpHelper.setMainTabVersion(result.data.version)
                            }
                            val resTabTime = System.currentTimeMillis()
                            val sessionId = SpHelper.getSessionId()
                            val jump = if (sessionId.isNullOrEmpty()) {
                                Intent(this@GuideActivity, LoginActivity::class.java)
                            } else {
                                Intent(this@GuideActivity, MainActivity::class.java)
                            }
                            // The cookie is rewritten as "sessionid=<id>", the form the login screens
                            // store; the id itself stays raw, and an empty or missing id gives an
                            // empty cookie.
                            val sessionIdNew =
                                if (sessionId.isNullOrEmpty()) "" else "sessionid=$sessionId"
                            SpHelper.setCookie(sessionIdNew)
                            jump.putExtra("main_tab", result)
                            // 如果获取 TAB 接口请求返回时间小于 3 秒，延迟至满 3 秒后跳转
                            if (resTabTime - reqTabTime < 3_000) {
                                // For example, a reply after 3,400 ms fails the check and jumps at
                                // once, while one after 500 ms waits another 2,500 ms.
                                job = CoroutineUtil.launchIoThenMain(
                                    blockIO = { delay(3_000 - resTabTime + reqTabTime) },
                                    blockMain = {
                                        startActivity(jump)
                                        finish()
                                    })
                            } else {
                                startActivity(jump)
                                finish()
                            }
                        }

                        override fun onError(e: Exception) {
                            ToastUtil.showToast(e.message)
                            val resTabTime = System.currentTimeMillis()
                            // 如果获取 TAB 接口请求返回时间小于 3 秒，延迟至满 3 秒后跳转
                            if (resTabTime - reqTabTime < 3_000) {
                                // If the error arrives after 800 ms, the login screen opens after
                                // a further 2,200 ms.
                                job = CoroutineUtil.launchIoThenMain(
                                    blockIO = { delay(3_000 - resTabTime + reqTabTime) },
                                    blockMain = {
                                        openActivity(LoginActivity::class.java)
                                        finish()
                                    })
                            } else {
                                openActivity(LoginActivity::class.java)
                                finish()
                            }
                        }

                        override fun onFinish(success: Boolean) {}

                    })
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels a pending delayed jump, so a destroyed activity does not call startActivity or
        // finish later; a null job does nothing.
        job?.cancel(CancellationException("GuideActivity is destroyed"))
    }

    /**
     * 清除 WebStorage、AgentWeb 等缓存
     */
    fun clearCache() {
        // Removes all Web Storage data for every origin, which is not limited to this activity.
        WebStorage.getInstance().deleteAllData()
        AgentWebConfig.clearDiskCache(this)
        try {
            // myLooper returns null on a thread without a looper; null never equals the main
            // looper, so such threads take the direct path.
            val looper = Looper.myLooper()
            // The memory cache is cleared only when this method is called on the main thread.
            if (looper == Looper.getMainLooper()) {
                Glide.get(ShortVideoApplication.getContext()).clearMemory()
            }
            // On the main thread the disk cache is cleared in a coroutine; on any other thread it
            // runs directly.
            if (looper == Looper.getMainLooper()) {
                // 主线程下放到协程中执行
                GlobalScope.launch {
                    // GlobalScope.launch with no dispatcher runs on Dispatchers.Default, which
                    // keeps disk I/O off the main thread; the job is not tied to this activity's
                    // lifecycle.
                    Glide.get(ShortVideoApplication.getContext()).clearDiskCache()
                }
            } else {
                Glide.get(ShortVideoApplication.getContext()).clearDiskCache()
            }
        } catch (e: Exception) {
            // Any failure while clearing is only printed, so startup goes on with the caches
            // possibly still in place.
            e.printStackTrace()
        }
    }
}
