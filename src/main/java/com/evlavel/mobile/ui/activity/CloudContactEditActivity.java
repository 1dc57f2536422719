/*
 * Creates, modifies or deletes one cloud address-book contact. The choice depends on the action
 * code in AppRunningCache: 1 creates a contact and 2 edits the cached one. onCreate fills the form
 * and builds a handler. A save or delete click validates the input, starts an
 * ExecuteOperateContact task and shows a spinner. The task calls HttpRequest.operateContact off
 * the UI thread and reports back through the handler with a result code. The handler hides the
 * spinner and shows a toast, and on success it triggers a cloud data reload and closes the screen.
 */
package com.evlavel.mobile.ui.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.evlavel.mobile.R;
import com.evlavel.mobile.api.vo.ErrorInfo;
import com.evlavel.mobile.api.vo.MessageParam;
import com.evlavel.mobile.api.vo.UserGroup;
import com.evlavel.mobile.api.vo.UserLinksInfo;
import com.evlavel.mobile.cache.AppRunningCache;
import com.evlavel.mobile.exception.HttpMethodNotFoundException;
import com.evlavel.mobile.exception.TokenNotValidException;
import com.evlavel.mobile.http.synergy.entity.OperateContact;
import com.evlavel.mobile.http.synergy.framework.ExecuteResult;
import com.evlavel.mobile.http.synergy.httpmethod.HttpRequest;
import com.evlavel.mobile.memory.MemoryData;
import com.evlavel.mobile.target.TContact;
import com.evlavel.mobile.ui.base.WidgetActivity;
import com.evlavel.mobile.ui.handler.ActivityHandler;
import com.evlavel.mobile.ui.util.LogUtil;
import com.evlavel.mobile.ui.util.StringUtil;
import com.evlavel.mobile.ui.util.UIHintUtil;

import java.io.IOException;
import java.util.ArrayList;

public class CloudContactEditActivity extends WidgetActivity {
	private static final String Tag = "CloudContactEditActivity";

	private EditText contname_edittext, mobile_edittext, homephone_edittext, fax_edittext,
			email_edittext, ttnum_edittext;

