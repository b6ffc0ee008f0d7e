/*
 * Reads every phone-number row from the device contacts and turns each into a CustomerModel
 * holding the display name and the number.
 */
package com.teldeto.enterprisep.common.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.teldeto.enterprisep.model.bean.CustomerModel;

import java.util.ArrayList;
import java.util.List;

public class ContactUtil {

    public List<ContactsContract.Contacts> list;


    private Uri phoneUri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;

    private Context context;

    public static final String NAME = "display_name";
    /**
     * DATA1 is the column that holds the number in phone data rows.
     */
    public static final String NUM = ContactsContract.CommonDataKinds.Phone.DATA1;

    public ContactUtil(Context context) {
        this.context = context;

    }

    public  List<CustomerModel> getPhone() {
        List<CustomerModel> customerModels = new ArrayList<>();

        // Querying phone rows rather than contacts gives one entry per number, so a contact with
        // two numbers yields two models. The query needs the READ_CONTACTS permission.
        Cursor cursor = context.getContentResolver().query(phoneUri, new String[]{NUM, NAME},
                null, null, null
        );

        while (cursor.moveToNext()) {
            String name = cursor.getString(cursor.getColumnIndex(NAME));
            //这里读取的是联系人的电话号码
            String phoneNum = cursor.getString(cursor.getColumnIndex(NUM));
            CustomerModel customerModel = new CustomerModel();
            customerModel.setCustomerName(name);
            customerModel.setCellPhone(phoneNum);
            customerModels.add(customerModel);
        }
        cursor.close();
        return customerModels;
    }


}
