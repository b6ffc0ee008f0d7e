/*
 * Shows a pick list of contact groups and returns the chosen name to the caller; the last row
 * instead opens a dialog that adds a new group. initData loads the list from CacheManager, where
 * it is stored as the string form of a List, or seeds five defaults when nothing is stored. It
 * then builds an order-preserving, deduplicated copy for the adapter. The dialog rebuilds both
 * lists, keeps the create row last and writes the full list back to the cache.
 */
package com.teldeto.enterprisep.module.activity.create;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.base.BaseActivity;
import com.teldeto.enterprisep.common.tools.CacheManager;
import com.teldeto.enterprisep.common.utils.MSToast;
import com.teldeto.enterprisep.common.utils.SP;
import com.teldeto.enterprisep.common.widget.TitleBarListener;
import com.teldeto.enterprisep.common.widget.TitleBarUI;
import com.teldeto.enterprisep.module.adapter.GroupAdapter;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public class PGroupActivity extends BaseActivity {

    private ListView mLvGroup;
    private GroupAdapter groupAdapter;
    private TitleBarUI mTitleBarUI;
    /**
     * Full list in stored order, with duplicates kept; this is what gets saved, and its last
     * element is expected to be the create row.
     */
    private List<String> groups = new ArrayList<String>();
    /**
     * Deduplicated copy shown by the adapter; click positions index into it.
     */
    private List<String> listWithoutDup;


    @Override
    protected void setContentView() {
        setContentView(R.layout.action_p_create_group);
    }

    @Override
    protected void findIDs() {
        mTitleBarUI = (TitleBarUI) findViewById(R.id.titleBarUI);
        mLvGroup = (ListView) findViewById(R.id.lv_group);
    }

    @Override
    protected void initData() {
        mTitleBarUI.setZhongjianText("请选择群组");
        mTitleBarUI.setLeftImageResources(R.mipmap.fanhui);
        String groupValue = CacheManager.getGroupValue();
        if (TextUtils.isEmpty(groupValue)){
            groups.add("客户");
            groups.add("同事");
            groups.add("家人");
            groups.add("朋友");
            groups.add("创建群组");
            // Saved as List.toString(), e.g. "[客户, 同事, 家人, 朋友, 创建群组]", which the else branch
            // parses back.
            CacheManager.saveGroupValue(groups.toString());
        }else {
            // Example: "[客户, 未分配, 创建群组]" loses its brackets, 未分配 becomes 客户, and split plus trim
            // give 客户, 客户, 创建群组; the dedup below then shows 客户, 创建群组.
            String[] groupArrayStr = groupValue.replace("[","").replace("]","").replace("未分配","客户").split(",");
            for (int x=0 ; x<groupArrayStr.length ;x++){
                groups.add(groupArrayStr[x].trim());
            }
        }
        listWithoutDup = new ArrayList<String>(new LinkedHashSet<String>(groups));
        groupAdapter=new GroupAdapter(this,listWithoutDup);
        mLvGroup.setAdapter(groupAdapter);
        mLvGroup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listWithoutDup.size() > 0) {

                    // Every row but the last returns its name under "groupname" with result code
                    // 2000; the last row, the create entry, opens the dialog.
                    if (position < listWithoutDup.size()-1){
                        Intent intent = new Intent();
                        intent.putExtra("groupname", listWithoutDup.get(position));
                        setResult(2000, intent);
                        finish();
                    }else {
                        //动态在文件中创建群组
                        alert_edit();
                    }
                }
            }
        });

    }

    public void alert_edit() {
        final EditText et = new EditText(this);
        et.setHint("群组名称");
        new AlertDialog.Builder(this).setTitle("创建群组")
                .setView(et)
                .setPositiveButton("创建", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //按下确定键后的事件
                        if (et.getText().toString().length() > 0){
                            SP.removeCache(PGroupActivity.this,"groups");
                            // Drops the trailing create row so the new name lands before it and
                            // the create row goes back last; ASCII commas become full-width ones
                            // because the saved string is split on ASCII commas.
                            groups.remove(groups.size()-1);
                            groups.add(et.getText().toString().replace(",", "，"));
                            groups.add("创建群组");
                            // A name already in the list is kept twice in groups but shown once by
                            // the adapter, at its first position.
                            listWithoutDup = new ArrayList<String>(new LinkedHashSet<String>(groups));
                            groupAdapter.setGroups(listWithoutDup);
                            CacheManager.saveGroupValue(groups.toString());
                        }else {
                            MSToast.show(PGroupActivity.this,"请输入群组名称");
                        }
                        }
                }).setNegativeButton("取消",null).show();
    }

    @Override
    protected void setListener() {

        mTitleBarUI.setListener(new TitleBarListener() {
            @Override
            public void zuobian() {
                hideIM();
                finish();
            }

            @Override
            public void youbian() {
                hideIM();
            }

            @Override
            public void zhongjian() {

            }
        });
    }

    @Override
    public void onClick(View v) {

    }
}
