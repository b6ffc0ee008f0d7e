/*
 * Shows and edits the signed-in user's profile. On open and on each swipe-down it fetches the
 * profile and fills the form, and the toolbar's right action posts the whole form plus an optional
 * new head image. Typing two or more characters into the company field requests registry
 * suggestions; picking one starts a detail lookup that fills the address, legal-person and scope
 * rows and marks the match so the save request can report it. The head image comes from a
 * single-pick gallery picker or from the camera writing to a UUID-named file, and onActivityResult
 * keeps the result in head for the next save. Pressing Up compares non-empty fields with the last
 * loaded profile and asks before leaving if any differ.
 */
package com.teldeto.enterprisep.module.me;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.yanzhenjie.nohttp.rest.Response;
import com.teldeto.enterprisep.App;
import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.base.BaseActivity;
import com.teldeto.enterprisep.common.constant.ConstantValue;
import com.teldeto.enterprisep.common.constant.RequestPathConfig;
import com.teldeto.enterprisep.common.constant.RequestCode;
import com.teldeto.enterprisep.common.utils.ActivityFidManager;
import com.teldeto.enterprisep.common.utils.GsonUtils;
import com.teldeto.enterprisep.common.utils.ImageUtils;
import com.teldeto.enterprisep.common.utils.MD5Utills;
import com.teldeto.enterprisep.common.utils.MSToast;
import com.teldeto.enterprisep.common.widget.CircleImageView;
import com.teldeto.enterprisep.common.widget.dialog.CurrencyDialog;
import com.teldeto.enterprisep.common.widget.dialog.PhotoDialog;
import com.teldeto.enterprisep.http.IRequest;
import com.teldeto.enterprisep.http.RequestListener;
import com.teldeto.enterprisep.model.bean.QixinCompany_Model;
import com.teldeto.enterprisep.model.bean.User_Model;
import com.teldeto.enterprisep.model.response.BaseResponse;
import com.teldeto.enterprisep.model.response.QiXinByCompanyResponse;
import com.teldeto.enterprisep.model.response.QiXinCompanyListResponse;
import com.teldeto.enterprisep.model.response.UserInfoResponse;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;

public class PersonalDataActivity extends BaseActivity {

    private Toolbar mToolBar;
    private SwipeRefreshLayout sr_personal;
    private CircleImageView iv_head;
    private Handler personal_Handler = new Handler();

    private RelativeLayout rl_head;
    private RelativeLayout rl_name;
    private RelativeLayout rl_phone;
    private RelativeLayout rl_position;
    private RelativeLayout rl_industry;
    private RelativeLayout rl_email;
    private RelativeLayout rl_company;
    private RelativeLayout rl_address;
    private RelativeLayout rl_corporation;
    private RelativeLayout rl_company_type;
    private RelativeLayout rl_range;
    private EditText et_name;
    private TextView tv_phone;
    private EditText et_position;
    private TextView tv_industry;
    private EditText et_email;
    private EditText et_address;
    private EditText et_corporation;
    private EditText et_company_type;
    private EditText et_range;


    private PhotoDialog photoDialog;
    List<Uri> mSelected;
    /**
     * Last profile from getUserInfo. It stays null until the first load with code "10000", and
     * while it is null the Up button leaves without any change check.
     */
    private User_Model userModel;