	private Button delete_cloud_contact;
	private String mUserId;
	private String mContid;
	private int mGroupId = 0;
	private String mOldContName;
	/**
	 * Holds the latest spinner from showProgressDialog. Each call replaces it, so
	 * hideProgressDialog dismisses only the most recent one.
	 */
	private ProgressDialog pro;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.cloud_contact_edit);

		// The add-contact title is the default, and the intent's "title" extra replaces it when
		// present.
		String title = getResources().getString(R.string.add_linkman);

		Intent mIntent = getIntent();
		if (null != mIntent.getStringExtra("title")) {
			title = mIntent.getStringExtra("title");
		}

		initTitleView(title, 0);

		contname_edittext = (EditText) findViewById(R.id.contname_edittext);

		mobile_edittext = (EditText) findViewById(R.id.mobile_edittext);

		ttnum_edittext = (EditText) findViewById(R.id.ttnum_edittext);

		homephone_edittext = (EditText) findViewById(R.id.homephone_edittext);

		fax_edittext = (EditText) findViewById(R.id.fax_edittext);

		email_edittext = (EditText) findViewById(R.id.email_edittext);

		delete_cloud_contact = (Button) findViewById(R.id.delete_button);

		// Clears every field first, so a new contact starts blank and edit mode then fills the
		// fields from the cache.
		initEditText();
		// 获取所有用户分组
		ArrayList<UserGroup> userGroupList = new ArrayList<UserGroup>();
		userGroupList = MemoryData.Contact.userGroupList;
		
		// Action 2 loads the cached contact into the form and action 1 hides delete. Any other
		// value leaves the form empty and the delete button visible.
		int action = AppRunningCache.getAction();
		if (2 == action) {// 编辑

			UserLinksInfo phone = AppRunningCache.getCloudContact();

			// Writes the current mobile number into OldContName on the cached object itself, then
			// keeps a copy in mOldContName.
			phone.OldContName = phone.MobileNum;
			
			mUserId = phone.UserId;
			mContid = phone.ContId;
			mGroupId = phone.GroupId;
			mOldContName = phone.OldContName;

			contname_edittext.setText(phone.ContName);

			mobile_edittext.setText(phone.MobileNum);

			ttnum_edittext.setText(phone.TtNum);
			homephone_edittext.setText(phone.TelNum);

			fax_edittext.setText(phone.FaxNum);

			email_edittext.setText(phone.Email);
		}

		if (1 == action) {// 新建
			delete_cloud_contact.setVisibility(View.GONE);
		}

		// Codes come from ExecuteOperateContact: 102/103 add failed/succeeded, 104/105 delete,
		// 108/109 modify. Token, method and network errors are sent as the matching failure code.
		// Any other code falls to default and is ignored, leaving the progress dialog open until
		// it is cancelled or the timer fires.
		handler = new ActivityHandler(mActivity) {
			@Override
			public void handleMessage(Message msg) {

				LogUtil.debug(Tag, "msg:" + msg.what);

				// errorInfo stays a fresh ErrorInfo unless the message carries a MessageParam.
				ErrorInfo errorInfo = new ErrorInfo();
				if (msg.obj instanceof MessageParam) {
					MessageParam param = (MessageParam) msg.obj;

					errorInfo = param.getErrorInfo();
				}

				String des = "";

				switch (msg.what) {
				case 102:
					// 添加失败
					hideProgressDialog();

					des = "添加失败";
					// msg.obj is null when the request threw or returned no result. Then only the
					// bare failure text is shown, and the null check keeps the cast from failing.
					if (null != msg.obj) {
						des += "," + ((ExecuteResult) msg.obj).getErrorDescr();
					}

					Toast.makeText(mActivity, des, Toast.LENGTH_LONG).show();
					break;
				case 103:
					// 添加成功
					refreshData();

					hideProgressDialog();
					Toast.makeText(mActivity, "添加成功", Toast.LENGTH_LONG).show();
					AppRunningCache.reLoadCloudContact = true;

					finish();
					break;
				case 104:
					// 删除失败
					hideProgressDialog();

					des = "删除失败";
					if (null != msg.obj) {
						des += "," + ((ExecuteResult) msg.obj).getErrorDescr();
					}

					Toast.makeText(mActivity, des, Toast.LENGTH_LONG).show();

					// A failed add or modify leaves the form open for correction, but a failed
					// delete also closes the screen.
					finish();
					break;

				case 105:
					// 删除成功
					refreshData();

					hideProgressDialog();
					Toast.makeText(mActivity, "删除成功", Toast.LENGTH_LONG).show();
					AppRunningCache.reLoadCloudContact = true;

					finish();
					break;
				case 108:
					// 修改失败
					hideProgressDialog();

					des = "修改失败";
					if (null != msg.obj) {
						des += "," + ((ExecuteResult) msg.obj).getErrorDescr();
					}

					Toast.makeText(mActivity, des, Toast.LENGTH_LONG).show();
					break;
				case 109:
					// 修改成功
					refreshData();

					hideProgressDialog();
					Toast.makeText(mActivity, "修改成功", Toast.LENGTH_LONG).show();
					AppRunningCache.reLoadCloudContact = true;

					// Passes the cached contact and the errorInfo from above to
					// AppRunningCache.modifyCloudContact before closing.
					UserLinksInfo temp = AppRunningCache.getCloudContact();
					AppRunningCache.modifyCloudContact(temp, errorInfo);

					finish();
					break;

				default:
					break;
				}
			}
		};

	}

	/**
	 * 初始化输入框
	 */
	private void initEditText() {
		contname_edittext.setText("");

		mobile_edittext.setText("");
		ttnum_edittext.setText("");
		homephone_edittext.setText("");

		fax_edittext.setText("");

		email_edittext.setText("");

	}

	/**
	 * 点击事件
	 * 
	 * @param view
	 *            事件View
	 */
	public void performOnClick(View view)
	{
		int id = view.getId();
		switch (id) {
		case R.id.save_button:
			// Each value is trimmed first, so input made only of spaces counts as empty.
			String contName = contname_edittext.getText().toString().trim();
			String mobile = mobile_edittext.getText().toString().trim();
			String tel = homephone_edittext.getText().toString().trim();
			String faxNumber = fax_edittext.getText().toString().trim();
			String email = email_edittext.getText().toString().trim();
			String ttNum = ttnum_edittext.getText().toString().trim();
			// The checks run in order and only the first failure is shown. For example, a name
			// with mobile "123" stops at the invalid-phone message. Name and mobile are required,
			// while home phone, fax and email are checked only when filled in, and ttNum is never
			// validated.
			if (contName.equals("")) {
				UIHintUtil.showParamMessage(this, getResources().getString(R.string.contname_empty));
			} else if (mobile.equals("")) {
				UIHintUtil.showParamMessage(this, getResources().getString(R.string.mobile_empty));
			} else if (!StringUtil.isMobilePhone(mobile)) {
				UIHintUtil.showParamMessage(this, getResources().getString(R.string.input_valid_phone_number));
			} else if (!tel.equals("") && !StringUtil.isHomePhone(tel)) {
				UIHintUtil.showParamMessage(this, getResources().getString(R.string.input_valid_home_phone_number));
			} else if (!faxNumber.equals("") && !StringUtil.isCallbackPhone(faxNumber)) {
				UIHintUtil.showParamMessage(this, getResources().getString(R.string.input_valid_fax_number));
			} else if (!email.equals("") && !StringUtil.isEmail(email)) {
				UIHintUtil.showParamMessage(this, getResources().getString(R.string.input_valid_email));
			} else if (isExistContactByPhone(mobile) && 1 == AppRunningCache.getAction()) {
				UIHintUtil.showParamMessage(this, "已存在相同号码的联系人");
			} else {
				contact = new OperateContact();
				// The group is fixed at "0" here, and edit mode overwrites it below with the
				// cached group.
				contact.setGroupId("0");
				contact.setMobile(mobile);
				contact.setContName(contName);

				// email is already trimmed, so a blank address is stored as "".
				if (!"".equals(email.trim()) && null != email) {
					contact.setEmail(email);
				} else {
					contact.setEmail("");
				}

				contact.setTelNum(tel);
				contact.setTtNum(ttNum);
				contact.setFaxNum(faxNumber);
				int action = AppRunningCache.getAction();

				// 新建
				if (1 == action) {

					LogUtil.debug(
							Tag,
							"UserId:" + contact.getContId() + ",ContId:" + contact.getContId() + ",ContName:"
									+ contact.getContName() + ",MobileNum:" + contact.getMobile() + ",GroupId:"
									+ contact.getGroupId() + ",Email:" + contact.getEmail() + ",FaxNum:" + faxNumber
									+ ",TelNum:" + contact.getTelNum() + ",TtNum:" + contact.getTtNum());
					// Type 1 makes the task post 103 on success or 102 on failure.
					executeOperateContact(contact, 1);
					showProgressDialog();

				} else if (2 == action) {// 修改

					// The id sent for a modification comes from the cached contact's UserId field.
					// deleteCloudContact uses the same field.
					String contid = AppRunningCache.getCloudContact().UserId;
					int groupId = AppRunningCache.getCloudContact().GroupId;
					contact.setContId(contid);
					contact.setGroupId(groupId + "");

					// 代入获取的值
					executeOperateContact(contact, 2);
					showProgressDialog();

				}
				// Set for every save that passes validation, before the server answers, so the
				// flag is raised even if the request later fails.
				HomeActivity.updateLocalPhoneList = true;// 将要修改手机端通讯簿
			}
			break;
		case R.id.delete_button:
			// setCancelable(false) stops back or an outside touch from closing the dialog. Only
			// Confirm starts the delete and flags the phone book, and Cancel just closes the
			// dialog.
			new AlertDialog.Builder(this).setTitle("删除联系人").setMessage("是否确定删除联系人?").setCancelable(false)
					.setPositiveButton("确认", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							deleteCloudContact();
							HomeActivity.updateLocalPhoneList = true;// 将要修改手机端通讯簿
						}
					}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					}).show();
			break;
		}
	}

	// 时间到了关闭进度条
	@Override
	protected void timerOnFinish() {
		LogUtil.debug(Tag, "timerOnFinish");
		super.timerOnFinish();
		// Runs after the base timer handling, and covers the case where no known result code ever
		// reaches the handler.
		closeProceedProgress();
	}

	// 封装一个联系人
	private OperateContact contact;

	/**
	 * 判断是否已存在相同号码的联系人
	 * @param phone 电话号码
	 * @return true存在，false不存在
	 */
	private boolean isExistContactByPhone(String phone) {

		boolean isExist = false;

		ArrayList<TContact> phoneList = AppRunningCache.cloudPhoneList;

		for (TContact item : phoneList) {

			// Exact string match against the trimmed mobile, so the same number written with
			// spaces or a prefix is not found. An empty cloudPhoneList gives false.
			if (item.getPhoneNum().equals(phone)) {
				isExist = true;
				break;
			}
		}

		return isExist;
	}

	/**
	 * 删除云通讯簿联系人
	 */
	private void deleteCloudContact() {

		UserLinksInfo item = AppRunningCache.getCloudContact();

		// With no cached contact there is nothing to delete, so the screen closes without a
		// request or spinner.
		if (null == item) {
			finish();
			return;
		}
		OperateContact contact = new OperateContact();
		// Only the id is filled in for a delete, again taken from UserId.
		contact.setContId(item.UserId);
		executeOperateContact(contact, 3);
		showProgressDialog();
	}

	public void showProgressDialog() {
		// A new dialog is built on each call. Cancelling only dismisses it, while the request
		// keeps running and its message is still handled.
		pro = new ProgressDialog(mActivity);
		pro.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		pro.setMessage("正在处理，请稍候！");
		pro.setIndeterminate(false);
		pro.setCancelable(true);
		pro.show();
		pro.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				pro.dismiss();
			}
		});

	}

	public void hideProgressDialog() {
		if (pro != null)
			pro.dismiss();
	}

	public void refreshData() {
		// Starts a forced reload unless one is already running, in which case only the delay below
		// happens.
		if (!AppRunningCache.isRefreshingCloudContact) {
			AppRunningCache.mIsForceUpdateCloudData = true;
			startThreadToLoadData();
		}
		try {
			// Sleeps 600 ms on the calling thread whether or not a reload was started.
			Thread.sleep(600);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 执行联系人操作
	 * @param contact 联系人
	 * @param type 1新建，2修改，3删除
	 */
	public void executeOperateContact(OperateContact contact, int type) {
		// Each call runs a new task. The "operateContact" argument is passed, but doInBackground
		// does not read its params.
		new ExecuteOperateContact(contact, type).execute(new String[] { "operateContact" });
	}

	/**
	 * Runs one operateContact request and turns the type (1 new, 2 modify, 3 delete) into a
	 * success or failure code for the handler.
	 */
	public class ExecuteOperateContact extends AsyncTask<String, String, ExecuteResult> {
		private OperateContact contact;
		private int type;

		public ExecuteOperateContact(OperateContact contact, int type) {
			this.contact = contact;
			this.type = type;
		}

		@Override
		protected ExecuteResult doInBackground(String... params) {
			ExecuteResult result = null;
			Message msg = Message.obtain();
			try {

				result = HttpRequest.operateContact(contact, type);
				// Success needs a non-null result whose getResult() is 1. Anything else, including
				// null, takes the failure branch; for example, type 2 with result 0 posts 108 with
				// the result attached.
				if (null != result && 1 == result.getResult()) {
					msg.obj = result;

					int code = 0;
					// A type outside 1 to 3 leaves code 0, which the handler's default case
					// ignores.
					switch (type) {
					case 1:
						code = 103;
						break;
					case 2:
						code = 109;
						break;
					case 3:
						code = 105;
						break;
					}
					msg.what = code;
				} else {

					int code = 0;

					switch (type) {
					case 1:
						code = 102;
						break;
					case 2:
						code = 108;
						break;
					case 3:
						code = 104;
						break;
					}

					msg.what = code;
					msg.obj = result;
				}
				// Returning here skips the fallback below, so a run that reaches this line posts
				// one message. The UI reacts only to that message, not to the returned value.
				handler.sendMessage(msg);
				return result;
			} catch (TokenNotValidException e) {
				e.printStackTrace();
			} catch (HttpMethodNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				// 网络错误
				e.printStackTrace();
			}
			// Reached only after a caught exception, with msg.obj still null, so the handler shows
			// the failure text without detail. Unlike the switch above, any type other than 1 or 2
			// maps to the delete failure 104 here.
			msg.what = 1 == type ? 102 : (2 == type ? 108 : 104);
			handler.sendMessage(msg);
			return null;
		}
	}
}
