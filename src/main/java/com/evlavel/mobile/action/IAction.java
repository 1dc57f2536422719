package com.evlavel.mobile.action;

/**
 * The Interface IAction.
 */
public interface IAction {
	
}
