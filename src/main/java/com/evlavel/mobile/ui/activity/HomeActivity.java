/*
 * Runs the dialer screen: a PhoneText input fed by the dial pad, a PhoneListView showing call logs
 * or contacts through PhoneAdapter, and a call button. Text typed in the input is passed to every
 * registered ITextChanged listener, here the list and the input itself. The call button validates
 * the number with checkNum. A number that belongs to a cloud contact opens a popup menu whose
 * buttons reach performClick, for a callback or a point-to-point call. Any other number is called
 * directly by storing the numbers in AppRunningCache and opening CallWattingActivity. Handler
 * messages update the connection flag and reload the contact and call-log data.
 */
package com.evlavel.mobile.ui.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.evlavel.mobile.PhoneConferenceActivity;
import com.evlavel.mobile.R;
import com.evlavel.mobile.app.sort.ContactSortComparator;
import com.evlavel.mobile.app.task.ApkDBInfo;
import com.evlavel.mobile.app.task.LoginCheckUpdateAsyncTask;
import com.evlavel.mobile.cache.AppRunningCache;
import com.evlavel.mobile.spsclient.SpsManager;
import com.evlavel.mobile.target.TContact;
import com.evlavel.mobile.ui.base.LocalCallLog;
import com.evlavel.mobile.ui.base.WidgetActivity;
import com.evlavel.mobile.ui.handler.ActivityHandler;
import com.evlavel.mobile.ui.util.ITextChanged;
import com.evlavel.mobile.ui.util.LogUtil;
import com.evlavel.mobile.ui.util.StringUtil;
import com.evlavel.mobile.ui.util.UIHintUtil;
import com.evlavel.mobile.ui.utils.UiUtils;
import com.evlavel.mobile.ui.utils.dialpad.DialView;
import com.evlavel.mobile.ui.utils.dialpad.PhoneAdapter;
import com.evlavel.mobile.ui.utils.dialpad.PhoneAware;
import com.evlavel.mobile.ui.utils.dialpad.PhoneListView;
import com.evlavel.mobile.ui.utils.dialpad.PhoneText;
import com.sps.core.SpsCoreException;

import java.util.ArrayList;
import java.util.Collections;

public class HomeActivity extends WidgetActivity implements PhoneAdapter.ShowNotice {
    private static String Tag = "HomeActivity";
    private PhoneText number_dialer;
    private TextView no_contact_record;
    private PhoneListView mListView;
    private PhoneAdapter adapter;
    /**
     * Static merged contact list (local plus cloud, sorted), rebuilt on create, on message 1105,
     * and in onResume when updateLocalPhoneList is set.
     */
    public static ArrayList<TContact> localPhoneList;
    /**
     * Last number picked from the list or passed by checkNum; the popup menu shows it and
     * performClick dials it.
     */
    private String callBackNum = "";
    private PopupWindow pop;
    private View popView;

    private static boolean isHasSearchString;
    /**
     * One-shot request flag: onResume clears it and rebuilds localPhoneList.
     */
    protected static boolean updateLocalPhoneList = false;
    private boolean isConnected = true;
    /**
     * Static so toggleDialView can reach it without an instance; it stays null until a
     * HomeActivity has built its content.
     */
    private static DialView dialView;

    /**
     * True until the first showPopMenu call builds the popup, so the popup is built once per
     * instance.
     */
    private boolean initPopMenu = true;

    /**
     * Requires dialView to be set, that is, a live HomeActivity whose content was built and not
     * yet destroyed; otherwise this throws.
     */
    public static void toggleDialView() {
        if (dialView.isShow) {
            dialView.dismiss();
        } else {
            dialView.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialer);
        initContentView();
        // The input is kept non-focusable with the soft keyboard hidden, so digits arrive only
        // through the dial pad.
        UiUtils.hideSoftInputMethod(this, number_dialer);
        number_dialer.setCursorVisible(false);// 让编辑框无法获取焦点，不能输入
        number_dialer.setFocusable(false);
        mActivity = this;
        // 1000 and 1001 toggle isConnected, which performClick checks; 1105 (contacts loaded after
        // login) rebuilds the search list; 1105 and 1108 reload the call log list.
        handler = new ActivityHandler(mActivity) {
            @Override
            public void handleMessage(Message msg) {
                LogUtil.debug(Tag, "msg:" + msg.what);
                switch (msg.what) {
                case 1000:
                    isConnected = true;
                    break;
                case 1001:
                    isConnected = false;
                    break;
				case 1105:
					localPhoneList = getLocalPhoneList();
				case 1108:
					refreshCallLogList(adapter);
					break;
                default:
                    super.handleMessage(msg);
                    break;
                }
            }
        };
    }

