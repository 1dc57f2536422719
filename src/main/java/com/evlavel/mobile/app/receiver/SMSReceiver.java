/*
 * Joins the parts of a received SMS broadcast into one text and passes it, as the obj of a message
 * with what 10086, to the Handler given at construction. The receiver keeps no other state, and
 * the handler decides which thread handles the text.
 */
package com.evlavel.mobile.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import com.evlavel.mobile.ui.util.LogUtil;

/**
 * 短信接收，收到的短信内容以消息10086交给注册时传入的handler
 */
public class SMSReceiver extends BroadcastReceiver {

	private static String Tag = "SMSReceiver";

	private Handler handler;

	public SMSReceiver(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// 长短信分成多段到达，按顺序拼成一条
		StringBuilder body = new StringBuilder();
		for (SmsMessage sms : Telephony.Sms.Intents.getMessagesFromIntent(intent)) {
			body.append(sms.getMessageBody());
		}
		LogUtil.debug(Tag, "sms:" + body);
		handler.sendMessage(handler.obtainMessage(10086, body.toString()));
	}
}
