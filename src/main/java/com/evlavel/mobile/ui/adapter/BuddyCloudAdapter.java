/*
 * Feeds an expandable contact list whose groups and children come from parallel arrays of names
 * and phone numbers, and lets the user pick contacts for a meeting. setData supplies the arrays
 * and refreshData redraws. Each child row shows an online label from the map given to
 * reloadOnlineState, and a checkmark when ContactCloudChoosedCache holds that phone and name.
 * doClick toggles a row's checkmark, adds or removes the contact in the chooser and meeting
 * caches, then asks the hosting context to update its start button.
 */
package com.evlavel.mobile.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evlavel.mobile.R;
import com.evlavel.mobile.cache.AppRunningCache;
import com.evlavel.mobile.cache.ContactCloudChoosedCache;
import com.evlavel.mobile.cache.MeetingAddContactsCache;
import com.evlavel.mobile.cache.MeetingAddContactsCacheBefore;
import com.evlavel.mobile.cache.WaitingMeetingAddContactsCache;
import com.evlavel.mobile.target.TContact;
import com.evlavel.mobile.ui.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BuddyCloudAdapter extends BaseExpandableListAdapter{

	//引用标签
	private String Tag = "BuddyCloudAdapter";
	//上下文对象
	private Context mContext = null;
	//Buddy分组名
	private String[] group;
	/**
	 *  Buddy分组中的Buddy昵称 
	 */
	private String[][] buddy;
	/**
	 * Buddy分组中的Buddy电话号码
	 */
	private String[][] buddyPhones;
	
	/**
	 * Online state by phone number; while null the online label is left alone, and any value other
	 * than 0 counts as online.
	 */
	private Map<String, Integer> mUserOnline;
	//LayoutInflater  
	LayoutInflater inflater;
	/**
	 * 首字母索引
	 */
	private HashMap<String,Integer> alphaIndexer = null;
	/**
	 * 标题
	 */
	private String[] sections = new String[0];
	
	/**
	 * Separate list filled by setContacts; the row views do not read it.
	 */
	private List<TContact> cloudPhones = new ArrayList<TContact>();
	

	/**
	 * 构造函数
	 */
	public BuddyCloudAdapter(Context context) {
		
		mContext = context;
		inflater=LayoutInflater.from(context);
	}

	/**
	 * 设置数据源
	 */
	public void setData(String[] group, String[][] buddy, String[][] buddyPhones) {
		
		// buddy and buddyPhones need the same shape as each other and one row per entry in group,
		// since children are read from both at the same indexes. Views are not redrawn until
		// refreshData is called.
		this.group = group;
		this.buddy = buddy;
		this.buddyPhones = buddyPhones;
	}
	
	/**
	 * 刷新视图数据
	 */
	public void refreshData() {
		
		this.notifyDataSetChanged();
	}
	
	/**
	 * 获取用户昵称
	 */
	public Object getChild(int groupPosition, int childPosition) {
		return buddy[groupPosition][childPosition];
	}
	
	/**
	 * 通过section字节获取位置
	 * 
	 */
	public int getPositionForSection(int section) {
		// Needs setSections and setAlphaIndexer to have been called; the Integer is unboxed on
		// return, so a letter missing from alphaIndexer throws NullPointerException.
		String letter = sections[section];
	    return alphaIndexer.get(letter);
	}
		
	/**
	 * 获取用户电话号码
	 */
	public Object getChildPhones(int groupPosition, int childPosition) {
		
		return buddyPhones[groupPosition][childPosition];
	}

	/**
	 *  用户ID
	 */
	public long getChildId(int groupPosition, int childPosition) {
		
		return childPosition;
	}
	
	/**
	 * 用户视图
	 */
	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean arg2, View convertView, ViewGroup arg4) {
		
		TContact contact = new TContact();
		// Reads the phone and name at the same indexes; the phone keys both the online map and the
		// chooser cache lookup below.
		String phoneNum = getChildPhones(groupPosition, childPosition).toString();
		String name = getChild(groupPosition, childPosition).toString();
		contact.setName(name);
		contact.setPhoneNum(phoneNum);
		
		//视图
		convertView = inflater.inflate(R.layout.list_row_item, null);
		
		/**
		 * 用户名
		 */
		TextView nickTextView = (TextView)convertView.findViewById(R.id.txt_name);
		// The row is inflated anew on every call rather than reusing convertView, so no state
		// carries over between rows.
		TextView phoneNumTxt = (TextView)convertView.findViewById(R.id.txt_phoneNum);
		ImageView checkBox = (ImageView)convertView.findViewById(R.id.img_checkbox);
		
		nickTextView.setText(getChild(groupPosition, childPosition).toString());
		phoneNumTxt.setText(getChildPhones(groupPosition, childPosition).toString());
		
		//在线状态
		TextView onLineStatusImg = (TextView)convertView.findViewById(R.id.online_state);
		
		// With no map set the label keeps its layout visibility; with one, only a known phone
		// whose state is not 0 shows it.
		if(mUserOnline != null){
			
			Integer offline = 0;
			Integer userStat = mUserOnline.get(phoneNum);
			if(userStat != null && !userStat.equals(offline)){
				
				onLineStatusImg.setVisibility(View.VISIBLE);
			}
			else{
				
				onLineStatusImg.setVisibility(View.GONE);
			}
		}

		//复选框是否已勾选
		if(ContactCloudChoosedCache.getInstance().isExistByPhoneNum(phoneNum, getChild(groupPosition, childPosition).toString())){
			
			checkBox.setSelected(true);
			checkBox.setVisibility(View.VISIBLE);
		}else{
			
			checkBox.setSelected(false);
			checkBox.setVisibility(View.GONE);
		}
		
		return convertView;
	}

	/**
	 * 用户在分组中的数量
	 */
	@Override
	public int getChildrenCount(int groupPosition) {
		
		// Children per group are counted from the names array, so the matching buddyPhones row
		// needs at least as many entries.
		return buddy[groupPosition].length;
	}

	/**
	 * 分组对象
	 */
	@Override
	public Object getGroup(int groupPosition) {
		
		return group[groupPosition];
	}

	/**
	 * 分组数量
	 */
	@Override
	public int getGroupCount() {
		
		return group.length;
	}

	/**
	 * 分组ID
	 */
	@Override
	public long getGroupId(int groupPosition) {
		
		return groupPosition;
	}

	/**
	 * 分组视图
	 */
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,View convertView, ViewGroup arg3) {
		
		//视图
		convertView = inflater.inflate(R.layout.contact_row_group_item, null);
		//组名
		TextView groupNameTextView = (TextView)convertView.findViewById(R.id.txt_group_name);
		ImageView image = (ImageView)convertView.findViewById(R.id.arrow_image);
  
		// Down arrow for an expanded group, right arrow when collapsed.
		image.setImageResource(R.drawable.group_fold_arrow_down);
		if(!isExpanded){
			
			image.setImageResource(R.drawable.group_fold_arrow_right);
		}
		
		// Header text is the group name plus its child count, e.g. "Friends  [ 3 ]" for three
		// children.
		groupNameTextView.setText(group[groupPosition]+"  [ "+getChildrenCount(groupPosition)+" ]");

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		
		return true;
	}

	@Override
	public boolean isChildSelectable(int arg0, int arg1) {
		
		return true;
	}
	
	public void setAlphaIndexer(HashMap<String,Integer> alphaIndexer) {
	
		this.alphaIndexer = alphaIndexer;
	}
		
	public void setSections(String[] sections) {
		
		this.sections = sections;
	}
	
	/**
	 * 切换联系人的勾选状态并更新缓存
	 * @param img
	 */
	public void doClick(View img, TContact contact) {
		// Accepts either the checkbox itself or a row containing it, found by id.
		if(!(img instanceof ImageView)) {
			img = img.findViewById(R.id.img_checkbox);
		}
		
		// The new state comes from flipping the view's selection, not from the caches, so view and
		// caches must agree before the call. After either branch below, the context is cast to
		// StartstartCloudListener and told to refresh, so the adapter's context must implement
		// that interface.
		img.setSelected(!img.isSelected());
		
		
		if(img.isSelected()) { 
			
			//勾选时判断是否为callback号码
			if(StringUtil.isCallbackPhone(contact.getPhoneNum())){
				
				//过滤出camllback拨号的用户
				MeetingAddContactsCache.getInstance().addMemeberIntoRoom(contact);
				MeetingAddContactsCacheBefore.getInstance().addMemeberIntoRoom(contact);
				WaitingMeetingAddContactsCache.getInstance().addMemeberIntoRoom(contact);
				
			}else if(AppRunningCache.contactIntentActivity == 10
					|| AppRunningCache.mAction == 10
					|| AppRunningCache.contactIntentActivity == 11
					|| AppRunningCache.contactIntentActivity == 12
					|| AppRunningCache.contactIntentActivity == 13 
					|| AppRunningCache.contactIntentActivity == 21){
				
				//提示成员电话号码无效
				Toast.makeText(mContext, "您要求的成员["+contact.getName()+"]电话号码无效", Toast.LENGTH_SHORT).show();
				
			}

			// Every newly checked contact enters the chooser cache, whichever branch ran above.
			ContactCloudChoosedCache.getInstance().addMemeberIntoRoom(contact);
		} 
		else { //取消勾选时从缓存中移除

			// Unchecking removes the phone from all four caches.
			MeetingAddContactsCache.getInstance().removeMemberFromRoom(contact.getPhoneNum());
			MeetingAddContactsCacheBefore.getInstance().removeMemberFromRoom(contact.getPhoneNum());
			WaitingMeetingAddContactsCache.getInstance().removeMemberFromRoom(contact.getPhoneNum());
			ContactCloudChoosedCache.getInstance().removeMemberFromRoom(contact.getPhoneNum());
		}

		//callback方式，控制"开始"按钮状态
		((StartstartCloudListener)mContext).isShowCloudStart();
	}
	
	
	/**
	 * 获取分组用户昵称
	 * @return buddy String[][]
	 */
	public String[][] getBuddy(){
		
		// Returns the arrays themselves, not copies.
		return buddy;
	}
	
	/**
	 * 获取分组用户电话号码
	 * @return buddphones String [][]
	 */
	public String[][] getBuddyPhones(){
		
		return buddyPhones;
	}

    public static interface StartstartCloudListener {
    	
    	/**
    	 * Called at the end of every doClick so the host can update its start button.
    	 */
    	void isShowCloudStart();
    }
    
	
	public void setContacts(List<TContact> phoneClouds){
		
		// Copies the given contacts into the adapter's own list; getContacts returns that list
		// itself.
		cloudPhones.clear();
		cloudPhones.addAll(phoneClouds);
	}
	
	public List<TContact> getContacts(){
		
		return cloudPhones;
	}
	
	/**
	 * @param mUserOnlinemap 参会人在线状态
	 */
	public void reloadOnlineState(Map<String, Integer> mUserOnlinemap){
		
		// Stores the map reference without redrawing; call refreshData to apply it.
		mUserOnline = mUserOnlinemap;
	}
}
