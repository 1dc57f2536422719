/*
 * Holds a user's full profile: contact numbers, personal and address details, timestamps as
 * strings, a face image both as raw bytes and as a string, and integer points and balance. All
 * string fields start as empty strings, and every String and byte[] setter ignores null. As a
 * result, values written through the setters stay non-null, and a field that was never set reads
 * as its initial value.
 */
package com.evlavel.mobile.api.vo;

/*
 * 用户详细信息
 */

public class DetailUserInfo {

	public String UserId = new String();
	public String UserName = new String();
	public String NickName = new String();
	public int	Sex;
	public String Email = new String();
	public String TtNum = new String();
	public String FaxNum = new String();
	public String Birthday = new String();
	public String Area = new String();
	public String QQ = new String();
	public String City = new String();
	public String ZIP = new String();
	public String HomeNum = new String();
	public String OfficeNum = new String();
	public String HomePage = new String();
	public String Description = new String();
	public String UpdateTime = new String();
	public String CreateTime = new String();
	
	/**
	 * 10240 * 2 allocates 20480 bytes for every instance, even one with no image; setFaceImage
	 * swaps in the caller's array by reference, so later changes the caller makes show through
	 * getFaceImage and this buffer is dropped.
	 */
	public byte[] FaceImage = new byte[10240 * 2];
	/**
	 * A separate text form of the image; nothing here keeps it in step with FaceImage, so the two
	 * can disagree when only one of them is set.
	 */
	public String faceImageStr = new String();
	
	/**
	 * Points and Balance are int here while AccountInfo keeps both as long, so a value above
	 * 2147483647 moved from there into these fields overflows.
	 */
	public int Points;	// 积分
	
	public int Balance;	// 余额
	
	
	public String getFaceImageStr() {
		return faceImageStr;
	}
	public void setFaceImageStr(String faceImageStr) {
		if(faceImageStr!=null)
			this.faceImageStr = faceImageStr;
	}
	public int getPoints() {
		return Points;
	}
	public void setPoints(int points) {
		Points = points;
	}
	
	public int getBalance() {
		return Balance;
	}
	public void setBalance(int balance) {
		Balance = balance;
	}
	public int getSex() {
		return Sex;
	}
	public void setSex(int sex) {
		Sex = sex;
	}
	public String getUserId() {
		return UserId;
	}
	public void setUserId(String userId) {
		if(userId!=null)
			UserId = userId;
	}
	public String getUserName() {
		return UserName;
	}
	public void setUserName(String userName) {
		if(userName!=null)
			UserName = userName;
	}
	public String getNickName() {
		return NickName;
	}
	public void setNickName(String nickName) {
		if(nickName!=null)
			NickName = nickName;
	}
	public String getEmail() {
		return Email;
	}
	public void setEmail(String email) {
		if(email!=null)
			Email = email;
	}
	public String getTtNum() {
		return TtNum;
	}
	public void setTtNum(String ttNum) {
		if(ttNum!=null)
			TtNum = ttNum;
	}
	public String getFaxNum() {
		return FaxNum;
	}
	public void setFaxNum(String faxNum) {
		if(faxNum!=null)
			FaxNum = faxNum;
	}
	public String getBirthday() {
		return Birthday;
	}
	public void setBirthday(String birthday) {
		if(birthday!=null)
			Birthday = birthday;
	}
	public String getArea() {
		return Area;
	}
	public void setArea(String area) {
		if(area!=null)
			Area = area;
	}
	public String getQQ() {
		return QQ;
	}
	public void setQQ(String qQ) {
		if(qQ!=null)
			QQ = qQ;
	}
	public String getCity() {
		return City;
	}
	public void setCity(String city) {
		if(city!=null)
			City = city;
	}
	public String getZIP() {
		return ZIP;
	}
	public void setZIP(String zIP) {
		if(zIP!=null)
			ZIP = zIP;
	}
	public String getHomeNum() {
		return HomeNum;
	}
	public void setHomeNum(String homeNum) {
		if(homeNum!=null)
			HomeNum = homeNum;
	}
	public String getOfficeNum() {
		return OfficeNum;
	}
	public void setOfficeNum(String officeNum) {
		if(officeNum!=null)
			OfficeNum = officeNum;
	}
	public String getHomePage() {
		return HomePage;
	}
	public void setHomePage(String homePage) {
		if(homePage!=null)
			HomePage = homePage;
	}
	public String getDescription() {
		return Description;
	}
	public void setDescription(String description) {
		if(description!=null)
			Description = description;
	}
	public String getUpdateTime() {
		return UpdateTime;
	}
	public void setUpdateTime(String updateTime) {
		if(updateTime!=null)
			UpdateTime = updateTime;
	}
	public String getCreateTime() {
		return CreateTime;
	}
	public void setCreateTime(String createTime) {
		if(createTime!=null)
			CreateTime = createTime;
	}
	public byte[] getFaceImage() {
		return FaceImage;
	}
	/**
	 * A null array is ignored and the previous buffer is kept; an empty array is stored as given.
	 */
	public void setFaceImage(byte[] faceImage) {
		if(faceImage != null)
			FaceImage = faceImage;
	}
	
	
	
}
