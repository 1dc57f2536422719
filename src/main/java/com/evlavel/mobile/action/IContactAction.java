/*
 * Contract for reading contacts from the phone book or the SIM.
 */
package com.evlavel.mobile.action;

import com.evlavel.mobile.target.TContact;

import java.util.List;

public interface IContactAction extends IAction {
	
	List<TContact> getPhoneContacts();
	
	List<TContact> getSIMContacts();

}
