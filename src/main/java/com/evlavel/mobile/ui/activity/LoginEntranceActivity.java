/*
 * Entry screen that decides where to go when the app starts, possibly from a dial intent. onStart
 * stores the dialed number in AppRunningCache, then either logs in with saved credentials, jumps
 * to PhoneConferenceActivity if already logged in, or sets up the network-settings dialog when no
 * local IP is known. The handler built in onCreate reacts to login and network results by code: it
 * shows the settings dialog, reports failures and returns to the login screen, or finishes login.
 * In each handled end case the activity finishes itself.
 */
package com.evlavel.mobile.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.telephony.PhoneNumberUtils;
import android.view.Window;
import android.widget.Toast;

import com.evlavel.mobile.PhoneConferenceActivity;
import com.evlavel.mobile.cache.AppRunningCache;
import com.evlavel.mobile.ui.handler.ActivityHandler;
import com.evlavel.mobile.ui.util.LogUtil;
import com.evlavel.mobile.ui.util.StringUtil;

public class LoginEntranceActivity extends LoginBaseActivity {
    private static String Tag = "LoginEntranceActivity";

    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature must be requested before the superclass sets up the window.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        handler = new ActivityHandler(mActivity) {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1000:
                        break;
                    case 1001:
                        // The network-settings dialog is created on first demand, then shown.
                        if (mNetworkSettingDialog != null) {
                            mNetworkSettingDialog.show();
                        } else if (mNetworkSettingDialog == null) {
                            initNetworkSettingDialog();
                            mNetworkSettingDialog.show();
                        }
                        break;
                    // On a network error or wrong credentials (2231), the user is sent back to the
                    // login screen and this entry screen closes.
                    case 2001:
                        Toast.makeText(LoginEntranceActivity.this.mActivity, "网络异常",
                                Toast.LENGTH_LONG).show();
                        goToLoginActivity();
                        finish();
                        break;
                    case 2002:
                        LogUtil.debug(Tag, "连接尚未建立,正在获取连接 ");
                        break;
                    case 2230:
                        // On successful login, doFinishLogin handles the next step and this screen
                        // is closed.
                        LogUtil.debug(Tag, "登陆成功 ");
                        doFinishLogin();
                        finish();
                        break;
                    case 2231:
                        Toast.makeText(
                                LoginEntranceActivity.this.mActivity,
                                "登录失败 [企业账户、账号或密码错误]",
                                Toast.LENGTH_LONG).show();
                        goToLoginActivity();
                        finish();
                        break;
                    default:
                        // Codes not listed here go to the ActivityHandler base handling.
                        super.handleMessage(msg);
                }
            }
        };
    }

    protected void onStart() {
        super.onStart();
        // The local IP read below is otherwise only looked up in onResume, after this check.
        checkNetworkInfo();
        LogUtil.debug(Tag, "AppRunningCache.mLocalIp:" + AppRunningCache.mLocalIp);
        String mOutgoingTelNumber = null;
        // The dial intent's number has keypad letters turned into digits and separators stripped
        // before the emergency check and the cleanup by StringUtil.
        String number = PhoneNumberUtils.getNumberFromIntent(getIntent(), this);
        if (number != null) {
            number = PhoneNumberUtils.stripSeparators(PhoneNumberUtils.convertKeypadLettersToDigits(number));
        }
        boolean emergencyNumber =
                ((number != null) && PhoneNumberUtils.isEmergencyNumber(number));
        mOutgoingTelNumber = StringUtil.replaceUnPhoneNumber(number);
        AppRunningCache.mOutgoingTelNumber = mOutgoingTelNumber;
        // The cleaned number and the outgoing-callback flag are stored in AppRunningCache, where
        // code after login can find them.
        AppRunningCache.isOutgoingCallback = true;
        LogUtil.debug(Tag, "[onStart] number:" + number + "," + "outgoingTelNumber:" + mOutgoingTelNumber +
                ",emergencyNumber:" + emergencyNumber + "," + "AppRunningCache.mOutgoingTelNumber:" + AppRunningCache.mOutgoingTelNumber);
        // A non-empty local IP is taken as network available; otherwise only the network-settings
        // dialog is prepared here, not shown.
        if (AppRunningCache.mLocalIp != null && !AppRunningCache.mLocalIp.equals("")) {
            if (!AppRunningCache.mIsLogin) {
                LogUtil.debug(Tag, "not login,go to LogonActivity");
                exeLogin();
            } else {
                Intent myIntent = new Intent(this, PhoneConferenceActivity.class);
                startActivity(myIntent);
                finish();
            }
        } else {
            initNetworkSettingDialog();
        }
    }

    /**
     * Starts the IM connection only when a non-empty local IP is cached.
     */
    private void exeStartIMConn() {
        if (AppRunningCache.mLocalIp != null && !AppRunningCache.mLocalIp.equals("")) {
            isLoginIM();
        }
    }

    private void exeLogin() {
        SettingInfo settingInfo = SettingInfo.getInstance(this);
        String loginUsername = settingInfo.getPhoneNumber();
        String loginUserpwd = settingInfo.getPassword();
        // A missing or empty phone number or password sends the user to the guide page; otherwise
        // the saved credentials go to executeLoginTask with an empty third argument, and its
        // result comes back through the handler codes.
        if (loginUsername == null || loginUsername.equals("")
                || loginUserpwd == null || loginUserpwd.equals("")) {
            LogUtil.debug(Tag, "loginUsername is null,username:" + loginUsername);
            goToGuidePageActivity();
            finish();
        } else if (loginUsername != null && !loginUsername.equals("")
                && loginUserpwd != null && !loginUserpwd.equals("")) {
            executeLoginTask(loginUsername, loginUserpwd, "");
        } else {
            goToLoginActivity();
            finish();
        }
    }

}
