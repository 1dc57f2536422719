package com.evlavel.mobile.api.vo;

/**
 * 终端禁言
 * 
 *
 */

public class TmlMute {

	public int uiConfId;
	
	public String szUserId;
	
	public String szOrgId;
	
	public String targetPhone;
	
	public byte ucOperator;		//操作类型，0 全体禁言 1 全体解除禁言 2 指定终端禁言 3 指定终端解除禁言

	/**
	 * With these defaults a request targets everyone except the chair and only queries video mute
	 * state.
	 */
	public byte ucALL = 0x01;				//1 操作对象为除会议主席外的全部，0 操作对象为targetPhone表示的终端
	
	public byte ucVideoMuteType = 0x02;     //1 禁言,0 取消禁言,2 不进行操作,只获取相应状态
}
