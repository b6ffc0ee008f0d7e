/*
 * Lets the user pick one or more industry subcategories from a fixed catalogue and returns them as
 * one comma-joined string. The current choice arrives in the data extra, and initData marks the
 * matching subcategories as chosen. nameList is then kept in step with the adapter's choose
 * callbacks. Tapping the toolbar's right text rejects an empty choice; otherwise it returns the
 * joined names under the same data key.
 */
package com.teldeto.enterprisep.module.me;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.base.BaseActivity;
import com.teldeto.enterprisep.common.utils.MSToast;
import com.teldeto.enterprisep.model.bean.HangyeCellVM;
import com.teldeto.enterprisep.model.bean.HangyeEntity;
import com.teldeto.enterprisep.model.bean.HangyeFenleiCellVM;
import com.teldeto.enterprisep.module.me.adapter.HangyeAdapter;

import java.util.ArrayList;

public class IndustryActivity extends BaseActivity implements HangyeAdapter.HangyeChoseListener {

    private Toolbar mToolBar;
    private ListView hangyeListView;

    private ArrayList<HangyeCellVM> hangyeList = new ArrayList<>();
    private String industry;
    private ArrayList<String> nameList = new ArrayList<>();
    private HangyeAdapter adapter;
    private int is_bianji = 2;

    @Override
    protected void setContentView() {
        // Read before the layout is set. initData uses it to preselect entries.
        industry = getIntent().getStringExtra("data");
        setContentView(R.layout.activity_industry);
    }

    @Override
    protected void findIDs() {
        mToolBar = (Toolbar) findViewById(R.id.toolbar);
        hangyeListView = (ListView) findViewById(R.id.lv_industry);
    }

    @Override
    protected void initData() {
        initToolBar();
        hangyeList = new HangyeEntity().hangyeList();
        adapter = new HangyeAdapter(this,hangyeList, this);
        hangyeListView.setAdapter(adapter);
        if (!TextUtils.isEmpty(industry)){
            // Names must match exactly after splitting on commas, so surrounding spaces prevent a
            // match. For example, "A,B" marks both subcategories, counts 2 and fills nameList with
            // A then B in catalogue order. A name listed twice is counted and added twice.
            String[] industryNames = industry.split(",");
            int chosenCount = 0;
            for (int i = 0; i < hangyeList.size(); i++) {
                HangyeCellVM hangyeCellVM = hangyeList.get(i);
                for (int j = 0; j < hangyeCellVM.fenleiList.size(); j++) {
                    HangyeFenleiCellVM hangyeFenleiCellVM = hangyeCellVM.fenleiList.get(j);
                    for (int k = 0; k < industryNames.length; k++) {
                        if (hangyeFenleiCellVM.fenleiName.equals(industryNames[k])){
                            hangyeFenleiCellVM.isChosed = true;
                            chosenCount++;
                            nameList.add(hangyeFenleiCellVM.fenleiName);
                        }
                    }
                }
            }
            // The adapter gets the number of preselected entries together with the marked list.
            adapter.updata(hangyeList,chosenCount);
        }
    }

    private void initToolBar() {
        mToolBar.setTitle("");
        ((TextView) mToolBar.findViewById(R.id.tv_title)).setText(getString(R.string.title_industry));
        ((TextView) mToolBar.findViewById(R.id.tv_right)).setText(getString(R.string.title_complete));
        ((TextView) mToolBar.findViewById(R.id.tv_right)).setTextColor(ContextCompat.getColor(this, R.color.text_blue));
        setSupportActionBar(mToolBar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void setListener() {
        mToolBar.findViewById(R.id.tv_right).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right:
                // With nothing chosen, a prompt is shown and the screen stays open.
                if (nameList == null || nameList.size() == 0) {
                    MSToast.show(this, "请选择您的所属行业");
                    return;
                }
                // Joins the names with commas in nameList order: preselected names come first in
                // catalogue order, then later picks in tap order. For example, [A, B] becomes
                // "A,B".
                String str = "";
                for (int i = 0; i < nameList.size(); i++) {
                    if (i == 0) {
                        str = nameList.get(i);
                    } else {
                        str = str + "," + nameList.get(i);
                    }
                }
                Intent intent = new Intent();
                intent.putExtra("data", str);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    public void isChosed(boolean chosed, String fenleiName) {
        if (chosed) {
            nameList.add(fenleiName);
        } else {
            // ArrayList.remove(Object) drops only the first equal name, so if a name was added
            // twice, one copy stays.
            nameList.remove(fenleiName);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow closes the screen without setting a result, so no data goes back.
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

}
