/*
 * Registers RowsProvider under the contacts and call-log authorities and fills it with rows keyed
 * by column name. The tests then check what AppRunningCache.loadLocalPhoneData and
 * loadLocalCallLogs make of those rows. The provider ignores uri, selection, args and sort, so
 * every query gets all rows, limited to the requested columns. The phone-book test expects a row
 * whose name is only its number to be left out. The call-log test expects the columns to reach
 * LocalCallLog, with the duration formatted.
 */
package com.evlavel.mobile.db.provider;

import static org.junit.Assert.assertEquals;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract;
import com.evlavel.mobile.cache.AppRunningCache;
import com.evlavel.mobile.target.TContact;
import com.evlavel.mobile.ui.base.LocalCallLog;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The phone book and the call log, read from the platform's providers as AppRunningCache loads them. */
@RunWith(RobolectricTestRunner.class)
public class ContactProviderTest {

    /** A platform provider holding fixed rows; it answers with the columns that the query asks for. */
    public static class RowsProvider extends ContentProvider {
        /**
         * Each test fills this after creating the provider. query reads it at call time, so rows
         * added before the load are seen.
         */
        public final List<Map<String, Object>> rows = new ArrayList<>();

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Columns follow the caller's projection, so the loader's column positions and name
            // lookups resolve as they do on a device.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Map<String, Object> row : rows) {
                Object[] values = new Object[projection.length];
                // Map.get gives null for a column the row lacks, so that cell reads as null.
                for (int i = 0; i < projection.length; i++) values[i] = row.get(projection[i]);
                cursor.addRow(values);
            }
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    private static RowsProvider provider(String authority) {
        // create(authority) registers this instance under the authority, so the app's
        // ContentResolver queries for it reach these rows.
        return Robolectric.buildContentProvider(RowsProvider.class).create(authority).get();
    }

    @Test
    public void phoneBookBecomesLocalContactsWithoutNumberOnlyRows() {
        RowsProvider contacts = provider(ContactsContract.AUTHORITY);
        contacts.rows.add(Map.of(ContactsContract.CommonDataKinds.Phone.CONTACT_ID, 7,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, "Li Si",
                ContactsContract.CommonDataKinds.Phone.NUMBER, "13800138000",
                ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY, "li si"));
        // A contact whose display name is just its number; the test expects it to be dropped.
        contacts.rows.add(Map.of(ContactsContract.CommonDataKinds.Phone.CONTACT_ID, 8,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, "10086",
                ContactsContract.CommonDataKinds.Phone.NUMBER, "10086",
                ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY, "10086"));

        // The loader reads the phone book through the application context, which resolves to the
        // provider registered above.
        AppRunningCache.loadLocalPhoneData(RuntimeEnvironment.getApplication());

        // Only the named contact, Li Si, remains.
        assertEquals(1, AppRunningCache.localPhoneList.size());
        TContact row = AppRunningCache.localPhoneList.get(0);
        // The id is "local_1", not built from the contact id 7.
        assertEquals("local_1", row.getId());
        assertEquals("Li Si", row.getName());
        assertEquals("13800138000", row.getPhoneNum());
    }

    @Test
    public void callLogRowsKeepTheirColumns() {
        RowsProvider calls = provider(CallLog.AUTHORITY);
        // DATE is epoch milliseconds and DURATION is seconds, as CallLog stores them.
        calls.rows.add(Map.of(CallLog.Calls._ID, 3, CallLog.Calls.DATE, 1346243422000L,
                CallLog.Calls.TYPE, CallLog.Calls.OUTGOING_TYPE, CallLog.Calls.CACHED_NAME, "Li Si",
                CallLog.Calls.NUMBER, "13800138000", CallLog.Calls.DURATION, 125));

        AppRunningCache.loadLocalCallLogs(RuntimeEnvironment.getApplication());

        assertEquals(1, AppRunningCache.callLogs.size());
        LocalCallLog log = AppRunningCache.callLogs.get(0);
        // The numeric _ID 3 comes back as the string "3".
        assertEquals("3", log.getId());
        // The original date keeps its raw millisecond value.
        assertEquals(1346243422000L, log.getOriginDate());
        assertEquals(CallLog.Calls.OUTGOING_TYPE, log.getType());
        assertEquals("Li Si", log.getName());
        assertEquals("13800138000", log.getNumber());
        // 125 seconds is 2 minutes and 5 seconds, shown as "02:05" with two digits each.
        assertEquals("02:05", log.getDuration());
    }
}
