/*
 * Lets the user pick phone contacts and send them to the server as customers. getContact reads
 * every contact from the Android contacts provider into MailList_Model items. It sorts them with
 * MailListCompartor and hands them to MailListImportAdapter, whose returned list becomes dataList.
 * Row clicks and the toolbar select-all button flip the isSelect flags on dataList, refresh the
 * adapter and update the selected-count label. Tapping rl_input turns the selected items into
 * CustomerModel objects and posts them, then reports how many the server returned against how many
 * were selected.
 */
package com.teldeto.enterprisep.module.activity.customer;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Contacts;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yanzhenjie.nohttp.rest.Response;
import com.teldeto.enterprisep.App;
import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.base.BaseActivity;
import com.teldeto.enterprisep.common.listener.RecyclerViewListener;
import com.teldeto.enterprisep.common.tools.CharacterParser;
import com.teldeto.enterprisep.common.utils.GsonUtils;
import com.teldeto.enterprisep.common.utils.MSToast;
import com.teldeto.enterprisep.common.widget.DividerItemDecoration;
import com.teldeto.enterprisep.common.widget.sticky_rv.StickyRecyclerHeadersDecoration;
import com.teldeto.enterprisep.http.IRequest;
import com.teldeto.enterprisep.http.RequestListener;
import com.teldeto.enterprisep.model.bean.CustomerModel;
import com.teldeto.enterprisep.model.bean.MailList_Model;
import com.teldeto.enterprisep.model.comparator.MailListCompartor;
import com.teldeto.enterprisep.model.response.CustomerResponse;
import com.teldeto.enterprisep.module.adapter.customer.MailListImportAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MailListImportActivity extends BaseActivity {

    private Toolbar mToolBar;
    private RecyclerView rv_mail_list;
    private RelativeLayout rl_input;
    private TextView tv_input_count;
    /**
     * Mode of the toolbar right button: 0 means the next tap selects every contact, 1 means it
     * clears every selection. Only onClick changes it; toggling single rows leaves it as it is.
     */
    private int type=0;//0：全选，1取消全选
    private MailListImportAdapter mAdapter;
    /**
     * Contacts shown in the list. It is reassigned to the list the adapter returns after each
     * resetData call, and click positions index into this list.
     */
    private List<MailList_Model> dataList = new ArrayList<>();

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_mail_list_import);
    }

    @Override
    protected void findIDs() {
        mToolBar = findViewById(R.id.toolbar);
        rv_mail_list=findViewById(R.id.rv_mail_list);
        rl_input=findViewById(R.id.rl_input);
        tv_input_count=findViewById(R.id.tv_input_count);

    }

    @Override
    protected void initData() {

        initToolBar();
        // Must run before getContact, which passes the loaded contacts to mAdapter.
        iniRecyClerView();
        getContact();

    }

    private void iniRecyClerView() {

        rv_mail_list.setLayoutManager(new LinearLayoutManager(MailListImportActivity.this,RecyclerView.VERTICAL,false));
        rv_mail_list.addItemDecoration(new DividerItemDecoration(MailListImportActivity.this,
                RecyclerView.VERTICAL, ContextCompat.getDrawable( MailListImportActivity.this,R.drawable.line_1dp_di)));
        rv_mail_list.setHasFixedSize(true);
        rv_mail_list.setItemAnimator(new DefaultItemAnimator());
        mAdapter=new MailListImportAdapter(MailListImportActivity.this,rv_mail_list);
        StickyRecyclerHeadersDecoration headersDecoration = new StickyRecyclerHeadersDecoration(mAdapter);
        rv_mail_list.addItemDecoration(headersDecoration);
        rv_mail_list.setAdapter(mAdapter);

    }

    private void initToolBar() {
        mToolBar.setTitle("");
        TextView tvTitle = mToolBar.findViewById(R.id.tv_title);
        tvTitle.setText(getString(R.string.title_customer_maillist));
        TextView tvRight = mToolBar.findViewById(R.id.tv_right);
        tvRight.setText(getString(R.string.title_all_selcet));
        setSupportActionBar(mToolBar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void setListener() {
        mToolBar.findViewById(R.id.tv_right).setOnClickListener(this);
        // mAdapter is created only in iniRecyClerView during initData, so this must run after
        // initData or mAdapter is still null here.
        mAdapter.setListener(new RecyclerViewListener() {
            @Override
            public void OnItemClickListener(View view, int pos) {

                // Toggles the tapped row. type is not touched, so after select-all and a manual
                // untick the button still offers the cancel-all action.
                if (dataList.get(pos).isSelect()){
                    dataList.get(pos).setSelect(false);
                }else {
                    dataList.get(pos).setSelect(true);
                }
                // Pushes the changed flag to the adapter and keeps dataList pointing at the list
                // resetData returns.
                dataList=mAdapter.resetData(dataList);
                tv_input_count.setText(String.valueOf(inputCount()));
            }

            @Override
            public void OnItemChildClickListener(View view, int pos) {

            }

            @Override
            public void OnItemLongClickListener(View view, int pos) {

            }
        });
        rl_input.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_right:
                // With type 0, every contact is marked and the label switches to the cancel text,
                // so the next tap clears them all and sets type back to 0.
                if (0==type){
                    for (int i=0;i<dataList.size();i++){
                        dataList.get(i).setSelect(true);
                    }
                    dataList=mAdapter.resetData(dataList);
                    type =1;
                    TextView tvRight = mToolBar.findViewById(R.id.tv_right);
                    tvRight.setText(getString(R.string.title_cancel_all_selcet));
                }else {
                    for (int i=0;i<dataList.size();i++){
                        dataList.get(i).setSelect(false);
                    }
                    dataList=mAdapter.resetData(dataList);
                    type =0;
                    TextView tvRight = mToolBar.findViewById(R.id.tv_right);
                    tvRight.setText(getString(R.string.title_all_selcet));
                }
                // Both branches end with a refreshed count label. For example, 12 contacts show 12
                // after select-all and 0 after cancel.
                tv_input_count.setText(String.valueOf(inputCount()));
                break;
            case R.id.rl_input:
                // Same count as inputCount. With nothing selected, only a prompt toast is shown
                // and no request is sent.
                int count=0;
                for (int i=0;i<dataList.size();i++){
                    if (dataList.get(i).isSelect()){
                        count=count+1;
                    }
                }

                if (count<=0){
                    MSToast.show(MailListImportActivity.this,"请选择要导入的联系人");
                }else {
                    getImportCustomer();
                }
                break;

        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up button closes the screen, and super still receives the item.
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 导入客户
     */
    private void getImportCustomer() {

        // Copies only the phone, name and company of each selected contact. Fields such as
        // channelId, userId and nameSort are not carried into the request.
        List<CustomerModel> customerModels=new ArrayList<>();
        for (int i=0;i<dataList.size();i++){
            if (dataList.get(i).isSelect()){
                CustomerModel customerModel =new CustomerModel();
                customerModel.setCellPhone(dataList.get(i).getCellPhone());
                customerModel.setCustomerName(dataList.get(i).getName());
                customerModel.setCompany(dataList.get(i).getCompany());
                customerModels.add(customerModel);
            }
        }

        // The selected customers are posted through IRequest; only the onSuccess callback is
        // handled here.
        IRequest.post(MailListImportActivity.this, "https://phone.example/cellPhone/customer/addcustomer", customerModels)
                .execute(new RequestListener() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        CustomerResponse mailListAddResponse = GsonUtils.object(response.get(), CustomerResponse.class);
                        // Nothing is shown unless the code is the string 10000. A null parse
                        // result, an empty code or any other code ends silently.
                        if (mailListAddResponse!=null&&!TextUtils.isEmpty(mailListAddResponse.getCode())){
                            if (mailListAddResponse.getCode().equals("10000")){
                                if (mailListAddResponse.getData()!=null&&mailListAddResponse.getData().size()>0){

                                    // Failures are the selected count minus the returned items.
                                    // For example, 5 selected and 3 returned gives a toast of 3
                                    // succeeded and 2 failed. inputCount is read when the response
                                    // arrives.
                                    int faile=inputCount()-mailListAddResponse.getData().size();
                                    MSToast.show(MailListImportActivity.this,"成功"+mailListAddResponse.getData().size()+"条失败"+faile+"条");
                                }else {
                                    // A reply with the accepted code but empty or missing data is
                                    // reported as an import failure.
                                    MSToast.show(MailListImportActivity.this,"导入失败");
                                }
                            }

                        }
                    }
                });
    }

    /**
     * First queries only the _ID of each contact. Then, for each id, it runs a second query over
     * that contact's data rows, which carry the name, organization and phone, told apart by MIME
     * type.
     */
    public void getContact() {
        try {
            final Uri uri = Uri.parse("content://com.android.contacts/contacts");
            final ContentResolver resolver = this.getContentResolver();
            CharacterParser mCharacterParser = new CharacterParser();
            Cursor cursor = resolver.query(uri, new String[]{Contacts._ID}, null, null, null);
            try {
            while (cursor.moveToNext()) {
                // One item per contact, tagged with the channel string and the logged-in user's
                // id. If App.loginUser is unset, the call throws and the outer catch stops the
                // scan.
                MailList_Model itemdata = new MailList_Model();
                itemdata.setChannelId("Android");
                itemdata.setUserId(App.loginUser.getId());

                // 取得联系人的ID号
                int contectID = cursor.getInt(0);
                StringBuilder sb_msg = new StringBuilder("contractID=");
                sb_msg.append(contectID);
                final String DataContentUri = "content://com.android.contacts/contacts/" + contectID + "/data";
                // 取得此联系人的具体资料 记录
                final Cursor phone = resolver.query(Uri.parse(DataContentUri), new String[]{ContactsContract.CommonDataKinds.StructuredName.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.DATA1, ContactsContract.CommonDataKinds.Nickname.DATA2}, null, null, null);
                try {
                // 循环遍历其所有的资料
                while (phone.moveToNext()) {
                    // DATA1 holds the display name, the company or the number, depending on the
                    // row's MIME type. Rows of any other type are ignored.
                    String data = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.DATA1));
                    String mimeType = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.MIMETYPE));
                    // Later rows of the same type overwrite earlier ones, so a contact with two
                    // numbers keeps the last one read.
                    if (StructuredName.CONTENT_ITEM_TYPE.equals(mimeType)) {
                        itemdata.setName(data);
                        // An empty name sorts under # instead of its pinyin.
                        if (!TextUtils.isEmpty(data)) {
                            // 汉字转换成拼音
                            String pinyin = mCharacterParser.pinyin(itemdata.getName());
                            itemdata.setNameSort(pinyin);
                        } else {
                            itemdata.setNameSort("#");
                        }
                        sb_msg.append(",name=" + data);
                    } else if (Organization.CONTENT_ITEM_TYPE.equals(mimeType)) {
                        itemdata.setCompany(data);
                        sb_msg.append(",company=" + data);
                    } else if (Phone.CONTENT_ITEM_TYPE.equals(mimeType) && data != null) {
                        // Spaces are stripped from the number, so "123 456 789" is stored as
                        // "123456789".
                        itemdata.setCellPhone(data.trim().replace(" ", ""));
                        sb_msg.append(",phone=" + data);
                    }
                }
                // Added even when no name or phone row was found, so such contacts appear with
                // empty fields.
                dataList.add(itemdata);
                } finally {
                    // Each per-contact data cursor is closed before the next contact is read.
                    phone.close();
                }
            }
            } finally {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 对数据源进行排序
        Collections.sort(dataList,new MailListCompartor());
        dataList=mAdapter.resetData(dataList);
    }

    /**
     * Number of contacts currently marked. It feeds the count label and the failure figure in the
     * import toast.
     */
    private int inputCount(){
        int count=0;
        for (int i=0;i<dataList.size();i++){
            if (dataList.get(i).isSelect()){
                count=count+1;
            }
        }
        return count;
    }
}
