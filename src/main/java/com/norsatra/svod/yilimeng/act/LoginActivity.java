/*
 * Runs a phone-and-password sign-in screen. On start it fills the form from saved preferences
 * (language label, phone, password, area code) and builds the area-code picker popup, which
 * onBackPressed and onClick later rely on. A +86 number must pass a pattern check before the
 * credentials are posted. A successful reply stores the credentials and session, then opens
 * MainActivity with the received main tab or fetches a fresh one first. The language chooser
 * returns through onActivityResult, and a changed choice restarts the screen under a new locale.
 */
package com.norsatra.svod.yilimeng.act;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.norsatra.svod.yilimeng.MainActivity;
import com.norsatra.svod.yilimeng.R;
import com.norsatra.svod.yilimeng.ResourceViewIds;
import com.norsatra.svod.yilimeng.net.MyCallBack;
import com.norsatra.svod.yilimeng.net.RequestParams;
import com.norsatra.svod.yilimeng.net.RetrofitClient;
import com.norsatra.svod.yilimeng.netdata.LoginBean;
import com.norsatra.svod.yilimeng.netdata.TabBean;
import com.norsatra.svod.yilimeng.util.SpHelper;
import com.norsatra.svod.yilimeng.util.TextViewExtKt;
import com.norsatra.svod.yilimeng.util.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Locale;
import java.util.regex.Pattern;

public final class LoginActivity extends BaseActivity {

    /**
     * Tab data received in the intent and forwarded to MainActivity or LoginByCodeActivity;
     * reloadTabList replaces it with a freshly fetched value.
     */
    private TabBean mainTab;
    /**
     * Label text of the active language, compared with the chooser's result to detect a change and
     * passed to the chooser as its current value.
     */
    private String currentLanguage;

    private PopupWindow popupWindow;

    /**
     * Wheel position of the area code; set from preferences before initAreaPopup reads it as the
     * starting position.
     */
    private int selectedAreaIndex = 0;

    /**
     * List order fixes the wheel positions, so an index is only meaningful against this list;
     * "+86" sits at index 0.
     */
    private final ArrayList<String> areaCodes = new ArrayList<>(Arrays.asList("+86", "+886", "+852", "+853", "+60", "+63", "+65", "+66", "+81", "+82", "+91", "+7", "+30", "+31", "+34", "+41", "+45", "+46", "+47", "+351", "+61", "+64", "+1", "+44", "+49", "+33", "+39", "+52"));

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initView(final View view) {
        // Can be null, for example after changeLanguage restarts this screen with an intent that
        // carries no extra.
        mainTab = getIntent().getParcelableExtra("main_tab");

        String savedLanguage = SpHelper.getString("short_video_language", "简体中文");
        // Falls back to the simplified Chinese label when the stored value comes back null.
        currentLanguage = savedLanguage == null ? "简体中文" : savedLanguage;

        ((TextView) view.findViewById(ResourceViewIds.tv_act_log_chose_language)).setText(currentLanguage);

        ((EditText) view.findViewById(ResourceViewIds.et_act_login_phone)).addTextChangedListener(new TextWatcher() {
            // Both watchers are added before the saved phone and password are filled in below, so
            // restoring them also runs the button check.
            @Override
            public void afterTextChanged(Editable s) {
                refreshLoginButton(view);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

        });
        ((EditText) view.findViewById(ResourceViewIds.et_act_login_password)).addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                refreshLoginButton(view);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

        });

        setClickListeners(view.findViewById(ResourceViewIds.btn_act_login),
                view.findViewById(ResourceViewIds.tv_act_log_chose_language),
                view.findViewById(ResourceViewIds.tv_act_login_chose_area_code),
                view.findViewById(ResourceViewIds.tv_act_log_forget_password),
                view.findViewById(ResourceViewIds.tv_act_login_register),
                view.findViewById(ResourceViewIds.tv_act_login_code));

        // Runs before initAreaPopup so the wheel opens on the saved code rather than the first
        // entry.
        selectedAreaIndex = areaCodes.indexOf(SpHelper.getString("short_video_device_area", "+86"));
        initAreaPopup();

