package com.teldeto.enterprisep.common.refactCode;

import android.Manifest;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.teldeto.enterprisep.App;
import com.teldeto.enterprisep.common.utils.L;
import com.teldeto.enterprisep.common.utils.TextUtil;
import com.teldeto.enterprisep.model.bean.CustomerModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 客户同步到手机通讯录: each customer's phone is kept in the system contacts under the customer's
 * name and company, so the dialer shows who calls. Work runs on one background thread, one batch
 * after the other, and only when the user has granted WRITE_CONTACTS.
 */
public class AppContactsUtils {

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    /**
     * 新增或更新通讯录: a phone that has no contact gets a new one; a contact whose name differs
     * from the customer's is renamed.
     */
    public static void insertAndUpdateContacts(final CopyOnWriteArrayList<CustomerModel> customers) {
        if (customers == null || customers.isEmpty() || !canWrite()) {
            return;
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                ContentResolver resolver = App.getmContext().getContentResolver();
                for (CustomerModel customer : customers) {
                    if (customer == null || !TextUtil.isNotBlankNam(customer.getCellPhone())
                            || !TextUtil.isNotBlankNam(customer.getCustomerName())) {
                        continue;
                    }
                    try {
                        saveContact(resolver, customer);
                    } catch (Exception e) {
                        L.e("通讯录写入失败 " + customer.getCellPhone() + " " + e);
                    }
                }
            }
        });
    }

    /**
     * 删除通讯录: removes the contacts that hold these phone numbers.
     */
    public static void deleteContacts(final List<String> phones) {
        if (phones == null || phones.isEmpty() || !canWrite()) {
            return;
        }
        final List<String> list = new ArrayList<>(phones);
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                ContentResolver resolver = App.getmContext().getContentResolver();
                for (String phone : list) {
                    if (!TextUtil.isNotBlankNam(phone)) {
                        continue;
                    }
                    try {
                        long rawId = rawContactId(resolver, phone);
                        if (rawId > 0) {
                            resolver.delete(RawContacts.CONTENT_URI, RawContacts._ID + "=?",
                                    new String[]{String.valueOf(rawId)});
                        }
                    } catch (Exception e) {
                        L.e("通讯录删除失败 " + phone + " " + e);
                    }
                }
            }
        });
    }

    private static boolean canWrite() {
        return App.getmContext() != null && ContextCompat.checkSelfPermission(App.getmContext(),
                Manifest.permission.WRITE_CONTACTS) == PackageManager.PERMISSION_GRANTED;
    }

    private static void saveContact(ContentResolver resolver, CustomerModel customer) throws Exception {
        String phone = customer.getCellPhone();
        String name = customer.getCustomerName();
        long rawId = rawContactId(resolver, phone);
        ArrayList<ContentProviderOperation> ops = new ArrayList<>();
        if (rawId <= 0) {
            ops.add(ContentProviderOperation.newInsert(RawContacts.CONTENT_URI)
                    .withValue(RawContacts.ACCOUNT_TYPE, null)
                    .withValue(RawContacts.ACCOUNT_NAME, null)
                    .build());
            ops.add(ContentProviderOperation.newInsert(Data.CONTENT_URI)
                    .withValueBackReference(Data.RAW_CONTACT_ID, 0)
                    .withValue(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE)
                    .withValue(StructuredName.DISPLAY_NAME, name)
                    .build());
            ops.add(ContentProviderOperation.newInsert(Data.CONTENT_URI)
                    .withValueBackReference(Data.RAW_CONTACT_ID, 0)
                    .withValue(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE)
                    .withValue(Phone.NUMBER, phone)
                    .withValue(Phone.TYPE, Phone.TYPE_MOBILE)
                    .build());
            if (!TextUtils.isEmpty(customer.getCompany())) {
                ops.add(ContentProviderOperation.newInsert(Data.CONTENT_URI)
                        .withValueBackReference(Data.RAW_CONTACT_ID, 0)
                        .withValue(Data.MIMETYPE, Organization.CONTENT_ITEM_TYPE)
                        .withValue(Organization.COMPANY, customer.getCompany())
                        .build());
            }
        } else if (!name.equals(displayName(resolver, rawId))) {
            ops.add(ContentProviderOperation.newUpdate(Data.CONTENT_URI)
                    .withSelection(Data.RAW_CONTACT_ID + "=? AND " + Data.MIMETYPE + "=?",
                            new String[]{String.valueOf(rawId), StructuredName.CONTENT_ITEM_TYPE})
                    .withValue(StructuredName.DISPLAY_NAME, name)
                    .build());
        }
        if (!ops.isEmpty()) {
            resolver.applyBatch(ContactsContract.AUTHORITY, ops);
        }
    }

    /** The raw contact that holds this number, or -1. */
    private static long rawContactId(ContentResolver resolver, String phone) {
        Cursor cursor = resolver.query(Data.CONTENT_URI, new String[]{Data.RAW_CONTACT_ID},
                Data.MIMETYPE + "=? AND " + Phone.NUMBER + "=?",
                new String[]{Phone.CONTENT_ITEM_TYPE, phone}, null);
        long id = -1;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                id = cursor.getLong(0);
            }
            cursor.close();
        }
        return id;
    }

    private static String displayName(ContentResolver resolver, long rawId) {
        Cursor cursor = resolver.query(Data.CONTENT_URI, new String[]{StructuredName.DISPLAY_NAME},
                Data.RAW_CONTACT_ID + "=? AND " + Data.MIMETYPE + "=?",
                new String[]{String.valueOf(rawId), StructuredName.CONTENT_ITEM_TYPE}, null);
        String name = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
            cursor.close();
        }
        return name;
    }
}
