/*
 * Loads one clue's details and shows them read-only. The id passed in the launching Intent under
 * "clueId" is posted as planCustomerId, and the parsed reply fills a set of labelled rows.
 * setContentView captures the id, findIDs binds the views, and initData sets up the toolbar and
 * sends the request. Each optional field has a row container that is hidden when its value is
 * empty and shown otherwise. The company text has no container and is left as it is when empty.
 */
package com.teldeto.enterprisep.module.activity.task;

import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yanzhenjie.nohttp.rest.Response;
import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.base.BaseActivity;
import com.teldeto.enterprisep.common.utils.GsonUtils;
import com.teldeto.enterprisep.common.utils.UtilsString;
import com.teldeto.enterprisep.http.IRequest;
import com.teldeto.enterprisep.http.RequestListener;
import com.teldeto.enterprisep.model.response.ClueDetailsResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>Description:客户详情</p>
 * <p>包体路径: com.teldeto.enterprisep.module.activity.task.ClueDetailsActivity.java</p>
 **/

public class ClueDetailsActivity extends BaseActivity {
    /**
     * Row containers whose visibility follows whether the matching field came back non-empty; each
     * is paired with the tv_ view of the same suffix.
     */
    private RelativeLayout rl_name, rl_positon, rl_phone, rl_address, rl_nature, rl_industry, rl_product;
    /**
     * Value views for the rows above; tv_company has no container, so it is only ever written,
     * never hidden.
     */
    private TextView tv_company, tv_name, tv_positon, tv_phone, tv_address, tv_nature, tv_industry, tv_product;
    private Toolbar mToolBar;
    /**
     * Sent unchanged as the request's planCustomerId; if the Intent lacks the extra this stays
     * null and null is what gets posted.
     */
    private String clueId;

    @Override
    protected void setContentView() {
        clueId = getIntent().getStringExtra("clueId");
        setContentView(R.layout.activity_cluedetails);
    }

