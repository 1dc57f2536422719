/*
 * Creates or edits a local contact group, with the mode read from AppRunningCache.getAction().
 * Mode 1 starts with an empty form and mode 2 prefills it from the cached group. Saving trims the
 * name, rejects an empty one and asks LocalContactProvider whether the name is taken. It then
 * builds a TGroup and inserts or updates it through the provider before closing. With any other
 * action value, the name is still required, but no duplicate check or write happens and save just
 * closes the screen.
 */
package com.evlavel.mobile.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.evlavel.mobile.R;
import com.evlavel.mobile.cache.AppRunningCache;
import com.evlavel.mobile.db.provider.LocalContactProvider;
import com.evlavel.mobile.target.TGroup;
import com.evlavel.mobile.ui.base.WidgetActivity;
import com.evlavel.mobile.ui.util.UIHintUtil;

public class ContactGroupEditActivity extends WidgetActivity
{

    private static final String Tag = "ContactGroupEditActivity";
    private EditText   name_editText;
    private EditText   memo_editText;
    // 1 = new group, 2 = edit existing group
    private int        mAction;
    // group being edited
    private TGroup     mGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_group_edit);
        this.name_editText = (EditText) findViewById(R.id.name_editText);
        this.memo_editText = (EditText) findViewById(R.id.memo_editText);

        mAction = AppRunningCache.getAction();
        if (1 == mAction)
        {
        } else if (2 == mAction)
        {
            // Edit mode needs a cached group. Its name and memo fill the form, and its id and
            // contact count are reused on save.
            this.mGroup = AppRunningCache.getLocalGroup();
            this.name_editText.setText(mGroup.getGroupName());
            this.memo_editText.setText(mGroup.getGroupMemo());
        }
    }

    public void performOnClick(View view)
    {
        int id = view.getId();
        switch (id)
        {
            case R.id.save_button:
                String newGroupName = this.name_editText.getText().toString().trim();
                if (newGroupName.equals(""))
                {
                    UIHintUtil.showParamMessage(this, getResources().getString(R.string.groupname_empty));
                    return;
                }

                if (1 == mAction)
                {
                    // New groups pass an empty old name; edit mode passes the group's current name
                    // to the provider along with the new one.
                    if (isHaveGroupName(newGroupName, ""))
                    {
                        return;
                    }
                } else if (2 == mAction)
                {
                    if (isHaveGroupName(newGroupName, mGroup.getGroupName()))
                    {
                        return;
                    }
                }

                TGroup tGroup = new TGroup();
                tGroup.setGroupName(name_editText.getText().toString().trim());
                tGroup.setGroupMemo(memo_editText.getText().toString().trim());

                // The action is read from the cache again, the same source as mAction in onCreate.
                int action = AppRunningCache.getAction();
                if (1 == action)
                {
                	// In new mode the group id comes from the cached local group, not from this
                	// form.
                	tGroup.setGroupId(AppRunningCache.getLocalGroup().getGroupId());
                    insertLocalGroup(tGroup);
                }
                
                else if (2 == action)
                {
                    tGroup.setGroupId(mGroup.getGroupId());
                    // Carried over because the form does not edit the contact count.
                    tGroup.setContactNum(mGroup.getContactNum());
                    updateLocalGroup(tGroup);
                }
                // The screen closes only after the write; each early return above keeps it open
                // with a hint shown.
                this.finish();
                break;
        }
    }

    // shows a hint and returns true if the group name is already taken
    private boolean isHaveGroupName(String newGroupName, String oldGroupName)
    {
        // Returns the provider's answer unchanged; the toast is the only added effect.
        LocalContactProvider provider = LocalContactProvider.getInstance(this);
        boolean bRet = provider.isExistGroupName(newGroupName, oldGroupName);

        if (bRet)
        {
            Toast.makeText(this, "已经存在相同群组名", Toast.LENGTH_LONG).show();
        }

        return bRet;
    }

    private void insertLocalGroup(TGroup tGroup)
    {
        LocalContactProvider provider = LocalContactProvider.getInstance(this);
        provider.insertLocalGroup(tGroup);
    }

    private void updateLocalGroup(TGroup tGroup)
    {
        LocalContactProvider provider = LocalContactProvider.getInstance(this);
        provider.updateLocalGroup(tGroup);
    }

}
