/*
 * Holds one contact as a mutable record that implements ITarget and can point to a linked user
 * entry, a linked company entry and a local contact. Two contacts are equal when their names match
 * ignoring case and their phone numbers match exactly, whatever their ids. Hashing uses the same
 * two fields, so contacts that are equal always land in the same hash bucket.
 */
package com.evlavel.mobile.target;

import com.evlavel.mobile.api.vo.UserCompanyLinksInfo;
import com.evlavel.mobile.api.vo.UserLinksInfo;

public class TContact implements ITarget{
	
	private String id;
	private String name;
	private String groupName;
	private String firstPinYinName;
	private String pinyinName;
	private int IsSys;
	private String phoneNum;
	private boolean isOnline;
	private UserLinksInfo linksInfo;//关联联系人
	private UserCompanyLinksInfo companylinksInfo;//关联企业联系人
	private TLocalContact localContact;//关联本地联系人
	private boolean isInRoom;

	public boolean isInRoom() {
		return isInRoom;
	}
	public void setInRoom(boolean isInRoom) {
		this.isInRoom = isInRoom;
	}
	public int getIsSys() {
		return IsSys;
	}
	public void setIsSys(int isSys) {
		IsSys = isSys;
	}
	public String getGroupName() {
		return groupName;
	}
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
	public String getPhoneNum() {
		return phoneNum;
	}
	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getName() {
		return name;
	}
	public boolean isOnline() {
		return isOnline;
	}
	public void setOnline(boolean isOnline) {
		this.isOnline = isOnline;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getFirstPinYinName() {
		return firstPinYinName;
	}
	public void setFirstPinYinName(String firstPinYinName) {
		this.firstPinYinName = firstPinYinName;
	}
	public String getId() {
		return id;
	}
	public String getPinyinName() {
		return pinyinName;
	}
	public void setPinyinName(String pinyinName) {
		this.pinyinName = pinyinName;
	}
	public UserLinksInfo getLinksInfo() {
		return linksInfo;
	}
	public void setLinksInfo(UserLinksInfo linksInfo) {
		this.linksInfo = linksInfo;
	}
	public UserCompanyLinksInfo getCompanylinksInfo() {
		return companylinksInfo;
	}
	public void setCompanylinksInfo(UserCompanyLinksInfo companylinksInfo) {
		this.companylinksInfo = companylinksInfo;
	}
	public TLocalContact getLocalContact() {
		return localContact;
	}
	public void setLocalContact(TLocalContact localContact) {
		this.localContact = localContact;
	}
	@Override
	public String toString() {
		// Prints only the group and the name, so contacts that differ just in id or phone look the
		// same in logs.
		return "[ dep:"+this.getGroupName()+" ,name:"+this.getName()+" ]";
	}
	
	@Override
	public boolean equals(Object obj) {
		if(this==obj)
			return true;
		else if(obj==null)
			return false;
		else if(getClass()!=obj.getClass())
			return false;
		TContact other = (TContact)obj;
		// If the other contact has no name or no phone, this returns false. Two contacts that both
		// lack a phone number are therefore never equal unless they are the same instance.
		if(other.getName()==null || other.getPhoneNum()==null)
			return false;
		// For example, "Alice"/"13800000000" equals "ALICE"/"13800000000", while
		// "Alice"/"13800000001" does not, because only the name comparison ignores case.
		if(this.getName()!=null && this.getName().toLowerCase().equals(other.getName().toLowerCase())
				&& this.getPhoneNum()!=null && this.getPhoneNum().equals(other.getPhoneNum()))
			return true;
		
		return false;
	}

	@Override
	public int hashCode() {
		int result = 17;
		// The name is lowercased here just as equals lowercases it, so "Alice" and "ALICE" get the
		// same hash. A null field adds 0 instead of throwing.
		result = 31 * result + (this.getName() == null ? 0 : this.getName().toLowerCase().hashCode());
		result = 31 * result + (this.getPhoneNum() == null ? 0 : this.getPhoneNum().hashCode());
		return result;
	}

	
		
}
