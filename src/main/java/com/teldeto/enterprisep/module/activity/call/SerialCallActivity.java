/*
 * A screen that dials a chosen list of customers one after another and then uploads the saved call
 * results. The list arrives through a one-time preference entry; the user selects rows, and the
 * start tap drops the unselected rows and dials the row at index current. A call counts as
 * finished either when a result page returns SERIAL_CALL_RESULT to onActivityResult or when
 * onResume sees the number's "call" mark cleared; either way the row is set to state 3, current
 * advances and, on the resume path, the next number is dialled. Results stored in the DAO table
 * are then posted one record at a time, sendResult and the success callback of getCustomerResult
 * calling each other until the table is empty.
 */
package com.teldeto.enterprisep.module.activity.call;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.joe.greendao.SerialCallModelDao;
import com.yanzhenjie.nohttp.rest.Response;
import com.teldeto.enterprisep.App;
import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.base.BaseActivity;
import com.teldeto.enterprisep.common.constant.RequestCode;
import com.teldeto.enterprisep.common.listener.RecyclerViewListener;
import com.teldeto.enterprisep.common.utils.CallUtils;
import com.teldeto.enterprisep.common.utils.GsonUtils;
import com.teldeto.enterprisep.common.utils.MSToast;
import com.teldeto.enterprisep.common.utils.SP;
import com.teldeto.enterprisep.common.widget.DividerItemDecoration;
import com.teldeto.enterprisep.http.IRequest;
import com.teldeto.enterprisep.http.RequestListener;
import com.teldeto.enterprisep.model.bean.SerialCallModel;
import com.teldeto.enterprisep.model.response.BaseResponse;
import com.teldeto.enterprisep.module.activity.call.adapter.SerialCallAdapter;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 连续外呼界面
 */
public class SerialCallActivity extends BaseActivity{

    private Toolbar mToolBar;
    private RecyclerView rv_serialcall;
    private TextView tv_start;
    private SerialCallAdapter mAdapter;
    private List<SerialCallModel> dataList;
    private List<SerialCallModel> savedCalls;
    private List<SerialCallModel> sendData;
    /**
     * Holds the rows callData drops because they are unselected; it is cleared before each use.
     */
    private ArrayList<SerialCallModel> deleteData = new ArrayList<>();
    private SerialCallModelDao serialCallDao;
    private int select = 1;//0:全选，1:取消全选,2:上传结果
    /**
     * Indexes dataList, not the DAO table, and is compared with dataList.size() to tell when every
     * row has been handled.
     */
    private int current = 0;//当前外呼的电话
    private boolean cancel = false;//是否取消了外呼
    private String mCallingPhone;//已拨出、通话与结果尚未结束的号码
    /**
     * Built while the activity is created, so it posts to the main thread and mCallEnded may touch
     * the adapter.
     */
    private final Handler mHandler = new Handler();


    @Override
    protected void setContentView() {
        // The entry is read and then removed, so the list is consumed once; initData skips the add
        // when parsing gives null.
        String getString = (String)SP.get(this, "serial_call", "");
        // The anonymous TypeToken subclass keeps the generic element type at runtime, so Gson
        // builds SerialCallModel objects rather than maps.
        Type type = new TypeToken<List<SerialCallModel>>(){}.getType();
        Gson gson = new Gson();
        savedCalls = gson.fromJson(getString, type);
        SP.remove(this,"serial_call");
        setContentView(R.layout.activity_serial_call);
    }

    @Override
    protected void findIDs() {
        mToolBar = (Toolbar) findViewById(R.id.toolbar);
        rv_serialcall = (RecyclerView) findViewById(R.id.rv_serialcall);
        tv_start = (TextView) findViewById(R.id.tv_start);

    }

