/*
 * Shows one level of the organization tree, meaning the children of the department passed in the
 * intent, under a clickable breadcrumb path. initData first builds the breadcrumb from the
 * intent's parallel label and JSON lists. It then looks in the greenDAO table for rows whose Pid
 * equals the department's id. If it finds any, it shows them at once and refreshes them from the
 * network; otherwise the network fetch alone fills the list. Every successful fetch replaces the
 * cached rows for that parent and the adapter contents. Tapping a department opens another
 * instance of this activity one level deeper, and tapping a person opens the user detail screen.
 */
package com.teldeto.enterprisep.module_phone.addressBook.activity;

import android.content.Intent;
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
import com.teldeto.enterprisep.module.activity.main.MainActivity;
import com.teldeto.enterprisep.module.sellCircle.LLFontText.LLNormalTextView;
import com.teldeto.enterprisep.module_phone.addressBook.adapter.LLAddressBookAdapter;
import com.teldeto.enterprisep.module_phone.addressBook.bean.LLAddressBookDB;
import com.teldeto.enterprisep.module_phone.addressBook.bean.LLAddressBookModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LLAddressBokkActivity extends BaseActivity {


    private LinearLayout backLinearLayout;
    private LinearLayout searchLinearLayout;
    private LinearLayout topLineLayout;
    private TextView organizeTextView;
    private RecyclerView rv_sell_list;
    private LLAddressBookAdapter addressBookAdapter;
    /**
     * Rows handed to the adapter. Both the cache path and the network path clear and refill this
     * list, so each load replaces the rows instead of appending.
     */
    List<LLAddressBookModel.LLAddressBookData> dataList = new ArrayList<>();
    /**
     * Breadcrumb labels, one per level starting from the root. Index i pairs with index i of
     * totalDataList, and the last entry is the current department.
     */
    List<String> stringList = new ArrayList<>();
    /**
     * JSON of the node behind each breadcrumb level, so that a crumb tap can rebuild that node
     * with GsonUtils and reopen it.
     */
    List<String> totalDataList = new ArrayList<>();

    /**
     * Cached rows whose Pid equals the current department's id, read once in initData.
     */
    List<LLAddressBookDB> saveDataList = new ArrayList<>();
    /**
     * Department whose children this screen lists; its id keys both the request and the cache
     * query.
     */
    LLAddressBookModel.LLAddressBookData addressBookData;
    /**
     * True when cached rows existed when the screen opened.
     */
    boolean isSave;


    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_lladdress_bokk);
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
        initTopView();

        // The caller must supply the department under the "addressboook" key, because the next
        // line reads its id directly.
        addressBookData = (LLAddressBookModel.LLAddressBookData) this.getIntent().getSerializableExtra("addressboook");
        saveDataList = App.daoSession.getLLAddressBookDBDao().queryBuilder().where(LLAddressBookDBDao.Properties.Pid.eq(addressBookData.getId())).list();
        // An empty cache means there is nothing to show until the request returns.
        if (saveDataList.size() == 0) {
            System.out.print("网络请求");
            isSave = false;
            loadData();
        } else {
            // Cached rows are shown now, and loadSaveData then refreshes them from the network.
            isSave = true;
            loadSaveData();
            System.out.print("本地数据");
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
                ActivityFidManager.start(LLAddressBokkActivity.this, LLSearchAddressBookActivity.class);
            }
        });
        // A department tap copies the current path and appends the tapped node, so the deeper
        // screen gets its own lists and this screen's path is left as it is. Example: the path
        // [root, Home, Sales] plus a tap on East gives [root, Home, Sales, East], with East's JSON
        // at index 3.
        addressBookAdapter.setLitener(new LLAddressBookAdapter.LLAddressBookOnItemLitener() {
            @Override
            public void onItemClick(LLAddressBookModel.LLAddressBookData data) {
                System.out.print(data);
                if (data.isDept()) {
                    List<String> stringList1 = new ArrayList<>();
                    List<String> totalDataList1 = new ArrayList<>();
                    // The copy runs over stringList's length, so totalDataList must hold at least
                    // as many entries.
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
                    ActivityFidManager.start(LLAddressBokkActivity.this, LLAddressBokkActivity.class, bundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("addressboook", data);
                    ActivityFidManager.start(LLAddressBokkActivity.this, LLAddressBookUserDetailActivity.class, bundle);
                }

            }
        });
    }


    /**
     * Builds one text view per entry of the "stringlist" extra, using the "totaldatalist" extra
     * for tap handling; the intent must carry both. Index 0 shows the fixed root label instead of
     * its stored name. The last entry is blue with no separator, and the others are gray with a "
     * / " separator.
     */
    private void initTopView() {
        stringList = this.getIntent().getStringArrayListExtra("stringlist");
        totalDataList = this.getIntent().getStringArrayListExtra("totaldatalist");
        for (int i = 0; i < stringList.size(); i++) {
            LLNormalTextView textView = new LLNormalTextView(this);
            // The index kept in the tag tells the shared click code which level was tapped.
            textView.setTag("" + i);

            textView.setBackgroundColor(Color.WHITE);
            if (i == 0) {
                textView.setText("组织架构 / ");
                textView.setTextColor(ContextCompat.getColor(this, R.color.transparent_black_40));
            } else if (i == stringList.size() - 1) {
                textView.setText(stringList.get(i));
                textView.setTextColor(ContextCompat.getColor(this, R.color.sell_blue));
            } else {
                textView.setText(stringList.get(i) + " / ");
                textView.setTextColor(ContextCompat.getColor(this, R.color.transparent_black_40));
            }

            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Index 0 returns to MainActivity with FLAG_ACTIVITY_CLEAR_TOP. The last index
                    // is the current screen and does nothing. Any other index reopens that level
                    // with the path cut back to it. Example: with a four-entry path, tapping index
                    // 2 sends entries 0 to 2 and the node decoded from totaldatalist index 2.
                    int position = Integer.parseInt("" + textView.getTag());
                    if (position == 0) {
                        Intent intent = new Intent(LLAddressBokkActivity.this, MainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    } else {
                        if (position != stringList.size() - 1) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("addressboook", GsonUtils.object(totalDataList.get(position), LLAddressBookModel.LLAddressBookData.class));

                            List<String> stringList1 = new ArrayList<>();
                            List<String> totalDataList1 = new ArrayList<>();
                            // The inclusive bound keeps the tapped level as the new last crumb.
                            for (int i = 0; i <= position; i++) {
                                stringList1.add(stringList.get(i));
                                totalDataList1.add(totalDataList.get(i));
                            }
                            bundle.putStringArrayList("stringlist", (ArrayList<String>) stringList1);
                            bundle.putStringArrayList("totaldatalist", (ArrayList<String>) totalDataList1);
                            ActivityFidManager.start(LLAddressBokkActivity.this, LLAddressBokkActivity.class, bundle);
                        }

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
     * Requests the children of addressBookData with users included. On success it replaces the
     * cached rows for this parent and refreshes the adapter. A response that reports failure
     * changes nothing, so the list keeps whatever it already shows.
     */
    private void loadData() {
        Map<String, Object> params = new HashMap<>();
        // the root ids "0" and "-1" are requested with an empty id
        if (!addressBookData.getId().equals("0") && !addressBookData.getId().equals("-1")) {
            params.put("id", addressBookData.getId());
        } else {
            params.put("id", "");
        }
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
                            // Clearing here drops any rows shown from the cache before the fresh
                            // ones are added.
                            dataList.clear();
                            for (LLAddressBookModel.LLAddressBookData data : llAddressBookModel.getData()) {
                                dataList.add(data);
                                LLAddressBookDB llAddressBookDB = new LLAddressBookDB();
                                llAddressBookDB.setId(data.getId());
                                llAddressBookDB.setName(data.getName());
                                llAddressBookDB.setPid(data.getPid());
                                llAddressBookDB.setIsDept(data.isDept());
                                // Missing head URLs and phone numbers are stored as empty strings,
                                // so both branches leave a string in the row.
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
                                // Departments keep their user count. People get 0, plus their
                                // routes, major and a cleared selection flag.
                                if (data.isDept()) {
                                    llAddressBookDB.setUserCount(data.getUserCount());
                                } else {
                                    llAddressBookDB.setUserCount(0);
                                    if (data.getRoutes() != null && data.getRoutes().size() != 0) {
                                        // Routes are joined with a trailing comma, so ["a","b"]
                                        // becomes "a,b,". The split in loadSaveData drops the
                                        // trailing empty piece, which turns it back into
                                        // ["a","b"].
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

                            // Deleting every row under this parent before inserting removes
                            // entries the server no longer returns. insertOrReplaceInTx then
                            // writes the new rows in one transaction.
                            llAddressBookDBDao.queryBuilder().where(LLAddressBookDBDao.Properties.Pid.eq(addressBookData.getId())).buildDelete().executeDeleteWithoutDetachingEntities();
                            llAddressBookDBDao.insertOrReplaceInTx(saveList);
                            addressBookAdapter.setDataList(dataList);
                        }
                    }
                });

    }

    /**
     * Converts cached rows back into adapter items and shows them. It then starts loadData, whose
     * successful result replaces these rows with server data.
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
            // Rows whose routes were never set, such as departments, keep null routes instead of a
            // one-element list.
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