    @Override
    protected void findIDs() {
        mToolBar = findViewById(R.id.toolbar);
        rl_name = findViewById(R.id.rl_name);
        rl_positon = findViewById(R.id.rl_positon);
        rl_phone = findViewById(R.id.rl_phone);
        rl_address = findViewById(R.id.rl_address);
        rl_nature = findViewById(R.id.rl_nature);
        rl_industry = findViewById(R.id.rl_industry);
        rl_product = findViewById(R.id.rl_product);

        tv_company = findViewById(R.id.tv_company);
        tv_name = findViewById(R.id.tv_name);
        tv_positon = findViewById(R.id.tv_positon);
        tv_phone = findViewById(R.id.tv_phone);
        tv_address = findViewById(R.id.tv_address);
        tv_nature = findViewById(R.id.tv_nature);
        tv_industry = findViewById(R.id.tv_industry);
        tv_product = findViewById(R.id.tv_product);

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {
        initToolBar();
        // Results reach the screen only inside the listener's onSuccess; until then the views keep
        // their layout contents.
        getTaskClueDetails();
    }

    private void initToolBar() {
        // Clearing the built-in title leaves the custom tv_title view as the only title text in
        // the toolbar.
        mToolBar.setTitle("");
        ((TextView) mToolBar.findViewById(R.id.tv_title)).setText("客户详情");
        setSupportActionBar(mToolBar);
        // getSupportActionBar returns the toolbar only after setSupportActionBar above; called
        // earlier it would be null and these calls would throw.
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in initToolBar arrives as android.R.id.home and closes the screen;
        // the item is still passed to the superclass afterwards.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {

    }

    private void getTaskClueDetails() {
        Map<String, String> models = new HashMap<>();
        models.put("planCustomerId", clueId);
        IRequest.post(this, "https://phone.example/appCellPhone/mission/clueDetail", models).execute(new RequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                // A null parse result, an empty code or any code other than the string "10000"
                // applies nothing, so the screen stays as it was.
                ClueDetailsResponse clueDetailsResponse = GsonUtils.object(response.get(), ClueDetailsResponse.class);
                if (clueDetailsResponse != null && !TextUtils.isEmpty(clueDetailsResponse.getCode()) && clueDetailsResponse.getCode().equals("10000")) {
                    // A null data block likewise leaves every row as laid out.
                    if (clueDetailsResponse.getData() != null) {
                        // An empty company keeps whatever tv_company already shows, unlike the
                        // rows below, which are cleared.
                        if (!TextUtils.isEmpty(clueDetailsResponse.getData().getCompany())) {
                            tv_company.setText(clueDetailsResponse.getData().getCompany());
                        }
                        // Pattern for every optional field: a non-empty value shows the row and
                        // sets the text; an empty one hides the row and blanks the text so no
                        // earlier value stays behind.
                        if (!TextUtils.isEmpty(clueDetailsResponse.getData().getCustomerName())) {
                            rl_name.setVisibility(View.VISIBLE);
                            tv_name.setText(clueDetailsResponse.getData().getCustomerName());
                        } else {
                            rl_name.setVisibility(View.GONE);
                            tv_name.setText("");
                        }
                        if (!TextUtils.isEmpty(clueDetailsResponse.getData().getPosition())) {
                            rl_positon.setVisibility(View.VISIBLE);
                            tv_positon.setText(clueDetailsResponse.getData().getPosition());
                        } else {
                            rl_positon.setVisibility(View.GONE);
                            tv_positon.setText("");
                        }
                        // The phone goes through UtilsString.replacePhone before display; the raw
                        // number is not written to the view.
                        if (!TextUtils.isEmpty(clueDetailsResponse.getData().getCellPhone())) {
                            rl_phone.setVisibility(View.VISIBLE);
                            tv_phone.setText(UtilsString.replacePhone(clueDetailsResponse.getData().getCellPhone()));
                        } else {
                            rl_phone.setVisibility(View.GONE);
                            tv_phone.setText("");
                        }
                        if (!TextUtils.isEmpty(clueDetailsResponse.getData().getComAdress())) {
                            rl_address.setVisibility(View.VISIBLE);
                            tv_address.setText(clueDetailsResponse.getData().getComAdress());
                        } else {
                            rl_address.setVisibility(View.GONE);
                            tv_address.setText("");
                        }
                        // The nature row is driven by getComType.
                        if (!TextUtils.isEmpty(clueDetailsResponse.getData().getComType())) {
                            rl_nature.setVisibility(View.VISIBLE);
                            tv_nature.setText(clueDetailsResponse.getData().getComType());
                        } else {
                            rl_nature.setVisibility(View.GONE);
                            tv_nature.setText("");
                        }
                        // This block also sets the industry row from getComType, but the next
                        // block runs afterwards and overwrites both visibility and text, so
                        // getIndustry decides what remains; e.g. comType "A" with an empty
                        // industry ends with the industry row hidden and blank.
                        if (!TextUtils.isEmpty(clueDetailsResponse.getData().getComType())) {
                            rl_industry.setVisibility(View.VISIBLE);
                            tv_industry.setText(clueDetailsResponse.getData().getComType());
                        } else {
                            rl_industry.setVisibility(View.GONE);
                            tv_industry.setText("");
                        }
                        if (!TextUtils.isEmpty(clueDetailsResponse.getData().getIndustry())) {
                            rl_industry.setVisibility(View.VISIBLE);
                            tv_industry.setText(clueDetailsResponse.getData().getIndustry());
                        } else {
                            rl_industry.setVisibility(View.GONE);
                            tv_industry.setText("");
                        }
                        if (!TextUtils.isEmpty(clueDetailsResponse.getData().getMainProduce())) {
                            rl_product.setVisibility(View.VISIBLE);
                            tv_product.setText(clueDetailsResponse.getData().getMainProduce());
                        } else {
                            rl_product.setVisibility(View.GONE);
                            tv_product.setText("");
                        }

                    }
                }
            }

            // Only delegates to the base listener; there is no refresh spinner on this screen to
            // stop.
            @Override
            public void onFinish(int what) {
                super.onFinish(what);
            }
        });
    }


}
