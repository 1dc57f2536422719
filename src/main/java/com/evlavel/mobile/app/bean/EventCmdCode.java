/*
 * Holds one command request: its command code, a message parameter object and a status. A new
 * instance starts with an empty MessageParam and the status ConstsDefine.API.CmdCodeStatus.Init,
 * and any other status arrives only through setState.
 */
package com.evlavel.mobile.app.bean;

import com.evlavel.mobile.api.vo.MessageParam;
import com.evlavel.mobile.app.define.ConstsDefine;

public class EventCmdCode {
	private int cmdcode;
	private MessageParam messageParam;
	private int state;

	public EventCmdCode(int cmdcode) {
		this.cmdcode = cmdcode;
		messageParam = new MessageParam();
		state = ConstsDefine.API.CmdCodeStatus.Init;
	}

	public int getCmdcode() {
		return cmdcode;
	}

	public void setCmdcode(int cmdcode) {
		this.cmdcode = cmdcode;
	}

	public MessageParam getMessageParam() {
		return messageParam;
	}

	public void setMessageParam(MessageParam messageParam) {
		this.messageParam = messageParam;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

}