    private void initContentView() {
        mActivity = this;
        // 输入框
        number_dialer = (PhoneText) findViewById(R.id.number_dialer);
        // 没有通话记录
        no_contact_record = (TextView) findViewById(R.id.no_contact_record);
        // 通讯录和通话记录
        mListView = (PhoneListView) findViewById(R.id.listview);
        dialView = (DialView) findViewById(R.id.dialView);
        // The dial pad starts visible; onBackPressed and a touch-scroll of the list hide it.
        dialView.show();
        // 拨号键盘
        PhoneAware ll = (PhoneAware) findViewById(R.id.include);
        if (ll != null) {
            ll.setPhoneEditText(number_dialer);
        }
        // 删除按钮
        PhoneConferenceActivity.eraseBtn.setPhoneEditText(number_dialer);

        // 注册列表项目改变事件
        number_dialer.registTextChangedListener(mListView);
        // 注册输入框字符改变监听
        number_dialer.registTextChangedListener(number_dialer);
        // 列表项选中和未选中的操作
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // The adapter can hold call-log entries or contacts: the LocalCallLog cast is
                    // tried first, and its ClassCastException falls back to reading a TContact.
                    LocalCallLog localCallLog = (LocalCallLog) parent.getAdapter().getItem(position);
                    callBackNum = localCallLog.getNumber();
                } catch (Exception e) {
                    TContact localContacts = (TContact) parent.getAdapter().getItem(position);
                    callBackNum = localContacts.getPhoneNum();
                }

