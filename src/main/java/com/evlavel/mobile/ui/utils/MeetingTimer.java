/*
 * Keeps one shared Timer that repeatedly calls back a TimeUpdateListener, plus an
 * hour/minute/second counter formatted through StringUtils. Only the listener passed to the first
 * getInstance call after creation or cancel is kept.
 */
package com.evlavel.mobile.ui.utils;

import com.evlavel.mobile.utils.StringUtils;

import java.util.Timer;
import java.util.TimerTask;

public class MeetingTimer {

	private static MeetingTimer instance;
	private static Timer timer;
	private static TimerTask task;
	
	public static TimeUpdateListener listener;

	private int currentHour;
	private int currentMinute;
	private int currentSecond;

	private MeetingTimer() {
	}

	public static MeetingTimer getInstance(TimeUpdateListener updateListener) {
		if (instance == null) {
			instance = new MeetingTimer();
			timer = new Timer();
			
			listener=updateListener;

			task = new TimerTask() {
				public void run() {
					listener.updateTimerValues();
				}

			};

		}

		return instance;
	}

	public void schedule(long delay, long perid) {
		if (timer != null && task != null) {			
			// A TimerTask can be scheduled only once, so a second call on the same instance
			// throws; the listener runs on the Timer's own thread.
			timer.schedule(task, delay, perid);
		}
	}

	public void cancel() {
		if (instance != null) {
			timer.cancel();
			timer = null;
			// Clearing instance makes the next getInstance build a fresh Timer, task and listener.
			instance = null;
		}
	}

	/**
	 * 得到当前的会议持续时间
	 */
	public String getMeetingTime() {
		return StringUtils.getInstance().convert2String(currentHour, currentMinute, currentSecond);
	}

	/**
	 * 更新当前的会议时间
	 */
	public void updateTime() {
		// Advances one second with carry, e.g. 0:59:59 becomes 1:00:00; hours have no upper limit.
		if (this.currentSecond < 59) {
			this.currentSecond++;
		} else {
			this.currentSecond = 0;
			if (this.currentMinute < 59) {
				this.currentMinute++;
			} else {
				this.currentMinute = 0;
				this.currentHour++;
			}
		}
	}

}
