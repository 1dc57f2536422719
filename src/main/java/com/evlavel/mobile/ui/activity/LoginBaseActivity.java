/*
 * Base login screen that adds navigation to the guide page and a cancellable, spinner-style
 * progress dialog for login in progress. Subclasses call showLoginProgressDialog before a login
 * attempt and hideProgressDlg when it ends.
 */
package com.evlavel.mobile.ui.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.evlavel.mobile.ui.base.WidgetActivity;

public class LoginBaseActivity extends WidgetActivity {
    private static final String Tag = "LoginBaseActivity";
    protected void goToGuidePageActivity() {
        Intent myIntent = new Intent(mActivity, GuidePageActivity.class);
        startActivity(myIntent);
    }
    protected void showLoginProgressDialog(){
        // A new dialog replaces the field each time; cancelling it by back or an outside touch
        // dismisses it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("正在登录，请稍候！");
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
                progressDialog.dismiss();
            }
        });
        progressDialog.show();
    }
    protected void hideProgressDlg(){
        // Safe to call before any dialog has been shown, since a null field is skipped.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
