/*
 * Drives the password-login, code-login, forgotten-password and guide screens under Robolectric
 * against the StubServer that AppTest starts, and checks the rules each screen applies before and
 * after the server answers. Most checks type into fields, click through clickFor and wait for one
 * exact toast, because answers arrive on other threads and are only delivered while waitFor idles
 * the main looper. Tests that need a network failure point server.address at a closed port and
 * restore it in a finally block, so later tests reach the server again. The rest cover
 * MyCallBack's branches through RetrofitClient.enqueue, ActivityStack.isOnlyActivity and TabBean's
 * Parcelable round trip.
 */
package com.norsatra.svod.yilimeng

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Parcel
import android.widget.TextView
import com.aigestudio.wheelpicker.WheelPicker
import com.norsatra.svod.yilimeng.act.ChoseLanguageActivity
import com.norsatra.svod.yilimeng.act.ForgetPasswordActivity
import com.norsatra.svod.yilimeng.act.GuideActivity
import com.norsatra.svod.yilimeng.act.LoginActivity
import com.norsatra.svod.yilimeng.act.LoginByCodeActivity
import com.norsatra.svod.yilimeng.net.BaseResponse
import com.norsatra.svod.yilimeng.net.MyCallBack
import com.norsatra.svod.yilimeng.net.RequestParams
import com.norsatra.svod.yilimeng.net.RetrofitClient
import com.norsatra.svod.yilimeng.netdata.TabBean
import com.norsatra.svod.yilimeng.util.ActivityStack
import com.norsatra.svod.yilimeng.util.SpHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import java.net.ServerSocket

/** The rules and branches the start and login screens rest on. */
class AuthRulesTest : AppTest() {

