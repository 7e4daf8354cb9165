/*
 * Runs a phone-number login by SMS code: the user picks an area code from a wheel popup, requests
 * a code, then submits phone and code. The "get code" label's own text doubles as the countdown
 * state, so a new request is allowed only while it reads the plain get-code string. A successful
 * login stores the session id, then opens the main screen with the tab data it already has, or
 * fetches that data first. The popup must be built in initView before any click or back press uses
 * it, and the countdown job is cancelled in onDestroy.
 */
package com.norsatra.svod.yilimeng.act

import android.content.Intent
import android.os.Build
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.PopupWindow
import android.widget.TextView
import com.aigestudio.wheelpicker.WheelPicker
import com.norsatra.svod.yilimeng.MainActivity
import com.norsatra.svod.yilimeng.R
import com.norsatra.svod.yilimeng.ResourceViewIds
import com.norsatra.svod.yilimeng.net.BaseResponse
import com.norsatra.svod.yilimeng.net.MyCallBack
import com.norsatra.svod.yilimeng.net.RequestParams
import com.norsatra.svod.yilimeng.net.RetrofitClient
import com.norsatra.svod.yilimeng.netdata.LoginBean
import com.norsatra.svod.yilimeng.netdata.TabBean
import com.norsatra.svod.yilimeng.util.SpHelper
import com.norsatra.svod.yilimeng.util.ToastUtil
import com.norsatra.svod.yilimeng.util.isTextEmpty
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import java.util.regex.Pattern

class LoginByCodeActivity : BaseActivity() {
    /**
     * Tab data handed in under "main_tab"; it is passed on to the password login screen and the
     * main screen, and replaced when it has to be fetched after login.
     */
    private var tabBean: TabBean? = null
    private var countdownJob: Job? = null
    private lateinit var popupWindow: PopupWindow
    /**
     * Index into areaCodes of the last confirmed choice; it changes only when the popup's confirm
     * button is tapped.
     */
    private var selectedAreaIndex = 0
    private val areaCodes = arrayListOf("+86", "+852", "+853", "+854", "+855", "+856", "+857")

    override fun getLayoutId(): Int = R.layout.activity_login_by_code

