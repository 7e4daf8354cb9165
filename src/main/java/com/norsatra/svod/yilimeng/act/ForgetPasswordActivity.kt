/*
 * Runs a password reset by phone number. Four input fields drive whether the confirm button is
 * enabled, and a wheel-picker popup writes the chosen area code into a TextView whose text every
 * request sends as country_code. Getting a code validates the phone, uses the get-code label to
 * block repeat requests, posts an SMS request and, on success, starts a 60-step countdown
 * coroutine that rewrites that label. Reset validates the phone, the password length and that both
 * passwords match, then posts all fields and closes the screen on success. The popup is lateinit
 * and created inside initView, so it exists before any click can show it; onDestroy cancels the
 * countdown job.
 */
package com.norsatra.svod.yilimeng.act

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
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import com.aigestudio.wheelpicker.WheelPicker
import com.norsatra.svod.yilimeng.R
import com.norsatra.svod.yilimeng.net.BaseResponse
import com.norsatra.svod.yilimeng.net.MyCallBack
import com.norsatra.svod.yilimeng.net.RequestParams
import com.norsatra.svod.yilimeng.net.RetrofitClient
import com.norsatra.svod.yilimeng.util.ToastUtil
import com.norsatra.svod.yilimeng.util.isTextEmpty
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import java.util.regex.Pattern

/**
 * Takes its layout from getLayoutId and its setup from initView, and routes all four registered
 * clicks through the single onClick dispatcher.
 */
class ForgetPasswordActivity : BaseActivity() {
    /**
     * Assigned only at the end of initAreaCodePop; the popup's button lambdas read it, which is
     * fine because they can only fire after that assignment.
     */
    private lateinit var areaCodePopup: PopupWindow
    // 选中的区号索引
    private var selectedAreaIndex = 0
    // 区号列表数据
    private val areaCodes = arrayListOf(
        "+86",
        "+852",
        "+853",
        "+854",
        "+855",
        "+856",
        "+857"
    )

    /**
     * The input watcher, the popup and the click listeners are wired once here; the popup must be
     * built before the area-code click can reach showAreaCodePopup.
     */
    override fun initView(rootView: View) {
        // 初始化输入框
        initInputField(
            rootView.findViewById(R.id.et_act_forget_pass_phone),
            rootView.findViewById(R.id.et_act_forget_pass_code),
            rootView.findViewById(R.id.et_act_forget_pass_set_pass),
            rootView.findViewById(R.id.et_act_forget_pass_reset_pass),
            rootView
        )

        // 初始化区号选择弹窗
        initAreaCodePop()

        // 设置点击监听器
        setClickListeners(
            rootView.findViewById(R.id.tv_act_forget_pass_chose_area_code), // 区号选择
            rootView.findViewById(R.id.tv_act_forget_pass_get_code),        // 获取验证码
            rootView.findViewById(R.id.iv_act_forget_pass_back),            // 返回按钮
            rootView.findViewById(R.id.btn_act_forget_pass_sure)            // 确认按钮
        )
    }

    /**
     * 初始化输入字段联动监听器
     * 以下字段变化时刷新确认按钮状态：
     * 1. 手机号字段
     * 2. 验证码字段
     * 3. 新密码字段
     * 4. 确认密码字段
     */
    private fun initInputField(
        etPhone: EditText,
        etCode: EditText,
        etPassword: EditText,
        etConfirmPassword: EditText,
        rootView: View
    ) {
        // 通用的文本变化监听器
        val textChangeListener = object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Only this callback does any work; the other two overrides stay empty.
            override fun afterTextChanged(s: Editable?) {
                // The refresh re-reads all four fields from rootView, so one shared watcher covers
                // every field no matter which one changed.
                refreshSureButton(rootView)
            }
        }

