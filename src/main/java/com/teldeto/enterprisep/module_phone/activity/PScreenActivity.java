/*
 * Builds a filter screen for call records. The user picks a creation date range, a contact date
 * range, a customer source read from the local database, and at most one option in each of three
 * grids. The save menu item copies whatever was picked into a ScreenModel and passes it to
 * PScreenSourceActivity in a Bundle under the key "screen". Picks are held in plain fields that
 * keep their unset values (-1, "" or null) until chosen. Progress options come from a cached JSON
 * string or a network request; result and message options are fixed in code.
 */
package com.teldeto.enterprisep.module_phone.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.yanzhenjie.nohttp.rest.Response;
import com.teldeto.enterprisep.App;
import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.base.BaseActivity;
import com.teldeto.enterprisep.common.tools.CacheManager;
import com.teldeto.enterprisep.common.utils.ActivityFidManager;
import com.teldeto.enterprisep.common.utils.GsonUtils;
import com.teldeto.enterprisep.common.utils.MSToast;
import com.teldeto.enterprisep.common.utils.UtilsDate;
import com.teldeto.enterprisep.common.widget.JoeGridView;
import com.teldeto.enterprisep.http.IRequest;
import com.teldeto.enterprisep.http.RequestListener;
import com.teldeto.enterprisep.model.bean.Label_Model;
import com.teldeto.enterprisep.model.bean.Progress_Model;
import com.teldeto.enterprisep.model.bean.ProgressesModel;
import com.teldeto.enterprisep.model.bean.ScreenModel;
import com.teldeto.enterprisep.module.activity.PScreenSourceActivity;
import com.teldeto.enterprisep.module.adapter.ProgressAdapter;
import com.teldeto.enterprisep.module.adapter.ScreenAdapter;

import java.util.ArrayList;
import java.util.List;