    @Override
    protected void initData() {
        initToolBar();
        initRecyclerView();
        // dataList and mAdapter are created in initRecyclerView, so this must run after it.
        if(savedCalls!=null){
            dataList.addAll(savedCalls);
            mAdapter.notifyDataSetChanged();
        }
        serialCallDao = App.daoSession.getSerialCallModelDao();
        // The table is emptied at each start, so results kept from an earlier visit and not
        // uploaded are gone; the query below only logs what is left.
        serialCallDao.deleteAll();//初始化清空保存外呼记录的数据库
        List<SerialCallModel> list = serialCallDao.queryBuilder().list();
        for(int i=0;i<list.size();i++) {
            Log.d("callApp","-----------id-"+list.get(i).getId()+"----name-"+list.get(i).getCustomerName());
        }
    }

    /**
     * 初始化toolbar
     */
    private void initToolBar() {
        // An empty title keeps the default toolbar title from showing beside the custom tv_title.
        mToolBar.setTitle("");
        ((TextView)mToolBar.findViewById(R.id.tv_title)).setText(getString(R.string.title_continuous_call));
        ((TextView)mToolBar.findViewById(R.id.tv_right)).setText(getString(R.string.title_cancel_all_selcet));
        ((TextView)mToolBar.findViewById(R.id.tv_right)).setTextColor(ContextCompat.getColor(this, R.color.text_blue));
        setSupportActionBar(mToolBar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * 初始化recyclerview
     */
    private void initRecyclerView() {
        rv_serialcall.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL, false));
        rv_serialcall.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL,ContextCompat.getDrawable(this, R.drawable.line_5dp_di)));
        rv_serialcall.setHasFixedSize(true);
        rv_serialcall.setItemAnimator(new DefaultItemAnimator());
        dataList = new ArrayList<>();
        mAdapter = new SerialCallAdapter(this, dataList);
        rv_serialcall.setAdapter(mAdapter);
    }


    @Override
    protected void setListener() {
        mToolBar.findViewById(R.id.tv_right).setOnClickListener(this);
        tv_start.setOnClickListener(this);
        mAdapter.setListener(new RecyclerViewListener() {
            @Override
            public void OnItemClickListener(View view, int position) {

            }

            @Override
            public void OnItemChildClickListener(View view, int position) {
                // Only the select icon toggles a row; callData later reads this flag to decide
                // which rows are kept for dialling.
                switch (view.getId()) {
                    case R.id.iv_select:
                        if(dataList.get(position).getSelected()){
                            dataList.get(position).setSelected(false);
                        }else{
                            dataList.get(position).setSelected(true);
                        }
                        mAdapter.notifyDataSetChanged();
                        break;
                }
            }

            @Override
            public void OnItemLongClickListener(View view, int position) {

            }

        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right:
                // Before any result arrives, select alternates between 1 and 0: with 1 a tap
                // clears every row and relabels the button, and with 0 it selects every row. Once
                // onActivityResult sets 2, the same button uploads instead.
                switch (select) {
                    case 0:
                        ((TextView) mToolBar.findViewById(R.id.tv_right)).setText(getString(R.string.title_cancel_all_selcet));
                        for(int i=0;i<dataList.size();i++){
                            dataList.get(i).setSelected(true);
                        }
                        mAdapter.notifyDataSetChanged();
                        select = 1;
                        break;
                    case 1:
                        for(int i=0;i<dataList.size();i++){
                            dataList.get(i).setSelected(false);
                        }
                        mAdapter.notifyDataSetChanged();
                        ((TextView) mToolBar.findViewById(R.id.tv_right)).setText(getString(R.string.title_all_selcet));
                        select = 0;
                        break;
                    case 2:
                        sendResult();
                        break;
                }
                break;
            case R.id.tv_start:
                // The start button's text doubles as its state: the first tap keeps the selected
                // rows and dials the first of them, then relabels the button; any later tap uploads
                // results.
                if(tv_start.getText().equals("开始连续外呼")){
                    callData();
                    tv_start.setText(getString(R.string.title_upload_result));
                }else{
                    sendResult();
                }
                break;
        }
    }

    /**
     * 左上角返回键的点击事件
     * @param item
     * @return
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 遍历dataList没有选中的电话
     */
    private void callData(){
        // Unselected rows are collected first and removed in a second pass, so dataList is not
        // shrunk while the first loop indexes it.
        deleteData.clear();
        for(int i=0;i<dataList.size();i++){
            if(!dataList.get(i).getSelected()){
                deleteData.add(dataList.get(i));
            }
        }
        for(int i=0;i<deleteData.size();i++){
            if(dataList.contains(deleteData.get(i))){
                // The index is taken before removal so notifyItemRemoved reports the row's old
                // position.
                int position = dataList.indexOf(deleteData.get(i));
                dataList.remove(deleteData.get(i));
                mAdapter.notifyItemRemoved(position);
            }
        }
        mAdapter.updateShowSelect();
        // Rows are marked before dialling: row current gets 1 and the rest 2. When nothing was
        // selected the list is empty and no call is made.
        updateCallState();
        if (current < dataList.size()) {
            callCurrent();
        }
    }

    /**
     * 拨打当前号码; 记下已拨出的号码(CallUtils 标记为 "call"), 等它的通话与结果页结束
     */
    private void callCurrent() {
        // An empty number dials nothing and leaves mCallingPhone unchanged.
        String phone = dataList.get(current).getCellPhone();
        if (!TextUtils.isEmpty(phone)) {
            CallUtils.call(SerialCallActivity.this, phone);
            // The mark is read right after dialling; mCallingPhone is set only if it reads "call",
            // and onResume then watches for it to be cleared.
            if ("call".equals(SP.get(this, phone, ""))) {
                mCallingPhone = phone;
            }
        }
    }

    /**
     * 当前号码的通话与结果页已结束: 记为标记成功, 拨打下一个号码
     */
    private final Runnable mCallEnded = new Runnable() {
        @Override
        public void run() {
            // Cleared first so a later onResume cannot schedule the same finished call again.
            mCallingPhone = null;
            // Reuses the result path as if a result page had returned RESULT_OK: the row gets
            // state 3 and current advances, and then the next row is dialled if one remains.
            onActivityResult(RequestCode.SERIAL_CALL_RESULT, RESULT_OK, null);
            if (current < dataList.size()) {
                callCurrent();
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // PhoneStateReceiver takes the "call" mark off a number when its call has ended and opens
        // the result page 1 s later; back here after that, the call counts as done.
        if (mCallingPhone != null && !"call".equals(SP.get(this, mCallingPhone, ""))) {
            // The 1.5 s delay gives the result page time to open; if that page or any other screen
            // covers this one before the delay ends, onPause cancels the post and the check runs
            // again on the next resume.
            mHandler.postDelayed(mCallEnded, 1500);
        }
    }

    @Override
    protected void onPause() {
        // Dropping the pending runnable keeps the list from advancing or dialling while the
        // activity is hidden.
        mHandler.removeCallbacks(mCallEnded);
        super.onPause();
    }

    /**
     * 更新外呼的状态，是否正在外呼中
     */
    private void updateCallState(){
        // After a cancel only rows from current onward are rewritten, so rows already handled keep
        // state 3. Example: with 5 rows and current 2, rows 0 and 1 are untouched, row 2 gets 1,
        // and rows 3 and 4 get 2. Without a cancel every row is rewritten.
        if(cancel){
            for(int i=0;i<dataList.size();i++){
                if(i>=current){
                    if(i==current) {
                        dataList.get(i).setCallState(1);
                    }else{
                        dataList.get(i).setCallState(2);
                    }
                }
            }
        }else{
            for(int i = 0;i < dataList.size();i++){
                if(i == current){
                    dataList.get(i).setCallState(1);
                }else{
                    dataList.get(i).setCallState(2);
                }
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 获取回传的结果
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == RequestCode.SERIAL_CALL_RESULT){
            if(resultCode == RESULT_OK){
                List<SerialCallModel> list = serialCallDao.queryBuilder().list();
                for(int i=0;i<list.size();i++) {
                    Log.d("callApp","-----------id-"+list.get(i).getId()
                            +"----dataType-"+list.get(i).getDataType()
                            +"----planCustomerId-"+list.get(i).getPlanCustomerId()
                            +"----planKey-"+list.get(i).getPlanKey()
                            +"----customerName-"+list.get(i).getCustomerName()
                            +"----cellPhone-"+list.get(i).getCellPhone()
                            +"----company-"+list.get(i).getCompany()
                            +"----comAdress-"+list.get(i).getComAdress()
                            +"----position-"+list.get(i).getPosition()
                            +"----callActionId-"+list.get(i).getCallActionId()
                            +"----tipType-"+list.get(i).getTipType()
                            +"----tipName-"+list.get(i).getTipName()
                            +"----callSeconds-"+list.get(i).getCallSeconds()
                            +"----remark-"+list.get(i).getRemark()
                            +"----bookingTime-"+list.get(i).getBookingTime()
                            +"----recordPath-"+list.get(i).getRecordPath()
                            +"----recordName-"+list.get(i).getRecordName()
                            +"----callState-"+list.get(i).getCallState()
                            +"----selected-"+list.get(i).getSelected()
                    );
                }
                // Example: with 3 rows and current 2, the row gets 3 and current becomes 3, equal
                // to the size, so the toolbar button becomes upload (select 2) and the start
                // button stops responding. With rows left, the new current row is marked 1.
                dataList.get(current).setCallState(3);
                mAdapter.notifyItemChanged(current);
                current++;
                if(current == dataList.size()){
                    ((TextView) mToolBar.findViewById(R.id.tv_right)).setVisibility(View.VISIBLE);
                    ((TextView) mToolBar.findViewById(R.id.tv_right)).setText(getString(R.string.title_upload_result));
                    select = 2;
                    tv_start.setOnClickListener(null);
                }
                if(current < dataList.size()){
                    dataList.get(current).setCallState(1);
                    mAdapter.notifyItemChanged(current);
                }
            }else if(resultCode == RESULT_CANCELED){
                // A cancel switches to upload mode at once even when rows remain, and still moves
                // current past the cancelled row; this path does not dial the next number.
                cancel = true;
                ((TextView) mToolBar.findViewById(R.id.tv_right)).setVisibility(View.VISIBLE);
                ((TextView) mToolBar.findViewById(R.id.tv_right)).setText(getString(R.string.title_upload_result));
                select = 2;
                dataList.get(current).setCallState(3);
                mAdapter.notifyItemChanged(current);
                current++;
                if(current == dataList.size()){
                    tv_start.setOnClickListener(null);
                }
                MSToast.show(this,"取消了");
                List<SerialCallModel> list = serialCallDao.queryBuilder().list();
                for(int i=0;i<list.size();i++) {
                    Log.d("callApp","-----------id-"+list.get(i).getId()+"----name-"+list.get(i).getCustomerName());
                }
            }
        }
    }

    /**
     * 从数据库取保存的外呼记录发送给服务器
     */
    private void sendResult(){
        // The table is queried again on every call, so the record taken is always the first one
        // still stored; each success deletes it, which moves the chain forward.
        sendData = serialCallDao.queryBuilder().list();
        if(sendData != null && sendData.size() > 0) {
            SerialCallModel model = sendData.get(0);
            int position = getPosition(model);
            if (position != -1) {
                // State 4 marks the row whose record is being posted.
                dataList.get(position).setCallState(4);
                mAdapter.notifyDataSetChanged();
            }
            int dataType = model.getDataType();
            // Only dataType 4 records are posted; with any other type no request is sent and the
            // record stays in the table.
            if (dataType == 4) {//4:待拜访客户
                getCustomerResult(model);
            }
        }else{
            // An empty table means nothing is left to send, so the screen closes without setting a
            // result.
            finish();
        }
    }

    /**
     * 查找外呼客户在列表中的位置
     * @param model 要查找的外呼客户
     * @return 列表中的位置，未找到时为-1
     */
    private int getPosition(SerialCallModel model){
        // The loop does not stop at a match, so with duplicate planCustomerId values the last one
        // wins. Every row must hold a non-null planCustomerId, since equals is called on it.
        int position = -1;
        for(int i=0;i<dataList.size();i++){
            if(dataList.get(i).getPlanCustomerId().equals(model.getPlanCustomerId())) {
                position = i;
            }
        }
        return position;
    }

    /**
     * 待拜访客户外呼的回调
     * @param model 发送的外呼记录
     */
    private void getCustomerResult(final SerialCallModel model){
        Map<String, String> map = new HashMap<>();
        map.put("planCustomerId", model.getPlanCustomerId());
        map.put("callActionId", model.getCallActionId());
        map.put("tipType", String.valueOf(model.getTipType()));
        map.put("tipName", model.getTipName());
        // getCallSeconds can return null, as the check further down shows; String.valueOf would
        // then send the text "null".
        map.put("callSeconds", String.valueOf(model.getCallSeconds()));
        map.put("remark", model.getRemark());
        map.put("progress", String.valueOf(model.getProgress()));
        IRequest.post(this, "https://service.example/cellPhone/missionCall/addCallIndex", map)
                .execute(new RequestListener() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        BaseResponse baseResponse = GsonUtils.object(response.get(), BaseResponse.class);
                        if (baseResponse != null) {
                            // Only code "10000" counts as success. Any other code shows the server
                            // message and keeps the record stored, which stops the chain until
                            // upload is tapped again.
                            if (!TextUtils.isEmpty(baseResponse.getCode()) && baseResponse.getCode().equals("10000")) {//待拜访客户外呼结果回调成功
                                // The recording upload runs on its own; its outcome neither delays
                                // nor blocks deleting this record or posting the next one.
                                if(model.getCallSeconds() != null && !TextUtils.isEmpty(model.getRecordPath())) {
                                    uploadCallRecord(model);
                                }
                                int position = getPosition(model);
                                if (position != -1) {
                                    dataList.get(position).setCallState(5);
                                    mAdapter.notifyDataSetChanged();
                                }
                                // Deleting the record before sendResult runs again is what lets it
                                // move on, because it re-queries from the first stored record.
                                serialCallDao.delete(model);
                                sendData.remove(model);
                                if (sendData != null && sendData.size() == 0) {
                                    // After the last record the caller receives RESULT_OK.
                                    setResult(RESULT_OK);
                                    finish();
                                }else{
                                    sendResult();
                                }
                            } else if (!TextUtils.isEmpty(baseResponse.getMessage())) {
                                MSToast.show(SerialCallActivity.this, baseResponse.getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * 上传待拜访客户外呼的录音
     * @param model 要上传录音的外呼记录
     */
    private void uploadCallRecord(final SerialCallModel model) {
        Map<String, String> map = new HashMap<>();
        map.put("callActionId", model.getCallActionId());
        map.put("planCustomerId", model.getPlanCustomerId());
        Map<String, File> fileMap = new HashMap<>();
        // Without a path no file part is attached, although getCustomerResult only calls this when
        // a path exists.
        if(!TextUtils.isEmpty(model.getRecordPath())) {
            File file = new File(model.getRecordPath());
            fileMap.put("audioFile", file);
        }
        IRequest.post(this, "https://service.example/cellPhone/missionCall/uploadCallRecord", map, fileMap)
                .execute2(new RequestListener() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        BaseResponse baseResponse = GsonUtils.object(response.get(), BaseResponse.class);
                        if (baseResponse != null) {
                            if (!TextUtils.isEmpty(baseResponse.getCode()) && baseResponse.getCode().equals("10000")) {//上传录音成功
                                File file = new File(model.getRecordPath());
                                // The local recording is deleted only after the server reports
                                // success.
                                deleteFile(file);
                            } else if (!TextUtils.isEmpty(baseResponse.getMessage())) {
                                MSToast.show(SerialCallActivity.this, baseResponse.getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * Deletes depth-first, children before their directory, because File.delete does not remove a
     * non-empty directory; a path that does not exist is left alone.
     */
    public void deleteFile(File file) {
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File files[] = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    deleteFile(files[i]);
                }
            }
            file.delete();
        }
    }
}