    private AutoCompleteTextView actv_company;
    /**
     * Rebuilt on each accepted suggestion reply over the shared companyList.
     */
    private ArrayAdapter companyAdapter;
    private boolean QIXIN = false;//工商是否匹配到
    /**
     * Company name that the registry match applies to.
     */
    private String qixinName;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_personal_data);
    }

    /**
     * Binds every view field. The other methods use these fields without null checks, so each must
     * resolve to a view in activity_personal_data.
     */
    @Override
    protected void findIDs() {
        mToolBar = (Toolbar) findViewById(R.id.toolbar);
        sr_personal = (SwipeRefreshLayout) findViewById(R.id.sr_personal);
        iv_head = (CircleImageView) findViewById(R.id.iv_head);
        actv_company = (AutoCompleteTextView) findViewById(R.id.actv_company);

        rl_head = (RelativeLayout) findViewById(R.id.rl_head);
        rl_name = (RelativeLayout) findViewById(R.id.rl_name);
        rl_phone = (RelativeLayout) findViewById(R.id.rl_phone);
        rl_position = (RelativeLayout) findViewById(R.id.rl_position);
        rl_industry = (RelativeLayout) findViewById(R.id.rl_industry);
        tv_industry = (TextView) findViewById(R.id.tv_industry);
        tv_industry = (TextView) findViewById(R.id.tv_industry);
        rl_email = (RelativeLayout) findViewById(R.id.rl_email);
        rl_company = (RelativeLayout) findViewById(R.id.rl_company);
        rl_address = (RelativeLayout) findViewById(R.id.rl_address);
        rl_corporation = (RelativeLayout) findViewById(R.id.rl_corporation);
        rl_company_type = (RelativeLayout) findViewById(R.id.rl_company_type);
        rl_range = (RelativeLayout) findViewById(R.id.rl_range);

        et_name = (EditText) findViewById(R.id.et_name);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        et_position = (EditText) findViewById(R.id.et_position);

        et_email = (EditText) findViewById(R.id.et_email);
        et_address = (EditText) findViewById(R.id.et_address);
        et_corporation = (EditText) findViewById(R.id.et_corporation);
        et_range = (EditText) findViewById(R.id.et_range);
        et_company_type = (EditText) findViewById(R.id.et_company_type);


    }

    /**
     * Order matters: setListener attaches click handlers to photoDialog, so photoDialog must
     * already exist when setListener runs. initSwipRefresh only posts the first load, so the fetch
     * starts after this setup returns.
     */
    @Override
    protected void initData() {
        initToolBar();
        initSwipRefresh();
        initCompany();

        photoDialog = new PhotoDialog(PersonalDataActivity.this);
    }

    private void initToolBar() {
        // Clears the toolbar's own title; the visible title is the tv_title view inside it.
        mToolBar.setTitle("");
        ((TextView) mToolBar.findViewById(R.id.tv_title)).setText(getString(R.string.title_personal_data));
        ((TextView) mToolBar.findViewById(R.id.tv_right)).setText(getString(R.string.title_confirm));
        // tv_right becomes the confirm action; its click reaches onClick, which calls updateUser.
        mToolBar.findViewById(R.id.tv_right).setVisibility(View.VISIBLE);

        setSupportActionBar(mToolBar);
        // Enables the Up arrow; its press arrives in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void initSwipRefresh() {
        sr_personal.setColorSchemeResources(R.color.bg_blue);
        // Posting runs the first load on the view's message queue after setup, so the spinner
        // turns on and the profile is fetched once the screen is up.
        sr_personal.post(() -> {
            sr_personal.setRefreshing(true);
            getUserInfo();
        });
        // Each pull fetches again; the spinner is turned off in both onSuccess and onFinish of
        // that request.
        sr_personal.setOnRefreshListener(() -> getUserInfo());
    }

    private void initCompany() {
        actv_company.setDropDownBackgroundDrawable(null);
        actv_company.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is a name string from companyList, the list the current adapter was
                // built over.
                Object text = parent.getItemAtPosition(position);
                String company = text.toString();
                if (!TextUtils.isEmpty(company)) {
                    // The detail lookup runs asynchronously; its reply later overwrites the
                    // company text and the address, legal-person and scope fields.
                    qiXinByCompany(company);
                    // The flag is set as soon as a suggestion is picked, before the detail reply
                    // arrives, and stays set even if that reply fails. Only shrinking the text
                    // below two characters clears it, so editing the name to other text of two or
                    // more characters keeps it true; updateUser therefore also compares the name
                    // with qixinName.
                    QIXIN = true;//已匹配工商
                    qixinName = company;
                    // Moves focus away from the company field so the suggestion drop-down is no
                    // longer being typed into.
                    et_address.requestFocus();
                }
            }
        });
        actv_company.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every change leaving two or more characters sends a new search. Typing "ab" then
                // "abc" sends two requests, and whichever reply arrives last replaces the
                // suggestions. setText calls from getUserInfo and qiXinByCompany also pass through
                // here, so a loaded name of two or more characters starts a search too.
                if (s.toString().length() >= 2) {
                    qiXinCompanyList(s.toString());
                } else {
                    // Dropping below two characters clears the match and empties the three fields
                    // the detail lookup fills. The company type field is not cleared here.
                    QIXIN = false;
                    et_address.setText("");
                    et_corporation.setText("");
                    et_range.setText("");
                }
            }
        });
    }

    @Override
    protected void setListener() {
        // Every click here, including tv_right, is routed to this activity's onClick.
        mToolBar.findViewById(R.id.tv_right).setOnClickListener(this);
        rl_head.setOnClickListener(this);
        rl_industry.setOnClickListener(this);
        rl_phone.setOnClickListener(this);

        // The picker allows one photo and no camera tile; its result comes back to
        // onActivityResult with PhotoPicker.REQUEST_CODE.
        photoDialog.setAlbumClickListener(new PhotoDialog.DialogOnClickListener() {
            @Override
            public void onClick(View dialogView) {
                PhotoPicker.builder()
                        .setPhotoCount(1)
                        .setShowCamera(false)
                        .start(PersonalDataActivity.this);
            }
        });
        // The camera path is separate and comes back with request code 11000.
        photoDialog.setPicturesClickListener(new PhotoDialog.DialogOnClickListener() {
            @Override
            public void onClick(View dialogView) {
                openTakePhoto();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_right:
                updateUser();
                break;
            case R.id.rl_head:
                photoDialog.show();
                break;
            case R.id.rl_industry:
                // The current industry goes out under the key "data", and onActivityResult reads
                // the chosen industry back under the same key.
                Bundle industryBundle = new Bundle();
                industryBundle.putString("data", tv_industry.getText().toString());
                ActivityFidManager.start(this, IndustryActivity.class, industryBundle, RequestCode.WORK_INDUSTRY);
                break;
            case R.id.rl_phone:
                // The phone screen's result carries the new number under "phone" in its extras.
                ActivityFidManager.start(this, ChangePhonActivity.class, RequestCode.WORK_UPDATE_PHONE);
                break;
        }
    }

    /**
     * Only ever set to true. Nothing shown resets it, so once a difference has been seen, later Up
     * presses on this instance prompt again.
     */
    private boolean isUpdate = false;//是否有过修改
    /**
     * Null until an image is picked or taken. When it is set, updateUser attaches it as the "img"
     * part.
     */
    File head = null;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // 对homeId进行判断
        if (item.getItemId() == android.R.id.home) {
            // Before a profile has loaded there is nothing to compare against, so Up just
            // finishes.
            if (userModel != null) {
                // A field counts as changed only if it is non-empty and differs from the loaded
                // value. If the loaded name is "Wang" and the user empties the field, the check is
                // skipped and no prompt appears. The phone and the head image are not part of this
                // check.
                if (!TextUtils.isEmpty(et_name.getText().toString())) {
                    if (!TextUtils.equals(userModel.getUserRealname(), et_name.getText().toString())) {
                        isUpdate = true;
                    }
                }
                if (!TextUtils.isEmpty(et_email.getText().toString())) {
                    if (!TextUtils.equals(userModel.getUserEmail(), et_email.getText().toString())) {
                        isUpdate = true;
                    }
                }
                if (!TextUtils.isEmpty(et_position.getText().toString())) {
                    if (!TextUtils.equals(userModel.getMajor(), et_position.getText().toString())) {
                        isUpdate = true;
                    }
                }
                if (!TextUtils.isEmpty(actv_company.getText().toString())) {
                    if (!TextUtils.equals(userModel.getCompanyname(), actv_company.getText().toString())) {
                        isUpdate = true;
                    }
                }
                if (!TextUtils.isEmpty(et_address.getText().toString())) {
                    if (!TextUtils.equals(userModel.getUserAddress(), et_address.getText().toString())) {
                        isUpdate = true;
                    }
                }
                if (!TextUtils.isEmpty(tv_industry.getText().toString())) {
                    if (!TextUtils.equals(userModel.getProfession(), tv_industry.getText().toString())) {
                        isUpdate = true;
                    }
                }
                if (!TextUtils.isEmpty(et_corporation.getText().toString())) {
                    if (!TextUtils.equals(userModel.getLegalPerson(), et_corporation.getText().toString())) {
                        isUpdate = true;
                    }
                }
                if (!TextUtils.isEmpty(et_company_type.getText().toString())) {
                    if (!TextUtils.equals(userModel.getEconKind(), et_company_type.getText().toString())) {
                        isUpdate = true;
                    }
                }
                if (!TextUtils.isEmpty(et_range.getText().toString())) {
                    if (!TextUtils.equals(userModel.getScope(), et_range.getText().toString())) {
                        isUpdate = true;
                    }
                }
                // Cancel leaves without saving. Confirm calls updateUser, which finishes the
                // screen only when the server returns code "10000"; otherwise the screen stays
                // open.
                if (isUpdate) {
                    CurrencyDialog dialog = new CurrencyDialog(PersonalDataActivity.this);
                    dialog.setTitleText("是否保存此次修改");
                    dialog.setCancelClickListener(new CurrencyDialog.DialogOnClickListener() {
                        @Override
                        public void onClick(View dialogView) {
                            Log.d("teldetoEnterprisep", "----no-");
                            PersonalDataActivity.this.finish();
                        }
                    });
                    dialog.setConfirmClickListener(new CurrencyDialog.DialogOnClickListener() {
                        @Override
                        public void onClick(View dialogView) {
                            updateUser();
                        }
                    });
                    dialog.show();
                } else {
                    finish();
                }
            } else {
                finish();
            }
        }
        // super still runs after finish, with the home item as with any other item.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The gallery picker and its preview return the selected paths under the same key; only
        // the first path is used.
        if (resultCode == RESULT_OK &&
                (requestCode == PhotoPicker.REQUEST_CODE || requestCode == PhotoPreview.REQUEST_CODE)) {
            List<String> photos = null;
            if (data != null) {
                photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
            }

            Glide.with(PersonalDataActivity.this)
                    .load(photos.get(0))
                    .into(iv_head);
            // The original file is kept for upload; unlike the camera path, no compression step is
            // applied here.
            head = new File(photos.get(0));
        }
        // 11000 is the request code openTakePhoto uses. The camera wrote the image to imagePath,
        // so the result Intent is not read.
        if (requestCode == 11000 && resultCode == RESULT_OK) {
            Glide.with(PersonalDataActivity.this)
                    .load(imagePath)
                    .into(iv_head);
            // imagePath is passed for both path arguments, and the returned path becomes the
            // upload file.
            String imagepath = ImageUtils.compressImage(imagePath, imagePath, 30);
            head = new File(imagepath);
        }
        if (requestCode == RequestCode.WORK_INDUSTRY && resultCode == RESULT_OK) {
            String industry = data.getStringExtra("data");
            if (!TextUtils.isEmpty(industry)) {
                tv_industry.setText(industry);
            }
        }
        // A phone change counts as a profile change for the caller even if the user later leaves
        // without saving, so RESULT_OK is set here.
        if (requestCode == RequestCode.WORK_UPDATE_PHONE && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            String phone = bundle.getString("phone");
            if (!TextUtils.isEmpty(phone)) {
                tv_phone.setText(phone);
            }
            setResult(RESULT_OK);
        }
    }


    /**
     * 获取用户
     */
    private void getUserInfo() {
        // A GET with no parameters; the profile comes back as UserInfoResponse, and only code
        // "10000" is treated as success.
        IRequest.get(this, "https://app.example/cellPhone/setup/personProfile/viewUser")
                .execute(new RequestListener() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        sr_personal.setRefreshing(false);
                        UserInfoResponse baseResponse = GsonUtils.object(response.get(), UserInfoResponse.class);
                        // Any other code leaves the form and userModel as they were.
                        if (!TextUtils.isEmpty(baseResponse.getCode())
                                && baseResponse.getCode().equals("10000")) {
                            userModel = baseResponse.getData();

                            // Each field is overwritten only when the server value is non-empty,
                            // so a refresh does not blank text the user typed into a field the
                            // server has empty.
                            if (!TextUtils.isEmpty(baseResponse.getData().getUserHeaderImgUrl())) {
                                Glide.with(App.mContext)
                                        .load(RequestPathConfig.getImageURL(baseResponse.getData().getUserHeaderImgUrl()))
                                        .into(iv_head);
                            }
                            if (!TextUtils.isEmpty(baseResponse.getData().getUserRealname())) {
                                et_name.setText(baseResponse.getData().getUserRealname());
                            }
                            if (!TextUtils.isEmpty(baseResponse.getData().getUserCellphone())) {
                                tv_phone.setText(baseResponse.getData().getUserCellphone());
                            }
                            if (!TextUtils.isEmpty(baseResponse.getData().getCompanyname())) {
                                // This setText fires the company TextWatcher, so a loaded name of
                                // two or more characters also triggers a suggestion search.
                                actv_company.setText(baseResponse.getData().getCompanyname());
                            }
                            if (!TextUtils.isEmpty(baseResponse.getData().getMajor())) {
                                et_position.setText(baseResponse.getData().getMajor());
                            }
                            if (!TextUtils.isEmpty(baseResponse.getData().getProfession())) {
                                tv_industry.setText(baseResponse.getData().getProfession());
                            }
                            if (!TextUtils.isEmpty(baseResponse.getData().getUserEmail())) {
                                et_email.setText(baseResponse.getData().getUserEmail());
                            }
                            if (!TextUtils.isEmpty(baseResponse.getData().getUserAddress())) {
                                et_address.setText(baseResponse.getData().getUserAddress());
                            }
                            if (!TextUtils.isEmpty(baseResponse.getData().getLegalPerson())) {
                                et_corporation.setText(baseResponse.getData().getLegalPerson());
                            }
                            if (!TextUtils.isEmpty(baseResponse.getData().getEconKind())) {
                                et_company_type.setText(baseResponse.getData().getEconKind());
                            }
                            if (!TextUtils.isEmpty(baseResponse.getData().getScope())) {
                                et_range.setText(baseResponse.getData().getScope());

                            }
                        }
                    }

                    @Override
                    public void onFinish(int what) {
                        super.onFinish(what);
                        // Turning the spinner off here as well stops it when onSuccess is not
                        // reached.
                        sr_personal.setRefreshing(false);
                    }
                });
    }

    /**
     * 修改用户
     */
    private void updateUser() {
        // Every field is sent, empty ones as empty strings, so the server receives the whole form
        // each time.
        Map<String, String> map = new HashMap<>();
        map.put("userId", App.loginUser.getId());
        map.put("userRealname", et_name.getText().toString());//姓名
        map.put("userEmail", et_email.getText().toString());//邮箱
        map.put("userAddress", et_address.getText().toString());//地址
        map.put("profession", tv_industry.getText().toString());//行业
        map.put("major", et_position.getText().toString());//职位
        map.put("companyname", actv_company.getText().toString());//公司
        map.put("legalPerson", et_corporation.getText().toString());//法人
        map.put("econKind", et_company_type.getText().toString());//类型
        map.put("scope", et_range.getText().toString());//范围
        // qixinMatch is sent only when a suggestion was picked and the company name still equals
        // the matched name. Otherwise the key is left out of the request.
        if (QIXIN && TextUtils.equals(actv_company.getText().toString(), qixinName)) {
            map.put("qixinMatch", String.valueOf(3));//工商匹配成功
        }

        // When no new image was chosen, the file map is empty and only the text fields go out.
        Map<String, File> files = new HashMap<>();
        if (head != null) {
            Log.d("teldetoEnterprisep", "---------head---" + head.length());
            files.put("img", head);//头像
            Log.d("teldetoEnterprisep", "---------head---" + head.toString());
        }

        IRequest.post(this, "https://app.example/cellPhone/setup/personProfile/editUser", map, files)
                .execute2(new RequestListener() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        BaseResponse baseResponse = GsonUtils.object(response.get(), BaseResponse.class);
                        if (!TextUtils.isEmpty(baseResponse.getCode())
                                && baseResponse.getCode().equals("10000")) {
                            // On success the caller gets RESULT_OK and the screen closes. On any
                            // other code it stays open and shows the server message, if one is
                            // present.
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            if (!TextUtils.isEmpty(baseResponse.getMessage())) {
                                MSToast.show(PersonalDataActivity.this, baseResponse.getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * 工商搜索公司名
     */
    private void qiXinCompanyList(String companyname) {
        try {
            // The name is URL-encoded before both hashing and sending, so the security value is
            // computed over the encoded keyword; a space, for example, becomes "+". If encoding
            // throws, the raw name is used for both.
            companyname = URLEncoder.encode(companyname, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The security value is a two-step digest: MD5 of the constant followed by the keyword,
        // lower-cased, then MD5 of that digest followed by the same constant, lower-cased.
        String MD5Code = MD5Utills.getMd5Value("QIXIN_SECRET_PLACEHOLDER" + companyname).toLowerCase();
        String security = MD5Utills.getMd5Value(MD5Code + "QIXIN_SECRET_PLACEHOLDER").toLowerCase();//安全验证
        Map<String, String> map = new HashMap<>();
        map.put("keyword", companyname);
        map.put("security", security);
        IRequest.post(this, "https://app.example/cellPhone/initial/queryQiXin", map)
                .execute(new RequestListener() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        QiXinCompanyListResponse baseResponse = GsonUtils.object(response.get().toString(), QiXinCompanyListResponse.class);
                        // Only a non-empty list with code "10000" replaces the suggestions. An
                        // empty, failed or unparsable reply leaves the previous list in place.
                        if (baseResponse != null &&
                                !TextUtils.isEmpty(baseResponse.getCode())
                                && baseResponse.getCode().equals("10000")
                                && baseResponse.getData() != null
                                && baseResponse.getData().size() > 0
                                ) {
                            // companyList is cleared and refilled in place, then wrapped in a
                            // fresh adapter, so the drop-down shows exactly the names from this
                            // reply.
                            companyList.clear();
                            for (QixinCompany_Model data : baseResponse.getData()) {
                                companyList.add(data.getName());
                            }
                            companyAdapter = new ArrayAdapter(PersonalDataActivity.this, R.layout.widget_autocompletetext, companyList);
                            actv_company.setAdapter(companyAdapter);
                            companyAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Holds the names from the latest accepted search reply; the current adapter is built over
     * this same list object.
     */
    private ArrayList<String> companyList = new ArrayList<>();

    /**
     * 工商查单个公司信息
     */
    private void qiXinByCompany(String companyname) {
        // Uses the same keyword encoding and two-step digest as qiXinCompanyList; the server is
        // asked for one company's details by name.
        try {
            companyname = URLEncoder.encode(companyname, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String MD5Code = MD5Utills.getMd5Value("QIXIN_SECRET_PLACEHOLDER" + companyname).toLowerCase();
        String security = MD5Utills.getMd5Value(MD5Code + "QIXIN_SECRET_PLACEHOLDER").toLowerCase();//安全验证

        Map<String, String> map = new HashMap<>();
        map.put("keyword", companyname);
        map.put("security", security);
        IRequest.post(this, "https://app.example/cellPhone/initial/queryQixinDetailByName", map)
                .execute(new RequestListener() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        QiXinByCompanyResponse baseResponse = GsonUtils.object(response.get(), QiXinByCompanyResponse.class);
                        if (baseResponse != null &&
                                !TextUtils.isEmpty(baseResponse.getCode())
                                && baseResponse.getCode().equals("10000")
                                && baseResponse.getData() != null) {
                            if (!TextUtils.isEmpty(baseResponse.getData().getName())) {
                                // qixinName and the field both take the registry's spelling, so
                                // the equality check in updateUser compares against that spelling.
                                // This setText also fires the TextWatcher and starts another
                                // suggestion search.
                                qixinName = baseResponse.getData().getName();
                                actv_company.setText(baseResponse.getData().getName());
                            }
                            if (!TextUtils.isEmpty(baseResponse.getData().getAddress())) {
                                // Each of the address, legal-person and scope rows is shown with
                                // the value when present and hidden otherwise. A hidden row keeps
                                // its old text, and updateUser still sends it.
                                rl_address.setVisibility(View.VISIBLE);
                                et_address.setText(baseResponse.getData().getAddress());
                            } else {
                                rl_address.setVisibility(View.GONE);
                            }
                            if (!TextUtils.isEmpty(baseResponse.getData().getOper_name())) {
                                rl_corporation.setVisibility(View.VISIBLE);
                                et_corporation.setText(baseResponse.getData().getOper_name());
                            } else {
                                rl_corporation.setVisibility(View.GONE);
                            }

                            if (!TextUtils.isEmpty(baseResponse.getData().getScope())) {
                                rl_range.setVisibility(View.VISIBLE);
                                et_range.setText(baseResponse.getData().getScope());
                            } else {
                                rl_range.setVisibility(View.GONE);
                            }

                        }
                    }
                });
    }


    /***
     * 照相机
     **/
    private String imagePath;

    private void openTakePhoto() {

        // A random UUID gives each capture its own file, so an earlier capture is never
        // overwritten.
        UUID uuid = UUID.randomUUID();
        // 创建文件夹
        File folder = new File(ConstantValue.PHOTO_FILE_PATH);
        // Creates the whole directory tree on first use so the camera has a place to write.
        if (!folder.exists()) { //文件夹不存在
            folder.mkdirs(); //创建文件夹
        }
        imagePath = ConstantValue.PHOTO_FILE_PATH + uuid.toString() + ".jpg";
        File newFile = new File(imagePath); //创建文件
        // The file Uri goes in EXTRA_OUTPUT, so the camera writes the full image to imagePath
        // rather than returning it in the result Intent.
        Uri uri = Uri.fromFile(newFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, 11000);
    }
}
