/*
 * Shows a read-only profile screen whose text rows are filled from one of two remote lookups,
 * chosen by extras on the launching intent. The intent supplies an "id" string and an optional int
 * "type". setContentView reads them, findIDs binds the views, setListener wires the title bar, and
 * initData starts a GET request. Type 0 fetches a user record by userId; any other type fetches a
 * client record for the logged-in account. Both callbacks parse the JSON body with GsonUtils, stop
 * silently on any unexpected response, and copy each field into its TextView, blanking fields the
 * server left empty.
 */
package com.teldeto.enterprisep.module.activity.agenda;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.yanzhenjie.nohttp.rest.Response;
import com.teldeto.enterprisep.App;
import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.base.BaseActivity;
import com.teldeto.enterprisep.common.constant.RequestPathConfig;
import com.teldeto.enterprisep.common.utils.GsonUtils;
import com.teldeto.enterprisep.common.widget.TitleBarListener;
import com.teldeto.enterprisep.common.widget.TitleBarUI;
import com.teldeto.enterprisep.http.IRequest;
import com.teldeto.enterprisep.http.RequestListener;
import com.teldeto.enterprisep.model.bean.ClientDetailsResponse;
import com.teldeto.enterprisep.model.bean.UserInfoResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds no state beyond the launch extras and view references; the views keep their layout content
 * until a request callback fills them.
 */
public class PersonalActivity extends BaseActivity {
    /**
     * Title bar: its left callback closes the screen, and initTitleBar sets its centre text and
     * left image.
     */
    private TitleBarUI tb_personal;
    private ImageView iv_head;
    /**
     * Row containers around each value; rl_role is the one changed in code, hidden when a client
     * record is shown.
     */
    private RelativeLayout rl_name;
    private RelativeLayout rl_phone;
    private RelativeLayout rl_major;
    private RelativeLayout rl_industry;
    private RelativeLayout rl_role;
    private RelativeLayout rl_email;
    private RelativeLayout rl_company;
    private RelativeLayout rl_address;
    private RelativeLayout rl_egalperson;
    private RelativeLayout rl_capital;
    private RelativeLayout rl_type;
    private RelativeLayout rl_range;
    /**
     * Value labels. A successful callback writes each label it maps, using an empty string when
     * the server gave no value, so no layout placeholder text survives.
     */
    private TextView tv_name;
    private TextView tv_phone;
    private TextView tv_major;
    private TextView tv_industry;
    private TextView tv_role;
    private TextView tv_email;
    private TextView tv_company;
    private TextView tv_address;
    private TextView tv_egalperson;
    private TextView tv_capital;
    private TextView tv_type;
    private TextView tv_range;
    /**
     * Record key from the "id" extra, sent as userId or customerId depending on type. If it is
     * null or empty the screen finishes and no request is made.
     */
    private String id;
    /**
     * Selector from the "type" extra. 0, which is also the value when the extra is absent, picks
     * getUserInfo; any other value, for example 1, picks getClient.
     */
    private int type;
    static final int USER_INFO_TAG = 1;
    static final int CLIDENT_DETAILS_TAG = 2;

    @Override
    protected void setContentView() {
        // The layout is set first. An empty or absent "id" then closes the screen before "type" is read.
        id = getIntent().getStringExtra("id");
        setContentView(R.layout.activity_personal);
        if (TextUtils.isEmpty(id)) {
            finish();
            return;
        }
        type = getIntent().getIntExtra("type", 0);
    }

    @Override
    protected void findIDs() {
        tb_personal = findViewById(R.id.tb_personal);
        iv_head = findViewById(R.id.iv_head);
        rl_name = findViewById(R.id.rl_name);
        rl_phone = findViewById(R.id.rl_phone);
        rl_major = findViewById(R.id.rl_major);
        rl_industry = findViewById(R.id.rl_industry);
        rl_role = findViewById(R.id.rl_role);
        rl_email = findViewById(R.id.rl_email);
        rl_company = findViewById(R.id.rl_company);
        rl_address = findViewById(R.id.rl_address);
        rl_egalperson = findViewById(R.id.rl_egalperson);
        rl_capital = findViewById(R.id.rl_capital);
        rl_type = findViewById(R.id.rl_type);
        rl_range = findViewById(R.id.rl_range);
        tv_name = findViewById(R.id.tv_name);
        tv_phone = findViewById(R.id.tv_phone);
        tv_major = findViewById(R.id.tv_major);
        tv_industry = findViewById(R.id.tv_industry);
        tv_role = findViewById(R.id.tv_role);
        tv_email = findViewById(R.id.tv_email);
        tv_company = findViewById(R.id.tv_company);
        tv_address = findViewById(R.id.tv_address);
        tv_egalperson = findViewById(R.id.tv_egalperson);
        tv_capital = findViewById(R.id.tv_capital);
        tv_type = findViewById(R.id.tv_type);
        tv_range = findViewById(R.id.tv_range);

    }

