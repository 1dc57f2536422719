/*
 * Backs the list of members chosen for a new meeting, held in mList. setDataList, addItem and
 * addItemList change that list and skip entries already in it by equals. After each change they
 * report the new size to the host activity, so the Context passed in must be a
 * MeetingAddNewActivity or the cast fails. getView binds each row by its runtime type and attaches
 * a click listener to the in-room image. That listener removes the member from
 * NewMeetingContactsCache and from this list, then refreshes the count.
 */
package com.evlavel.mobile.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlavel.mobile.R;
import com.evlavel.mobile.api.vo.MeetingMem;
import com.evlavel.mobile.api.vo.UserLinksInfo;
import com.evlavel.mobile.cache.AppRunningCache;
import com.evlavel.mobile.cache.NewMeetingContactsCache;
import com.evlavel.mobile.target.TMember;
import com.evlavel.mobile.ui.activity.MeetingAddNewActivity;
import com.evlavel.mobile.ui.util.LogUtil;
import com.evlavel.mobile.ui.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能: "会议成员"列表
 */
public class SelectedMeetingMemAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<TMember> mList = new ArrayList<TMember>();
    private Context mContext;
    private String Tag = SelectedMeetingMemAdapter.class.getSimpleName();
    /**
     * -1 means no row is selected, and getSelectedItem then returns null instead of indexing the
     * list.
     */
    private int mSelectedItemId = -1;

    public SelectedMeetingMemAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    /**
     * 功能:获取选中行的ID
     */
    public int getSelectedItemId() {
        return mSelectedItemId;
    }

    /**
     * 功能: 获取会议选中人数列表
     */
    public List<TMember> getList() {
        // Returns the live backing list, not a copy, so changes a caller makes show up only after
        // notifyDataSetChanged.
        return mList;
    }

    public Object getSelectedItem() {
        return mSelectedItemId != -1 ? getItem(mSelectedItemId) : null;
    }

    public void setDataList(List<TMember> pList) {
        // Clears and refills the same list object rather than replacing it, so references obtained
        // from getList or getDataList stay valid.
        mList.clear();
        mList.addAll(pList);
        ((MeetingAddNewActivity) mContext).refreshMemberCount(mList.size());
        notifyDataSetChanged();
        LogUtil.debug(Tag, "[setDataList] the size of mList:" + mList.size());
    }

    public List<?> getDataList() {
        return mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 添加一项
     */
    public void addItem(TMember item) {
        // A null item, or one equal to an existing entry, is ignored, and then neither the count
        // nor the view is refreshed.
        if (null != item && !mList.contains(item)) {
            mList.add(item);
            ((MeetingAddNewActivity) mContext).refreshMemberCount(mList.size());
            notifyDataSetChanged();
        }
    }

    /**
     * 批量添加
     */
    public void addItemList(List<TMember> list) {
        if (null != list && list.size() > 0) {
            // Duplicates are checked against mList as it grows, so a member repeated inside the
            // incoming list is added once; a null or empty list does nothing.
            for (TMember row : list) {
                if (!mList.contains(row)) {
                    mList.add(row);
                }
            }
            // Logs the size of the incoming list, not the resulting size of mList.
            LogUtil.debug(Tag, "list.size():" + list.size());
            ((MeetingAddNewActivity) mContext).refreshMemberCount(mList.size());
            notifyDataSetChanged();
        }
    }

    /**
     * 移除一项
     */
    public void removeItem(int position) {
        // Removes by index; an out-of-range position throws from ArrayList.get. This overload does
        // not call refreshMemberCount, so callers must update the activity's count themselves.
        if (mList.get(position) != null) {
            mList.remove(position);
            notifyDataSetChanged();
        }
    }

    /**
     * 移除某行成员
     */
    public void removeItem(Object object) {
        // Tries equals-based removal first; if nothing matched, a TMember argument falls back to
        // removing the first entry with the same phone number.
        boolean isRemoved = false;
        if (null != object && mList.contains(object)) {
            mList.remove(object);
            notifyDataSetChanged();
            isRemoved = true;
        }

        if (!isRemoved) {
            LogUtil.debug(Tag, "[removeItem] not removed:" + object);
            int pos = 0;
            boolean isFindItem = false;
            if (object instanceof TMember) {
                TMember entity = (TMember) object;
                int index = 0;
                // Fallback scan, for example with entries [A, B] and a new TMember that is not
                // equal to B but has B's phone number: the loop stops at index 1 and B is removed.
                for (Object row : mList) {
                    TMember member = (TMember) row;
                    if (entity.getPhoneNum().equals(member.getPhoneNum())) {
                        pos = index;
                        isFindItem = true;
                        break;
                    }
                    ++index;
                }
                if (isFindItem && pos < mList.size()) {
                    mList.remove(pos);
                    notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final int pos = position;
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.meeting_selmem_item, parent, false);
            holder = new ViewHolder();
            holder.head_portrait = (ImageView) convertView.findViewById(R.id.Item_head_portrait);
            holder.contactName = (TextView) convertView.findViewById(R.id.ItemUserName);
            holder.phoneNum = (TextView) convertView.findViewById(R.id.ItemPhone);
            holder.hostSpeaker = (TextView) convertView.findViewById(R.id.ItemSpeaker);
            holder.isInroomImg = (ImageView) convertView.findViewById(R.id.ItemImage);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Branches on the runtime type of the row, so one row layout serves UserLinksInfo, TMember
        // and MeetingMem entries.
        Object row = getItem(position);

        if (row instanceof UserLinksInfo) {
            UserLinksInfo entity = (UserLinksInfo) row;
            if (null != entity.ContName && !entity.ContName.trim().equals("")) {    //优先使用用户信息中的联系人名称
                holder.contactName.setText(entity.ContName);
            } else {
                holder.contactName.setText(entity.MobileNum);
            }

            String contactName = entity.ContName; //联系人名
            String phoneNum = entity.MobileNum; //手机号

            // The displayed name is replaced by a cache lookup when the number is the login user's
            // own, or when the name is empty or equals the number; if the lookup returns the
            // user's own mobile number, the row shows "我".
            if (phoneNum.equals(AppRunningCache.getLoginUser().getMobilePhone()) || contactName.equals("") || contactName.equals(entity.MobileNum)) {
                //为自己时,显示"我"
                AppRunningCache.getContactNameByPhone(phoneNum);
                if (AppRunningCache.getContactNameByPhone(phoneNum).equals(AppRunningCache.getLoginUser().getMobilePhone())) {
                    contactName = "我";  //显示"我"
                } else {
                    contactName = AppRunningCache.getContactNameByPhone(phoneNum);
                }
            }

            holder.contactName.setText(contactName);
            holder.phoneNum.setText(phoneNum);

        } else if (row instanceof TMember) {
            TMember entity = (TMember) row;
            String contactName = entity.getName(); //联系人名
            // The phone number is passed through StringUtil.replaceAll before it is shown and
            // before it is compared with the login user's number.
            String phoneNum = StringUtil.replaceAll(entity.getPhoneNum()); //手机号

            if (null != contactName && !contactName.trim().equals("")) { //优先使用用户信息中的联系人名称
                holder.contactName.setText(contactName);
            } else {
                holder.contactName.setText(phoneNum);
            }

            // The same rule as the UserLinksInfo branch, but a null name also triggers the cache
            // lookup.
            if (phoneNum.equals(AppRunningCache.getLoginUser().getMobilePhone()) || contactName == null || "".equals(contactName) || contactName.equals(phoneNum)) {
                //为自己时,显示"我"
                AppRunningCache.getContactNameByPhone(phoneNum);
                if (AppRunningCache.getContactNameByPhone(phoneNum).equals(AppRunningCache.getLoginUser().getMobilePhone())) {
                    contactName = "我";  //显示"我"
                } else {
                    contactName = AppRunningCache.getContactNameByPhone(phoneNum);
                }
            }

            holder.contactName.setText(contactName);
            holder.phoneNum.setText(phoneNum);
            // Hidden first so that a recycled row never keeps a previous row's host tag; isShown
            // is then false, and the first branch below shows the tag only for role 2.
            holder.hostSpeaker.setVisibility(View.INVISIBLE);

            if (!holder.hostSpeaker.isShown()) {
                if (entity.getRole() == 2) {
                    holder.hostSpeaker.setVisibility(View.VISIBLE);  //2为主持人
                }
            } else {
                holder.hostSpeaker.setVisibility(View.INVISIBLE);
            }

        } else if (row instanceof MeetingMem) {    //参会人列表
            MeetingMem entity = (MeetingMem) row;
            // For this type only the name view is set.
            holder.contactName.setText(entity.UserName);
        }


        //会议人数加减显示
        if (holder.isInroomImg != null) {
            // A new listener is made on each bind, capturing the position and member for this row
            // at bind time.
            TMember member = (TMember) row;
            MeetingSelMemClickListener listener = new MeetingSelMemClickListener(pos, member);
            holder.isInroomImg.setOnClickListener(listener);
        }

        return convertView;
    }

    private class ViewHolder {
        ImageView head_portrait; //头像
        TextView contactName; //名称
        TextView phoneNum; //手机号
        TextView hostSpeaker; //主持人
        ImageView isInroomImg; //展示是否添加到房间
    }

    /**
     * Captures a position and a member at bind time. The captured position stays aligned with
     * mList because every removal calls notifyDataSetChanged, which rebinds the rows with fresh
     * positions.
     */
    class MeetingSelMemClickListener implements View.OnClickListener {
        TMember member;
        int pos;

        public MeetingSelMemClickListener(int position, TMember member) {
            this.member = member;
            pos = position;
        }

        @Override
        public void onClick(View view) {
            LogUtil.debug(Tag, "AppRunningCache.isSelectSelfPhone:" + AppRunningCache.isSelectSelfPhone + ","
                    + "member.getPhoneNum():" + member.getPhoneNum() + "," +
                    "username:" + AppRunningCache.getLoginUser().getUsername() + "#");

            // update meeting member cache
            NewMeetingContactsCache.getInstance().removeMemberFromRoom(member);

            // update list and member count
            mList.remove(pos);
            ((MeetingAddNewActivity) mContext).refreshMemberCount(mList.size());
            // Runs last, after the cache and mList are updated, so the rebind reflects both
            // changes and new listeners get the shifted positions.
            notifyDataSetChanged();
        }
    }
}
