/*
 * Shows the company details of one customer. The CustomerModel passed in the arguments fills a set
 * of label rows, each hidden when its value is blank, plus a list of custom fields parsed from a
 * JSON string. initData loads the field-display configuration from the cache or a bundled raw
 * file, binds the model, registers two refresh listeners and then requests a company score from
 * the server. The score response sets star images and decides whether the score block, the report
 * entry and the other-contacts entry are visible. Three paths later replace mData and rebind it: a
 * local broadcast carrying a phone number, an EventBus refresh event, and an edit result delivered
 * to onActivityResult.
 */
package com.teldeto.enterprisep.module.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yanzhenjie.nohttp.rest.Response;
import com.teldeto.enterprisep.App;
import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.base.BaseFragment;
import com.teldeto.enterprisep.common.constant.RequestCode;
import com.teldeto.enterprisep.common.tools.CacheManager;
import com.teldeto.enterprisep.common.utils.ActivityFidManager;
import com.teldeto.enterprisep.common.utils.CallUtils;
import com.teldeto.enterprisep.common.utils.CellphoneUI;
import com.teldeto.enterprisep.common.utils.GsonUtils;
import com.teldeto.enterprisep.common.utils.OpenMapUtils;
import com.teldeto.enterprisep.common.utils.TextUtil;
import com.teldeto.enterprisep.common.utils.UtilsCustomer;
import com.teldeto.enterprisep.common.widget.VerScroListView;
import com.teldeto.enterprisep.event.RefreshCustomerCompanyDetailEvent;
import com.teldeto.enterprisep.http.IRequest;
import com.teldeto.enterprisep.http.RequestListener;
import com.teldeto.enterprisep.model.bean.CustomerModel;
import com.teldeto.enterprisep.model.bean.CustomerValuesModel;
import com.teldeto.enterprisep.model.bean.ScoreModel;
import com.teldeto.enterprisep.model.bean.ShowFieldsModel;
import com.teldeto.enterprisep.model.bean.ZfyModel;
import com.teldeto.enterprisep.module.activity.customer.PContectsListActivity;
import com.teldeto.enterprisep.module.activity.main.BrowserActivity;
import com.teldeto.enterprisep.module.adapter.ZdyAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Describe 公司信息
 */
public class PComPanyFragment extends BaseFragment {

    private VerScroListView zdy_lv;
    private ImageView iv_phone;
    private ImageView iv_dizhi;
    /**
     * The customer being displayed. It is read from the arguments in setContentView and replaced
     * on every refresh path. Every click handler and the score request read the phone, company or
     * coordinates from it, so callers must supply a "data" Parcelable.
     */
    private CustomerModel mData;
    private RelativeLayout rl_company;
    private RelativeLayout rl_address;
    private RelativeLayout rl_person;
    private RelativeLayout rl_capital;
    private RelativeLayout rl_scale;
    private RelativeLayout rl_nature;
    private RelativeLayout rl_type;
    private RelativeLayout rl_sorts;
    private RelativeLayout rl_products;
    private RelativeLayout rl_scope;
    private RelativeLayout rl_telephone;
    private RelativeLayout rl_fax;
    private RelativeLayout rl_address2;
    private RelativeLayout rl_more;
    private RelativeLayout rl_othrt;

    private TextView tv_company;
    private TextView tv_address;
    private TextView tv_person;
    private TextView tv_capital;
    private TextView tv_scale;
    private TextView tv_nature;
    private TextView tv_type;
    private TextView tv_sorts;
    private TextView tv_products;
    private TextView tv_scope;
    private TextView tv_telephone;
    private TextView tv_fax;
    private TextView tv_address2;



    /**
     * Copies of the company fields taken from mData at the start of each bindData call. They are
     * overwritten on every rebind.
     */
    private String company;
    private String comAdress;
    private String econKind;
    private String scope;
    private String registCapi;
    private String operName;
    private String employeesNum;
    private String telephone;
    private String comType;
    private String industry;
    private String mainProduce;
    private String fax;

    //判断是否显示字段  控制显隐
    private List<ShowFieldsModel.DataBean.CompanyResultBean> allcombeans;
    /**
     * Container made visible by initScore whenever a non-null score arrives. It is separate from
     * ll_pingfen, whose visibility showStatus decides.
     */
    private LinearLayout ll_score_container;
    private ImageView iv_score;
    private ImageView iv_pipei;
    private ImageView iv_huoyue;
    private ImageView iv_youxiao;
    /**
     * Relative report path built in initScore. It stays null until a score arrives, so tapping
     * rl_more before then does nothing.
     */
    private String url;