public class PScreenActivity extends BaseActivity {
    private Toolbar mToolBar;
    /**
     * Range bounds formatted by UtilsDate.DateTOSString; null until picked. Each range is filled
     * start first, then end, by the chained pickers.
     */
    private String createStartTime;
    private String createEndTime;
    private String contactStartTime;
    private String contactEndTime;
    private JoeGridView gvProgress;
    private JoeGridView gvResult;
    private JoeGridView gvMessage;
    private List<Progress_Model> progress_modelList;
    private List<Label_Model> result_modelList;
    private List<Label_Model> message_modelList;
    private ProgressAdapter progressAdapter;
    private ScreenAdapter resultAdapter;
    private ScreenAdapter messageAdapter;
    private RelativeLayout rl_create_time;
    private RelativeLayout rl_contact_time;
    private RelativeLayout rl_source;
    private TextView tv_create_time;
    private TextView tv_contact_time;
    private TextView tv_source;
    private ScreenModel screenModel;
    /**
     * Distinct customer sources filled by getDBSource. While it is empty, tapping the source row
     * shows a toast instead of a picker.
     */
    private List<String> sourceList = new ArrayList<>();
    /**
     * Id of the selected progress option, or -1 for none; -1 makes save leave the model's progress
     * unset.
     */
    private int progress = -1;
    /**
     * Type number of the selected result option (for example 7 for the second chip), or -1 for
     * none; saved as the action type.
     */
    private int tipType = -1;
    /**
     * Label text, not the number, of the selected message option; empty means no message filter.
     */
    private String msgstate = "";
    private String source = "";
    /**
     * Tells the shared start and end pickers which range they fill: 0 for creation time, 1 for
     * contact time. It is set in onClick before the start picker opens and read again in both
     * picker callbacks.
     */
    private int type = 0;
    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_p_screen);
    }

    @Override
    protected void findIDs() {
        mToolBar = (Toolbar) findViewById(R.id.toolbarp);
        rl_create_time = (RelativeLayout) findViewById(R.id.rl_create_time);
        rl_contact_time = (RelativeLayout) findViewById(R.id.rl_contact_time);
        rl_source = (RelativeLayout) findViewById(R.id.rl_source);
        tv_create_time = (TextView) findViewById(R.id.tv_create_time);
        tv_contact_time = (TextView) findViewById(R.id.tv_contact_time);
        tv_source = (TextView) findViewById(R.id.tv_source);
        gvProgress = (JoeGridView) findViewById(R.id.gv_progress);
        gvResult = (JoeGridView) findViewById(R.id.gv_result);
        gvMessage = (JoeGridView) findViewById(R.id.gv_message);
    }

    @Override
    protected void initData() {
        // initGridView must run before bindData, because bindData adds options to the lists that
        // initGridView creates.
        initToolBar();
        initGridView();
        bindData();
        getDBSource();
    }

    /**
     * 初始化ToolBar
     */
    private void initToolBar() {
        mToolBar.setTitle("筛选");
        mToolBar.setNavigationIcon(ContextCompat.getDrawable(this, R.mipmap.ic_back_white));
        mToolBar.setTitleTextColor(ContextCompat.getColor(this, R.color.text_white));
        setSupportActionBar(mToolBar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_create_contacts, menu);
        // Replaces the title from the menu resource with the save string, so the action item reads
        // as save.
        menu.findItem(R.id.menu_contacts_save).setTitle(getResources().getString(R.string.title_save));
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.menu_contacts_save:
                // A fresh model is built on every save, so only filters currently set are copied.
                // Unset fields are skipped rather than written as null, -1 or empty.
                screenModel = new ScreenModel();
                if (!TextUtils.isEmpty(createStartTime)) {
                    screenModel.setStartCreateTime(createStartTime);
                }
                if (!TextUtils.isEmpty(createEndTime)) {
                    screenModel.setEndCreateTime(createEndTime);
                }
                if (!TextUtils.isEmpty(contactStartTime)) {
                    screenModel.setStartContactTime(contactStartTime);
                }
                if (!TextUtils.isEmpty(contactEndTime)) {
                    screenModel.setEndContactTime(contactEndTime);
                }
                if (!TextUtils.isEmpty(source)) {
                    screenModel.setSource(source);
                }
                if (progress != -1) {
                    screenModel.setProgress(progress);
                }
                if (tipType != -1) {
                    screenModel.setActionType(tipType);
                }
                if (!TextUtils.isEmpty(msgstate)) {
                    screenModel.setMsg(msgstate);
                }
                Bundle bundle = new Bundle();
                bundle.putParcelable("screen", screenModel);
                ActivityFidManager.start(this, PScreenSourceActivity.class, bundle);
                break;
        }
        // Both handled cases still fall through here, so the superclass result is what the
        // framework receives.
        return super.onOptionsItemSelected(item);
    }

    private void initGridView() {
        // Each list is created inline, kept in a field and passed to its adapter. Later code edits
        // these lists and then calls notifyDataSetChanged to refresh the grid.
        progressAdapter = new ProgressAdapter(this, progress_modelList = new ArrayList<>());
        gvProgress.setAdapter(progressAdapter);
        resultAdapter = new ScreenAdapter(this, result_modelList = new ArrayList<>());
        gvResult.setAdapter(resultAdapter);
        messageAdapter = new ScreenAdapter(this, message_modelList = new ArrayList<>());
        gvMessage.setAdapter(messageAdapter);
    }

    private void bindData() {
        // The cached JSON is used only when it is non-empty and its code equals "10000". An empty
        // cache or any other code falls back to getProgress, which fills the grid later, when the
        // request returns.
        String progresses = CacheManager.getProgresses();
        if (!TextUtils.isEmpty(progresses)) {
            ProgressesModel progressesModel = GsonUtils.object(progresses, ProgressesModel.class);
            if (progressesModel.getCode().equals("10000")) {
                initProgressDa(progressesModel.getData());
            } else {
                getProgress();
            }
        } else {
            getProgress();
        }

        // The first argument is the type stored in tipType, so the on-screen order (1, 7, 2, 3, 0)
        // differs from the numeric order.
        result_modelList.add(new Label_Model(1, "有意向", false));
        result_modelList.add(new Label_Model(7, "未明确", false));
        result_modelList.add(new Label_Model(2, "无意向", false));
        result_modelList.add(new Label_Model(3, "资料错误", false));
        result_modelList.add(new Label_Model(0, "未接通", false));
        resultAdapter.notifyDataSetChanged();

        // Selecting a message option stores its label text, so these numbers are never sent.
        message_modelList.add(new Label_Model(1, "发送成功", false));
        message_modelList.add(new Label_Model(2, "发送失败", false));
        message_modelList.add(new Label_Model(3, "打开链接", false));
        message_modelList.add(new Label_Model(4, "发送中", false));
        messageAdapter.notifyDataSetChanged();
    }

    private void getProgress() {
        // The progress grid is filled only when the reply code equals "10000"; any other code
        // leaves it empty.
        IRequest.post(this, "https://phone-api.example/teldetoCellPhone/missionCall/allProgresses").execute(new RequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                ProgressesModel progressesModel = GsonUtils.object(response.get(), ProgressesModel.class);
                if (progressesModel.getCode().equals("10000")) {
                    initProgressDa(progressesModel.getData());
                }
            }
        });
    }

    /**
     * 初始化跟进进展数据
     *
     * @param datas
     */
    private void initProgressDa(List<ProgressesModel.DataBean> datas) {
        // Entries are appended to whatever the list already holds, each starting unselected. An
        // empty datas leaves the grid empty.
        for (ProgressesModel.DataBean model : datas) {
            progress_modelList.add(new Progress_Model(model.getId(), model.getName(), false));
        }
        progressAdapter.notifyDataSetChanged();
    }

    @Override
    protected void setListener() {
        rl_create_time.setOnClickListener(this);
        rl_contact_time.setOnClickListener(this);
        rl_source.setOnClickListener(this);
        gvProgress.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Single-select toggle: tapping the selected item clears it and resets progress to
                // -1; tapping another item selects it, stores its id and clears all others.
                // Example: with item 2 selected, tapping item 0 deselects item 2 and sets progress
                // to item 0's id.
                for (int i = 0; i < progress_modelList.size(); i++) {
                    if (i == position) {
                        if (progress_modelList.get(i).isSelect()) {
                            progress_modelList.get(i).setSelect(false);
                            progress = -1;
                        } else {
                            progress_modelList.get(i).setSelect(true);
                            progress = progress_modelList.get(i).getType();
                        }
                    } else {
                        progress_modelList.get(i).setSelect(false);
                    }
                }
                progressAdapter.notifyDataSetChanged();
            }
        });
        gvResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Same toggle as the progress grid; tipType gets the tapped option's type, or -1
                // when the tapped option was already selected.
                for (int i = 0; i < result_modelList.size(); i++) {
                    if (i == position) {
                        if (result_modelList.get(i).getSelect()) {
                            result_modelList.get(i).setSelect(false);
                            tipType = -1;
                        } else {
                            result_modelList.get(i).setSelect(true);
                            tipType = result_modelList.get(i).getType();
                        }
                    } else {
                        result_modelList.get(i).setSelect(false);
                    }
                }
                resultAdapter.notifyDataSetChanged();
            }

        });

        gvMessage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Same toggle again, but the stored value is the option's label, and clearing sets
                // msgstate to "" rather than -1.
                for (int i = 0; i < message_modelList.size(); i++) {
                    if (i == position) {
                        if (message_modelList.get(i).getSelect()) {
                            message_modelList.get(i).setSelect(false);
                            msgstate = "";
                        } else {
                            message_modelList.get(i).setSelect(true);
                            msgstate = message_modelList.get(i).getLabel();
                        }
                    } else {
                        message_modelList.get(i).setSelect(false);
                    }
                }
                messageAdapter.notifyDataSetChanged();
            }

        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_create_time:
                // Both date rows reuse one start picker; type routes its result to the right
                // range.
                type = 0;
                showStartTimePickerView();
                break;
            case R.id.rl_contact_time:
                type = 1;
                showStartTimePickerView();
                break;
            case R.id.rl_source:
                // sourceList is filled once in initData, so an empty local table disables this
                // picker for the life of the screen.
                if (sourceList != null && sourceList.size() > 0) {
                    initOptionsPickerView();
                } else {
                    MSToast.show(this, "未检测到数据来源");
                }
                break;
        }
    }

    private void showStartTimePickerView() {
        // Shows year, month and day only. On submit it stores the full formatted string, shows the
        // text before the first space, then opens the end picker, so the end picker never appears
        // before a start date is set.
        new TimePickerBuilder(this, (date, v) -> {
            if (type == 0) {
                createStartTime = UtilsDate.DateTOSString(date);
                tv_create_time.setText(createStartTime.split(" ")[0].toString());
            } else {
                contactStartTime = UtilsDate.DateTOSString(date);
                tv_contact_time.setText(contactStartTime.split(" ")[0].toString());
            }
            showEndTimePickerView();
        }).setType(new boolean[]{true, true, true, false, false, false}).setOutSideCancelable(false)
                .isCyclic(true).setTitleText("请选择开始时间").setSubmitColor(ContextCompat.getColor(this, R.color.text_blue))
                .setCancelColor(ContextCompat.getColor(this, R.color.text_blue)).build().show();
    }

    private void showEndTimePickerView() {
        // Builds the displayed range from the start string just stored by the start picker.
        // Because type has not changed in between, both strings belong to the same range.
        new TimePickerBuilder(this, (date, v) -> {
            if (type == 0) {
                createEndTime = UtilsDate.DateTOSString(date);
                tv_create_time.setText(createStartTime.split(" ")[0].toString() + "  至  " + createEndTime.split(" ")[0].toString());
            } else {
                contactEndTime = UtilsDate.DateTOSString(date);
                tv_contact_time.setText(contactStartTime.split(" ")[0].toString() + "  至  " + contactEndTime.split(" ")[0].toString());
            }
        }).setType(new boolean[]{true, true, true, false, false, false}).setOutSideCancelable(false)
                .isCyclic(true).setTitleText("请选择结束时间").setSubmitColor(ContextCompat.getColor(this, R.color.text_blue))
                .setCancelColor(ContextCompat.getColor(this, R.color.text_blue)).build().show();
    }

    /**
     * Collects the distinct customer sources stored in the local database.
     */
    public void getDBSource() {
        // GROUP BY yields each stored source once. Null and empty values each become the fixed
        // unknown-source label, so that label can appear twice when both occur.
        String sqlcompany = "SELECT CUSTOMER_SOURCE FROM CUSTOMER_MODEL GROUP BY CUSTOMER_SOURCE";
        Cursor cursor1 = App.daoSession.getDatabase().rawQuery(sqlcompany, null);
        while (cursor1 != null && cursor1.moveToNext()) {

            Log.d("teldetoEnterprisep", "------company---db--company-" + cursor1.getString(0));
            // Calls getString(0) again on the same row rather than reusing the logged value; the
            // result is the same column.
            if (!TextUtils.isEmpty(cursor1.getString(0))) {
                sourceList.add(cursor1.getString(0));
            } else {
                sourceList.add("未知来源");
            }
        }
        // The cursor is closed only after the loop has read every row; a null cursor leaves
        // sourceList empty.
        if (cursor1 != null && !cursor1.isClosed()) {
            cursor1.close();
        }
        // Logs the final list for debugging only; it does not change sourceList.
        for (int i = 0; i < sourceList.size(); i++) {
            Log.d("teldetoEnterprisep", "------company-----company-" + sourceList.get(i).toString());
        }
    }

    private void initOptionsPickerView() {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 indexes sourceList, the list given to setPicker below. The shown text
                // and the stored source are therefore the same entry.
                tv_source.setText(sourceList.get(options1));
                source = sourceList.get(options1);
            }
        }).setOutSideCancelable(false)
                .setTitleText("请选择数据来源").setSubmitColor(ContextCompat.getColor(this, R.color.text_blue))
                .setCancelColor(ContextCompat.getColor(this, R.color.text_blue)).build();
        // Only one column of options is used, so the second and third levels are null, and the
        // option2 and options3 values passed to the callback above are ignored.
        pvOptions.setPicker(sourceList, null, null);
        pvOptions.show();
    }

    @Override
    protected void onPause() {
        // Only delegates to the superclass. The picked filters stay in fields, not saved state.
        super.onPause();
    }

}
