/*
 * A test screen that attaches a fixed list of numeric strings to an AutoCompleteTextView. It also
 * converts the phone's contacts into TContact rows with pinyin names and builds a second adapter
 * from them. Only the string adapter is set on the text view. The two listener callbacks do
 * nothing.
 */
package com.evlavel.mobile.test.ui;

import android.os.Bundle;
import android.widget.AutoCompleteTextView;

import com.evlavel.mobile.R;
import com.evlavel.mobile.db.provider.ContactProvider;
import com.evlavel.mobile.target.TContact;
import com.evlavel.mobile.ui.activity.MobileActivity;
import com.evlavel.mobile.ui.adapter.AutoCompleteAdapter;
import com.evlavel.mobile.ui.adapter.AutoCompleteContactAdapter;
import com.evlavel.mobile.ui.adapter.ContactBookAdapter;
import com.evlavel.mobile.ui.bean.ContactInfo;
import com.evlavel.mobile.ui.util.ContactUtil;

import java.util.ArrayList;

public class AppActivity extends MobileActivity implements ContactBookAdapter.StartstartConferenceListener {
	private AutoCompleteTextView tv;
    private ArrayList<String> mOriginalValues = new ArrayList<String>();
    private ArrayList<TContact> mContacts = new ArrayList<TContact>();
    private AutoCompleteAdapter adapter;
    private AutoCompleteContactAdapter contactAdapter;

    
    @Override
    public int getLayoutView() {
        return R.layout.contact_main_list;
    }

    @Override
    public void initContentView() {
    }

    
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout set here is test_advanceauto, which differs from the layout id that
        // getLayoutView returns.
        setContentView(R.layout.test_advanceauto);
        mOriginalValues.add("1234561");
        mOriginalValues.add("1234562");
        mOriginalValues.add("2234563");
        mOriginalValues.add("2234564");
        mOriginalValues.add("3234561111");
        mOriginalValues.add("32345622222");
        mOriginalValues.add("323456333333");
        mOriginalValues.add("3234564444");
        mOriginalValues.add("3234565555");
        mOriginalValues.add("32345666666");
        mOriginalValues.add("32345777777");
        tv = (AutoCompleteTextView) findViewById(R.id.actv);
        // AutoCompleteTextView treats a threshold of zero or less as 1, so suggestions still need
        // one typed character.
        tv.setThreshold(0);
        adapter = new AutoCompleteAdapter(this, mOriginalValues, 10);
        mContacts = getLocalPhoneList();
        contactAdapter = new AutoCompleteContactAdapter(this, mContacts, 10);
        tv.setAdapter(adapter);  
    }
    
    /**
     * Builds one TContact per ContactInfo from the provider, keeping the provider's order, and
     * returns an empty list when there are no contacts. It relies on getPinYins returning at least
     * two entries: index 0 becomes the first-pinyin name and index 1 the full pinyin name.
     */
    public ArrayList<TContact> getLocalPhoneList() {
        ArrayList<TContact> phoneDatas = new ArrayList<TContact>();

        ContactProvider contactProvider = ContactProvider.getInstance(this);        
        ArrayList<ContactInfo> contactInfoList = contactProvider.getPhoneContacts(this);
        int index = 0;
        for (ContactInfo contact : contactInfoList) {
            // The counter is incremented before it is used, so ids start at "1". For example, the
            // third contact gets id "3".
            index++;
            TContact row = new TContact();
            row.setId(String.valueOf(index));
            row.setName(contact.getName());
            row.setPhoneNum(contact.getMobile());


            String[] result = ContactUtil.getPinYins(contact.getName());
            row.setFirstPinYinName(result[0]);
            row.setPinyinName(result[1]);

            phoneDatas.add(row);
        }
        return phoneDatas;
    }

    @Override
    public void isShowStart() {
    }

    public void isShowStartInLocalGroup() {
    }
}
