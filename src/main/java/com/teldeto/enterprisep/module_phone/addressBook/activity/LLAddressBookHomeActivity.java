/*
 * Shows the top level of the organization tree and seeds the breadcrumb path that deeper screens
 * extend. initTopView writes two fixed crumbs, the root label and App.name, into stringList and
 * totalDataList, backed by synthetic nodes with ids "0" and "-1". initData then shows any cached
 * top-level rows stored under pid "-1", and it fetches from the network whether or not the cache
 * had rows. The fetch replaces both that cache and the adapter contents. Tapping a department
 * opens LLAddressBokkActivity with the two seed crumbs plus the department, and tapping a person
 * opens the user detail screen.
 */
package com.teldeto.enterprisep.module_phone.addressBook.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.joe.greendao.LLAddressBookDBDao;
import com.yanzhenjie.nohttp.rest.Response;
import com.teldeto.enterprisep.App;
import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.base.BaseActivity;
import com.teldeto.enterprisep.common.utils.ActivityFidManager;
import com.teldeto.enterprisep.common.utils.GsonUtils;
import com.teldeto.enterprisep.http.IRequest;
import com.teldeto.enterprisep.http.RequestListener;
import com.teldeto.enterprisep.module.sellCircle.LLFontText.LLNormalTextView;
import com.teldeto.enterprisep.module_phone.addressBook.adapter.LLAddressBookAdapter;
import com.teldeto.enterprisep.module_phone.addressBook.bean.LLAddressBookDB;
import com.teldeto.enterprisep.module_phone.addressBook.bean.LLAddressBookModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LLAddressBookHomeActivity extends BaseActivity {


    private LinearLayout backLinearLayout;
    private LinearLayout searchLinearLayout;
    private LinearLayout topLineLayout;
    private TextView organizeTextView;
    private RecyclerView rv_sell_list;
    private LLAddressBookAdapter addressBookAdapter;
    /**
     * Rows shown by the adapter. Both the cache path and the network path clear and refill this
     * list.
     */
    List<LLAddressBookModel.LLAddressBookData> dataList = new ArrayList<>();
    /**
     * Breadcrumb labels passed to the next screen; only initTopView fills it, with exactly two
     * entries.
     */
    List<String> stringList = new ArrayList<>();
    /**
     * JSON nodes paired with stringList by index. LLAddressBokkActivity decodes them when one of
     * its crumbs is tapped.
     */
    List<String> totalDataList = new ArrayList<>();
    /**
     * Cached top-level rows read in initData.
     */
    List<LLAddressBookDB> saveDataList = new ArrayList<>();
    /**
     * True when cached rows existed at startup.
     */
    private boolean isSave;


    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_lladdress_book_home);
    }

    @Override
    protected void findIDs() {
        backLinearLayout = findViewById(R.id.backLinearLayout);
        searchLinearLayout = findViewById(R.id.searchLinearLayout);
        topLineLayout = findViewById(R.id.topLineLayout);
        rv_sell_list = findViewById(R.id.rv_sell_list);
    }

    @Override
    protected void initData() {
        ImmersionBar.with(this).statusBarColor(R.color.bg_white)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .init();

        rv_sell_list.setLayoutManager(new LinearLayoutManager(this));
        rv_sell_list.setHasFixedSize(true);

        addressBookAdapter = new LLAddressBookAdapter(this);
        rv_sell_list.setAdapter(addressBookAdapter);

        // Fills stringList and totalDataList, which the item click handler copies into the next
        // screen's path.
        initTopView();


        // top-level entries are cached under pid "-1"
        saveDataList = App.daoSession.getLLAddressBookDBDao().queryBuilder().where(LLAddressBookDBDao.Properties.Pid.eq("-1")).list();
        // With a cache, the rows are shown and then refreshed; without one, only the fetch runs.
        if (saveDataList != null && saveDataList.size() != 0) {
            isSave = true;
            loadSaveData();
        } else {
            isSave = false;
            loadData();
        }

    }

    @Override
    protected void setListener() {
        backLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        searchLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityFidManager.start(LLAddressBookHomeActivity.this, LLSearchAddressBookActivity.class);
            }
        });
        // A department tap copies the two seed crumbs and appends the tapped node. Example: [root
        // label, App.name] plus Sales gives three entries. On the next screen, tapping index 1
        // decodes the node with id "-1", which is requested with an empty id just as this screen
        // does.
        addressBookAdapter.setLitener(new LLAddressBookAdapter.LLAddressBookOnItemLitener() {
            @Override
            public void onItemClick(LLAddressBookModel.LLAddressBookData data) {
                System.out.print(data);
                if (data.isDept()) {
                    List<String> stringList1 = new ArrayList<>();
                    List<String> totalDataList1 = new ArrayList<>();
                    for (int i = 0; i < stringList.size(); i++) {
                        stringList1.add(stringList.get(i));
                        totalDataList1.add(totalDataList.get(i));
                    }
                    stringList1.add(data.getName());
                    totalDataList1.add(GsonUtils.toJson(data));

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("addressboook", data);
                    bundle.putStringArrayList("stringlist", (ArrayList<String>) stringList1);
                    bundle.putStringArrayList("totaldatalist", (ArrayList<String>) totalDataList1);
                    ActivityFidManager.start(LLAddressBookHomeActivity.this, LLAddressBokkActivity.class, bundle);
                } else {
                    // A person opens the detail screen with only the node attached.
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("addressboook", data);
                    ActivityFidManager.start(LLAddressBookHomeActivity.this, LLAddressBookUserDetailActivity.class, bundle);
                }

            }
        });
    }


    /**
     * Builds exactly two crumbs. Index 0 is the gray root label, backed by a node with id and pid
     * "0". Index 1 is App.name in blue, backed by a node with id and pid "-1", which
     * LLAddressBokkActivity treats as a root and requests with an empty id.
     */
    private void initTopView() {
        for (int i = 0; i < 2; i++) {
            LLNormalTextView textView = new LLNormalTextView(this);
            textView.setTag("" + i);
            textView.setBackgroundColor(Color.WHITE);
            if (i == 1) {
                textView.setText(App.name);
                stringList.add(App.name);
                LLAddressBookModel.LLAddressBookData data = new LLAddressBookModel.LLAddressBookData();
                data.setPid("-1");
                data.setId("-1");
                totalDataList.add(GsonUtils.toJson(data));
                textView.setTextColor(ContextCompat.getColor(this, R.color.sell_blue));
            } else {
                textView.setText("组织架构 / ");
                stringList.add("组织架构");
                LLAddressBookModel.LLAddressBookData data = new LLAddressBookModel.LLAddressBookData();
                data.setPid("0");
                data.setId("0");
                totalDataList.add(GsonUtils.toJson(data));
                textView.setTextColor(ContextCompat.getColor(this, R.color.transparent_black_40));
            }

            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only the root crumb reacts, and it closes this screen. The App.name crumb is
                    // the current level and does nothing.
                    if (textView.getTag().equals("0")) {
                        finish();
                    }
                }
            });

            textView.setTextSize(15);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
            topLineLayout.addView(textView);
        }

    }

    /**
     * Every request here uses an empty id, which asks for the top level, with users included. On
     * success it rewrites the pid "-1" cache and the adapter list; a failure response leaves both
     * unchanged.
     */
    private void loadData() {
        Map<String, Object> params = new HashMap<>();
        params.put("id", "");
        params.put("showUser", true);
        IRequest.post(this, "https://phone.example/usercenter/dept/innerTree", params)
                .execute(new RequestListener() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        System.out.print(response);
                        LLAddressBookModel llAddressBookModel = GsonUtils.object(response.get(), LLAddressBookModel.class);
                        if (llAddressBookModel.isSuccess()) {
                            LLAddressBookDBDao llAddressBookDBDao = App.daoSession.getLLAddressBookDBDao();
                            List<LLAddressBookDB> saveList = new ArrayList<>();
                            dataList.clear();
                            for (LLAddressBookModel.LLAddressBookData data : llAddressBookModel.getData()) {
                                dataList.add(data);
                                LLAddressBookDB llAddressBookDB = new LLAddressBookDB();
                                llAddressBookDB.setId(data.getId());
                                llAddressBookDB.setName(data.getName());
                                // Every top-level row is stored with pid "-1", whatever pid the
                                // server sent. That is what lets initData's query on "-1" find
                                // these rows on the next visit.
                                llAddressBookDB.setPid("-1");
                                llAddressBookDB.setIsDept(data.isDept());
                                // Missing head URLs and phone numbers are stored as empty strings.
                                if (!TextUtils.isEmpty(data.getHeadUrl())) {
                                    llAddressBookDB.setHeadUrl(data.getHeadUrl());
                                } else {
                                    llAddressBookDB.setHeadUrl("");
                                }
                                if (!TextUtils.isEmpty(data.getPhone())) {
                                    llAddressBookDB.setPhone(data.getPhone());
                                } else {
                                    llAddressBookDB.setPhone("");
                                }
                                // Departments keep their user count. People get 0, plus routes,
                                // major and a cleared selection flag.
                                if (data.isDept()) {
                                    llAddressBookDB.setUserCount(data.getUserCount());
                                } else {
                                    llAddressBookDB.setUserCount(0);
                                    if (data.getRoutes() != null && data.getRoutes().size() != 0) {
                                        // Routes are joined with a trailing comma, so ["a","b"]
                                        // becomes "a,b,". loadSaveData splits this back to
                                        // ["a","b"], because Java's split drops trailing empty
                                        // strings.
                                        StringBuffer stringBuffer = new StringBuffer();
                                        for (String routes : data.getRoutes()) {
                                            stringBuffer.append(routes + ",");
                                        }
                                        llAddressBookDB.setRoutes(stringBuffer.toString());
                                    }
                                    if (!TextUtils.isEmpty(data.getMajor())) {
                                        llAddressBookDB.setMajor(data.getMajor());
                                    } else {
                                        llAddressBookDB.setMajor("");
                                    }
                                    llAddressBookDB.setSelected(false);
                                }
                                saveList.add(llAddressBookDB);
                            }

                            // The old top-level cache is deleted first, so entries missing from
                            // the new response do not survive. The new rows are then inserted in
                            // one transaction.
                            llAddressBookDBDao.queryBuilder().where(LLAddressBookDBDao.Properties.Pid.eq("-1")).buildDelete().executeDeleteWithoutDetachingEntities();
                            llAddressBookDBDao.insertOrReplaceInTx(saveList);
                            addressBookAdapter.setDataList(dataList);
                        }
                    }
                });

    }

    /**
     * Rebuilds adapter items from cached rows for an immediate display, then calls loadData, whose
     * success replaces this list with server data.
     */
    private void loadSaveData() {
        dataList.clear();
        for (LLAddressBookDB localDB : saveDataList) {
            LLAddressBookModel.LLAddressBookData data = new LLAddressBookModel.LLAddressBookData();
            data.setId(localDB.getId());
            data.setPid(localDB.getPid());
            data.setName(localDB.getName());
            data.setPhone(localDB.getPhone());
            data.setHeadUrl(localDB.getHeadUrl());
            data.setDept(localDB.getIsDept());
            data.setUserCount(localDB.getUserCount());
            data.setMajor(localDB.getMajor());
            // Rows saved without routes keep null routes here.
            if (localDB.getRoutes() != null) {
                data.setRoutes(Arrays.asList(localDB.getRoutes().split(",")));
            } else {
                data.setRoutes(null);
            }
            data.setSelected(localDB.getIsSelected());
            dataList.add(data);
        }
        addressBookAdapter.setDataList(dataList);

        loadData();

    }

    /**
     * Empty override; the listeners set in setListener and initTopView handle all clicks.
     */
    @Override
    public void onClick(View view) {
    }


}
