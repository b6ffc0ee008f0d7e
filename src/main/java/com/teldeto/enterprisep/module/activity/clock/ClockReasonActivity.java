/*
 * Lets the user check in with a written reason when outside the check-in range. The city and
 * address arrive as extras, and the address is shown. On commit, the trimmed reason is checked,
 * then the network state, and then clockIn posts a routine check-in. Only a response with code
 * 10000 sets RESULT_OK and closes the page; any other parsed response just shows its message.
 */
package com.teldeto.enterprisep.module.activity.clock;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.yanzhenjie.nohttp.rest.Response;
import com.teldeto.enterprisep.App;
import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.base.BaseActivity;
import com.teldeto.enterprisep.common.utils.GsonUtils;
import com.teldeto.enterprisep.common.utils.MSToast;
import com.teldeto.enterprisep.common.utils.NetUtil;
import com.teldeto.enterprisep.common.utils.UtilsDate;
import com.teldeto.enterprisep.http.IRequest;
import com.teldeto.enterprisep.http.RequestListener;
import com.teldeto.enterprisep.model.response.BaseResponse;

import java.util.HashMap;

/**
 * ================================================
 * 描    述：不在打卡范围内打卡: 填写原因后打卡, 成功返回 RESULT_OK
 * ================================================
 */
public class ClockReasonActivity extends BaseActivity {
    private Toolbar mToolBar;
    private TextView tv_address;
    private EditText et_reason;
    private TextView tv_commit;
    /**
     * Both may stay null when the page is opened without extras; the address then shows as empty
     * text, and both go into the request unchanged.
     */
    private String city;
    private String address;

    @Override
    protected void setContentView() {
        // city and address are the ones of the last location fix on the routine page.
        Bundle bundle = getIntent().getExtras();
        // Extras are read before the layout is set, so they are ready when initData shows the
        // address.
        if (bundle != null) {
            city = bundle.getString("city");
            address = bundle.getString("address");
        }
        setContentView(R.layout.activity_clock_reason);
    }

    @Override
    protected void findIDs() {
        mToolBar = (Toolbar) findViewById(R.id.toolbar);
        tv_address = (TextView) findViewById(R.id.tv_address);
        et_reason = (EditText) findViewById(R.id.et_reason);
        tv_commit = (TextView) findViewById(R.id.tv_commit);
    }

    @Override
    protected void initData() {
        mToolBar.setTitle("");
        ((TextView) mToolBar.findViewById(R.id.tv_title)).setText(getString(R.string.title_clock_reason));
        setSupportActionBar(mToolBar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tv_address.setText(TextUtils.isEmpty(address) ? "" : address);
    }

    @Override
    protected void setListener() {
        tv_commit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_commit:
                // An empty or blank reason stops here with a toast, so no request goes out.
                if (TextUtils.isEmpty(et_reason.getText().toString().trim())) {
                    MSToast.show(this, "请填写原因");
                    return;
                }
                // A state of -1 is treated as no network; any other value lets the request go
                // ahead.
                if (-1 != NetUtil.getNetWorkState(this)) {
                    clockIn(et_reason.getText().toString().trim());
                } else {
                    MSToast.show(this, "请检查网络");
                }
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 日常打卡, 带上原因; the position is the last fix, which the routine page keeps on the user.
     */
    private void clockIn(String reason) {
        // Without a logged-in user id, the check-in silently does nothing.
        if (App.loginUser == null || TextUtils.isEmpty(App.loginUser.getId())) {
            return;
        }
        HashMap<String, String> parameter = new HashMap<String, String>();
        parameter.put("userId", App.loginUser.getId());
        parameter.put("shortAddress", city);
        parameter.put("recordAddress", address);
        // A missing longitude or latitude on the user is sent as 0 rather than failing.
        parameter.put("longitude", String.valueOf(App.loginUser.getLongitude() == null ? 0 : App.loginUser.getLongitude()));
        parameter.put("latitude", String.valueOf(App.loginUser.getLatitude() == null ? 0 : App.loginUser.getLatitude()));
        parameter.put("recordType", "1");
        parameter.put("recordDesc", reason);
        // createTime is the device's current time when the request is built.
        parameter.put("createTime", UtilsDate.getCurrentTime());

        IRequest.post(this, "https://api.example/cellPhone/setup/checkin/checkin", parameter, null).execute2(new RequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                // When parsing yields null, nothing is shown and the page stays open.
                BaseResponse baseResponse = GsonUtils.object(response.get(), BaseResponse.class);
                if (baseResponse != null) {
                    MSToast.show(ClockReasonActivity.this, baseResponse.getMessage());
                    // Checking that the code is present first avoids calling equals on a null
                    // code. Any code other than 10000 keeps the page open, so the reason can be
                    // edited and sent again.
                    if (!TextUtils.isEmpty(baseResponse.getCode()) && baseResponse.getCode().equals("10000")) {
                        setResult(RESULT_OK);
                        finish();
                    }
                }
            }
        });
    }
}
