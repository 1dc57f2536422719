/*
 * Creates or edits one contact in a local group, with mode 1 (new) or 2 (edit) read from
 * AppRunningCache.getAction(). Saving trims the name and phone, requires both, and requires
 * StringUtil.isCallbackPhone to accept the phone. It then checks through LocalContactProvider that
 * the phone is not already in use. A new contact takes its group id from the cached local contact,
 * gets an empty id and is inserted under that group. An edited one keeps its group id and id and
 * is updated.
 */
package com.evlavel.mobile.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.evlavel.mobile.R;
import com.evlavel.mobile.cache.AppRunningCache;
import com.evlavel.mobile.db.provider.LocalContactProvider;
import com.evlavel.mobile.target.TLocalContact;
import com.evlavel.mobile.ui.base.WidgetActivity;
import com.evlavel.mobile.ui.util.LogUtil;
import com.evlavel.mobile.ui.util.StringUtil;
import com.evlavel.mobile.ui.util.UIHintUtil;

public class ContactGroupLinkEditActivity extends WidgetActivity
{
	private static final String Tag = "ContactGroupLinkEditActivity";
	
    private EditText txtName;
    private EditText txtPhone;
    private TLocalContact mGroupContact;
    /**
     * 1 for a new contact, 2 for editing the cached contact; read once in onCreate.
     */
    private int mAction;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_group_link_edit);
        this.txtName = (EditText) findViewById(R.id.txt_contact_name);
        this.txtPhone = (EditText) findViewById(R.id.txt_phone);

        mAction = AppRunningCache.getAction();
        if (1 == mAction)
        {
        }

        else if (2 == mAction)
        {
            // Edit mode needs a cached contact; its group id and id are carried into the saved
            // record.
            this.mGroupContact = AppRunningCache.getLocalContact();
            this.txtName.setText(mGroupContact.getName());
            this.txtPhone.setText(mGroupContact.getPhone());
        }
    }

    public void performOnClick(View view)
    {
        int id = view.getId();
        switch (id)
        {
            case R.id.save_button:
                String contactName  = txtName.getText().toString().trim();
                String contactPhone = txtPhone.getText().toString().trim();
                if (contactName.equals(""))
                {
                	UIHintUtil.showParamMessage(this, "联系人不能为空");
                    return;
                }
                if (contactPhone.equals(""))
                {
                	UIHintUtil.showParamMessage(this,"联系人电话不能为空");
                    return;
                }
                // The format check runs after both emptiness checks, so an empty field gets its
                // own hint first.
                if(!StringUtil.isCallbackPhone(contactPhone)){
           		 	UIHintUtil.showParamMessage(this, getResources().getString(R.string.input_valid_phone_number));
           		 	return;
           	 	}
                	
                if (1 == mAction)
                {
                	// New contacts pass an empty old phone; edit mode also passes the contact's
                	// current phone to the provider.
                	if (isHaveContactPhone(contactPhone, ""))
                    {
                        return;
                    }
                } else if (2 == mAction)
                {
                	if (isHaveContactPhone(contactPhone, mGroupContact.getPhone()))
                    {
                        return;
                    }
                }

                TLocalContact tContact = new TLocalContact();
                tContact.setName(txtName.getText().toString().trim());
                tContact.setPhone(txtPhone.getText().toString().trim());
                
                // Read again from the cache, the same source as mAction.
                int action = AppRunningCache.getAction();
                if (1 == action)
                {
                	// Even in new mode the group comes from the cached contact, so the caller must
                	// cache one that carries the target group id.
                	tContact.setGroupId(AppRunningCache.getLocalContact().getGroupId());
                	// A new record gets an empty id; the insert call receives the group id as a
                	// separate argument as well.
                	tContact.setId("");
                	insertGroupContact(tContact);
                }
                
                else if (2 == action)
                {
                	tContact.setGroupId(mGroupContact.getGroupId());
                	// The existing id and group id are carried over, so the update is built for
                	// the same contact.
                	tContact.setId(mGroupContact.getId());
                	updateGroupContact(tContact);
                }
                
            	// Once every check passes the screen closes, even when the action is neither 1 nor
            	// 2 and nothing was written.
            	this.finish();
                break;
        }
    }

       
    // shows a hint and returns true if the phone number is already in use
    private boolean isHaveContactPhone(String newContactPhone, String oldContactPhone)
    {
        LocalContactProvider provider = LocalContactProvider.getInstance(this);
        boolean bRet = provider.isHaveContactPhone(newContactPhone, oldContactPhone);

        if (bRet)
        {
            Toast.makeText(this, "已经存在相同组成员或电话号码", Toast.LENGTH_LONG).show();
        }

        return bRet;
    }
    
    
    private void insertGroupContact(TLocalContact tContact)
    {
        LocalContactProvider provider = LocalContactProvider.getInstance(this);
        // The group id is passed both on the contact and as its own argument.
        provider.insertLocalContact(tContact.getGroupId(), tContact);
    }
    
    private void updateGroupContact(TLocalContact tContact)
    {
    	// Logs the whole record, phone included, before the update.
    	LogUtil.debug(Tag, 
        		      "groupId:"+tContact.getGroupId()+
        		      ",id:"+tContact.getId()+
        		      ",name:"+tContact.getName()+
        		      ",phone:"+tContact.getPhone());
    	
    	LocalContactProvider provider = LocalContactProvider.getInstance(this);
        provider.updateLocalContact(tContact);
    }
}
