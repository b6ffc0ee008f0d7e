/*
 * Lists customers from the local database whose name or company contains a search word. The first
 * word arrives in the "searchStr" extra, and findIDs runs the full setup, including the first
 * search. A new word, entered from the keyboard search action or the search icon, reruns the setup
 * through init2 with searchStr1. Each search clears the shared mData, tags every match with its
 * pinyin initial, sorts the list with CustomerComparator and hands it to the adapter. Tapping a
 * row opens CreateAgendaActivity; when that returns RESULT_OK, this screen also returns RESULT_OK
 * and closes.
 */
package com.teldeto.enterprisep.module.activity.agenda;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.joe.greendao.CustomerModelDao;
import com.teldeto.enterprisep.App;
import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.base.BaseActivity;
import com.teldeto.enterprisep.common.constant.RequestCode;
import com.teldeto.enterprisep.common.tools.CharacterParser;
import com.teldeto.enterprisep.common.widget.TitleBarListener;
import com.teldeto.enterprisep.common.widget.TitleBarUI;
import com.teldeto.enterprisep.model.bean.CustomerModel;
import com.teldeto.enterprisep.model.comparator.CustomerComparator;
import com.teldeto.enterprisep.module.activity.agenda.adapter.GuanKehu_Adapger;
import com.teldeto.enterprisep.module.activity.agenda.widget.XListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 模糊查询出来的联系人选项界面
 */
public class  CompanySearchActivity extends BaseActivity implements AdapterView.OnItemClickListener, XListView.IXListViewListener {
    private String searchStr;   // 传入的搜索词
    private String searchStr1;   // 输入框
    private LinearLayout searchLayout;
    private EditText search_Ed;
    private ImageView search_Img;
    private TitleBarUI titleBar;
    private XListView xListView;
    private GuanKehu_Adapger mAdapter;
    private CharacterParser characterParser = CharacterParser.getInstance();
    /**
     * Result list shared by both searches and read by onItemClick; each search clears and refills
     * it.
     */
    private ArrayList<CustomerModel> mData;
    /**
     * The "type" extra, passed on to the adapter.
     */
    private int type;
    private String titleName;

    @Override
    protected void setContentView() {

        searchStr = getIntent().getStringExtra("searchStr");
        type = getIntent().getIntExtra("type", 0);

        // With no search word the layout is not set.
        if (TextUtils.isEmpty(searchStr)) return;

        setContentView(R.layout.company_search_activity);

    }

    @Override
    protected void findIDs() {

        init();

    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 初始化
     */
    private void init() {

        initTitleBar();
        initSearch();
        initListView();
        initData();

    }

    /**
     * 初始化
     */
    private void init2() {

        // Every new search rebuilds the title bar, the search listeners and a fresh adapter, not
        // only the data.
        initTitleBar();
        initSearch();
        initListView();
        initData2();
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {

        titleBar = (TitleBarUI) findViewById(R.id.search_TitleBarUI);
        titleBar.setLeftImageResources(R.mipmap.fanhui_anniu);
        titleBar.setZhongjianText("选择客户");
        titleBar.setListener(new TitleBarListener() {
            @Override
            public void zuobian() {
                finish();
            }
            @Override
            public void zhongjian() {

            }
            @Override
            public void youbian() {

            }
        });

    }

    /**
     * 输入框搜索
     */
    private void initSearch() {

        searchLayout = (LinearLayout) findViewById(R.id.search_LinearLayout);
        search_Ed = (EditText) findViewById(R.id.search_Ed);
        search_Ed.setImeOptions(EditorInfo.IME_ACTION_SEARCH);  //回车键变成搜索
        search_Ed.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Fires on the IME search action or on a hardware Enter key. This path does not
                // check for an empty word, and an empty word gives the pattern "%%".
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {

                    // Trims the word and removes all inner spaces, so "ab c" becomes "abc".
                    searchStr1 = search_Ed.getText().toString().trim().replace(" ", "");

                    init2();

                    return true;
                }
                return false;
            }
        });
        search_Img = (ImageView) findViewById(R.id.search_Img);     //搜索按钮
        search_Img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                searchStr1 = search_Ed.getText().toString().trim().replace(" ", "");
                if (TextUtils.isEmpty(searchStr1)) return;

                init2();
            }
        });
    }

    /**
     * 公司ListView
     */
    private void initListView() {

        xListView = (XListView) findViewById(R.id.search_Listview);
        // Pull refresh is off, and onRefresh and onLoadMore do nothing.
        xListView.setPullRefreshEnable(false);
        mAdapter = new GuanKehu_Adapger(this, type);
        xListView.setAdapter(mAdapter);
        xListView.setOnItemClickListener(this);
        xListView.setXListViewListener(this);
    }

    @Override
    public void initData() {

        clearData();
        List<CustomerModel> list = chaxunbylike(searchStr);
        if (list != null && list.size() > 0) {
            for (CustomerModel customerModel : list) {
                // The sort initial is set on each customer before Collections.sort runs.
                customerModel.setNameSort(pinyin(customerModel.getCustomerName()));
                mData.add(customerModel);
            }
        }
        Collections.sort(mData, new CustomerComparator());
        mAdapter.update(mData);
        xListView.stopRefresh();

    }

    /**
     * 模糊查询
     */
    @SuppressWarnings("deprecation")
    private List<CustomerModel> chaxunbylike(String keyword) {
        // The keyword is wrapped in % wildcards before it goes to SQL LIKE. A row matches when
        // either its customer name or its company matches.
        String pattern = "%" + keyword + "%";
        return App.daoSession.getCustomerModelDao().queryBuilder()
                .whereOr(
                        CustomerModelDao.Properties.CustomerName.like(pattern),
                        CustomerModelDao.Properties.Company.like(pattern)
                )
                .list();
    }

    /**
     * 模糊查询
     */
    @SuppressWarnings("deprecation")
    private void initData2() {

        clearData();
        List<CustomerModel> list = chaxunbylike(searchStr1);
        if (list != null && list.size() > 0) {
            for (CustomerModel customerModel : list) {
                customerModel.setNameSort(pinyin(customerModel.getCustomerName()));
                mData.add(customerModel);
            }
        }
        Collections.sort(mData, new CustomerComparator());
        mAdapter.update(mData);
        xListView.stopRefresh();
    }


    /**
     * 取第一个字的拼音首字母
     */
    private String pinyin(String str) {

        String pinyin = characterParser.getSelling(str);
        // Takes the first pinyin letter in upper case: pinyin starting "zhang" gives "Z", while a
        // digit or symbol gives "#".
        String sortString = pinyin.substring(0, 1).toUpperCase();
        // 正则表达式，判断首字母是否是英文字母
        if (sortString.matches("[A-Z]")) {
            return sortString.toUpperCase();
        } else {
            return "#";
        }

    }

    /**
     * 清空数据
     */
    private void clearData() {

        // The list is created on the first search and only cleared after that.
        if (mData == null) {
            mData = new ArrayList<>();
        } else {
            mData.clear();
        }

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    /**
     * 点击拿到id
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Intent intent = new Intent(getApplicationContext(), CreateAgendaActivity.class);
        // The list position is shifted down by one to index mData, so the row at position 1 maps
        // to mData[0].
        intent.putExtra("cilent_name", mData.get(position - 1).getCustomerName());
        intent.putExtra("cilent_id", mData.get(position - 1).getId());
        startActivityForResult(intent, RequestCode.ACTION_CREAT);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only a successful creation closes this screen, and it passes RESULT_OK on to its own
        // caller.
        if (requestCode == RequestCode.ACTION_CREAT && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }

    }
}
