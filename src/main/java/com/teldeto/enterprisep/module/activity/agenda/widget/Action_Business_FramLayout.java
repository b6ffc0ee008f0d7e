/*
 * Shows one list row per distinct non-empty company found in the stored customer records, ordered
 * alphabetically by the pinyin spelling of the company name. The constructor inflates the layout,
 * then wires the swipe list to an EnterpriseAdapter before loading data, because loading ends by
 * pushing the sorted rows into that adapter. Tapping a row opens CompanySearchActivity for that
 * company. Deleting a row through the adapter callback gathers the ids of every customer with that
 * company into a comma-separated string kept in customerId.
 */
package com.teldeto.enterprisep.module.activity.agenda.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.joe.greendao.CustomerModelDao;
import com.teldeto.enterprisep.App;
import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.common.constant.RequestCode;
import com.teldeto.enterprisep.common.tools.CharacterParser;
import com.teldeto.enterprisep.common.utils.ViewExtensions;
import com.teldeto.enterprisep.model.bean.CompanyDB;
import com.teldeto.enterprisep.model.bean.CustomerModel;
import com.teldeto.enterprisep.model.bean.Enterprise;
import com.teldeto.enterprisep.module.activity.agenda.CompanySearchActivity;
import com.teldeto.enterprisep.module.activity.agenda.adapter.EnterpriseAdapter;
import com.teldeto.enterprisep.module.activity.agenda.adapter.PinyinEnterprise;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Action_Business_FramLayout extends FrameLayout implements
        EnterpriseAdapter.OnDeleteListener {
    public SwipeListView1 lianxirenListView;
    private ArrayList<Enterprise> mData;
    private EnterpriseAdapter mAdapter;
    private CharacterParser characterParser;
    private ArrayList<Enterprise> follow;
    private int type = 0;
    private List<CustomerModel> dblist;
    private Context mContext;

    private String customerId;

    public Action_Business_FramLayout(Context context) {
        super(context);
        characterParser = CharacterParser.getInstance();
        mContext = context;
        ViewExtensions.loadLayout(this, R.layout.action_business_framelayout);
        init();
    }

    private void init() {
        initListView();
        initData();
    }

    /**
     * Rebuilds mData from the database. Each company gets a one-letter index key plus its full
     * upper-case spelling, so PinyinEnterprise can sort the rows before the adapter is refreshed.
     */
    private void initData() {
        clearData();

        ArrayList<CompanyDB> tempList = chaxunqiyeEntity();

        for (int i = 0; i < tempList.size(); i++) {
            Enterprise enterprise = new Enterprise(tempList.get(i));
            enterprise.NameSort = pinyin(enterprise.gongsi);
            enterprise.NameSecondSort = characterParser.getSelling(
                    enterprise.gongsi).toUpperCase();
            mData.add(enterprise);
        }
        Collections.sort(mData, new PinyinEnterprise());
        mAdapter.update(mData);

    }

    /**
     * Empties the lists in place, or creates them on first use, so that reloading never appends
     * duplicate rows.
     */
    private void clearData() {
        if (mData == null) {
            mData = new ArrayList<Enterprise>();
        } else {
            mData.clear();
        }

        if (follow == null) {
            follow = new ArrayList<Enterprise>();
        } else {
            follow.clear();
        }
    }


    /**
     * Groups customers by company and counts them, most customers first; for example three records
     * for X and one for Y give X(3) then Y(1). Rows with a null or empty company are excluded.
     */
    public ArrayList<CompanyDB> chaxunqiyeEntity() {
        ArrayList<CompanyDB> dbList = new ArrayList<CompanyDB>();
        String sql = "SELECT count(*) AS employeesNum, COMPANY FROM "
                + "CUSTOMER_MODEL"
                + " where COMPANY is not null and COMPANY != '' GROUP BY COMPANY ORDER BY employeesNum desc";
        String[] args = {};

        Cursor c = App.daoSession.getDatabase().rawQuery(sql, args);
        // The null check on the cursor also guards the close below, so a null cursor yields an
        // empty list.
        while (c != null && c.moveToNext()) {
            CompanyDB entity = new CompanyDB();
            entity.Number = c.getInt(0);
            entity.gongsi = c.getString(1);
            dbList.add(entity);
        }
        if ((c != null) && !(c.isClosed())) {
            c.close();
        }
        return dbList;
    }

    /**
     * Returns the upper-cased first letter of the name's spelling when it is A to Z. Empty names,
     * or spellings starting with a digit or other symbol, give "#" and are grouped under that key.
     */
    private String pinyin(String name) {
        if (TextUtils.isEmpty(name)) {
            return "#";
        }

        String pinyin = characterParser.getSelling(name).substring(0, 1)
                .toUpperCase();
        if (pinyin.matches("[A-Z]")) {
            return pinyin.toUpperCase();
        } else {
            return "#";
        }
    }

    private void initListView() {
        lianxirenListView = (SwipeListView1) findViewById(R.id.enterprise_Listview);
        mAdapter = new EnterpriseAdapter(mContext);
        mAdapter.mOnDeleteListener = this;
        lianxirenListView.setAdapter(mAdapter);

        lianxirenListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Ignores the invalid position -1.
                if (position == -1)
                    return;
                // Spaces are stripped before searching, so "Acme Co" is sent as "AcmeCo"; a name
                // that becomes empty opens nothing.
                String search = mData.get(position).gongsi.toString()
                        .trim().replace(" ", "");
                if (!TextUtils.isEmpty(search)) {
                    Intent intent = new Intent(mContext,
                            CompanySearchActivity.class);
                    intent.putExtra("searchStr", search);
                    // The result is delivered to the host Activity's onActivityResult under
                    // ACTION_CREAT, and the cast requires this view to have been built with an
                    // Activity context.
                    intent.putExtra("type", 1);
                    ((Activity) mContext).startActivityForResult(intent, RequestCode.ACTION_CREAT);
                }
            }
        });
    }

    @Override
    public void onDeleteListener(int position) {
        if (position == -1)
            return;

        // Closes the swiped-open row before the deletion is processed.
        lianxirenListView.hiddenRight(lianxirenListView.getPreItemView(),
                false);
        clearDbList();
        // Finds every customer whose company equals the tapped row's company, using the same mData
        // index as the adapter.
        dblist = App.daoSession
                .getCustomerModelDao()
                .queryBuilder()
                .where(CustomerModelDao.Properties.Company.eq(mData
                        .get(position).getGongsi())).list();

        // 用,分隔组装客户id
        StringBuffer sb = new StringBuffer();
        // For ids 5 and 9 this yields "5,9"; an empty result gives an empty string.
        for (int i = 0; i < dblist.size(); i++) {
            if (i == 0) {
                sb.append(dblist.get(i).getId());
            } else {
                sb.append(",").append(dblist.get(i).getId());
            }
        }
        customerId = sb.toString();

        updateUserCustomer();
    }

    private void updateUserCustomer() {
    }

    private void clearDbList() {
        if (dblist == null) {
            dblist = new ArrayList<CustomerModel>();
        } else {
            dblist.clear();
        }
    }

}