    @Override
    protected void setListener() {

        // Only zuobian acts, finishing the activity; youbian and zhongjian are empty, so those
        // callbacks do nothing.
        tb_personal.setListener(new TitleBarListener() {
            @Override
            public void zuobian() {
                finish();
            }

            @Override
            public void youbian() {

            }

            @Override
            public void zhongjian() {

            }
        });
    }

    @Override
    protected void initData() {
        // Set up before the id check, so the bar is configured even when no request goes out. This
        // uses tb_personal, so findIDs must have run before initData.
        initTitleBar();
        // Repeats the id check from setContentView: if the base class still calls this hook after
        // finish(), no request is sent with an empty key.
        if (TextUtils.isEmpty(id))
            return;
        // Only the exact value 0 goes to the user lookup; 2, -1 or any other int goes to the
        // client lookup.
        if (type == 0) {
            getUserInfo();
        } else {
            getClient();
        }
    }

    private void initTitleBar() {
        // The centre text is a fixed string and the left slot shows the mipmap fanhui_anniu.
        tb_personal.setZhongjianText("客户详情");
        tb_personal.setLeftImageResources(R.mipmap.fanhui_anniu);
    }

    //业务人员信息
    private void getUserInfo() {
        // The query has a single parameter, userId, carrying the launch id.
        Map<String, String> map = new HashMap<>();
        map.put("userId", id);
        // Only onSuccess is overridden, so only that path updates the views.
        IRequest.get(this, "https://www.crm-service.example/xdapi/setup/viewUser2.action", map).execute1(new RequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                // GsonUtils.object may yield null. A null result, an empty code, or any code other
                // than "10000" ends the callback before any view changes.
                UserInfoResponse userInfoResponse = GsonUtils.object(response.get(), UserInfoResponse.class);
                if (userInfoResponse == null || TextUtils.isEmpty(userInfoResponse.code))
                    return;
                if (!userInfoResponse.code.equals("10000"))
                    return;
                //填充数据
                if (userInfoResponse.getData() == null)
                    return;
                // An image is requested only for a non-empty path. The path goes through
                // RequestPathConfig.getImageURL before Glide loads it into iv_head; otherwise the
                // layout image stays.
                if (!TextUtils.isEmpty(userInfoResponse.getData().getUserHeaderImgUrl()))
                    Glide.with(PersonalActivity.this).load(RequestPathConfig.getImageURL(userInfoResponse.getData().getUserHeaderImgUrl())).into(iv_head);
                // Each field follows one rule: a non-empty value is shown, and a null or empty one
                // sets the label to "". For example, a null cellphone leaves tv_phone blank rather
                // than showing layout text.
                if (!TextUtils.isEmpty(userInfoResponse.getData().getUserCellphone()))
                    tv_phone.setText(userInfoResponse.getData().getUserCellphone());
                else
                    tv_phone.setText("");
                if (!TextUtils.isEmpty(userInfoResponse.getData().getUserRealname()))
                    tv_name.setText(userInfoResponse.getData().getUserRealname());
                else
                    tv_name.setText("");
                if (!TextUtils.isEmpty(userInfoResponse.getData().getMajor()))
                    tv_major.setText(userInfoResponse.getData().getMajor());
                else
                    tv_major.setText("");
                if (!TextUtils.isEmpty(userInfoResponse.getData().getProfession()))
                    tv_industry.setText(userInfoResponse.getData().getProfession());
                else
                    tv_industry.setText("");
                if (!TextUtils.isEmpty(userInfoResponse.getData().getProfession()))
                    tv_industry.setText(userInfoResponse.getData().getProfession());
                else
                    tv_industry.setText("");

                // The role label is filled only in this user path; the client path hides its row
                // instead.
                if (!TextUtils.isEmpty(userInfoResponse.getData().getDuty()))
                    tv_role.setText(userInfoResponse.getData().getDuty());
                else
                    tv_role.setText("");
                if (!TextUtils.isEmpty(userInfoResponse.getData().getUserEmail()))
                    tv_email.setText(userInfoResponse.getData().getUserEmail());
                else
                    tv_email.setText("");
                if (!TextUtils.isEmpty(userInfoResponse.getData().getCompanyname()))
                    tv_company.setText(userInfoResponse.getData().getCompanyname());
                else
                    tv_company.setText("");
                if (!TextUtils.isEmpty(userInfoResponse.getData().getUserAddress()))
                    tv_address.setText(userInfoResponse.getData().getUserAddress());
                else
                    tv_address.setText("");
                if (!TextUtils.isEmpty(userInfoResponse.getData().getLegalPerson()))
                    tv_egalperson.setText(userInfoResponse.getData().getLegalPerson());
                else
                    tv_egalperson.setText("");
                // Legal person, capital, economic kind and scope are filled the same way in both
                // callbacks, from identically named getters.
                if (!TextUtils.isEmpty(userInfoResponse.getData().getRegistedCapital()))
                    tv_capital.setText(userInfoResponse.getData().getRegistedCapital());
                else
                    tv_capital.setText("");
                if (!TextUtils.isEmpty(userInfoResponse.getData().getEconKind()))
                    tv_type.setText(userInfoResponse.getData().getEconKind());
                else
                    tv_type.setText("");
                if (!TextUtils.isEmpty(userInfoResponse.getData().getScope()))
                    tv_range.setText(userInfoResponse.getData().getScope());
                else
                    tv_range.setText("");

            }
        });
    }

    //客户详情 接口 queryCustomerById
    private void getClient() {
        // The query carries two parameters: the logged-in account and the launch id as customerId.
        Map<String, String> map = new HashMap<>();
        // App.loginUser must be set before this screen takes the client path, since its id is read
        // here without a check.
        map.put("userAccount", App.loginUser.getId());
        map.put("customerId", id);
        IRequest.get(this, "https://www.crm-service.example/xdapi/contact/queryCustomerById.action", map).execute1(new RequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                // Same acceptance checks as getUserInfo: a null parse result, an empty code, a
                // code other than "10000", or null data ends the callback.
                ClientDetailsResponse clientDetailsResponse = GsonUtils.object(response.get(), ClientDetailsResponse.class);
                if (clientDetailsResponse == null || TextUtils.isEmpty(clientDetailsResponse.code))
                    return;
                if (!clientDetailsResponse.code.equals("10000"))
                    return;
                if (clientDetailsResponse.getData() == null)
                    return;
                // This path never loads an image, so iv_head keeps its layout content. Name,
                // phone, major, email and company come from the clueEntry getters.
                if (!TextUtils.isEmpty(clientDetailsResponse.getData().getClueEntryCellphone()))
                    tv_phone.setText(clientDetailsResponse.getData().getClueEntryCellphone());
                else
                    tv_phone.setText("");
                if (!TextUtils.isEmpty(clientDetailsResponse.getData().getClueEntryName()))
                    tv_name.setText(clientDetailsResponse.getData().getClueEntryName());
                else
                    tv_name.setText("");
                if (!TextUtils.isEmpty(clientDetailsResponse.getData().getClueEntryMajor()))
                    tv_major.setText(clientDetailsResponse.getData().getClueEntryMajor());
                else
                    tv_major.setText("");
                if (!TextUtils.isEmpty(clientDetailsResponse.getData().getProfession()))
                    tv_industry.setText(clientDetailsResponse.getData().getProfession());
                else
                    tv_industry.setText("");
                // tv_role gets no value here; instead the whole row is set GONE on each accepted
                // response, and nothing in this class makes it visible again.
                rl_role.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(clientDetailsResponse.getData().getClueEntryEmail()))
                    tv_email.setText(clientDetailsResponse.getData().getClueEntryEmail());
                else
                    tv_email.setText("");
                if (!TextUtils.isEmpty(clientDetailsResponse.getData().getClueEntryComName()))
                    tv_company.setText(clientDetailsResponse.getData().getClueEntryComName());
                else
                    tv_company.setText("");
                // The address comes from getComAddress, whereas the user path reads
                // getUserAddress.
                if (!TextUtils.isEmpty(clientDetailsResponse.getData().getComAddress()))
                    tv_address.setText(clientDetailsResponse.getData().getComAddress());
                else
                    tv_address.setText("");
                if (!TextUtils.isEmpty(clientDetailsResponse.getData().getLegalPerson()))
                    tv_egalperson.setText(clientDetailsResponse.getData().getLegalPerson());
                else
                    tv_egalperson.setText("");
                if (!TextUtils.isEmpty(clientDetailsResponse.getData().getRegistedCapital()))
                    tv_capital.setText(clientDetailsResponse.getData().getRegistedCapital());
                else
                    tv_capital.setText("");
                if (!TextUtils.isEmpty(clientDetailsResponse.getData().getEconKind()))
                    tv_type.setText(clientDetailsResponse.getData().getEconKind());
                else
                    tv_type.setText("");
                if (!TextUtils.isEmpty(clientDetailsResponse.getData().getScope()))
                    tv_range.setText(clientDetailsResponse.getData().getScope());
                else
                    tv_range.setText("");

            }
        });
    }

    @Override
    public void onClick(View v) {

    }
}
