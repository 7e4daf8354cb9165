/*
 * Walks the start-up and login flows end to end under Robolectric against StubServer: the guide
 * and privacy dialog, password login with the area-code popup, the language switch, code login and
 * password reset. Each screen is built with start, filled with type and click, and the screen it
 * opens is read through nextScreen. A success is checked through the intent handed to MainActivity
 * (five tabs), the values SpHelper saved, and assertSessionValid, which has the server accept the
 * saved session. StubServer.lastCode gives the code the server sent to a phone, and null once the
 * server has used it up.
 */
package com.norsatra.svod.yilimeng

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.aigestudio.wheelpicker.WheelPicker
import com.norsatra.svod.yilimeng.act.ChoseLanguageActivity
import com.norsatra.svod.yilimeng.act.ForgetPasswordActivity
import com.norsatra.svod.yilimeng.act.GuideActivity
import com.norsatra.svod.yilimeng.act.LoginActivity
import com.norsatra.svod.yilimeng.act.LoginByCodeActivity
import com.norsatra.svod.yilimeng.net.RequestParams
import com.norsatra.svod.yilimeng.net.RetrofitClient
import com.norsatra.svod.yilimeng.netdata.TabBean
import com.norsatra.svod.yilimeng.util.SpHelper
import com.norsatra.svod.yilimeng.wedgit.PrivacyDialog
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
import server.StubServer
import java.util.Locale

/** Start and guide, password login, language, code login, forgotten password. */
class LoginJobsTest : AppTest() {