        ((EditText) view.findViewById(ResourceViewIds.et_act_login_phone)).setText(SpHelper.getString("short_video_device_account", ""));
        ((EditText) view.findViewById(ResourceViewIds.et_act_login_password)).setText(SpHelper.getString("short_video_device_pass", ""));
        ((TextView) view.findViewById(ResourceViewIds.tv_act_login_chose_area_code)).setText(SpHelper.getString("short_video_device_area", "+86"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1001 pairs with the chooser started from the language label in onClick.
        if (requestCode == 1001 && resultCode == 2001) {
            TextView languageView = getRootView().findViewById(ResourceViewIds.tv_act_log_chose_language);
            String language = data == null ? null : data.getStringExtra("language");
            // With no "language" extra the label keeps currentLanguage, so the comparison below
            // sees no change and the locale is left alone.
            languageView.setText(language != null ? language : currentLanguage);

            if (!currentLanguage.equals(languageView.getText().toString())) {//语言环境改变了
                changeLanguage(languageView.getText().toString());
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The popup is full screen, so back first closes it instead of leaving the screen.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_act_login: //登录
                validatePhoneAndLogin();
                break;

            case R.id.tv_act_log_chose_language: //切换语言
                // Disabled so a second tap cannot launch a second screen; onResume enables the
                // language, forgot-password and register labels again.
                v.setEnabled(false);
                startActivityForResult(new Intent(this, ChoseLanguageActivity.class).putExtra("language", currentLanguage), 1001);
                break;

            case R.id.tv_act_login_code: //验证码登录
                // Not re-enabled in onResume because this screen finishes right after starting the
                // code-login screen.
                v.setEnabled(false);
                startActivity(new Intent(this, LoginByCodeActivity.class).putExtra("main_tab", mainTab));
                finish();
                break;

            case R.id.tv_act_log_forget_password: //忘记密码
                v.setEnabled(false);
                startActivity(new Intent(this, WebActivity.class).putExtra("h5_url", "wsy_user/web/index.php?m=login&a=forget_password&customer_id=6254"));
                break;

            case R.id.tv_act_login_chose_area_code: //选择区号
                refreshLoginButton(getRootView());
                showAreaPopup(popupWindow);
                break;

            case R.id.tv_act_login_register: //注册
                v.setEnabled(false);
                startActivity(new Intent(this, WebActivity.class).putExtra("h5_url", "wsy_user/web/index.php?m=user&a=register&customer_id=6254"));
                break;

            default:
                break;
        }
    }

    /**
     * Enabled only when both fields hold text; for example, a filled phone with an empty password
     * leaves the button disabled.
     */
    private void refreshLoginButton(View view) {
        view.findViewById(ResourceViewIds.btn_act_login).setEnabled(
                !TextViewExtKt.isTextEmpty(view.findViewById(ResourceViewIds.et_act_login_phone))
                        && !TextViewExtKt.isTextEmpty(view.findViewById(ResourceViewIds.et_act_login_password)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        getRootView().findViewById(ResourceViewIds.tv_act_log_forget_password).setEnabled(true);
        getRootView().findViewById(ResourceViewIds.tv_act_log_chose_language).setEnabled(true);
        getRootView().findViewById(ResourceViewIds.tv_act_login_register).setEnabled(true);
    }

    private void validatePhoneAndLogin() {
        Editable phone = ((EditText) getRootView().findViewById(ResourceViewIds.et_act_login_phone)).getText();
        // Accepts 11 digits: a three-digit prefix from the listed groups followed by eight digits.
        // For example, "13812345678" matches through "13[0-9]", while "15412345678" fails because
        // "15[^4]" excludes 154.
        Pattern pattern = Pattern.compile("^((13[0-9])|(15[^4])|(166)|(17[0-8])|(18[0-9])|(19[8-9])|(147|145))\\d{8}$");
        String areaCode = ((TextView) getRootView().findViewById(ResourceViewIds.tv_act_login_chose_area_code)).getText().toString();

        // The mainland pattern applies to +86 numbers only; other area codes go to the server as typed.
        if ("+86".equals(areaCode) && !pattern.matcher(phone).matches()) {
            ToastUtil.showToast(R.string.need_right_phone);
        } else {
            login();
        }
    }

    /**
     * The loading indicator shown here is dismissed on error, in the direct-to-main branch, or by
     * reloadTabList once its request finishes.
     */
    private void login() {
        showLoading();

        final String phone = ((EditText) getRootView().findViewById(ResourceViewIds.et_act_login_phone)).getText().toString();
        final String password = ((EditText) getRootView().findViewById(ResourceViewIds.et_act_login_password)).getText().toString();
        final String areaCode = ((TextView) getRootView().findViewById(ResourceViewIds.tv_act_login_chose_area_code)).getText().toString();

        RequestParams params = new RequestParams();
        params.put("op", "password");
        params.put("password", password);
        params.put("country_code", areaCode);
        params.put("phone", phone);

        RetrofitClient.INSTANCE.enqueue(RetrofitClient.INSTANCE.getService().loginByPassword(params), getClassName(), new MyCallBack<LoginBean>() {
            @Override
            public void onSuccess(LoginBean result) {
                // Credentials are saved only after a successful reply; initView restores them into
                // the form on the next visit.
                SpHelper.saveString("short_video_device_account", phone);
                SpHelper.saveString("short_video_device_pass", password);
                SpHelper.saveString("short_video_device_area", areaCode);

                SpHelper.setSessionId(result.getSessionid());
                // The same session id is stored alone and as a "sessionid=<id>" cookie string.
                SpHelper.setCookie("sessionid=" + result.getSessionid());

                if (mainTab != null) {
                    TabBean.DataBean data = mainTab.getData();
                    Collection<?> menu = data == null ? null : data.getMenu();
                    // Goes straight to MainActivity when the tab has no data, its menu is null, or
                    // its menu has entries. Only an empty menu, or a null mainTab, falls through
                    // to fetch the tabs again.
                    if (data == null || menu == null || !menu.isEmpty()) {
                        startActivity(new Intent(LoginActivity.this, MainActivity.class).putExtra("main_tab", mainTab));
                        finish();
                        // Dismissed here because this branch returns before any further request
                        // whose onFinish would dismiss it.
                        dismissLoading();
                        return;
                    }
                }
                //更新底部标签
                reloadTabList();
            }

            @Override
            public void onError(Exception e) {
                // Loading is dismissed here because this callback's onFinish does nothing.
                ToastUtil.showToast(e.getMessage());
                dismissLoading();
            }

            @Override
            public void onFinish(boolean isSuccess) {
            }

        });
    }

    private void initAreaPopup() {
        final View popView = LayoutInflater.from(this).inflate(R.layout.pop_chose_area_code, null);
        // Fills the whole window; touches outside it are not treated as dismissal, so cancel,
        // confirm or back close it.
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setTouchable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        ((WheelPicker) popView.findViewById(ResourceViewIds.wl_pop_chose_area_code)).setData(areaCodes);
        ((WheelPicker) popView.findViewById(ResourceViewIds.wl_pop_chose_area_code)).setSelectedItemPosition(selectedAreaIndex);

        popView.findViewById(ResourceViewIds.tv_pop_chose_area_code_cancel).setOnClickListener(v -> {
            popupWindow.dismiss();
        });
        popView.findViewById(ResourceViewIds.tv_pop_chose_area_code_sure).setOnClickListener(v -> {
            popupWindow.dismiss();
            // Confirm stores the wheel position and shows the code at that same position in the
            // label, which login later reads as country_code.
            selectedAreaIndex = ((WheelPicker) popView.findViewById(ResourceViewIds.wl_pop_chose_area_code)).getCurrentItemPosition();
            ((TextView) getRootView().findViewById(ResourceViewIds.tv_act_login_chose_area_code))
                    .setText(areaCodes.get(((WheelPicker) popView.findViewById(ResourceViewIds.wl_pop_chose_area_code)).getCurrentItemPosition()));
        });
    }

    private void showAreaPopup(PopupWindow popWindow) {
        // A second open request is ignored while the popup is already showing.
        if (!popWindow.isShowing()) {
            // On Android 7.0 and later the popup is placed at x 0 and at the vertical screen
            // position of the language label, measured with getLocationOnScreen. Earlier versions
            // drop it down below that label.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //适配7.0
                int[] location = new int[2];
                getRootView().findViewById(ResourceViewIds.tv_act_log_chose_language).getLocationOnScreen(location);
                popWindow.showAtLocation(
                        getWindow().getDecorView(),
                        Gravity.NO_GRAVITY,
                        0,
                        location[1]
                );
                popWindow.update();
            } else {
                popWindow.showAsDropDown(getRootView().findViewById(ResourceViewIds.tv_act_log_chose_language));
            }
        }
    }

    /**
     * Maps the label to a locale, and any label outside the three known ones gets simplified
     * Chinese. The label itself is saved as given, and the screen restarts so its resources load
     * in the new locale. The restart intent carries no main tab, so the next login goes through
     * reloadTabList.
     */
    private void changeLanguage(String language) {
        Resources resources = getResources();
        Configuration configuration = resources.getConfiguration();

        switch (language) {
            case "简体中文":
                configuration.setLocale(Locale.SIMPLIFIED_CHINESE);
                break;
            case "繁体中文":
                configuration.setLocale(Locale.TRADITIONAL_CHINESE);
                break;
            case "English":
                configuration.setLocale(Locale.ENGLISH);
                break;
            default: //默认简体中文
                configuration.setLocale(Locale.SIMPLIFIED_CHINESE);
                break;
        }
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());

        currentLanguage = language;
        SpHelper.saveString("short_video_language", language);

        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    private void reloadTabList() {
        // Sends empty parameters to fetch the tab list. On success it opens MainActivity with the
        // result. On error it shows the message and closes this screen without opening
        // MainActivity. Either way onFinish dismisses the loading indicator left by login.
        RetrofitClient.INSTANCE.enqueue(RetrofitClient.INSTANCE.getService().getMainTab(new RequestParams()), getClassName(), new MyCallBack<TabBean>() {
            @Override
            public void onSuccess(TabBean result) {
                mainTab = result;

                startActivity(new Intent(LoginActivity.this, MainActivity.class).putExtra("main_tab", mainTab));
                finish();
            }

            @Override
            public void onError(Exception e) {
                ToastUtil.showToast(e.getMessage());
                finish();
            }

            @Override
            public void onFinish(boolean isSuccess) {
                dismissLoading();
            }

        });
    }
}