                LogUtil.debug(Tag, "click list item");
                ((PhoneAdapter) parent.getAdapter()).reloadSelectItem();
                ((PhoneAdapter) parent.getAdapter()).setSelectItem(position);
                ((PhoneAdapter) parent.getAdapter()).notifyDataSetInvalidated();
            }
        });
        // 监听通讯录滚动事件
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (1 == scrollState) {// 1 手指触摸滚动
                    if (dialView.isShow) {
                        PhoneConferenceActivity.hiddenDailClick();
                    }
                    // Starting a touch-scroll also clears the row selection by setting it to -1.
                    adapter.reloadSelectItem();
                    adapter.setSelectItem(-1);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        // 打电话按钮监听
        PhoneConferenceActivity.tv_call.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String num = number_dialer.getEditableText().toString().trim();
                boolean isOk = checkNum(num);
                if (isOk) {
                	// Only numbers found in the cloud contact list get the popup menu; call
                	// repeats the same checkNum validation before dialing.
                	String userName = getCloudUserNameByNum(num);
                	if (userName != null) {
                		showPopMenu(userName);
					} else {
						call(num);
						
					}
                    
                }
            }
        });

        adapter = new PhoneAdapter(this);
        // The list starts with the cached call logs; the size is logged, so
        // AppRunningCache.callLogs must be non-null.
        adapter.setmDatas(AppRunningCache.callLogs);
        LogUtil.debug(Tag, "AppRunningCache.callLogs" + AppRunningCache.callLogs.size());
        mListView.setAdapter(adapter);

        // 获取电话本中的联系人
        localPhoneList = getLocalPhoneList();

        // 检测应用程序更新
        LogincheckUpdateSystem();
        // 获取本地apk的版本信息，以便于服务器进行比较
        AppRunningCache.mCurrVersionInfo = getAppVersionInfo();
    }
    
	/**
	 * Linear scan with exact string equality; the first match wins, and a null or empty number or
	 * no match gives null. Example: with entries "100001" and "100002", a query for "100002"
	 * returns the second entry's name.
	 */
	public static String getCloudUserNameByNum(String phoneNum) {
		String name = null;
		if (phoneNum != null && !phoneNum.equals("")) {
			int len = AppRunningCache.cloudPhoneList.size();
			for (int i = 0; i < len; i++) {
				String destNum = AppRunningCache.cloudPhoneList.get(i).getPhoneNum();
				if (destNum.equals(phoneNum)) {
					name = AppRunningCache.cloudPhoneList.get(i).getName();
					break;
				}
			}
		}

		return name;
	}

    /**
     * Same lookup over the merged localPhoneList, so cloud contacts match here too; the list must
     * already be built.
     */
    public static String getUserNameByNum(String phoneNum) {
        String name = null;
        if (phoneNum != null && !phoneNum.equals("")) {
            int len = localPhoneList.size();
            for (int i = 0; i < len; i++) {
                String destNum = localPhoneList.get(i).getPhoneNum();
                if (destNum.equals(phoneNum)) {
                    name = localPhoneList.get(i).getName();
                    break;
                }
            }
        }

        return name;
    }

    /**
     * Builds a fresh list on each call: local entries first, then cloud entries, then sorted with
     * ContactSortComparator. A contact present in both sources appears twice.
     */
    public static ArrayList<TContact> getLocalPhoneList() {
        ContactSortComparator hanyuPingYinComparator = new ContactSortComparator();
        ArrayList<TContact> localPhoneList = new ArrayList<TContact>();
        localPhoneList.addAll(AppRunningCache.localPhoneList);
        localPhoneList.addAll(AppRunningCache.cloudPhoneList);

        Collections.sort(localPhoneList, hanyuPingYinComparator);
        return localPhoneList;
    }

    @Override
    public void onResume() {
        super.onResume();
        // 设置当前处理消息的Handler对象
        mHandler = handler;
        LogUtil.debug(Tag, "----onResume-----");
        LogUtil.debug(Tag, "updateLocalPhoneList=" + updateLocalPhoneList);
        // The flag is cleared before the rebuild, so one request leads to one rebuild.
        if (updateLocalPhoneList) {
            updateLocalPhoneList = false;
            localPhoneList = getLocalPhoneList();
        }

        String num = number_dialer.getEditableText().toString().trim();
        // Empty input shows the call logs. Otherwise the current input is passed again,
        // lower-cased, to each listener, so the filtered list matches the text after returning to
        // this screen.
        if (num.equals("")) {

            refreshCallLogList(adapter);
        } else {
            // 键盘选中状态时,各通知相应控件键盘变化
            ArrayList<ITextChanged> listeners = number_dialer.getTextChangedListener();
            if (listeners.size() > 0) {
                for (ITextChanged l : listeners) {
                    l.onTextChanged(num.toString().toLowerCase());
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the static only when it belongs to this instance, leaving a dialView set by
        // another HomeActivity in place.
        if (dialView != null && dialView.getContext() == this) {
            dialView = null;
        }
        super.onDestroy();
    }

    public static void setHasSearchNum(boolean isHasSearchString) {
        HomeActivity.isHasSearchString = isHasSearchString;
    }

    public static boolean getHasSearchNum() {
        return isHasSearchString;
    }

    /**
     * Click target for the popup buttons. When offline only a toast is shown and the popup stays
     * open; otherwise the popup is closed before dialing callBackNum.
     */
    public void performClick(View v) {
        if (!isConnected) {
            // 弹出Toast：网络错误提示
            Toast.makeText(mActivity, "当前没有网络，请确定您的网络是否连接正常", Toast.LENGTH_SHORT).show();
        } else {
            if (pop != null && pop.isShowing()) {
                pop.dismiss();
            }
            switch (v.getId()) {
            case R.id.huibo:
                call(callBackNum);
                break;
            case R.id.dianduidian:
                callByP2P(callBackNum, AppRunningCache.getContactNameByPhone(callBackNum));
                break;
			default:
				break;
			}
		}
	}

	public void call(String telNum) {
		boolean isOk = checkNum(telNum);
		if (isOk) {
			// Stores the logged-in user's name as the caller and the validated number as the
			// callee for the waiting screen to read.
			AppRunningCache.mCallingNumber = AppRunningCache.getLoginUser().getUsername();
			AppRunningCache.mCallingBackNumber = telNum;
			goToCallWattingActivity();
		}
	}

	/**
	 * Checks run in order and the first failure shows its message: empty, equal to the user's own
	 * mobile, five characters or fewer, then StringUtil.isCallbackPhone. Example: "12345" has
	 * length 5 and is rejected as too short. Only a number that passes every check is stored in
	 * callBackNum.
	 */
	private boolean checkNum(String telNum) {
		boolean isPass = true;
		String hostMobile = AppRunningCache.mLoginUser.getMobilePhone();
		if (telNum == null || telNum.equals("")) {
			UIHintUtil.showParamMessage(this, "请输入电话号码");
			isPass = false;
		} else if (telNum.equals(hostMobile)) {
			UIHintUtil.showParamMessage(this, "对方号码不能和主叫号码相同");
			isPass = false;
		} else if (telNum.length() <= 5) {
			UIHintUtil.showParamMessage(this, "请输入正确的号码");
			isPass = false;
		} else if (!StringUtil.isCallbackPhone(telNum)) {
			UIHintUtil.showParamMessage(this, "被叫号码不合法");
			isPass = false;
		} else {
			this.callBackNum = telNum;
		}
		return isPass;
	}

    private void goToCallWattingActivity() {
        Intent intent = new Intent(mActivity, CallWattingActivity.class);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // 如果有弹出菜单在显示，则先关闭之
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
        } else if (dialView.isShow) {
            PhoneConferenceActivity.hiddenDailClick();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 初始化popwindow
     */
    public void initPopMenu() {
        popView = getLayoutInflater().inflate(R.layout.pop_menu, null);
        // The popup covers the whole screen over a translucent background, so taps outside the
        // menu still land on popView.
        pop = new PopupWindow(popView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setAnimationStyle(R.style.PopupBottomAnimation);
        // 点击外部关闭
        ColorDrawable dw = new ColorDrawable(0x7f000000);
        pop.setBackgroundDrawable(dw);
        // 隐藏时的操作
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // When the popup closes, the row that was selected before is highlighted again; -1
                // means there was none.
                int i = adapter.getLastSelectItem();// 返回上一个选中状态的id
                if (i != -1) {
                    adapter.setSelectItem(i);
                    adapter.notifyDataSetInvalidated();
                }
            }
        });

        // 在弹出窗口对外部的点击事件处理为true，在下面的ontouch中处理事件
        popView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (pop != null && pop.isShowing()) {
                    View layout = popView.findViewById(R.id.pop_layout);
                    int height = layout.getTop();
                    int y = (int) event.getY();
                    // On ACTION_UP, a touch above the top or below the bottom of pop_layout
                    // dismisses the popup. Returning true consumes every touch, so the list behind
                    // never receives it.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (y < height || y > layout.getBottom()) {
                            pop.dismiss();
                        }
                    }
                }
                return true;
            }
        });
    }

    /**
     * 显示pop菜单
     *
     * @param name 被叫名称
     */
    public void showPopMenu(String name) {
        if (initPopMenu) {
            initPopMenu();
            initPopMenu = false;
        }
        // Acts as a toggle: if the popup is already showing, this call closes it instead. The
        // number shown is callBackNum, which checkNum set before this call.
        if (pop != null && !pop.isShowing()) {
            TextView callNum = (TextView) popView.findViewById(R.id.callNum);
            TextView callName = (TextView) popView.findViewById(R.id.callName);
            if (name == null || name.trim().equals("")) {
                callName.setVisibility(View.GONE);
            } else {
                callName.setVisibility(View.VISIBLE);
                callName.setText(name);
            }

            callNum.setText(callBackNum);
            pop.showAtLocation(mListView, Gravity.CENTER, 0, 0);
        } else {
            pop.dismiss();
        }
    }

    private void LogincheckUpdateSystem() {
        String dbInstallPath = getAppDataBasePath();
        String dbBackupPath = getDBBackupPath();
        LoginCheckUpdateAsyncTask checkAsyncTask = new LoginCheckUpdateAsyncTask(
                HomeActivity.this);
        // The update task receives the database install path and backup path before it is
        // executed.
        checkAsyncTask.setApkDbInfo(new ApkDBInfo(dbInstallPath, dbBackupPath));
        checkAsyncTask.execute(10);
    }

    @Override
    public void showNOContactAndRecord(int tag) {
        LogUtil.debug(Tag, "tag:" + tag);
        // 1 shows the list; 2 shows the no-contacts text and 3 the no-call-log text. Any other
        // value hides the list and leaves the message text unchanged.
        if (tag == 1) {
            mListView.setVisibility(View.VISIBLE);
            no_contact_record.setVisibility(View.GONE);
        } else {
            mListView.setVisibility(View.GONE);
            no_contact_record.setVisibility(View.VISIBLE);
            if (tag == 2) {
                no_contact_record.setText(getResources().getString(R.string.no_contact_record));
            } else if (tag == 3) {
                no_contact_record.setText(getResources().getString(R.string.no_contact_log));
            }
        }

    }

    /**
     * 点对点呼叫
     *
     * @param to      被叫号码
     * @param name    被叫名称
     */
    private void callByP2P(String to, String name) {
        LogUtil.debug(Tag, "try to call");
        // The call itself happens through checkNumAndNet; this method only logs and passes the
        // number and name on.
        checkNumAndNet(to, name);

    }

    @Override
    public void goToCall(String to, String name) {
        // CallType is set, and InCallActivity opened, only if placeAudioCall returns without
        // throwing. On SpsCoreException no screen opens and a toast is shown.
        try {
            // 直接拨打过去
            SpsManager.placeAudioCall(to, true);
            AppRunningCache.CallType = 2;
            Intent inCallIntent = new Intent(HomeActivity.this, InCallActivity.class);
            startActivity(inCallIntent);
        } catch (SpsCoreException e) {
            e.printStackTrace();
            Toast.makeText(mActivity, "呼叫失败，请稍后重试", Toast.LENGTH_SHORT).show();
        }

    }

	/**
	 * Replaces the adapter's data with the current cached call logs; the 1105 and 1108 handler
	 * cases and onResume with empty input go through here.
	 */
	public static void refreshCallLogList(PhoneAdapter adapter) {
		adapter.setmDatas(AppRunningCache.callLogs);
	}

}