    /**
     * setup() takes the activity through create, start and resume, so its views exist and any
     * request its onCreate makes is already sent when this returns; a null intent gives the
     * default one.
     */
    private fun <T : Activity> start(cls: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(cls, intent).setup().get()

    /**
     * Sets the text directly, with no key events, so it also works on a plain label such as the
     * area-code TextView.
     */
    private fun Activity.type(id: Int, text: String) = findViewById<TextView>(id).setText(text)

    private fun string(id: Int) = RuntimeEnvironment.getApplication().getString(id)

    /** Clicks [trigger] and waits for [toast] (the server's answers come later). */
    private fun Activity.clickFor(trigger: Int, toast: String) {
        // Clearing first matters because consecutive clicks often expect the same text, such as
        // the phone-format toast for every bad number; without it, the previous toast would
        // satisfy the wait before this click is handled.
        ShadowToast.reset()
        findViewById<TextView>(trigger).performClick()
        waitFor("toast $toast") { ShadowToast.getTextOfLatestToast() == toast }
    }

    /**
     * Destructured in the loop below in declaration order, so the field order must match the names
     * used there.
     */
    private data class Rule(val act: Activity, val area: Int, val phone: Int, val button: Int, val refusal: String)

    @Test
    fun phonePatternOnTheThreeScreens() {
        /**
         * Each of these must be refused by the screen itself with need_right_phone, including a
         * ten-digit number and an empty field.
         */
        val bad = listOf("12345678901", "15412345678", "1380000000", "17912345678", "19712345678", "14612345678", "")
        /**
         * The saved area is +86, so every screen starts on the mainland code, the one that
         * subjects numbers to the pattern.
         */
        SpHelper.saveString("short_video_device_area", "+86")
        /**
         * The login button stays disabled until a password is typed as well (see LoginJobsTest),
         * so one is set once and kept for the whole loop.
         */
        val login = start(LoginActivity::class.java).apply { type(R.id.et_act_login_password, "000000") }
        val code = start(LoginByCodeActivity::class.java)
        val forget = start(ForgetPasswordActivity::class.java)
        // screen, area code, phone field, button, the server's refusal of a well-formed unknown number
        for ((act, area, phone, button, refusal) in listOf(
            Rule(login, R.id.tv_act_login_chose_area_code, R.id.et_act_login_phone, R.id.btn_act_login, "账号或密码错误"),
            Rule(code, R.id.tv_act_login_by_code_chose_area_code, R.id.et_act_login_by_code_phone, R.id.tv_act_login_by_code_get_code, "该手机号未注册"),
            Rule(forget, R.id.tv_act_forget_pass_chose_area_code, R.id.et_act_forget_pass_phone, R.id.tv_act_forget_pass_get_code, "该手机号未注册")
        )) {
            for (number in bad) {
                act.type(phone, number)
                // Each malformed number must produce the screen's own format toast, which shows
                // that no request was needed to refuse it.
                act.clickFor(button, string(R.string.need_right_phone))
            }
            // 147 and 145 numbers pass the pattern and reach the server.
            for (number in listOf("14712345678", "14512345678")) {
                act.type(phone, number)
                // These numbers are well formed, so the toast comes from the server: the Rule's
                // refusal, because no such account exists.
                act.clickFor(button, refusal)
            }
            // With another area code picked, a local number there is not held to the mainland pattern.
            act.findViewById<TextView>(area).performClick()
            // Clicking the area label opens a popup; the application shadow hands back the most
            // recent one.
            val pop = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
            val wheel = pop.contentView.findViewById<WheelPicker>(R.id.wl_pop_chose_area_code)
            // Selecting by the index of +852 in the wheel's data keeps this independent of the
            // list order.
            wheel.setSelectedItemPosition(wheel.data.indexOf("+852"))
            pop.contentView.findViewById<TextView>(R.id.tv_pop_chose_area_code_sure).performClick()
            // Eight digits fail the mainland pattern, yet with +852 picked the number must pass
            // the screen and be refused by the server.
            act.type(phone, "51234567")
            act.clickFor(button, refusal)
        }
        // A refused send leaves the code label idle, so another try is sent at once.
        assertEquals(string(R.string.get_code), code.findViewById<TextView>(R.id.tv_act_login_by_code_get_code).text)
    }

    @Test
    fun resetChecksPasswordLengthAndMatch() {
        // The phone and code are typed once; only the two password fields change between rows.
        val act = start(ForgetPasswordActivity::class.java)
        act.type(R.id.et_act_forget_pass_phone, "13900000002")
        act.type(R.id.et_act_forget_pass_code, "000000")
        // Each row is the new password, its confirmation and the toast expected. A five-character
        // password fails the length check even when both fields match; a matching length with
        // different text, or different lengths, fails the match check.
        for ((password, again, toast) in listOf(
            Triple("12345", "12345", string(R.string.unrepuired_password)),
            Triple("123456", "123457", string(R.string.inconsistent_password)),
            Triple("123456", "12345", string(R.string.inconsistent_password)),
            // 6 and 20 characters (the field's limit) pass the screen's checks and reach the server,
            // which refuses the code.
            Triple("123456", "123456", "验证码错误"),
            Triple("b".repeat(20), "b".repeat(20), "验证码错误")
        )) {
            act.type(R.id.et_act_forget_pass_set_pass, password)
            act.type(R.id.et_act_forget_pass_reset_pass, again)
            // Consecutive rows expect the same toast, so the reset inside clickFor is what keeps
            // each wait tied to its own click.
            act.clickFor(R.id.btn_act_forget_pass_sure, toast)
        }
    }

    @Test
    fun guideRedirectsWithSessionAndOnFailure() {
        // With these three values saved, the guide shows no privacy dialog and goes straight to
        // MainActivity.
        SpHelper.setFirstLogin(true)
        SpHelper.setAccept(true)
        SpHelper.setSessionId("abc")
        val guide = start(GuideActivity::class.java)
        assertNull(ShadowDialog.getLatestDialog())
        val next = nextScreen(guide)
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        // The main_tab extra carries the tabs fetched from the server, which has five menu
        // entries.
        assertEquals(5, next.getParcelableExtra<TabBean>("main_tab")!!.data.menu.size)
        // The cookie is built from the saved session id as "sessionid=" plus the id.
        assertEquals("sessionid=abc", SpHelper.getCookie())
        assertEquals("abc", SpHelper.getSessionId())
        // No server: a toast, then the login screen after the same wait.
        val address = System.getProperty("server.address")
        // ServerSocket(0) takes a free port and use closes it at once, so nothing listens there
        // and every request fails to connect.
        System.setProperty("server.address", "http://127.0.0.1:${ServerSocket(0).use { it.localPort }}/")
        try {
            val began = System.currentTimeMillis()
            val failed = start(GuideActivity::class.java)
            val login = nextScreen(failed)
            // Even on failure, the login screen opens only after at least three seconds.
            assertTrue(System.currentTimeMillis() - began >= 3_000)
            assertEquals("网络异常", ShadowToast.getTextOfLatestToast())
            assertEquals(LoginActivity::class.java.name, login.component!!.className)
        } finally {
            // Restored so the remaining tests reach StubServer.
            System.setProperty("server.address", address)
        }
    }

    @Test
    fun loginPassesGivenTabsAndFetchesForAnEmptyMenu() {
        // A one-entry menu given in the intent reaches MainActivity unchanged; an empty menu makes
        // the login screen fetch the tabs, and the server returns five.
        val one = TabBean().apply { data.menu = mutableListOf(TabBean.DataBean.MenuBean().apply { name = "only" }) }
        for ((given, expected) in listOf(one to 1, TabBean().apply { data.menu = mutableListOf() } to 5)) {
            val login = start(LoginActivity::class.java, Intent().putExtra("main_tab", given))
            login.type(R.id.et_act_login_phone, "15800000003")
            login.type(R.id.et_act_login_password, "abc123")
            // The login screen reads the area code from this label's text, so setting it directly
            // stands in for the popup.
            login.type(R.id.tv_act_login_chose_area_code, "+852")
            login.findViewById<TextView>(R.id.btn_act_login).performClick()
            assertEquals(expected, nextScreen(login).getParcelableExtra<TabBean>("main_tab")!!.data.menu.size)
        }
    }

    /**
     * A GET on this path is answered with a status other than 200, which exercises MyCallBack's
     * non-200 branch.
     */
    interface Missing {
        @GET("api/missing")
        fun missing(): Call<BaseResponse>
    }

    @Test
    fun myCallBackBranches() {
        // Records the callbacks in the order they arrive and returns once onFinish has run.
        fun <T : BaseResponse> outcome(call: Call<T>): List<String> {
            val events = mutableListOf<String>()
            RetrofitClient.enqueue(call, "test", object : MyCallBack<T>() {
                override fun onError(e: Exception) { events += "error ${e.message}" }
                override fun onSuccess(t: T) { events += "success" }
                override fun onFinish(isSuccess: Boolean) { events += "finish $isSuccess" }
            })
            // onFinish comes last in every branch checked here, so its entry marks the end of the
            // call.
            waitFor("the answer") { events.any { it.startsWith("finish") } }
            return events
        }
        // loginCall copies these parameters with putAll and adds the password, so each call gets
        // its own map.
        val login = RequestParams().apply { put("op", "password"); put("phone", "13800000001"); put("country_code", "+86") }
        fun loginCall(password: String) =
            RetrofitClient.service.loginByPassword(RequestParams().apply { putAll(login); put("password", password) })
        // Right password: onSuccess, then onFinish(true), with no onError.
        assertEquals(listOf("success", "finish true"), outcome(loginCall("123456")))
        // errcode != 0: the server's message goes to onError.
        assertEquals(listOf("error 账号或密码错误", "finish false"), outcome(loginCall("wrong")))
        // A status other than 200.
        val missing = Retrofit.Builder().baseUrl(server.address()).addConverterFactory(GsonConverterFactory.create())
            .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }.build().create(Missing::class.java).missing()
        // This call is built with a callback executor that posts to the main looper, so its
        // callbacks run while waitFor idles it.
        assertEquals(listOf("error 网络异常", "finish false"), outcome(missing))
        // A cancelled call only finishes.
        val cancelled = loginCall("123456").apply { cancel() }
        // Cancelled before it is enqueued: neither onSuccess nor onError runs, only
        // onFinish(false).
        assertEquals(listOf("finish false"), outcome(cancelled))
    }