    override fun initView(rootView: View) {
        tabBean = intent.getParcelableExtra("main_tab")

        // 监听输入框状态，更新按钮
        rootView.findViewById<EditText>(ResourceViewIds.et_act_login_by_code_code).addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    refreshLoginButton(rootView)
                }
            })
        rootView.findViewById<EditText>(ResourceViewIds.et_act_login_by_code_phone).addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    refreshLoginButton(rootView)
                }
            })

        // 初始化区号弹窗
        initAreaPicker()

        // 设置监听
        setClickListeners(
            rootView.findViewById(ResourceViewIds.tv_act_login_by_code_get_code),
            rootView.findViewById(ResourceViewIds.tv_act_login_by_code_chose_area_code),
            rootView.findViewById(ResourceViewIds.btn_act_login_by_code),
            rootView.findViewById(ResourceViewIds.tv_act_login_by_code_register),
            rootView.findViewById(ResourceViewIds.tv_act_login_password),
            rootView.findViewById(ResourceViewIds.tv_act_log_by_code_forget_password)
        )
    }

    private fun refreshLoginButton(rootView: View) {
        val btn = rootView.findViewById<Button>(ResourceViewIds.btn_act_login_by_code)
        val phone = rootView.findViewById<EditText>(ResourceViewIds.et_act_login_by_code_phone)
        val code = rootView.findViewById<EditText>(ResourceViewIds.et_act_login_by_code_code)
        // Both fields must hold text for the button to enable, so clearing either one disables it
        // again; both watchers call this after every edit.
        btn.isEnabled = !phone.isTextEmpty() && !code.isTextEmpty()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_act_login_by_code_get_code -> {
                requestSmsCode()
            }
            R.id.tv_act_login_by_code_chose_area_code -> {
                val editText = getRootView().findViewById<EditText>(ResourceViewIds.et_act_login_by_code_phone)
                hideKeyboard(editText)
                // Hiding the keyboard first keeps it from sitting over the full-screen popup.
                showAreaPopup(popupWindow)
            }
            R.id.btn_act_login_by_code -> {
                verifyCodeAndLogin()
            }
            R.id.tv_act_login_by_code_register -> {
                // Disabling the tapped view blocks a second tap from opening a duplicate screen;
                // onResume enables these navigation views again on return.
                v.isEnabled = false
                startActivity(
                    Intent(this, WebActivity::class.java)
                        .putExtra("h5_url", "wsy_user/web/index.php?m=user&a=register&customer_id=6254")
                )
            }
            R.id.tv_act_login_password -> {
                v.isEnabled = false
                startActivity(Intent(this, LoginActivity::class.java).putExtra("main_tab", tabBean))
                // Switching to password login closes this screen, so the two login screens do not
                // stack.
                finish()
            }
            R.id.tv_act_log_by_code_forget_password -> {
                v.isEnabled = false
                startActivity(Intent(this, ForgetPasswordActivity::class.java))
            }
        }
    }

    /** 显示区号选择弹窗 */
    private fun showAreaPopup(popup: PopupWindow) {
        // A second tap while the popup is open does nothing.
        if (!popup.isShowing) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                popup.showAsDropDown(getRootView().findViewById<TextView>(ResourceViewIds.tv_act_login_by_code_title))
            } else {
                val location = intArrayOf(0, 0)
                getRootView().findViewById<TextView>(ResourceViewIds.tv_act_login_by_code_title).getLocationOnScreen(location)
                // The popup is placed at the title's top on screen, with the y value coming from
                // getLocationOnScreen and the x offset fixed at 0.
                popup.showAtLocation(window.decorView, Gravity.NO_GRAVITY, 0, location[1])
                popup.update()
            }
        }
    }

    /** 初始化区号选择 PopupWindow */
    private fun initAreaPicker() {
        val view = LayoutInflater.from(this).inflate(R.layout.pop_chose_area_code, null)
        // The popup fills the whole window, and outside touches do not close it. It closes only
        // through its cancel or confirm buttons or the back key.
        popupWindow = PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).apply {
            isOutsideTouchable = false
            isTouchable = true
            softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        }

        val wlPicker: WheelPicker = view.findViewById(ResourceViewIds.wl_pop_chose_area_code)
        wlPicker.data = areaCodes
        // The wheel starts at the stored index once, at creation. Later openings reuse the same
        // view and show wherever the wheel was last left.
        wlPicker.setSelectedItemPosition(selectedAreaIndex)

        view.findViewById<TextView>(ResourceViewIds.tv_pop_chose_area_code_cancel).setOnClickListener {
            popupWindow.dismiss()
        }
        view.findViewById<TextView>(ResourceViewIds.tv_pop_chose_area_code_sure).setOnClickListener {
            popupWindow.dismiss()
            // The label text set below is what every request later sends as country_code and what
            // the format check compares with "+86".
            selectedAreaIndex = view.findViewById<WheelPicker>(ResourceViewIds.wl_pop_chose_area_code).currentItemPosition
            getRootView().findViewById<TextView>(ResourceViewIds.tv_act_login_by_code_chose_area_code).text =
                areaCodes[view.findViewById<WheelPicker>(ResourceViewIds.wl_pop_chose_area_code).currentItemPosition]
        }
    }

    /** 校验手机号格式 */
    private fun checkPhoneFormat(): Boolean {
        val phone = getRootView().findViewById<EditText>(ResourceViewIds.et_act_login_by_code_phone).text
        // Eleven digits in total: a three-digit prefix then eight digits, e.g. "13812345678"
        // matches. Only +86 numbers must pass this mainland pattern; other area codes go to the
        // server as typed.
        val regex = "^((13[0-9])|(15[^4])|(166)|(17[0-8])|(18[0-9])|(19[8-9])|(147|145))\\d{8}\$"
        val areaCode = getRootView().findViewById<TextView>(ResourceViewIds.tv_act_login_by_code_chose_area_code).text.toString()
        // The comparison is an exact string match on the label. For example, "15412345678" under
        // "+86" fails because the pattern excludes a 154 prefix, while the same digits under
        // "+852" pass.
        return if (areaCode == "+86" && !Pattern.compile(regex).matcher(phone).matches()) {
            ToastUtil.showToast(R.string.need_right_phone)
            false
        } else true
    }

    /** 请求短信验证码 */
    private fun requestSmsCode() {
        // 先校验手机号
        if (!checkPhoneFormat()) return

        val phone = getRootView().findViewById<EditText>(ResourceViewIds.et_act_login_by_code_phone).text
        // Kept as a second guard after the format check, which rejects empty input for +86 only.
        if (phone.isNullOrEmpty()) {
            ToastUtil.showToast(R.string.need_right_phone)
            return
        }

        val btn = getRootView().findViewById<TextView>(ResourceViewIds.tv_act_login_by_code_get_code)
        // Any other label text means a countdown is still running. Because the countdown starts
        // only in onSuccess, a failed send leaves the label unchanged and a retry is allowed right
        // away.
        if (btn.text != getString(R.string.get_code)) {
            ToastUtil.showToast("请稍后再获取验证码")
            return
        }

        // 调用API
        val params = RequestParams().apply {
            put("phone", phone.toString())
            put("country_code", getRootView().findViewById<TextView>(ResourceViewIds.tv_act_login_by_code_chose_area_code).text.toString())
            put("type", "1")
        }

        showLoading()
        RetrofitClient.enqueue(RetrofitClient.service.sendSmsCode(params), className, object : MyCallBack<BaseResponse>() {
            override fun onSuccess(result: BaseResponse) {
                // Loading is dismissed in onFinish, which here runs for both success and failure.
                startCountdown()
            }

            override fun onFinish(isSuccess: Boolean) {
                dismissLoading()
            }

            override fun onError(e: Exception) {
                ToastUtil.showToast(e.message)
            }
        })
    }

    /** 开始倒计时 */
    private fun startCountdown() {
        countdownJob = launch {
            // Sixty one-second steps: i = 0 shows 59 and i = 59 shows 0. After the final delay the
            // label goes back to the get-code text, about 60 seconds after the first tick.
            for (i in 0 until 60) {
                // Label updates are posted through launchInUI rather than set directly from this
                // coroutine.
                launchInUI {
                    getRootView().findViewById<TextView>(ResourceViewIds.tv_act_login_by_code_get_code).apply {
                        text = getString(R.string.reget_code, (59 - i).toString())
                        setTextColor(resources.getColor(R.color.textColor9))
                    }
                }
                delay(1000)
                if (i == 59) {
                    launchInUI {
                        getRootView().findViewById<TextView>(ResourceViewIds.tv_act_login_by_code_get_code).apply {
                            text = getString(R.string.get_code)
                            setTextColor(resources.getColor(R.color.textColorRed))
                        }
                    }
                }
            }
        }
    }

    /** 校验验证码并登录 */
    private fun verifyCodeAndLogin() {
        if (!checkPhoneFormat()) return

        showLoading()

        val phone = getRootView().findViewById<EditText>(ResourceViewIds.et_act_login_by_code_phone).text.toString()
        val code = getRootView().findViewById<EditText>(ResourceViewIds.et_act_login_by_code_code).text.toString()
        val areaCode = getRootView().findViewById<TextView>(ResourceViewIds.tv_act_login_by_code_chose_area_code).text.toString()

        val params = RequestParams().apply {
            put("op", "identify")
            put("code", code)
            put("country_code", areaCode)
            put("phone", phone)
        }

        RetrofitClient.enqueue(RetrofitClient.service.loginByCode(params), className, object : MyCallBack<LoginBean>() {
            override fun onSuccess(result: LoginBean) {
                SpHelper.setSessionId(result.sessionid)
                // The same id is stored twice, once on its own and once as a "sessionid=" cookie
                // string.
                SpHelper.setCookie("sessionid=${result.sessionid}")

                // The tab data is reused when it exists and its menu is missing or non-empty. It
                // is fetched when tabBean is null or its menu is an empty list. For example, a
                // bean whose menu is [] goes to fetchTabData.
                if (tabBean != null && (tabBean!!.data == null || tabBean!!.data?.menu == null || tabBean!!.data?.menu!!.isNotEmpty())) {
                    startActivity(Intent(this@LoginByCodeActivity, MainActivity::class.java).putExtra("main_tab", tabBean))
                    finish()
                    // This branch must dismiss loading itself because onFinish here is empty. On
                    // the fetch branch, fetchTabData's onFinish dismisses it.
                    dismissLoading()
                } else {
                    fetchTabData()
                }
            }

            // Left empty on purpose, since loading stays visible across the chained tab fetch.
            // onSuccess and onError each end it.
            override fun onFinish(isSuccess: Boolean) {}

            override fun onError(e: Exception) {
                ToastUtil.showToast(e.message)
                dismissLoading()
            }
        })
    }

    /** 获取 Tab 数据 */
    private fun fetchTabData() {
        val params = RequestParams()
        RetrofitClient.enqueue(RetrofitClient.service.getMainTab(params), className, object : MyCallBack<TabBean>() {
            override fun onSuccess(result: TabBean) {
                tabBean = result
                startActivity(Intent(this@LoginByCodeActivity, MainActivity::class.java).putExtra("main_tab", tabBean))
                finish()
            }

            override fun onFinish(isSuccess: Boolean) {
                dismissLoading()
            }

            override fun onError(e: Exception) {
                ToastUtil.showToast(e.message)
                // A failed tab fetch still closes this screen, after the session has already been
                // saved, without opening the main screen.
                finish()
            }
        })
    }

    override fun onResume() {
        super.onResume()
        getRootView().findViewById<TextView>(ResourceViewIds.tv_act_log_by_code_forget_password).isEnabled = true
        getRootView().findViewById<TextView>(ResourceViewIds.tv_act_login_by_code_register).isEnabled = true
        getRootView().findViewById<TextView>(ResourceViewIds.tv_act_login_password).isEnabled = true
    }

    override fun onDestroy() {
        // Stops the countdown so it no longer touches this activity's views after it is destroyed.
        countdownJob?.cancel()
        super.onDestroy()
    }

    override fun onBackPressed() {
        // The back key closes an open area popup first and leaves the screen only when no popup is
        // showing.
        if (popupWindow.isShowing) popupWindow.dismiss() else super.onBackPressed()
    }
}
