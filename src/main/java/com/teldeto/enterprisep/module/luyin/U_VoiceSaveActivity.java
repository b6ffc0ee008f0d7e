/*
 * Drives a screen that collects customer details, a theme, a sales stage and a remark for a voice
 * recording, then posts them with NoHttp-style requests to a save endpoint. The form is filled
 * from an existing record passed by the edit screen, a customer returned from the picker screen,
 * or a lookup that runs once an 11-character phone number is typed. Holding the record button
 * captures a clip, sends it to a speech-to-text endpoint and appends the returned text to the
 * remark. The fields cusTomerId, cellPhone, sales_Progress and model are written by these fill
 * paths and read later by saveData. When the device is offline, saveBendi writes the record to a
 * local greenDAO table and leaves the screen.
 */
package com.teldeto.enterprisep.module.luyin;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.joe.greendao.CustomerModelDao;
import com.joe.greendao.VoiceLuyinModelDao;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.tools.NetUtils;
import com.teldeto.enterprisep.App;
import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.base.BaseActivity;
import com.teldeto.enterprisep.common.constant.APPConfig;
import com.teldeto.enterprisep.common.refactCode.AppCusUploadUtils;
import com.teldeto.enterprisep.common.refactCode.AppRefactCodeUtils;
import com.teldeto.enterprisep.common.tools.CacheManager;
import com.teldeto.enterprisep.common.utils.ActivityFidManager;
import com.teldeto.enterprisep.common.utils.GsonUtils;
import com.teldeto.enterprisep.common.utils.MSToast;
import com.teldeto.enterprisep.common.utils.PhoneUtil;
import com.teldeto.enterprisep.common.utils.TextUtil;
import com.teldeto.enterprisep.common.utils.UtilsCustomer;
import com.teldeto.enterprisep.common.utils.UtilsFile;
import com.teldeto.enterprisep.common.utils.UtilsString;
import com.teldeto.enterprisep.common.widget.dialog.LoadingDialog;
import com.teldeto.enterprisep.http.IRequest;
import com.teldeto.enterprisep.http.RequestListener;
import com.teldeto.enterprisep.model.bean.CustomerModel;
import com.teldeto.enterprisep.model.bean.CustomerSynchroModel;
import com.teldeto.enterprisep.model.bean.PhoneConfig;
import com.teldeto.enterprisep.model.bean.Progress_Model;
import com.teldeto.enterprisep.model.bean.ProgressesModel;
import com.teldeto.enterprisep.model.bean.VoiceLuyinModel;
import com.teldeto.enterprisep.model.response.CustomerDetailsResponse;
import com.teldeto.enterprisep.module.adapter.ProgressAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class U_VoiceSaveActivity extends BaseActivity implements View.OnClickListener{
    private ImageView mTvBack;
    private ImageView mIvAdd;
    private TextView mTvSave;
    private EditText mTvXingming;
    private EditText mTvShoujihao;
    private EditText mTvGsmc;
    private EditText mTvZhuti;
    /**
     * Raw stage beans from the server, kept in the same order as progress_modelList, so one grid
     * position indexes both lists.
     */
    private List<ProgressesModel.DataBean> data;
    private MyGridView mGvXsjd;
    private EditText mEtBeizhu;
    private TextView mTvLuyin;
    private ProgressAdapter progressAdapter;
    /**
     * startTime and endTime are the press and release times of the record button in milliseconds;
     * stopVoice keeps the clip only when they are at least 2000 apart.
     */
    private long startTime;
    private long endTime;
    private ImageView mMicImage;
    private RelativeLayout mRecordingContainer;
    private TextView mRecordingHint;
    /**
     * Created lazily by getmHandler; handler and runnable are both reset to null when the screen
     * is left or destroyed.
     */
    Handler handler;
    Runnable runnable;
    /**
     * The 14 microphone frames; shouImage picks one by db / 2, so indexes run from 0 to 13.
     */
    private Drawable[] micImages;
    private AudioRecorder audioRecorder=new AudioRecorder(this);
    private String remark;
    private String cellPhone;
    private String customerName;
    private String companyName;
    private String theme;
    private U_VoiceEditVM.DataBean.PageBean pageBean;
    /**
     * Remark text as it stood when recognition began, followed by the recognized text.
     */
    private StringBuffer buffer;
    /**
     * Selection state shown by the stage grid; initProgressDa replaces the whole list whenever
     * stages load.
     */
    private ArrayList<Progress_Model> progress_modelList = new ArrayList<>();
    /**
     * Customer id set by the edit record, the phone lookup or the picker; saveData sends it only
     * when it is non-blank.
     */
    private String cusTomerId;
    private String recordStartTime;
    private String recordEndTime;
    private String fileName;
    /**
     * Id of the chosen sales stage, or 0 when no stage is selected; it is sent and stored as a
     * string.
     */
    private int sales_Progress = 0;
    /**
     * Customer returned by the picker; after a successful save it may be queued for upload to the
     * server.
     */
    private CustomerModel model;
    private String voicetime;
    private CustomerModelDao customerModelDao= App.daoSession.getCustomerModelDao();
    private VoiceLuyinModelDao voiceLuyinModelDao=App.daoSession.getVoiceLuyinModelDao();
    private LoadingDialog loading;
    /**
     * Gates the automatic phone lookup; it becomes false once the picker is opened, so numbers the
     * picker writes into the field trigger no lookup.
     */
    private boolean isPipei=true;
    private TextView mTvLocation;
    private String userweizhi;
    /**
     * saveData ignores a call that comes within this many milliseconds of the last accepted one;
     * taps at 1000 and 1300 ms give 300 < 500, so the second is dropped.
     */
    private static final int FAST_CLICK_DELAY_TIME = 500;
    private long lastClickTime = 0; // 上次点击时间
    @Override
    protected void setContentView() {
        // Order matters: initView binds the views, initXiaoShou creates progressAdapter, and only
        // then can initData call notifyDataSetChanged on it; initMicImg loads the frames before
        // any recording starts.
        setContentView(R.layout.activity_voicedetail);
        initView();
        initXiaoShou();
        initMicImg();
        initData();
    }

    @Override
    public void initData() {
        // This theme extra is shown first; when an edit record is present, its own theme
        // overwrites it a few lines below.
        String theme = getIntent().getStringExtra("theme");
        mTvZhuti.setText(theme);

        // A non-null bean means an existing record is being edited; null means a fresh recording
        // is being saved.
        pageBean = (U_VoiceEditVM.DataBean.PageBean) getIntent().getSerializableExtra("dataBean");
        if(pageBean!=null){//编辑界面传递过来的数据
            if(!TextUtils.isEmpty(pageBean.getCustomer_Cellphone())){
                // A record that already has a phone number keeps that number read-only.
                mTvShoujihao.setFocusable(false);
            }
            cellPhone = pageBean.getCustomer_Cellphone();//手机号
            customerName = pageBean.getCustomer_Name();//客户名字
            String theme1 = pageBean.getTheme();//主题
            companyName = pageBean.getCompany_Name();//公司名称
            remark = pageBean.getRemark();//备注
            cusTomerId = pageBean.getCustomer_Id();

            if(pageBean.getSales_Progress()!=null){
                for (Progress_Model progress_model : progress_modelList) {
                    // The stored stage must be a numeric string; it is matched against each item's
                    // type, and only items already loaded are marked.
                    if(progress_model.getType()==Integer.parseInt(pageBean.getSales_Progress())){
                        progress_model.setSelect(true);
                    }else{
                        progress_model.setSelect(false);
                    }
                }
                progressAdapter.notifyDataSetChanged();
                // Kept as an int so a save sends the same stage again unless the user picks
                // another one.
                sales_Progress = Integer.parseInt(pageBean.getSales_Progress());
            }
            PhoneConfig phoneConfig = App.daoSession.getPhoneConfigDao().queryBuilder().unique();
            // With hide_phone equal to 1 the field shows a masked number, while cellPhone keeps
            // the raw one; saveData sends cellPhone in preference to the field text.
            if(phoneConfig!=null&&phoneConfig.getHide_phone()!=null&&phoneConfig.getHide_phone()==1){
                mTvShoujihao.setText(UtilsString.replacePhone(cellPhone));
            }else {
                mTvShoujihao.setText(cellPhone);
            }
            mTvXingming.setText(customerName);
            // The name stays editable only when the record has none; the company field below
            // follows the same rule through setEnabled.
            mTvXingming.setFocusable(null==customerName||TextUtils.isEmpty(customerName)?true:false);
            mTvGsmc.setText(companyName);
            mTvGsmc.setEnabled(null==companyName||TextUtils.isEmpty(companyName)?true:false);
            mTvZhuti.setText(theme1);
            mEtBeizhu.setText(remark);
           mTvLocation.setText(TextUtil.isNotBlank(pageBean.getLocation())?pageBean.getLocation():"");
        }else {
            // A new recording takes its location from the intent; saveData later reads it back
            // from the view.
            userweizhi = getIntent().getStringExtra("location");
            mTvLocation.setText(userweizhi);
        }

    }

    @Override
    protected void findIDs() {

    }

    @Override
    protected void setListener() {
        // Watches the phone field so that an 11-character entry can fill the rest of the form.
        mTvShoujihao.addTextChangedListener(new TextSwitcher());
    }
    private void initMicImg() {
        micImages = new Drawable[]{
                getResources().getDrawable(R.mipmap.record_animate_01),
                getResources().getDrawable(R.mipmap.record_animate_02),
                getResources().getDrawable(R.mipmap.record_animate_03),
                getResources().getDrawable(R.mipmap.record_animate_04),
                getResources().getDrawable(R.mipmap.record_animate_05),
                getResources().getDrawable(R.mipmap.record_animate_06),
                getResources().getDrawable(R.mipmap.record_animate_07),
                getResources().getDrawable(R.mipmap.record_animate_08),
                getResources().getDrawable(R.mipmap.record_animate_09),
                getResources().getDrawable(R.mipmap.record_animate_10),
                getResources().getDrawable(R.mipmap.record_animate_11),
                getResources().getDrawable(R.mipmap.record_animate_12),
                getResources().getDrawable(R.mipmap.record_animate_13),
                getResources().getDrawable(R.mipmap.record_animate_14)
        };
    }
    private void initProgressDa(List<ProgressesModel.DataBean> dataBeen) {
        // The beans are kept for item clicks, and a fresh list is built so that every stage starts
        // unselected.
        data = dataBeen;
        progress_modelList = new ArrayList<>();
        for (ProgressesModel.DataBean dataBean : dataBeen) {
            Progress_Model progress_model = new Progress_Model(dataBean.getId(), dataBean.getName(), false);
            progress_modelList.add(progress_model);
        }
        progressAdapter.setData(progress_modelList);
        progressAdapter.notifyDataSetChanged();
    }
    private void initXiaoShou() {
        progressAdapter = new ProgressAdapter(App.mContext);
        mGvXsjd.setAdapter(progressAdapter);
        // Cached stage JSON is tried first and a request is made only when the cache is empty; a
        // non-empty cache whose code is not "10000" leaves the grid empty.
        String progresses = CacheManager.getProgresses();
        if (!TextUtils.isEmpty(progresses)) {
            ProgressesModel progressesModel = GsonUtils.object(progresses, ProgressesModel.class);
            if (progressesModel.getCode().equals("10000")) {//如果本地有数据就使用
                initProgressDa(progressesModel.getData());
            }
        }else {//如果本地没数据就重新请求数据
            // The callback fills the grid after the response arrives, so stages can appear after
            // initData has already run.
            AppRefactCodeUtils.getProgresses(new AppRefactCodeUtils.ResponseListener() {
                @Override
                public void success(String s) {
                    ProgressesModel progressesModel = GsonUtils.object(s, ProgressesModel.class);
                    if (progressesModel.getCode().equals("10000")) {
                        initProgressDa(progressesModel.getData());
                    }
                }
            });
        }

        // Example: with stage ids [3, 5, 7], tapping position 1 sets sales_Progress to 5 and
        // selects only that item; tapping it again deselects it.
        mGvXsjd.setOnItemClickListener((adapterView, view, i, l) -> {
            int id = data.get(i).getId();
            // A click that clears the selection sets sales_Progress back to 0 below.
            sales_Progress = id;//获得用户选择的销售阶段的id
            for (int j = 0; j < progress_modelList.size(); j++) {
                if(j==i){
                    if(progress_modelList.get(j).isSelect()){
                        progress_modelList.get(j).setSelect(false);
                        sales_Progress = 0;
                    }else  {
                        progress_modelList.get(j).setSelect(true);
                    }
                } else {
                    progress_modelList.get(j).setSelect(false);
                }

            }
            progressAdapter.notifyDataSetChanged();
        });
    }
    /**
     * 查询,并填充数据
     */
    private void getCustomer(String mobile) {
        // A customer_repeat value of 1 turns the lookup off completely.
        PhoneConfig phoneConfig = App.daoSession.getPhoneConfigDao().queryBuilder().unique();
        if(phoneConfig!=null&&phoneConfig.getCustomer_repeat()!=null&&phoneConfig.getCustomer_repeat()==1){
            return;
        }
        requestCheckPhoneDetails(mobile);
    }
    /**
     * 数据绑定
     *
     * @param model 客户数据
     */
    private void bindModel(final CustomerModel model) {
        // Copies a looked-up customer into the form; a blank name clears the name field.
        cusTomerId = model.getId();
        mTvXingming.setText(TextUtil.isNotBlank(model.getCustomerName()) ? model.getCustomerName() : "");
        mTvShoujihao.setText(model.getCellPhone());
        // Company text is replaced only when the customer has one, so anything already typed is
        // kept otherwise.
        if (TextUtil.isNotBlank(model.getCompany())) mTvGsmc.setText(model.getCompany());
        // The stage whose type equals the customer's progress is selected and all others are
        // cleared; sales_Progress follows it.
        if(model.getProgress()!=null&&progress_modelList!=null){
            for (Progress_Model progress_model : progress_modelList) {

                if(progress_model.getType()==model
                        .getProgress()){
                    progress_model.setSelect(true);
                }else{

                    progress_model.setSelect(false);
                }
            }
            progressAdapter.notifyDataSetChanged();
            sales_Progress=model.getProgress();
        }
    }




    /**
     * Starts at 1; TextSwitcher raises it on the first lookup, so at most one lookup runs per
     * screen instance.
     */
    int chaxun=1;

    /**
     * description:查询电话详情
     *
     * @param inputPhone 输入的手机号

     */

    private void requestCheckPhoneDetails ( String inputPhone) {
        //查询电话详情
        Map<String, String> map = new HashMap<>();
        // The lookup is keyed by the typed number and the logged-in user's company code.
        map.put("cellPhone", inputPhone);
        map.put("companyCode", App.loginUser.getCompany());
        IRequest.post(this, "https://api.example/cellPhone/customer/getPlancustomerFromPlanCustomerAndClueEs", map).execute(new RequestListener() {
            private String msg = "";

            @Override
            public void onSuccess(Response<String> response) {
                // The body is only stored here and is parsed in onFinish; after an error msg stays
                // empty and nothing is bound.
                msg = response.get();

            }

            @Override
            public void onError(int what, Exception exception) {
                super.onError(what, exception);

            }

            @Override
            public void onFinish(int what) {
                super.onFinish(what);
                if (!TextUtils.isEmpty(msg)) {
                    CustomerDetailsResponse customerDetailsResponse = GsonUtils.object(msg, CustomerDetailsResponse.class);
                    if (customerDetailsResponse != null) {
                        Log.d("voiceApp", "--------------!null-");
                        if (!TextUtils.isEmpty(customerDetailsResponse.getCode())&&customerDetailsResponse.getCode().equals("10000")) {
                            if (customerDetailsResponse.getData() != null) {
                                CustomerModel data = customerDetailsResponse.getData();
                                // The typed number replaces the one in the response, so the field
                                // keeps exactly what the user entered.
                                data.setCellPhone(inputPhone);

                                bindModel(data);

                            }
                        }
                    } else {
                        Log.d("voiceApp", "--------------null-");

                    }
                }
            }


        });

    }


    /**
     * 提交数据
     */
    private void saveData() {

        // Debounce check, see FAST_CLICK_DELAY_TIME.
        if ((System.currentTimeMillis() - lastClickTime) < FAST_CLICK_DELAY_TIME) {
            return;
        }
        lastClickTime = System.currentTimeMillis();
        // Recording times, file name and duration come from the launching intent each time a save
        // is attempted.
        recordStartTime = getIntent().getStringExtra("startTime");//开始录音的时间
        recordEndTime = getIntent().getStringExtra("endTime");//结束录音的时间
        fileName = getIntent().getStringExtra("fileName");//文件名称
        voicetime = getIntent().getStringExtra("voicetime"); //文件录音的时间

        Map<String, String> stringMap = new HashMap<>();
        // customer_Id is sent only when it is known; the success handler checks whether it was
        // missing.
        if(TextUtil.isNotBlank(cusTomerId)){
            stringMap.put("customer_Id", cusTomerId);
        }
        userweizhi = mTvLocation.getText().toString();
        stringMap.put("location", userweizhi);

        customerName = mTvXingming.getText().toString();//获得姓名
        stringMap.put("customer_Name", customerName);
        // The raw cached number is sent when there is one, because the field may show a masked
        // version.
        stringMap.put("customer_Cellphone", TextUtil.isNotBlank(cellPhone)?cellPhone:mTvShoujihao.getText().toString());//客户手机号
        companyName = mTvGsmc.getText().toString();//获得公司名称
        stringMap.put("company_Name",companyName);
        theme = mTvZhuti.getText().toString();//获得主体的内容
        // Theme is required; without it the method returns before anything is sent or stored.
        if(!TextUtil.isNotBlank(theme)){
            MSToast.show(this,"请输入主题!");
            return;
        }
        stringMap.put("theme", theme);
        remark= mEtBeizhu.getText().toString();
        stringMap.put("remark", remark);
        stringMap.put("start_Time",recordStartTime);
        stringMap.put("end_Time",recordEndTime);
        stringMap.put("voicetime",voicetime);//录音时间
        // Example: stage 5 is sent as "5"; no selection is sent as "0".
        stringMap.put("sales_Progress",sales_Progress+"");
        // Each save attempt sends a new random mark.
        stringMap.put("mark", UUID.randomUUID() + "");
        // Coordinates are read from static APPConfig values at the moment of saving.
        stringMap.put("longitude", APPConfig.LONGITUDE + "");
        stringMap.put("latitude", APPConfig.LATITUDE + "");
        String file = "";
        Map<String, File> fileMap = new HashMap<>();
        // An existing record (pageBean set) is sent by its id with no audio. A new record attaches
        // the audio only when the file is non-empty, since File.length is 0 for a missing file. In
        // the edit case file is the record's own audio path, so the local save and the delete below
        // receive that value.
        if(pageBean!=null){
            stringMap.put("id",pageBean.getId()+"");
            file = pageBean.getVoice_Url();
        }else {
            String file_path = Environment.getExternalStorageDirectory() + "/voicesales/" ;
            file = file_path + getIntent().getStringExtra("fileName");
            File file1 = new File(file);
            if(file1!=null&&file1.length()>0){
                fileMap.put("voiceFile",file1);
            }
        }
        // saveBendi does anything only when the network is unavailable: it stores the record
        // locally and finishes the screen, and the request below is still issued.
        saveBendi(stringMap,file);
        loading = new LoadingDialog(this);
        loading.setLoadText("正在保存");
        loading.show();
        // A copy made for the anonymous listener, which needs an effectively final variable.
        String finalFile = file;
        IRequest.post(this,"https://api.example/cellPhone/voice/v1/savevoice",stringMap,fileMap).execute2(new RequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                loading.dismiss();
                U_VoiceSaveVM voiceSaveVM = GsonUtils.object(response.get(), U_VoiceSaveVM.class);
                if(voiceSaveVM.getCode().equals("10000")){
                    // Finds the local customer by the phone number the server returned; greenDAO's
                    // unique() expects at most one match.
                    CustomerModel model1 = customerModelDao.queryBuilder().where(CustomerModelDao.Properties.CellPhone.eq(voiceSaveVM.getData().getCustomer_Cellphone())).unique();
                    if(model1!=null){
                        if(voiceSaveVM.getData().getSales_Progress()!=null){
                            model1.setProgress(Integer.parseInt(voiceSaveVM.getData().getSales_Progress()));
                        }
                        // The server-assigned customer id is written back only when the request
                        // went without one.
                        if(TextUtils.isEmpty(stringMap.get("customer_Id"))&&!TextUtils.isEmpty(voiceSaveVM.getData().getCustomer_Id())){
                            model1.setId(voiceSaveVM.getData().getCustomer_Id());
                        }

                        if(TextUtil.isNotBlank(voiceSaveVM.getData().getCompany_Name())){
                            model1.setCompany(voiceSaveVM.getData().getCompany_Name());
                        }
                        // The updated customer is written back through the customer cache helper.
                        UtilsCustomer.cacheCustomerInfo(model1);
                    }
                    else {
                        // With no local match, a customer picked with no phone sent and no id
                        // sent, but given an id by the server, is queued for upload with status 0.
                        if(model!=null&&TextUtils.isEmpty(stringMap.get("customer_Cellphone"))&&!TextUtils.isEmpty(voiceSaveVM.getData().getCustomer_Id())&&TextUtils.isEmpty(stringMap.get("customer_Id"))){
                            CustomerSynchroModel customerSynchroModel = new CustomerSynchroModel(model);
                            customerSynchroModel.setStatus(0);
                            AppCusUploadUtils.saveSynchroDB(customerSynchroModel);
                        }
                    }
                    // Removes the saved audio path, then the recorder's file named by the intent's
                    // fileName.
                    UtilsFile.delete(finalFile);
                    // An edit has no recording file of its own to delete.
                    if(fileName!=null){
                        audioRecorder.deletefile(fileName);
                    }
                    if(pageBean!=null){
                        // The edit screen gets result code 100000 back; a new recording opens the
                        // record list instead.
                        setResult(100000);
                        finish();
                    }else {
                        ActivityFidManager.start(U_VoiceSaveActivity.this,U_VoiceEditActivity.class);
                        finish();
                    }
                }else {
                    // A response code other than "10000" falls back to the local save, which
                    // stores the record only when offline.
                    saveBendi(stringMap,finalFile);
                }


                // The server's message is shown whether or not the code was "10000".
                MSToast.show(U_VoiceSaveActivity.this,voiceSaveVM.getMessage());
            }

            @Override
            public void onError(int what, Exception exception) {
                loading.dismiss();
                // Offline, saveBendi above has already stored the record and closed the screen.
                if(!isFinishing()){
                    MSToast.show(U_VoiceSaveActivity.this,"网络不好请重试！");
                }
            }
        });

    }

    private void saveBendi(Map<String,String> stringMap,String file) {
        boolean networkAvailable = NetUtils.isNetworkAvailable();
        if(!networkAvailable){
            // Any row with the same file path is removed first, so saving one recording twice
            // leaves a single local row.
            VoiceLuyinModel unique1 = voiceLuyinModelDao.queryBuilder().where(VoiceLuyinModelDao.Properties.File_path.eq(file)).unique();
            if(unique1!=null){
                voiceLuyinModelDao.delete(unique1);
            }
            VoiceLuyinModel voiceLuyinModel = new VoiceLuyinModel();
            voiceLuyinModel.setTheme(theme);
            voiceLuyinModel.setLocation(userweizhi);
            voiceLuyinModel.setCustomer_Name(customerName);
            // The number sent with the request is stored: the cached raw number, else the typed text.
            voiceLuyinModel.setCustomer_Cellphone(stringMap.get("customer_Cellphone"));
            voiceLuyinModel.setCompany_Name(companyName);
            voiceLuyinModel.setStart_Time(recordStartTime);
            voiceLuyinModel.setEnd_Time(recordEndTime);
            voiceLuyinModel.setVoicetime(voicetime);
            voiceLuyinModel.setSales_Progress(sales_Progress+"");
            // The local row gets its own random mark, separate from the one put in the request.
            voiceLuyinModel.setMark(UUID.randomUUID()+"");
            voiceLuyinModel.setRemark(remark);
            voiceLuyinModel.setFile_path(file);
           if(TextUtil.isNotBlank(cusTomerId)){
               voiceLuyinModel.setCustomer_Id(cusTomerId);
            }
            // An edited record keeps its server id, so the row refers to that record.
            if(pageBean!=null){
                voiceLuyinModel.setId(pageBean.getId()+"");
            }
            voiceLuyinModelDao.save(voiceLuyinModel);
            // After the local save the record list opens and this screen closes.
            startActivity(new Intent(U_VoiceSaveActivity.this,U_VoiceEditActivity.class));
            finish();
            MSToast.show(this,"网络无连接，已保存到本地");
        }
    }

    private void initView() {
        mTvBack = (ImageView) findViewById(R.id.tv_back);
        mTvBack.setOnClickListener(this);
        mTvSave = (TextView) findViewById(R.id.tv_save);
        mTvSave.setOnClickListener(this);
        mTvXingming = (EditText) findViewById(R.id.tv_xingming);
        mTvShoujihao = (EditText) findViewById(R.id.tv_shoujihao);
        mTvGsmc = (EditText) findViewById(R.id.tv_gsmc);
        mTvZhuti = (EditText) findViewById(R.id.tv_zhuti);
        mGvXsjd = (MyGridView) findViewById(R.id.gv_xsjd);
        mEtBeizhu = (EditText) findViewById(R.id.et_beizhu);
        mTvLuyin = (TextView) findViewById(R.id.tv_luyin);
        mMicImage = (ImageView) findViewById(R.id.mic_image);
        mRecordingContainer = (RelativeLayout) findViewById(R.id.recording_container);
       mRecordingHint = (TextView) findViewById(R.id.recording_hint);
        mIvAdd = (ImageView) findViewById(R.id.iv_add);
        mIvAdd.setOnClickListener(this);
        mTvLocation = (TextView) findViewById(R.id.tv_location);
       // Installs the push-to-talk touch listener on the record button.
       setluyinlister();

    }

    private void setluyinlister() {

        mTvLuyin.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    // Pressing starts recording and the level animation.
                    case MotionEvent.ACTION_DOWN:
                        startTime = System.currentTimeMillis();
                        startVoice();
                        break;
                    // The release time is taken immediately, so the one-second delay before
                    // stopping does not count toward the 2000 ms minimum.
                    case MotionEvent.ACTION_UP:
                        endTime = System.currentTimeMillis();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                stopVoice();
                            }
                        }, 1000);
                        break;
                }
                // Returning true consumes every event, so the later ACTION_UP still reaches this
                // listener.
                return true;
            }
        });
    }
    private void stopVoice() {
        // Holds shorter than 2 seconds show a hint, hide the overlay and drop the clip; no
        // recognition request is made.
        if (endTime - startTime < 2000) {
            MSToast.show(U_VoiceSaveActivity.this, "录音时间太短");
            mRecordingContainer.setVisibility(View.INVISIBLE);
            audioRecorder.deletefile("recoder");
            getmHandler().removeCallbacks(runnable);
        } else {
            // The buffer starts with the current remark so that recognized text is appended to it,
            // not put in its place.
            buffer = new StringBuffer();
            if(mEtBeizhu.getText().length()>0){
                buffer.append(mEtBeizhu.getText().toString());
            }
            // The click listener is cleared and the hint changes while conversion runs; the touch
            // listener is installed again after a successful response.
            mTvLuyin.setOnClickListener(null);
            mRecordingHint.setText("转换中,请稍候...");
            // The clip is saved as "neirong" before stopping, and the request then reads
            // neirong.amr from the voicesales folder on external storage.
            audioRecorder.saveFile("neirong");
            audioRecorder.stopRecord();
            handler.removeCallbacks(runnable);
            Map<String,File> fileMap = new HashMap<>();
            String dir = Environment.getExternalStorageDirectory() + "/voicesales/";
            String file = dir + "neirong" + ".amr";
            fileMap.put("voiceFile", new File(file));
            // The recognition request carries only the audio file and no form fields.
            IRequest.post(U_VoiceSaveActivity.this,"https://api.example/cellPhone/voice/v1/getvoicetextbyfile",null,fileMap).execute2(new RequestListener() {
                @Override
                public void onSuccess(Response<String> response) {
                    System.out.println("请求成功"+response.get());
                    // On success the temporary clip is deleted and push-to-talk is re-armed before
                    // the result is parsed.
                    UtilsFile.delete(file);
                    setluyinlister();
                    U_VoiceWenZiVM voiceWenZiVM = GsonUtils.object(response.get(), U_VoiceWenZiVM.class);
                    if(voiceWenZiVM.getCode().equals("10000")){
                        mRecordingContainer.setVisibility(View.INVISIBLE);
                        // Only the first result's text is used; an empty result list shows a hint
                        // and leaves the remark as it was.
                        if(voiceWenZiVM.getData().getResult().size()>0){
                            U_VoiceWenZiVM.DataBean.ResultBean resultBean = voiceWenZiVM.getData().getResult().get(0);
                            buffer.append(resultBean.getText());
                            mEtBeizhu.setText(buffer.toString());
                        }else {
                            MSToast.show(U_VoiceSaveActivity.this,"请说普通话");
                        }
                    }

                }
            });
        }
    }

    private void startVoice() {
        audioRecorder.startRecord();
        mRecordingHint.setText("正在录音...");
        shouImage();
        mRecordingContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Reuses one Handler, so removeCallbacks elsewhere reaches the same queue that the animation
     * posts to.
     */
    private Handler getmHandler() {
        if (handler == null) {
            handler = new Handler();
        }
        return handler;
    }
    private void shouImage() {
        handler = getmHandler();
        runnable =  new Runnable(){
            public void run() {
                // The runnable reschedules itself before anything else, so polling every 200 ms
                // goes on even while the recorder is null, until removeCallbacks stops it.
                handler.postDelayed(this,200);
                if (audioRecorder.getRecorder() == null) {
                    return;
                }
                // Example: an amplitude of 6000 gives ratio 10, db = 20·log10(10) = 20 and frame
                // 10; a ratio of 1 or less leaves db at 0 and frame 0.
                int ratio = audioRecorder.getRecorder().getMaxAmplitude() / 600;
                int db = 0;// 分贝
                if (ratio > 1)
                {
                    db = (int) (20 * Math.log10(ratio));
                }
                // Levels above 26 drop to 20, so the index db / 2 never goes past 13; an amplitude
                // of 32767 gives ratio 54, db 34, which becomes 20 and frame 10.
                if(db>26){
                    db = 20;
                }
                mMicImage.setImageDrawable(micImages[db / 2]);
                Log.e("分贝值", "" + db);
            }
        };
        runnable.run();
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                // The back arrow asks for confirmation before closing without saving.
                new AlertDialog.Builder(this).setMessage("您确认放弃保存吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        finish();
                    }
                }).setNegativeButton("取消",null).show();



                break;
            case R.id.tv_save:

                saveData();
                break;

            case R.id.iv_add:
                // Turns off the typed-number lookup before the picker returns a customer whose
                // number is written into the field.
                isPipei = false;
                startActivityForResult(new Intent(U_VoiceSaveActivity.this,U_VoiceCustomerActivity.class),500);
                break;
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // The hardware back key is consumed here and shows the same confirmation, which also
            // deletes the "recoder" file.
            case KeyEvent.KEYCODE_BACK: {
                new AlertDialog.Builder(this).setMessage("您确认放弃保存吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        audioRecorder.deletefile("recoder");
                        finish();
                    }
                }).setNegativeButton("取消",null).show();
            }

            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 500 with result 600 is the picker returning a chosen customer in the "model"
        // extra.
        if (requestCode == 500 && resultCode == 600) {
            //选择客户界面返回的客户数据
            model = (CustomerModel) data.getSerializableExtra("model");//获得Activity返回的参数
            if (model != null) {
                if (!TextUtils.isEmpty(model.getCustomerName())) {
                    mTvXingming.setEnabled(false);
                    mTvXingming.setText(model.getCustomerName());
                }
                // The phone is taken only when it passes the mobile-number check; cellPhone keeps
                // the raw value even when the field is masked.
                if (!TextUtils.isEmpty(model.getCellPhone())&&PhoneUtil.isMobileNO(model.getCellPhone())) {
                    mTvShoujihao.setEnabled(false);
                    mTvShoujihao.setText(model.getCellPhone());
                    PhoneConfig phoneConfig = App.daoSession.getPhoneConfigDao().queryBuilder().unique();
                    if(phoneConfig!=null&&phoneConfig.getHide_phone()!=null&&phoneConfig.getHide_phone()==1){
                        mTvShoujihao.setText(UtilsString.replacePhone(model.getCellPhone()));
                    }
                    cellPhone = model.getCellPhone();
                }
                if (!TextUtils.isEmpty(model.getCompany())) {
                    mTvGsmc.setEnabled(false);
                    mTvGsmc.setText(model.getCompany());
                }
                if (model.getProgress() != null) {
                    sales_Progress = model.getProgress();
                }
                // Marks the matching stage in the grid, in the same way as bindModel.
                if(model.getProgress()!=null&&model.getProgress()!=null){
                    for (Progress_Model progress_model : progress_modelList) {
                        if(progress_model.getType()==model.getProgress()){
                            progress_model.setSelect(true);
                        }else{
                            progress_model.setSelect(false);
                        }
                    }
                    progressAdapter.notifyDataSetChanged();
                }
                // The picked customer's id replaces any earlier one, even when it is null.
                cusTomerId = model.getId();
            }
        }

    }
    @Override
    public void onBackPressed() {

        // The task goes to the background instead of finishing, and the level polling is stopped.
        moveTaskToBack(true);
        if(runnable!=null){
            handler.removeCallbacks(runnable);
            runnable = null;
            handler = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the level polling so it does not keep posting to the handler after destruction.
        if(runnable!=null){
            handler.removeCallbacks(runnable);
            runnable = null;
            handler = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Posts a notification that reopens this screen; FLAG_UPDATE_CURRENT updates an existing
     * matching PendingIntent instead of creating another.
     */
    private void showNotification() {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Intent intent = new Intent(this, U_VoiceSaveActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this).setSmallIcon(R.mipmap.yuyin).setAutoCancel(true).setContentTitle("您还有录音未保存...");
        builder.setContentIntent(pendingIntent);
        // Using the fixed id 3 replaces any earlier notification posted with the same id.
        manager.notify(3, builder.build());
    }
    class TextSwitcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The lookup runs only at exactly 11 characters, only while isPipei is true, and only
            // the first time (see chaxun).
            if (s.length() == 11) {
                if(isPipei){
                    if(chaxun==1){
                        chaxun++;
                        getCustomer(s.toString());
                    }

                }
            }
        }
        @Override
        public void afterTextChanged(Editable s) {


        }
    }
}
