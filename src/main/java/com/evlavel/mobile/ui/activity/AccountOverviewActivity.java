/*
 * A title-less, dialog-style screen that shows the auto-registered account number and password
 * held in AppRunningCache. A click on the dialog layout shows a hint toast, and any touch that no
 * view consumes closes the activity.
 */
package com.evlavel.mobile.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evlavel.mobile.R;
import com.evlavel.mobile.cache.AppRunningCache;

public class AccountOverviewActivity extends Activity {

    private TextView mAccountInfo;
    private LinearLayout layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.account_overview);

        layout = (LinearLayout) findViewById(R.id.dialog_layout);

        mAccountInfo = (TextView) findViewById(R.id.account_Text);
        mAccountInfo.setText("您的众方协同号是: " + AppRunningCache.mAutoRegMobile + ", 密码是: "
                + AppRunningCache.mAutoRegMobilePassword + ", 请妥善保管！");
        
        // The layout consumes clicks inside it, so those touches never reach onTouchEvent and the
        // screen stays open.
        layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Toast.makeText(getApplicationContext(), "提示：点击窗口外部关闭窗口！", Toast.LENGTH_SHORT).show();
            }
            
        });
    }

    /**
     * Activity.onTouchEvent receives only touches that no view handled. The first such event
     * finishes the activity whatever its action, and returning true marks it consumed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        finish();
        return true;
    }

}