        // 为每个输入字段添加监听器
        etPhone.addTextChangedListener(textChangeListener)          // 手机号输入监听
        // The same watcher instance is added to each field, so typing in any of them re-evaluates
        // the whole form.
        etCode.addTextChangedListener(textChangeListener)           // 验证码输入监听
        etPassword.addTextChangedListener(textChangeListener)       // 密码输入监听
        etConfirmPassword.addTextChangedListener(textChangeListener) // 确认密码输入监听
    }

    /**
     * 验证所有输入字段的有效性
     * 当所有字段都不为空时启用确认按钮，否则禁用
     */
    private fun refreshSureButton(rootView: View) {
        // The views are looked up on every keystroke instead of being cached; the result depends
        // only on their current text.
        val btnConfirm = rootView.findViewById<Button>(R.id.btn_act_forget_pass_sure)
        val etPhone = rootView.findViewById<EditText>(R.id.et_act_forget_pass_phone)
        val etCode = rootView.findViewById<EditText>(R.id.et_act_forget_pass_code)
        val etPassword = rootView.findViewById<EditText>(R.id.et_act_forget_pass_set_pass)
        val etConfirmPassword = rootView.findViewById<EditText>(R.id.et_act_forget_pass_reset_pass)

        // 检查所有输入字段是否都已填写
        btnConfirm.isEnabled = !etPhone.isTextEmpty() &&  // 手机号不为空
                !etCode.isTextEmpty() &&      // 验证码不为空
                !etPassword.isTextEmpty() &&  // 密码不为空
                !etConfirmPassword.isTextEmpty()  // 确认密码不为空
    }

    /**
     * 初始化区号选择弹窗
     * 配置弹窗属性和数据
     */
    private fun initAreaCodePop() {
        // 加载弹窗布局
        val areaCodeLayout =
            LayoutInflater.from(this).inflate(R.layout.pop_chose_area_code, null)

        // 创建弹窗实例
        val popupWindow = PopupWindow(
            areaCodeLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )

        // 配置弹窗属性
        popupWindow.isOutsideTouchable = false           // 禁止点外部区域自动关闭
        // The confirm lambda above copies the wheel's current position into selectedAreaIndex and
        // writes areaCodes at that position, such as "+852" for position 1, into the area-code
        // TextView that both requests read.
        popupWindow.isTouchable = true                    // 启用触摸交互
        // Resizes the window for the soft keyboard while the full-screen popup is showing.
        popupWindow.softInputMode =
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE // 兼容键盘显示

        // 初始化滚轮选择器
        val wlPopChoseAreaCode = areaCodeLayout.findViewById<WheelPicker>(R.id.wl_pop_chose_area_code)
        // 设置数据源
        wlPopChoseAreaCode.data = areaCodes
        // 设置初始选中项
        wlPopChoseAreaCode.selectedItemPosition = selectedAreaIndex

        // 设置取消按钮点击事件
        areaCodeLayout.findViewById<TextView>(R.id.tv_pop_chose_area_code_cancel).setOnClickListener {
            // 关闭弹窗
            areaCodePopup.dismiss()
        }
        // 设置确认按钮点击事件
        areaCodeLayout.findViewById<TextView>(R.id.tv_pop_chose_area_code_sure).setOnClickListener {
            // 关闭弹窗
            areaCodePopup.dismiss()
            // 更新选中索引
            selectedAreaIndex = wlPopChoseAreaCode.currentItemPosition
            // 更新区号显示
            getRootView().findViewById<TextView>(R.id.tv_act_forget_pass_chose_area_code).text =
                areaCodes[wlPopChoseAreaCode.currentItemPosition]
        }

        // 保存弹窗实例
        this.areaCodePopup = popupWindow
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_forget_password
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_act_forget_pass_sure -> {
                // 确认按钮点击
                doReset()
            }

            R.id.iv_act_forget_pass_back -> {
                // 返回按钮点击
                finish()
            }

            // The button state is recomputed before the popup opens, then the popup is shown
            // unless it is already visible.
            R.id.tv_act_forget_pass_chose_area_code -> {
                // 区号选择点击
                refreshSureButton(getRootView())
                // 显示区号选择弹窗
                showAreaCodePopup(areaCodePopup)
            }

            R.id.tv_act_forget_pass_get_code -> {
                // 获取验证码
                doGetCode()
            }
        }
    }

    /**
     * 显示区号选择弹窗
     * 处理不同Android版本的兼容性问题
     */
    private fun showAreaCodePopup(popupWindow: PopupWindow) {
        if (!popupWindow.isShowing) {
            // Below Android N the popup drops down under the back icon; from N on it is drawn at x
            // 0 and at the icon's on-screen y, so an icon top at y=75 places the popup at (0, 75)
            // on the decor view.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                // 低版本Android直接显示
                popupWindow.showAsDropDown(getRootView().findViewById<ImageView>(R.id.iv_act_forget_pass_back))
            } else {
                // 高版本Android按返回按钮的屏幕位置显示
                val loc = intArrayOf(0, 0)
                getRootView().findViewById<ImageView>(R.id.iv_act_forget_pass_back).getLocationOnScreen(loc)
                popupWindow.showAtLocation(window.decorView, Gravity.NO_GRAVITY, 0, loc[1])
                // Applies the popup's current settings to the window that was just shown.
                popupWindow.update()
            }
        }
    }

    /**
     * 发送验证码到指定手机号
     * 1. 验证手机号格式（区号为 +86 时按中国大陆手机号格式）
     * 2. 发送验证码请求
     * 3. 显示错误提示
     * 4. 启动验证码倒计时
     */
    private fun doGetCode() {
        // 1. 验证手机号是否有效
        if (!isPhoneValid()) {
            return
        }

        // 2. 获取输入的手机号
        val phone = getRootView().findViewById<EditText>(R.id.et_act_forget_pass_phone).text
        val tvGetCode = getRootView().findViewById<TextView>(R.id.tv_act_forget_pass_get_code)
        // The label doubles as the countdown flag. While it shows the countdown text it differs
        // from get_code, so the request is blocked until showResendText restores the exact
        // get_code string.
        if (tvGetCode.text != getString(R.string.get_code)) {
            ToastUtil.showToast("请稍后再获取验证码")
            return
        }

        // 3. 准备请求参数
        val requestParams = RequestParams().apply {
            put("phone", phone.toString())  // 手机号
            put("country_code", getRootView().findViewById<TextView>(R.id.tv_act_forget_pass_chose_area_code).text.toString())
            put("type", "2")                // 验证码类型
        }

        // Paired with dismissLoading in onFinish, which runs after both success and error.
        showLoading()
        // 4. 发送验证码请求
        val service = RetrofitClient.service
        val call = service.sendSmsCode(requestParams)

        RetrofitClient.enqueue(
            call,
            className,
            object : MyCallBack<BaseResponse>() {
                /**
                 * 成功回调
                 */
                override fun onSuccess(result: BaseResponse) {
                    // The countdown starts only after a successful send; on error the label is
                    // left unchanged, so the user can ask again at once.
                    startCountdown()
                }

                /**
                 * 失败回调
                 */
                override fun onError(e: Exception) {
                    ToastUtil.showToast(e.message)
                }

                override fun onFinish(isSuccess: Boolean) {
                    dismissLoading()
                }
            }
        )
    }

    /**
     * Kept so onDestroy can stop a countdown that is still running.
     */
    private var job: Job? = null

    /**
     * 启动验证码倒计时
     * 1. 60秒倒计时
     * 2. 更新按钮文本和颜色
     * 3. 倒计时结束后恢复初始状态
     */
    private fun startCountdown() {
        job = launch {
            // Each step shows 59 - i and then waits one second. For example i=0 shows 59 and i=59
            // shows 0; after the last wait the resend text comes back, about 60 seconds in all.
            for (i in 0..59) {
                // Every view change in the loop goes through launchInUI rather than being made
                // directly inside the launched job.
                launchInUI {
                    showCountDownText(i)
                }
                delay(1000)
                if (i == 59) {
                    launchInUI {
                        showResendText()
                    }
                }
            }
        }
    }

    private fun showCountDownText(countdown: Int) {
        val tvGetCode = getRootView().findViewById<TextView>(R.id.tv_act_forget_pass_get_code)
        // Fills the reget_code format with the remaining seconds; for example countdown 10 shows
        // 49.
        tvGetCode.text = getString(R.string.reget_code, (59 - countdown).toString())
        tvGetCode.setTextColor(tvGetCode.resources.getColor(R.color.textColor9))
    }

    private fun showResendText() {
        val tvGetCode = getRootView().findViewById<TextView>(R.id.tv_act_forget_pass_get_code)
        // Restoring this exact string is what lets the check in doGetCode accept the next request.
        tvGetCode.text = getString(R.string.get_code)
        tvGetCode.setTextColor(tvGetCode.resources.getColor(R.color.textColorRed))
    }

    /**
     * 执行密码重置操作
     * 1. 验证手机号有效性
     * 2. 验证密码长度（6-20字符）
     * 3. 验证新密码与确认密码是否一致
     * 4. 发送重置请求
     */
    private fun doReset() {
        // 1. 验证手机号是否有效
        if (!isPhoneValid()) {
            return
        }

        // 2. 获取密码输入
        val password = getRootView().findViewById<EditText>(R.id.et_act_forget_pass_set_pass).text
        val rePassword = getRootView().findViewById<EditText>(R.id.et_act_forget_pass_reset_pass).text

        // 3. 验证密码长度
        if (password.toString().length < 6 || password.toString().length > 20) {
            // The length is checked on the raw text with both ends inclusive: 5 characters fail,
            // while 6 and 20 pass.
            ToastUtil.showToast(R.string.unrepuired_password)
            return
        }

        // 4. 验证两次密码输入是否一致
        if (password.toString() != rePassword.toString()) {
            // The comparison is exact and case-sensitive, so "Abc123" and "abc123" are rejected as
            // a mismatch.
            ToastUtil.showToast(R.string.inconsistent_password)
            return
        }

        // 5. 获取手机号和验证码
        val phone = getRootView().findViewById<EditText>(R.id.et_act_forget_pass_phone).text
        val code = getRootView().findViewById<EditText>(R.id.et_act_forget_pass_code).text

        // 6. 准备请求参数
        val requestParams = RequestParams().apply {
            // Both password and repassword are sent even though they were already checked as
            // equal.
            put("country_code", getRootView().findViewById<TextView>(R.id.tv_act_forget_pass_chose_area_code).text.toString())
            put("password", password.toString())        // 新密码
            put("repassword", rePassword.toString())    // 确认密码
            put("phone", phone.toString())              // 手机号
            put("code", code.toString())                // 验证码
        }

        showLoading()
        // 7. 发送重置请求
        val service = RetrofitClient.service
        val call = service.resetPassword(requestParams)

        RetrofitClient.enqueue(call, className, object : MyCallBack<BaseResponse>() {
            override fun onSuccess(result: BaseResponse) {
                // Shows the server's errmsg text on success and then closes the screen.
                ToastUtil.showToast(result.errmsg)
                finish()
            }

            // On failure the screen stays open with every input kept, so the user can correct it
            // and try again.
            override fun onError(e: Exception) {
                ToastUtil.showToast(e.message)
            }

            override fun onFinish(isSuccess: Boolean) {
                dismissLoading()
            }

        })
    }

    /**
     * 验证手机号格式是否有效
     * 区号为 +86 时按中国大陆手机号格式校验
     */
    private fun isPhoneValid(): Boolean {
        // 1. 获取手机号输入
        val phone = getRootView().findViewById<EditText>(R.id.et_act_forget_pass_phone).text

        // 2. 中国大陆手机号正则表达式
        val regex =
            "^((13[0-9])|(15[^4])|(166)|(17[0-8])|(18[0-9])|(19[8-9])|(147)|(145))\\d{8}$"

        // 3. 验证手机号格式
        val matches = Pattern.compile(regex).matcher(phone).matches()
        // The pattern needs exactly 11 digits with an allowed three-digit prefix, e.g. 13812345678
        // passes, 12812345678 fails; it applies to +86 only, other area codes go to the server as typed.
        val areaCode = getRootView().findViewById<TextView>(R.id.tv_act_forget_pass_chose_area_code).text.toString()
        if (areaCode == "+86" && !matches) {
            // 4. 显示错误提示
            ToastUtil.showToast(R.string.need_right_phone)
            // Returning false stops both callers before any loading indicator or request starts.
            return false
        }
        // Reached for any valid +86 number and for every other area code, whose numbers are not
        // checked on the device.
        return true
    }

    override fun onDestroy() {
        // 取消倒计时
        job?.cancel()
        // The job is cancelled before super.onDestroy, so no later step of the countdown goes on
        // to update this activity's views.
        super.onDestroy()
    }
}