    @Test
    fun isOnlyActivity() {
        // Clears whatever earlier tests left on the stack; with an empty stack no name counts as
        // the only activity.
        ActivityStack.finishAll()
        assertFalse(ActivityStack.isOnlyActivity("LoginActivity"))
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup()
        val language = Robolectric.buildActivity(ChoseLanguageActivity::class.java).setup()
        // The other one is finished but still on the stack until destroyed.
        assertFalse(ActivityStack.isOnlyActivity("LoginActivity"))
        // The language screen is already finishing after setup, but it stays on the stack until it
        // is destroyed.
        assertTrue(language.get().isFinishing)
        assertFalse(login.get().isFinishing)
        language.destroy()
        assertTrue(ActivityStack.isOnlyActivity("LoginActivity"))
        assertFalse(ActivityStack.isOnlyActivity("MainActivity"))
        // The login screen, still running before the destroy, is finishing by this point.
        assertTrue(login.get().isFinishing)
    }

    @Test
    fun tabBeanParcelRoundTrip() {
        // Executed synchronously on the test thread, so no waiting is needed.
        val tab = RetrofitClient.service.getMainTab(RequestParams()).execute().body()!!
        tab.data.menu[2].selectedColor = ""
        val parcel = Parcel.obtain()
        parcel.writeParcelable(tab, 0)
        parcel.setDataPosition(0)
        val back = parcel.readParcelable<TabBean>(TabBean::class.java.classLoader)!!
        assertEquals("5", back.data.num)
        assertEquals(tab.data.menu.map { it.toString() }, back.data.menu.map { it.toString() })
        // An empty selectedColor comes back from the parcel as #ff0036.
        assertEquals("#ff0036", back.data.menu[2].selectedColor)
        // No data: an empty one comes back.
        parcel.setDataPosition(0)
        // The parcel is rewritten from position 0 with a TabBean whose data is null; reading it
        // back gives non-null data with an empty menu.
        parcel.writeParcelable(TabBean().apply { data = null }, 0)
        parcel.setDataPosition(0)
        assertTrue(parcel.readParcelable<TabBean>(TabBean::class.java.classLoader)!!.data.menu.isEmpty())
        parcel.recycle()
    }
}
