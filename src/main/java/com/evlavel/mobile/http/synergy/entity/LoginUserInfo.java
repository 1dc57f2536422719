/*
 * Carries a SynergyLoginUser and an ExecuteResult together; with no constructor, both fields start
 * null and stay so until the setters are called.
 */
package com.evlavel.mobile.http.synergy.entity;

import com.evlavel.mobile.http.synergy.framework.ExecuteResult;

public class LoginUserInfo {

	private SynergyLoginUser synergyLoginUser;

	private ExecuteResult executeResult;


	public SynergyLoginUser getSynergyLoginUser() {
		return synergyLoginUser;
	}

	public void setSynergyLoginUser(SynergyLoginUser synergyLoginUser) {
		this.synergyLoginUser = synergyLoginUser;
	}

	public ExecuteResult getExecuteResult() {
		return executeResult;
	}

	public void setExecuteResult(ExecuteResult executeResult) {
		this.executeResult = executeResult;
	}

}
