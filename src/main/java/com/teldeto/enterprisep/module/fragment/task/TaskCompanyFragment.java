/*
 * Shows one customer's company profile: it reads a CustomerModel and flags from the fragment
 * arguments, fills a row of label views for each non-blank field, and builds a list of custom
 * values from a JSON string. When no clue_flag is given, it also fetches fresh customer details
 * and rebinds the same views. Separately, it requests a company score that switches the score
 * stars and the report row on or off and builds the report URL. mData is shared by every step: the
 * score request, the map dialog and the dial action read it, and a successful detail fetch
 * replaces it.
 */
package com.teldeto.enterprisep.module.fragment.task;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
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
import com.teldeto.enterprisep.common.utils.ActivityFidManager;
import com.teldeto.enterprisep.common.utils.CallUtils;
import com.teldeto.enterprisep.common.utils.GsonUtils;
import com.teldeto.enterprisep.common.utils.MSToast;
import com.teldeto.enterprisep.common.utils.OpenMapUtils;
import com.teldeto.enterprisep.common.utils.SP;
import com.teldeto.enterprisep.common.utils.TextUtil;
import com.teldeto.enterprisep.common.widget.VerScroListView;
import com.teldeto.enterprisep.http.IRequest;
import com.teldeto.enterprisep.http.RequestListener;
import com.teldeto.enterprisep.model.bean.CustomerModel;
import com.teldeto.enterprisep.model.bean.CustomerValuesModel;
import com.teldeto.enterprisep.model.bean.ScoreModel;
import com.teldeto.enterprisep.model.bean.ZfyModel;
import com.teldeto.enterprisep.model.response.CustomerDetailsResponse;
import com.teldeto.enterprisep.module.activity.main.BrowserActivity;
import com.teldeto.enterprisep.module.adapter.ZdyAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskCompanyFragment extends BaseFragment {

    private VerScroListView zdy_lv;
    private ImageView iv_dizhi;

    //fragment的标记
    private int type;
    /**
     * Decides two branches: when it is empty, initData starts the detail refresh; when it is not
     * blank, dialing also finishes the host activity.
     */
    private String clue_flag;
    /**
     * The customer being shown. It comes first from the "data" argument and is replaced by each
     * successful detail fetch, so later map and dial actions use the newest data.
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
    private SwipeRefreshLayout sr_company_details;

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
    private RelativeLayout rl_address2;
    private TextView tv_address2;
    private ImageView iv_phone;


    private RelativeLayout rl_more;//查看报告

    /**
     * Read from the "finish_class" argument and stored in the cache only when the phone icon is
     * tapped.
     */
    private String mFInishClass;

    @Override
    public int setContentView() {
        // All four values come from getArguments() without a null check, so the fragment must be
        // created with an arguments Bundle that holds a "data" parcelable.
        mData = getArguments().getParcelable("data");
        type = getArguments().getInt("type", 0);
        clue_flag = getArguments().getString("clue_flag");
        mFInishClass = getArguments().getString("finish_class");
        return R.layout.fragment_task_company_details;
    }

    @Override
    protected void findIDs(View view) {
        sr_company_details = (SwipeRefreshLayout) view.findViewById(R.id.sr_company_details);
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
        rl_address2 = (RelativeLayout) view.findViewById(R.id.rl_address2);
        tv_address2 = (TextView) view.findViewById(R.id.tv_address2);
        iv_phone = (ImageView) view.findViewById(R.id.iv_phone);

        // 报告View
        rl_more = (RelativeLayout) view.findViewById(R.id.rl_more);
        // Before the score response has set url, the field is null and jump2ReportH5 returns
        // without doing anything. A tap on the report row therefore opens the report only after
        // initScore has run.
        rl_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jump2ReportH5(url);
            }
        });

        ll_score_container = (LinearLayout) view.findViewById(R.id.ll_score_container);
        iv_score = (ImageView) view.findViewById(R.id.iv_score);
        iv_pipei = (ImageView) view.findViewById(R.id.iv_pipei);
        iv_huoyue = (ImageView) view.findViewById(R.id.iv_huoyue);
        iv_youxiao = (ImageView) view.findViewById(R.id.iv_youxiao);
        iv_dizhi = (ImageView) view.findViewById(R.id.iv_dizhi);

        zdy_lv = (VerScroListView) view.findViewById(R.id.zdy_lv);
    }

    @Override
    public void initData() {

        // Disabling the layout turns off the pull-to-refresh gesture, so detail fetches here start
        // only from the Runnable that initSwipRefresh posts.
        sr_company_details.setEnabled(false);

        //绑定控件
        bindData(mData);
        if (TextUtils.isEmpty(clue_flag)) {
            initSwipRefresh();
        }

        // Runs whether or not the detail refresh was started, so the score section loads for clue
        // and non-clue screens alike.
        getCompanyScore();

    }

    /**
     * Calls mData.getCellPhone() without a null check, so it depends on the "data" argument being
     * present.
     */
    private void getCompanyScore() {
        Map<String, String> params = new HashMap<>();
        params.put("phone", mData.getCellPhone());
        params.put("company", mData.getCompany());

        IRequest.get(getActivity(), "https://phone.example/app/customer/getCompanyScore", params, true).execute1(new RequestListener<String>() {
            @Override
            public void onSuccess(Response<String> response) {
                ScoreModel scoreModel = GsonUtils.object(response.get(), ScoreModel.class);

                // A response that fails to parse, or has any code other than "10000", is ignored.
                // The score container and report row then keep the visibility they have in the
                // layout, and url stays null.
                if (scoreModel != null && "10000".equals(scoreModel.getCode())) {
                    initScore(scoreModel.getData());
                }
            }
        });

    }

    private LinearLayout ll_score_container;
    private ImageView iv_score;
    private ImageView iv_pipei;
    private ImageView iv_huoyue;
    private ImageView iv_youxiao;

    /**
     * Every visibility switch depends on the server's field list. If the data or its field list is
     * null, the method returns before url is built, so the report row cannot open anything.
     */
    private void initScore(ScoreModel.DataBean dataBean) {

        if (dataBean == null) {
            return;
        }

        if (dataBean.getOtherShowFields() == null) {
            return;
        }

        // Records whether a "comScore" entry was present, so the container can be shown by default
        // when the server does not mention it.
        boolean scoreFieldSeen = false;
        for (ScoreModel.DataBean.OtherShowFieldsBean otherShowFieldsBean : dataBean.getOtherShowFields()) {

            if (otherShowFieldsBean.getFieldCode() != null) {

                // If the same field code appears more than once, the last entry's isShow value
                // wins, because each match sets the visibility again.
                if (otherShowFieldsBean.getFieldCode().equals("comScore")) {
                    scoreFieldSeen = true;
                    if (otherShowFieldsBean.getIsShow() == 1) {// 显示分数
                        ll_score_container.setVisibility(View.VISIBLE);
                    } else {//不显示分数
                        ll_score_container.setVisibility(View.GONE);
                    }
                }

                if (otherShowFieldsBean.getFieldCode().equals("companyReport")) {
                    if (otherShowFieldsBean.getIsShow() == 1) {// 显示
                        rl_more.setVisibility(View.VISIBLE);
                    } else {//不显示
                        rl_more.setVisibility(View.GONE);
                    }
                }

            }

        }

        // Builds a relative path that jump2ReportH5 later joins to the app base address. For
        // example, id 42 gives "/companyReport/view/index.html?comId=42&userId=…&token=…". It is
        // built even when the report row was hidden, and it requires App.loginUser to be set.
        url = "/companyReport/view/index.html?comId=" + dataBean.getId() + "&userId=" + App.loginUser.getId() + "&token=" + App.loginUser.getToken();

        // With no "comScore" entry the container is shown. An entry with an isShow value other
        // than 1 hides it.
        if (!scoreFieldSeen) {
            ll_score_container.setVisibility(View.VISIBLE);
        }

        // Each of the four values maps 1 to 5 onto the star_one to star_five images. Any other
        // value, including 0 or 6, sets nothing, so that ImageView keeps its previous image.
        int a = dataBean.getA();
        if (a > 0) {
            if (a == 1) {
                iv_huoyue.setImageResource(R.mipmap.star_one);
            } else if (a == 2) {
                iv_huoyue.setImageResource(R.mipmap.star_two);
            } else if (a == 3) {
                iv_huoyue.setImageResource(R.mipmap.star_three);
            } else if (a == 4) {
                iv_huoyue.setImageResource(R.mipmap.star_four);
            } else if (a == 5) {
                iv_huoyue.setImageResource(R.mipmap.star_five);
            }
        }

        int m = dataBean.getM();//匹配度
        if (m > 0) {//匹配度大于0时显示,否则不显示
            if (m == 1) {
                iv_pipei.setImageResource(R.mipmap.star_one);
            } else if (m == 2) {
                iv_pipei.setImageResource(R.mipmap.star_two);
            } else if (m == 3) {
                iv_pipei.setImageResource(R.mipmap.star_three);
            } else if (m == 4) {
                iv_pipei.setImageResource(R.mipmap.star_four);
            } else if (m == 5) {
                iv_pipei.setImageResource(R.mipmap.star_five);
            }
        }


        // Unlike the first two values, these two have no "> 0" guard. The result is the same,
        // because 0 and negative numbers match none of the branches.
        int z = dataBean.getZ();
        int v = dataBean.getV();

        if (z == 1) {
            iv_score.setImageResource(R.mipmap.star_one);
        } else if (z == 2) {
            iv_score.setImageResource(R.mipmap.star_two);
        } else if (z == 3) {
            iv_score.setImageResource(R.mipmap.star_three);
        } else if (z == 4) {
            iv_score.setImageResource(R.mipmap.star_four);
        } else if (z == 5) {
            iv_score.setImageResource(R.mipmap.star_five);
        }
        if (v == 1) {
            iv_youxiao.setImageResource(R.mipmap.star_one);
        } else if (v == 2) {
            iv_youxiao.setImageResource(R.mipmap.star_two);
        } else if (v == 3) {
            iv_youxiao.setImageResource(R.mipmap.star_three);
        } else if (v == 4) {
            iv_youxiao.setImageResource(R.mipmap.star_four);
        } else if (v == 5) {
            iv_youxiao.setImageResource(R.mipmap.star_five);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Holds the relative report path, or null until initScore has built it.
     */
    private String url;

    /**
     * 跳转到调查报告
     */
    private void jump2ReportH5(String reportH5Url) {
        // An empty or null path means the score response has not been applied yet, so the tap is
        // ignored.
        if (TextUtils.isEmpty(reportH5Url)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("url", "https://phone.example/app" + reportH5Url);
        ActivityFidManager.start(this, BrowserActivity.class, bundle, 0);
    }

    private void initSwipRefresh() {
        // Posting defers the work until the layout is attached, so the refresh spinner can be
        // shown. The fetch itself starts only when mData has a non-blank id.
        sr_company_details.post(new Runnable() {
            @Override
            public void run() {
                sr_company_details.setRefreshing(true);
                if (mData != null && TextUtil.isNotBlank(mData.getId())) {
                    getCustomerDetails();
                }
            }
        });

        // This listener fires only on a pull gesture. Because initData disabled the layout, no
        // gesture reaches it unless the layout is enabled again.
        sr_company_details.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //获取数据
                if (mData != null && TextUtil.isNotBlank(mData.getId())) {
                    sr_company_details.setRefreshing(true);
                    getCustomerDetails();
                }
            }
        });
    }

    /**
     * Used for the first bind and again after each detail fetch, so every branch sets both the
     * visibility and the text. Clearing the text on blank values stops the previous customer's
     * data from showing.
     */
    private void bindData(final CustomerModel data) {

        // INVISIBLE keeps the icon's space in the layout, so the rows do not shift when dialing is
        // hidden.
        if (type == 3) {
            iv_phone.setVisibility(View.INVISIBLE);
        }


        if (TextUtil.isNotBlank(data.getCompany())) {
            rl_company.setVisibility(View.VISIBLE);
            tv_company.setText(data.getCompany());
        } else {
            rl_company.setVisibility(View.GONE);
            tv_company.setText("");
        }
        // The address is always shown in the second address row, and the first address row is
        // hidden in both branches.
        if (TextUtil.isNotBlank(data.getComAdress())) {
            rl_address.setVisibility(View.GONE);
            tv_address.setText(data.getComAdress());
            rl_address2.setVisibility(View.VISIBLE);
            tv_address2.setText(data.getComAdress());
        } else {
            rl_address.setVisibility(View.GONE);
            tv_address.setText("");
            rl_address2.setVisibility(View.GONE);
            tv_address2.setText("");
        }
        if (TextUtil.isNotBlank(data.getOperName())) {
            rl_person.setVisibility(View.VISIBLE);
            tv_person.setText(data.getOperName());
        } else {
            rl_person.setVisibility(View.GONE);
            tv_person.setText("");
        }
        if (TextUtil.isNotBlank(data.getRegistCapi())) {
            rl_capital.setVisibility(View.VISIBLE);
            tv_capital.setText(data.getRegistCapi());
        } else {
            rl_capital.setVisibility(View.GONE);
            tv_capital.setText("");
        }
        if (TextUtil.isNotBlank(data.getEmployeesNum())) {
            rl_scale.setVisibility(View.VISIBLE);
            tv_scale.setText(data.getEmployeesNum());
        } else {
            rl_scale.setVisibility(View.GONE);
            tv_scale.setText("");
        }
        if (TextUtil.isNotBlank(data.getEconKind())) {
            rl_nature.setVisibility(View.VISIBLE);
            tv_nature.setText(data.getEconKind());
        } else {
            rl_nature.setVisibility(View.GONE);
            tv_nature.setText("");
        }
        if (TextUtil.isNotBlank(data.getComType())) {
            rl_type.setVisibility(View.VISIBLE);
            tv_type.setText(data.getComType());
        } else {
            rl_type.setVisibility(View.GONE);
            tv_type.setText("");
        }
        if (TextUtil.isNotBlank(data.getIndustry())) {
            rl_sorts.setVisibility(View.VISIBLE);
            tv_sorts.setText(data.getIndustry());
        } else {
            rl_sorts.setVisibility(View.GONE);
            tv_sorts.setText("");
        }
        if (TextUtil.isNotBlank(data.getMainProduce())) {
            rl_products.setVisibility(View.VISIBLE);
            tv_products.setText(data.getMainProduce());
        } else {
            rl_products.setVisibility(View.GONE);
            tv_products.setText("");
        }
        if (TextUtil.isNotBlank(data.getMainProduce())) {
            rl_products.setVisibility(View.VISIBLE);
            tv_products.setText(data.getMainProduce());
        } else {
            rl_products.setVisibility(View.GONE);
            tv_products.setText("");
        }
        if (TextUtil.isNotBlank(data.getScope())) {
            rl_scope.setVisibility(View.VISIBLE);
            tv_scope.setText(data.getScope());
        } else {
            rl_scope.setVisibility(View.GONE);
            tv_scope.setText("");
        }
        if (TextUtil.isNotBlank(data.getTelephone())) {
            rl_telephone.setVisibility(View.VISIBLE);
            tv_telephone.setText(data.getTelephone());
        } else {
            rl_telephone.setVisibility(View.GONE);
            tv_telephone.setText("");
        }
        if (TextUtil.isNotBlank(data.getFax())) {
            rl_fax.setVisibility(View.VISIBLE);
            tv_fax.setText(data.getFax());
        } else {
            rl_fax.setVisibility(View.GONE);
            tv_fax.setText("");
        }
        // When the custom value string is blank, zdy_lv is left as it was, so a rebind with no
        // custom values keeps the earlier list on screen.
        if (TextUtil.isNotBlank(data.getCustomValues())) {
            List<ZfyModel> list = new Gson().fromJson(data.getCustomValues(), new TypeToken<List<ZfyModel>>() {
            }.getType());

            // An entry is kept only if its type is 1 and its V list is non-empty. For example,
            // [{type:1, v:[x]}, {type:2, v:[y]}, {type:1, v:[]}] yields one item. If no entry
            // passes, the list is still made visible, with an empty adapter.
            if (list.size() > 0) {
                List<CustomerValuesModel> zdyList = new ArrayList<>();
                for (ZfyModel zfyModel : list) {
                    if (zfyModel.getV() != null && zfyModel.getV().size() > 0 && zfyModel.getType() == 1) {
                        CustomerValuesModel customerValuesModel = new CustomerValuesModel();
                        customerValuesModel.setFn(zfyModel.getFn());
                        // The numeric id is turned into a String by concatenation, because the
                        // model stores it as a String.
                        customerValuesModel.setId("" + zfyModel.getId());
                        customerValuesModel.setT(zfyModel.getT());
                        customerValuesModel.setV(zfyModel.getV());

                        zdyList.add(customerValuesModel);
                    }

                }
                ZdyAdapter datazdy = new ZdyAdapter(zdyList, getActivity());
                zdy_lv.setAdapter(datazdy);
                zdy_lv.setVisibility(View.VISIBLE);
            } else {
                zdy_lv.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void setListener() {
        // The fragment itself is the click handler, so both icons are sent to onClick below and
        // told apart by view id.
        iv_dizhi.setOnClickListener(this);
        iv_phone.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_dizhi:
                showMapList();
                break;
            // The cache entry is written before the dialer starts, so the finish-class value is
            // stored by the time the call begins. The number dialed is the company telephone from
            // the current mData.
            case R.id.iv_phone:
                //保存拨号结束后要关闭的页面标识
                SP.putCache(App.mContext, "class_pcallresult_finish_to", mFInishClass);
                //拨号
                CallUtils.call(getActivity(), mData.getTelephone());
                //关闭线索详细页面
                if (TextUtil.isNotBlank(clue_flag) && getActivity() != null) {
                    // Only the clue-detail flow, where clue_flag is not blank, closes the host
                    // activity after the dialer is started.
                    getActivity().finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The coordinates are turned into strings once, when the dialog opens. Choosing index 0 opens
     * Baidu Maps and index 1 opens AMap (Gaode), both with the company name as the label.
     */
    private void showMapList() {
        final String[] item = {"百度地图", "高德地图"};
        final String latitude = mData.getClueLatitude() + "";
        final String longitude = mData.getClueLongitude() + "";

        AlertDialog.Builder builder3 = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_HOLO_LIGHT); // 先得到构造器
        builder3.setTitle("请选择地图方式");  //设置标题
        builder3.setItems(item, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    OpenMapUtils.openBaiduMap(getActivity(), "", "", latitude,
                            longitude, mData.getCompany());
                } else if (which == 1) {
                    OpenMapUtils.openGaodeMap(getActivity(), "", "", latitude,
                            longitude, mData.getCompany());
                }
                dialog.dismiss();
            }
        });

        // The positive button only dismisses the dialog. Picking an item also dismisses it after
        // opening the map app.
        builder3.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder3.create().show();
    }

    /**
     * 获取数据
     */
    private void getCustomerDetails() {
        // The customer id is taken from the current mData, which may already be the result of an
        // earlier fetch.
        if (mData == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("userId", App.loginUser.getId());
        params.put("customerId", mData.getId());

        IRequest.post(getActivity(), "https://phone.example/app/customer/detail", params)
                .execute1(new RequestListener<String>() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The spinner is stopped before parsing, and onFinish stops it again. This
                        // covers failed requests, which never reach onSuccess.
                        sr_company_details.setRefreshing(false);
                        CustomerDetailsResponse detailsResponse = GsonUtils.object(response.get().toString(), CustomerDetailsResponse.class);
                        // Only code "10000" with non-null data replaces mData and rebinds the
                        // views. Any other response keeps the current data and shows the server
                        // message only when it is not blank.
                        if (detailsResponse != null && TextUtil.isNotBlank(detailsResponse.getCode()) &&
                                detailsResponse.getCode().equals("10000")) {
                            if (detailsResponse.getData() != null) {
                                mData = detailsResponse.getData();
                                //绑定控件
                                bindData(detailsResponse.getData());
                            }
                        } else {
                            if (detailsResponse != null && TextUtil.isNotBlank(detailsResponse.getMessage())) {
                                MSToast.show(getActivity(), detailsResponse.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFinish(int what) {
                        super.onFinish(what);
                        // onFinish runs after both success and failure, so the spinner cannot stay
                        // on once a request ends.
                        sr_company_details.setRefreshing(false);
                    }
                });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the spinner when the fragment is paused, so it does not still be spinning when the
        // user returns while a request is pending.
        sr_company_details.setRefreshing(false);
    }
}