    /**
     * Kept so onDestroyView can unregister the receiver. It is set to null afterwards.
     */
    private BroadcastReceiver mBroadcastReceiver;

    @Override
    public int setContentView() {
        // Runs before the layout is returned, so mData is already available when findIDs and
        // initData run.
        mData = getArguments().getParcelable("data");
        return R.layout.fragment_p_contacts_company;
    }


    @Override
    protected void findIDs(View view) {
        rl_company = (RelativeLayout) view.findViewById(R.id.rl_company);
        rl_address = (RelativeLayout) view.findViewById(R.id.rl_address);
        rl_person = (RelativeLayout) view.findViewById(R.id.rl_person);
        rl_capital = (RelativeLayout) view.findViewById(R.id.rl_capital);
        rl_scale = (RelativeLayout) view.findViewById(R.id.rl_scale);
        rl_nature = (RelativeLayout) view.findViewById(R.id.rl_nature);
        rl_type = (RelativeLayout) view.findViewById(R.id.rl_type);
        rl_sorts = (RelativeLayout) view.findViewById(R.id.rl_sorts);
        rl_products = (RelativeLayout) view.findViewById(R.id.rl_products);
        rl_scope = (RelativeLayout) view.findViewById(R.id.rl_scope);
        rl_telephone = (RelativeLayout) view.findViewById(R.id.rl_telephone);
        rl_fax = (RelativeLayout) view.findViewById(R.id.rl_fax);

        tv_company = (TextView) view.findViewById(R.id.tv_company);
        tv_address = (TextView) view.findViewById(R.id.tv_address);
        tv_person = (TextView) view.findViewById(R.id.tv_person);
        tv_capital = (TextView) view.findViewById(R.id.tv_capital);
        tv_scale = (TextView) view.findViewById(R.id.tv_scale);
        tv_nature = (TextView) view.findViewById(R.id.tv_nature);
        tv_type = (TextView) view.findViewById(R.id.tv_type);
        tv_sorts = (TextView) view.findViewById(R.id.tv_sorts);
        tv_products = (TextView) view.findViewById(R.id.tv_products);
        tv_scope = (TextView) view.findViewById(R.id.tv_scope);
        tv_telephone = (TextView) view.findViewById(R.id.tv_telephone);
        tv_fax = (TextView) view.findViewById(R.id.tv_fax);

        iv_phone = (ImageView) view.findViewById(R.id.iv_phone);

        // ll_pingfen is looked up here although its field is declared further down. showStatus
        // toggles it.
        ll_pingfen = (LinearLayout) view.findViewById(R.id.ll_pingfen);
        rl_address2 = (RelativeLayout) view.findViewById(R.id.rl_address2);
        tv_address2 = (TextView) view.findViewById(R.id.tv_address2);

        //跳转到报告
        rl_more = (RelativeLayout) view.findViewById(R.id.rl_more);
        // The listener reads the url field at click time, so it uses whatever initScore stored
        // last rather than the value at registration.
        rl_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jump2ReportH5(url);
            }
        });

        //查看该公司其余联系人
        rl_othrt = (RelativeLayout) view.findViewById(R.id.rl_company_other_customer);
        // Clicks on this row are dispatched to this fragment's onClick, which switches on the view
        // id.
        rl_othrt.setOnClickListener(this);

        ll_score_container = view.findViewById(R.id.ll_score_container);
        iv_score = view.findViewById(R.id.iv_score);
        iv_pipei = view.findViewById(R.id.iv_pipei);
        iv_huoyue = view.findViewById(R.id.iv_huoyue);
        iv_youxiao = view.findViewById(R.id.iv_youxiao);

        iv_dizhi = view.findViewById(R.id.iv_dizhi);
        zdy_lv = (VerScroListView) view.findViewById(R.id.zdy_lv);

    }

    /**
     * 跳转到报告
     */
    private void jump2ReportH5(String url) {

        // A null or empty path means no score has arrived yet, so no screen is opened. Otherwise
        // the relative path from initScore is appended to a fixed base and passed under the "url"
        // key.
        if (TextUtils.isEmpty(url)){return;}
        String endUrl = "https://api.example/cellphone"+url;
        Bundle bundle = new Bundle();
        bundle.putString("url", endUrl);
        ActivityFidManager.start(this, BrowserActivity.class, bundle);
    }

    @Override
    public void initData() {
        // The field configuration is loaded before binding. The receiver and the EventBus
        // subscription registered here are removed in onDestroyView, so these calls must stay
        // paired with that method. EventBus throws if the same subscriber registers twice.
        getjsonFromBendi();
        bindData(mData);
        initBroadcast();
        EventBus.getDefault().register(this);
        //企业评分
        getCompanyScore();

    }

    /**
     * 读取本地资源的JSON文件的字符串(得到显示字段的集合)
     *
     * @return
     */
    private String readZdyzd() {
        // Opens the bundled field-configuration file. Any read failure is printed and leaves res
        // empty.
        InputStream inputStream = getResources().openRawResource(R.raw.ziduan);// 获取文件的数据
        String res = "";
        try {
            res = readText(inputStream);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Reads line by line and appends "\n" after every line, so the result always ends with a
     * newline. For example, content "a" then "b" gives "a\nb\n". Closing the BufferedReader in
     * finally also closes the wrapped stream.
     */
    private String readText(InputStream is) throws Exception {
        InputStreamReader reader = new InputStreamReader(is);
        BufferedReader bufferedReader = new BufferedReader(reader);
        StringBuffer buffer = new StringBuffer("");
        String str;
        try {
            while ((str = bufferedReader.readLine()) != null) {
                buffer.append(str);
                buffer.append("\n");
            }
        } finally {
            bufferedReader.close();
        }
        return buffer.toString();
    }

    /**
     * 得到字段
     */
    private void getjsonFromBendi() {
        // A cached configuration takes priority. The bundled raw file is read only when the cache
        // returns an empty value.
        String showjson = CacheManager.getFilesValue();
        if (TextUtils.isEmpty(showjson)) {
            showjson = readZdyzd();
        }
        ShowFieldsModel showFieldsModel = GsonUtils.object(showjson, ShowFieldsModel.class);
        // Only response code "10000" stores the company field list. Any other code leaves
        // allcombeans as it was, which is null the first time.
        if (showFieldsModel.getCode().equals("10000")) {
            allcombeans = showFieldsModel.getData().getCompanyResult();
        }
    }

    /**
     * 判断是否显示字段  控制显隐
     *
     * @param customerResultBean
     * @param string
     * @return
     */
    private boolean hasFieldCode(ShowFieldsModel.DataBean.CustomerResultBean customerResultBean, String string) {

        // Returns true only when showField and its fieldCode are both non-null and the code equals
        // the given string. A null at either level yields false.
        if (customerResultBean.getShowField() != null) {
            if (customerResultBean.getShowField().getFieldCode() != null) {
                if (customerResultBean.getShowField().getFieldCode().equals(string)) {
                    return true;
                }
                return false;
            }
            return false;
        }
        return false;
    }

    /**
     * 获取公司分数  设置
     */
    private void getCompanyScore() {
        // Phone and company are taken from mData at call time, so a refresh that replaces mData
        // must call this again to score the new company.
        Map<String, String> params = new HashMap<>();
        params.put("phone", mData.getCellPhone());
        params.put("company", mData.getCompany());
        IRequest.get(getActivity(), "https://api.example/cellphone/customer/getCompanyScore", params, true).execute1(new RequestListener(){
            @Override
            public void onSuccess(Response<String> response) {
                ScoreModel model = GsonUtils.object(response.get(),ScoreModel.class);
                // Only code "10000" passes the data on. Other responses are ignored and leave the
                // score views as they were.
                if (model.getCode().equals("10000")){
                    ScoreModel.DataBean data = model.getData();
                    initScore(data);
                }
            }
        });
    }

    private void initScore(ScoreModel.DataBean data) {
        if (data == null){ return;}
        showStatus(data);
        // The report path carries the company id from the score plus the logged-in user's id and
        // token. For example, id 7 gives
        // "/companyReport/view/index.html?comId=7&userId=…&token=…".
        url = "/companyReport/view/index.html?comId="+data.getId()+"&userId="+App.loginUser.getId()+"&token="+App.loginUser.getToken();

        ll_score_container.setVisibility(View.VISIBLE);
        // Each positive rating sets its own image; a rating of 0 keeps the image as laid out.
        int a = data.getA();
        if (a > 0){
            setCompanySorce(iv_huoyue, a);
        }

        int m = data.getM();
        if (m > 0){
            setCompanySorce(iv_pipei, m);
        }

        int z = data.getZ();
        int v = data.getV();
        if (z > 0){
            setCompanySorce(iv_score, z);
        }
        if (v > 0){
            setCompanySorce(iv_youxiao, v);
        }

    }

    private LinearLayout ll_pingfen;

    /**
     * 根据后台字段设置控件的显示隐藏布局
     * @param data
     */
    private void showStatus(ScoreModel.DataBean data) {

        // If the server sends no field list, the method returns before touching any view, so all
        // three keep their current visibility.
        List<ScoreModel.DataBean.OtherShowFieldsBean> otherShowFields = data.getOtherShowFields();
        if (otherShowFields == null){ return;}

        // Each flag defaults to 0, so a code missing from the list hides its view. If a code
        // appears more than once, the last entry wins.
        Integer comScore = 0; Integer companyReport = 0; Integer companyOthrt = 0;

        for (ScoreModel.DataBean.OtherShowFieldsBean fieldsBean : otherShowFields) {
           if (fieldsBean.getFieldCode() != null && fieldsBean.getFieldCode().equals("comScore")){
               comScore = fieldsBean.getIsShow();
           }
            if (fieldsBean.getFieldCode() != null && fieldsBean.getFieldCode().equals("companyReport")){
                companyReport = fieldsBean.getIsShow();
            }

            if (fieldsBean.getFieldCode() != null && fieldsBean.getFieldCode().equals("companyOther")){
                companyOthrt = fieldsBean.getIsShow();
            }
        }

        // Only an isShow value of 1 shows the view. A value of 0, any other number or an absent
        // code hides it with GONE.
        if (comScore == 1){
            ll_pingfen.setVisibility(View.VISIBLE);
        }else {
            ll_pingfen.setVisibility(View.GONE);
        }

        if (companyReport == 1){
            rl_more.setVisibility(View.VISIBLE);
        }else {
            rl_more.setVisibility(View.GONE);
        }

        if (companyOthrt == 1){
            rl_othrt.setVisibility(View.VISIBLE);
        }else {
            rl_othrt.setVisibility(View.GONE);
        }


    }

    /**
     * 设置分数  和图标
     * @param f
     */
    private void setCompanySorce(ImageView iv, int f) {
        // Ratings 1 through 5 map to the matching star image; for example, 3 gives star_three. Any
        // other value, including values above 5, leaves the image unchanged.
        if (f == 1){
            iv.setImageResource(R.mipmap.star_one);
        }else if (f == 2){
            iv.setImageResource(R.mipmap.star_two);
        }else if (f == 3){
            iv.setImageResource(R.mipmap.star_three);
        }else if (f == 4){
            iv.setImageResource(R.mipmap.star_four);
        }else if (f == 5){
            iv.setImageResource(R.mipmap.star_five);
        }
    }

    /**
     * @Describe 注册广播  更新数据
     */
    private void initBroadcast() {
        // LocalBroadcastManager delivers only broadcasts sent inside this app process, filtered on
        // the refresh action below.
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.teldeto.customerdetails.refresh");
        mBroadcastReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {

                Log.d("teldetoEnterprisep", "---------详情frag 刷新");
                // 得到客户手机号 从缓存取客户数据
                String phone = intent.getStringExtra("phone");
                // A blank phone or a cache miss is ignored, leaving the current data on screen.
                // Unlike onRefreshCompany, this path rebinds without requesting the score again.
                if (TextUtil.isNotBlank(phone)) {
                    CustomerModel customerInfoFromCache = UtilsCustomer.getCustomerInfoFromCache(phone);
                    if (customerInfoFromCache != null) {
                        mData = customerInfoFromCache;
                        bindData(mData);
                    }
                }
            }
        };
        localBroadcastManager.registerReceiver(mBroadcastReceiver, intentFilter);
    }


    private boolean isNotNullandNotEmpty(String value) {
        // True only when the value has at least one non-whitespace character. For example, "   "
        // gives false, so whitespace-only fields hide their rows.
        return value != null && !TextUtils.isEmpty(value) && value.trim().length() > 0;
    }
    /**
     * @Describe 绑定数据
     */
    private void bindData(CustomerModel customerModel) {

         company = customerModel.getCompany();
         comAdress = customerModel.getComAdress();
         econKind = customerModel.getEconKind();
         scope = customerModel.getScope();
         registCapi = customerModel.getRegistCapi();
         operName = customerModel.getOperName();
         employeesNum =customerModel.getEmployeesNum();
         telephone = customerModel.getTelephone();
         comType = customerModel.getComType();
         industry = customerModel.getIndustry();
         mainProduce = customerModel.getMainProduce();
         fax = customerModel.getFax();


        // Each row pairs its visibility with its text. The text is cleared when the row is hidden,
        // so rebinding a blank value does not leave the previous customer's text behind.
        rl_company.setVisibility(isNotNullandNotEmpty(company) ? View.VISIBLE : View.GONE);
        tv_company.setText(isNotNullandNotEmpty(company) ? company : "");

        rl_address.setVisibility(isNotNullandNotEmpty(comAdress) ? View.VISIBLE : View.GONE);
        tv_address.setText(isNotNullandNotEmpty(comAdress) ? comAdress : "");


        // The second address row is driven by the same comAdress value as the first.
        rl_address2.setVisibility(isNotNullandNotEmpty(comAdress) ? View.VISIBLE : View.GONE);
        tv_address2.setText(isNotNullandNotEmpty(comAdress) ? comAdress : "");


        rl_person.setVisibility(isNotNullandNotEmpty(operName) ? View.VISIBLE : View.GONE);
        tv_person.setText(isNotNullandNotEmpty(operName) ? operName : "");

        rl_capital.setVisibility(isNotNullandNotEmpty(registCapi) ? View.VISIBLE : View.GONE);
        tv_capital.setText(isNotNullandNotEmpty(registCapi) ? registCapi : "");

        rl_scale.setVisibility(isNotNullandNotEmpty(employeesNum) ? View.VISIBLE : View.GONE);
        tv_scale.setText(isNotNullandNotEmpty(employeesNum) ? employeesNum : "");

        rl_nature.setVisibility(isNotNullandNotEmpty(econKind) ? View.VISIBLE : View.GONE);
        tv_nature.setText(isNotNullandNotEmpty(econKind) ? econKind : "");

        rl_type.setVisibility(isNotNullandNotEmpty(comType) ? View.VISIBLE : View.GONE);
        tv_type.setText(isNotNullandNotEmpty(comType) ? comType : "");

        rl_sorts.setVisibility(isNotNullandNotEmpty(industry) ? View.VISIBLE : View.GONE);
        tv_sorts.setText(isNotNullandNotEmpty(industry) ? industry : "");

        rl_products.setVisibility(isNotNullandNotEmpty(mainProduce) ? View.VISIBLE : View.GONE);
        tv_products.setText(isNotNullandNotEmpty(mainProduce) ? mainProduce : "");

        rl_scope.setVisibility(isNotNullandNotEmpty(scope) ? View.VISIBLE : View.GONE);
        tv_scope.setText(isNotNullandNotEmpty(scope) ? scope : "");

        rl_telephone.setVisibility(isNotNullandNotEmpty(telephone) ? View.VISIBLE : View.GONE);
        // The phone is shown through CellphoneUI.show, while the call button dials the raw value
        // from mData.
        tv_telephone.setText(isNotNullandNotEmpty(telephone) ? CellphoneUI.show(telephone) : "");

        rl_fax.setVisibility(isNotNullandNotEmpty(fax) ? View.VISIBLE : View.GONE);
        tv_fax.setText(isNotNullandNotEmpty(fax) ? fax : "");

        // 自定义字段

        if (TextUtil.isNotBlank(customerModel.getCustomValues())) {
            Gson gson = new Gson();
            Type listType = new TypeToken<List<ZfyModel>>() {
            }.getType();
            List<ZfyModel> customizeFormValues = gson.fromJson(customerModel.getCustomValues(), listType);
            if (customizeFormValues.size() > 0) {
                List<CustomerValuesModel> mlist = new ArrayList<>();
                for (ZfyModel valuesModel : customizeFormValues) {
                    if (valuesModel.getV() != null && valuesModel.getV().size() > 0 && valuesModel.getType() == 1) {
                        CustomerValuesModel customerValuesModel = new CustomerValuesModel();
                        customerValuesModel.setFn(valuesModel.getFn());
                        customerValuesModel.setId(valuesModel.getId() + "");
                        customerValuesModel.setT(valuesModel.getT());
                        customerValuesModel.setV(valuesModel.getV());
                        mlist.add(customerValuesModel);
                    }
                }
                // A new adapter replaces the previous one on every bind. If every entry was
                // filtered out, the list is still made visible with an empty adapter.
                ZdyAdapter zdyadapter = new ZdyAdapter(mlist, getActivity());
                zdy_lv.setAdapter(zdyadapter);


                zdy_lv.setVisibility(View.VISIBLE);
            } else {
                zdy_lv.setVisibility(View.GONE);
            }
        } else {
            zdy_lv.setVisibility(View.GONE);
        }


    }

    @Override
    protected void setListener() {
        // The phone and map icons share onClick with the other-contacts row registered in findIDs.
        iv_phone.setOnClickListener(this);
        iv_dizhi.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids not listed here fall through with no action.
        switch (v.getId()) {
            case R.id.iv_dizhi:
                showMapList();
                break;
            case R.id.iv_phone:
                // Dials the company telephone stored in mData at click time.
                CallUtils.call(getActivity(), mData.getTelephone());
                break;
            case R.id.rl_company_other_customer:
                jump2CompanyOtherCustomer();
                break;
        }
    }

    /**
     * 查看同一个公司的其余客户
     */
    private void jump2CompanyOtherCustomer() {
        // Opens the contacts list filtered by the current company name, passed as the "comName"
        // extra.
        Intent intent = new Intent(getContext(), PContectsListActivity.class);
        intent.putExtra("comName", mData.getCompany());
        startActivity(intent);
    }

    /**
     * 显示地图 列表
     */
    private void showMapList() {
        // The array order defines the which index in the listener below: 0 opens the first map app
        // and 1 opens the second.
        final String[] items = {"百度地图", "高德地图"};
        // The coordinates are turned into strings once, when the dialog is built, and captured as
        // final locals for the item listener.
        final String latitu = mData.getClueLatitude() + "";// 纬度
        final String longitu = mData.getClueLongitude() + "";// 经度
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_HOLO_LIGHT);
        alertBuilder.setTitle("请选择地图方式");
        alertBuilder.setItems(items, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                if (which == 0) {
                    OpenMapUtils.openBaiduMap(getActivity(), "", "", latitu, longitu, mData.getCompany());
                } else if (which == 1) {
                    OpenMapUtils.openGaodeMap(getActivity(), "", "", latitu, longitu, mData.getCompany());
                }
                // The dialog is dismissed after either choice.
                dialog.dismiss();
            }
        });
        // The positive button only closes the dialog and opens no map.
        alertBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertBuilder.create().show();

    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a CUSTOMER_EDIT result with RESULT_OK and a non-null intent is handled. The "model"
        // extra replaces mData, and the view is rebound only when it is non-null. The score is not
        // requested again here.
        if (requestCode == RequestCode.CUSTOMER_EDIT) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    mData = data.getExtras().getParcelable("model");
                    if (mData != null) {
                        bindData(mData);
                    }
                }
            }

        }

    }


    /**
     * 客户详情已从服务器重新加载(并已缓存): 重新绑定公司信息和评分
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshCompany(RefreshCustomerCompanyDetailEvent event) {
        // Runs on the main thread because of ThreadMode.MAIN, so views can be updated directly.
        // The customer is looked up in the cache by the current phone; on a hit the view is
        // rebound and the score is requested again with the new phone and company.
        CustomerModel customer = UtilsCustomer.getCustomerInfoFromCache(mData.getCellPhone());
        if (customer != null) {
            mData = customer;
            bindData(mData);
            getCompanyScore();
        }
    }

    @Override
    public void onDestroyView() {
        // Undoes both registrations from initData before the base class tears down the view.
        // Setting the receiver field to null makes a second call skip the unregister.
        EventBus.getDefault().unregister(this);
        if (mBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mBroadcastReceiver);
            mBroadcastReceiver = null;
        }
        super.onDestroyView();
    }

}