    /**
     * setup() runs create, start and resume, so views exist and onCreate's requests are already
     * sent on return.
     */
    private fun <T : Activity> start(cls: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(cls, intent).setup().get()

    private fun Activity.type(id: Int, text: String) = findViewById<TextView>(id).setText(text)
    /**
     * performClick calls the click listener on the test thread; any request it sends is answered
     * later.
     */
    private fun Activity.click(id: Int) = findViewById<TextView>(id).performClick()
    private fun Activity.label(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * A successful login opens MainActivity carrying the five tabs the server serves.
     */
    private fun assertMain(next: Intent) {
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertEquals(5, next.getParcelableExtra<TabBean>("main_tab")!!.data.menu.size)
    }

    /** The server takes the session the app saved (publish status needs a logged-in user). */
    private fun assertSessionValid() {
        val params = RequestParams().apply { put("appSessionId", SpHelper.getSessionId()) }
        // Sent synchronously; errcode 0 means the server accepted the saved session as a logged-in
        // user.
        assertEquals(0, RetrofitClient.service.getPublishStatus(params).execute().body()!!.errcode)
        assertEquals("sessionid=" + SpHelper.getSessionId(), SpHelper.getCookie())
    }

    private fun passwordLogin(phone: String, password: String): Intent {
        // The session is cleared so any session found afterwards comes from this login, and +86 is
        // saved as the starting area code.
        SpHelper.setSessionId("")
        SpHelper.saveString("short_video_device_area", "+86")
        val login = start(LoginActivity::class.java)
        login.type(R.id.et_act_login_phone, phone)
        login.type(R.id.et_act_login_password, password)
        login.click(R.id.btn_act_login)
        return nextScreen(login)
    }

    @Test
    fun startAndGuide() {
        // The saved language is applied as the locale when the guide starts, as the first
        // assertion checks.
        SpHelper.saveString("short_video_language", "English")
        SpHelper.setFirstLogin(false)
        SpHelper.setAccept(true)
        SpHelper.setSessionId("")
        val first = start(GuideActivity::class.java)
        assertEquals(Locale.ENGLISH, first.resources.configuration.locales[0])
        // SpHelper's private static prefs are read by reflection to check the raw stored screen
        // size; -1 would mean the key was never written.
        val prefs = SpHelper::class.java.getDeclaredField("prefs").apply { isAccessible = true }
            .get(null) as android.content.SharedPreferences
        assertEquals(first.resources.displayMetrics.widthPixels, prefs.getInt("short_video_device_width", -1))
        assertEquals(first.resources.displayMetrics.heightPixels, prefs.getInt("short_video_device_height", -1))
        // First launch: three guide pages, the third's "go" opens the login screen.
        val pages = first.findViewById<RecyclerView>(R.id.rv_act_guide)
        assertEquals(3, pages.adapter!!.itemCount)
        pages.scrollToPosition(2)
        // scrollToPosition lays the page out only on a later pass, so the looper is idled until
        // the holder exists.
        waitFor("the third guide page") { pages.findViewHolderForAdapterPosition(2) != null }
        pages.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<TextView>(R.id.v_go).performClick()
        assertEquals(LoginActivity::class.java.name, nextScreen(first).component!!.className)
        // After "go", the first-login flag is set and the guide finishes itself.
        assertTrue(SpHelper.isFirstLogin() && first.isFinishing)

        // Later launch, privacy not accepted yet: the dialog waits, agreeing fetches the tabs.
        SpHelper.setAccept(false)
        val later = start(GuideActivity::class.java)
        val dialog = ShadowDialog.getLatestDialog() as PrivacyDialog
        assertTrue(dialog.isShowing)
        // Running all queued main-thread work proves that nothing is started while the dialog is
        // open.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertNull(shadowOf(later).nextStartedActivity)
        val agreed = System.currentTimeMillis()
        // Agreeing stores the acceptance, dismisses the dialog and calls the dismiss listener,
        // after which the tabs are fetched and the next screen opens no sooner than three seconds
        // later.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        val next = nextScreen(later)
        assertTrue(System.currentTimeMillis() - agreed >= 3_000 && SpHelper.isAccept())
        // The session was cleared earlier in this test, so agreeing leads to the login screen
        // rather than MainActivity.
        assertEquals(LoginActivity::class.java.name, next.component!!.className)
        assertEquals(5, next.getParcelableExtra<TabBean>("main_tab")!!.data.menu.size)
    }

    @Test
    fun passwordLogin() {
        SpHelper.setSessionId("")
        SpHelper.saveString("short_video_device_account", "")
        SpHelper.saveString("short_video_device_pass", "")
        // Saved account and password are cleared so both fields start empty; the saved area +886
        // decides where the wheel opens.
        SpHelper.saveString("short_video_device_area", "+886")
        val login = start(LoginActivity::class.java)
        val button = login.findViewById<TextView>(R.id.btn_act_login)
        assertFalse(button.isEnabled)
        login.type(R.id.et_act_login_phone, "15800000003")
        assertFalse(button.isEnabled)
        login.type(R.id.et_act_login_password, "abc123")
        // The button is enabled only once both the phone and the password are non-empty.
        assertTrue(button.isEnabled)
        // The area-code popup opens at the saved +886 (second in the wheel) and sets +852 (third).
        login.click(R.id.tv_act_login_chose_area_code)
        val pop = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        assertTrue(pop.isShowing)
        val wheel = pop.contentView.findViewById<WheelPicker>(R.id.wl_pop_chose_area_code)
        // The saved +886 is second in the wheel, so it opens at position 1.
        assertEquals(1, wheel.currentItemPosition)
        wheel.setSelectedItemPosition(2)
        pop.contentView.findViewById<TextView>(R.id.tv_pop_chose_area_code_sure).performClick()
        assertEquals("+852", login.label(R.id.tv_act_login_chose_area_code))
        button.performClick()
        assertMain(nextScreen(login))
        assertEquals("15800000003", SpHelper.getString("short_video_device_account", ""))
        assertEquals("abc123", SpHelper.getString("short_video_device_pass", ""))
        // After a successful login, the account, password and chosen area are all saved.
        assertEquals("+852", SpHelper.getString("short_video_device_area", ""))
        assertSessionValid()
    }

    @Test
    fun language() {
        SpHelper.saveString("short_video_language", "简体中文")
        val login = start(LoginActivity::class.java)
        login.click(R.id.tv_act_log_chose_language)
        // The language screen is opened for a result under request code 1001.
        val asked = shadowOf(login).nextStartedActivityForResult
        assertEquals(1001, asked.requestCode)
        val chose = start(ChoseLanguageActivity::class.java, asked.intent)
        // setup() laid out the rows, so the child views already hold the language labels to
        // search.
        val list = chose.findViewById<RecyclerView>(R.id.rv_act_chose_language)
        (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_rv_item_chose_language) }
            .first { it.text == "繁体中文" }.performClick()
        chose.click(R.id.btn_act_chose_language_complete)
        assertEquals(2001, shadowOf(chose).resultCode)
        // The result is handed back by hand, since separately built Robolectric activities do not
        // deliver results to each other.
        shadowOf(login).receiveResult(asked.intent, 2001, shadowOf(chose).resultIntent)
        assertEquals("繁体中文", SpHelper.getString("short_video_language", ""))
        assertEquals(Locale.TRADITIONAL_CHINESE, login.resources.configuration.locales[0])
        val restart = nextScreen(login)
        // Applying the language makes the login screen start a fresh copy of itself and finish.
        assertTrue(login.isFinishing)
        val again = start(LoginActivity::class.java, restart)
        assertEquals("繁体中文", again.label(R.id.tv_act_log_chose_language))
        // The new screen's texts come from the traditional Chinese resources.
        assertEquals("登入", again.label(R.id.btn_act_login))
    }

    @Test
    fun codeLogin() {
        SpHelper.setSessionId("")
        val act = start(LoginByCodeActivity::class.java)
        val getCode = act.findViewById<TextView>(R.id.tv_act_login_by_code_get_code)
        act.type(R.id.et_act_login_by_code_phone, "13900000002")
        getCode.performClick()
        // The label leaves get_code only when the countdown starts, after the server has accepted
        // the send.
        waitFor("the countdown") { getCode.text != act.getString(R.string.get_code) }
        val code = StubServer.lastCode("13900000002")!!
        // A repeat during the countdown only toasts: no new code is sent.
        getCode.performClick()
        // A second click during the countdown only toasts.
        assertEquals("请稍后再获取验证码", ShadowToast.getTextOfLatestToast())
        Thread.sleep(300)
        // The pause and idle give any second request time to arrive; an unchanged code proves none
        // was sent.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(code, StubServer.lastCode("13900000002"))
        act.type(R.id.et_act_login_by_code_code, code)
        act.click(R.id.btn_act_login_by_code)
        assertMain(nextScreen(act))
        // The server used the code up when it logged the user in.
        assertNull(StubServer.lastCode("13900000002"))
        assertSessionValid()
    }

    @Test
    fun forgottenPassword() {
        val codeLogin = start(LoginByCodeActivity::class.java)
        // The forgotten-password link on the code-login screen opens ForgetPasswordActivity.
        codeLogin.click(R.id.tv_act_log_by_code_forget_password)
        val open = nextScreen(codeLogin)
        assertEquals(ForgetPasswordActivity::class.java.name, open.component!!.className)
        val act = start(ForgetPasswordActivity::class.java, open)
        val getCode = act.findViewById<TextView>(R.id.tv_act_forget_pass_get_code)
        act.type(R.id.et_act_forget_pass_phone, "13800000001")
        getCode.performClick()
        waitFor("the countdown") { getCode.text != act.getString(R.string.get_code) }
        val code = StubServer.lastCode("13800000001")!!
        getCode.performClick()
        assertEquals("请稍后再获取验证码", ShadowToast.getTextOfLatestToast())
        act.type(R.id.et_act_forget_pass_code, code)
        act.type(R.id.et_act_forget_pass_set_pass, "newpass1")
        act.type(R.id.et_act_forget_pass_reset_pass, "newpass1")
        act.click(R.id.btn_act_forget_pass_sure)
        // The server uses up the code when it changes the password; the user is told and the screen closes.
        waitFor("the reset") { act.isFinishing }
        assertNull(StubServer.lastCode("13800000001"))
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast())
        // Logging in with the new password proves the change reached the server.
        assertMain(passwordLogin("13800000001", "newpass1"))
    }
}
