/*
 * Searches the internal directory by keyword. Each text change resets to page 1 and posts the
 * keyword, page number and a limit of 10 to the inner-search endpoint, and the results are
 * collected in dataList for LLAddressBookAdapter. Pull-to-refresh and load-more move the shared
 * pageIndex, and a response is dropped if the keyword it was sent for no longer matches
 * searchString. Tapping a result opens either the department activity or the user detail activity
 * with the entry under "addressboook". The keyboard is shown and hidden by toggling the field's
 * focusability.
 */
package com.teldeto.enterprisep.module_phone.addressBook.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.yanzhenjie.nohttp.rest.Response;
import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.base.BaseActivity;
import com.teldeto.enterprisep.common.utils.ActivityFidManager;
import com.teldeto.enterprisep.common.utils.GsonUtils;
import com.teldeto.enterprisep.http.IRequest;
import com.teldeto.enterprisep.http.RequestListener;
import com.teldeto.enterprisep.module.sellCircle.SoftKeyBoardListener;
import com.teldeto.enterprisep.module_phone.addressBook.adapter.LLAddressBookAdapter;
import com.teldeto.enterprisep.module_phone.addressBook.bean.LLAddressBookModel;
import com.teldeto.enterprisep.module_phone.addressBook.bean.LLAddressBookSearchModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LLSearchAddressBookActivity extends BaseActivity {

    private TextView cancleTextView;
    private LinearLayout listLinearLayout;
    private LinearLayout resultLinearLayout;
    private LinearLayout clearLinearLayout;
    private RecyclerView listRecyclerView;
    private LLAddressBookAdapter addressBookAdapter;
    private SwipeToLoadLayout mSwipeToLoadLayout;
    private List<LLAddressBookModel.LLAddressBookData> dataList = new ArrayList<>();
    private EditText searchEditText;
    /**
     * One-based page number; incremented before a load-more request and decremented again when a
     * request fails or the list comes back short.
     */
    private int pageIndex = 1;
    /**
     * Assigned on every text change and when the field is cleared; loadData reads its length
     * before anything else.
     */
    private String searchString;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_llsearch_address_book);
    }

    @Override
    protected void findIDs() {
        searchEditText = findViewById(R.id.searchEditText);
        cancleTextView = findViewById(R.id.cancleTextView);
        listLinearLayout = findViewById(R.id.listLinearLayout);
        resultLinearLayout = findViewById(R.id.resultLinearLayout);
        clearLinearLayout = findViewById(R.id.clearLinearLayout);
        listRecyclerView = findViewById(R.id.swipe_target);
        mSwipeToLoadLayout = findViewById(R.id.swipeToLoadLayout);
    }

    @Override
    protected void initData() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.bg_white)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .init();

        listRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        listRecyclerView.setHasFixedSize(true);
        addressBookAdapter = new LLAddressBookAdapter(this);
        listRecyclerView.setAdapter(addressBookAdapter);

        // Starts with the empty-result panel visible and the list hidden until a search returns
        // rows.
        resultLinearLayout.setVisibility(View.VISIBLE);
        listLinearLayout.setVisibility(View.GONE);

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit fires a request, so typing "abc" sends searches for "a", "ab" and
                // "abc"; the keyword check in loadData discards responses to the earlier ones.
                String str = s.toString();
                if (str.length() != 0){
                    clearLinearLayout.setVisibility(View.VISIBLE);
                }else {
                    clearLinearLayout.setVisibility(View.GONE);
                }
                pageIndex = 1;
                searchString = str;
                loadData();
            }
        });
        initRefresh();
    }

    @Override
    protected void setListener() {
        cancleTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        listRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Any scroll movement in either direction hides the keyboard.
                if (dx != 0 || dy != 0){
                    hiddenKeyBoard(searchEditText);
                }
            }
        });

        searchEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // hiddenKeyBoard makes the field non-focusable and clickable, so a tap lands here
                // and focusability has to be restored before the keyboard can open.
                showKeyBoard(searchEditText);
            }
        });

        clearLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text also fires afterTextChanged with an empty string, and an empty
                // keyword makes loadData clear the list and return without a request.
                searchEditText.setText("");
                searchString = "";
                pageIndex = 1;
                loadData();
            }
        });

        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            //键盘隐藏
            @Override
            public void keyBoardHide(int height) {
                // When the keyboard is dismissed some other way, focus is dropped the same way
                // hiddenKeyBoard does, so the next tap goes through the click listener again.
                searchEditText.setFocusable(false);
                searchEditText.setFocusableInTouchMode(false);
                searchEditText.setClickable(true);
            }

            //键盘显示
            @Override
            public void keyBoardShow(int height) {

            }
        });

        addressBookAdapter.setLitener(new LLAddressBookAdapter.LLAddressBookOnItemLitener() {
            @Override
            public void onItemClick(LLAddressBookModel.LLAddressBookData model) {
                //判断是否跳转下级组织
                if (model.isDept()){
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("addressboook", model);
                    ActivityFidManager.start(LLSearchAddressBookActivity.this, LLAddressBokkActivity.class, bundle);
                }else {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("addressboook", model);
                    ActivityFidManager.start(LLSearchAddressBookActivity.this, LLAddressBookUserDetailActivity.class, bundle);
                }
            }
        });

        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The IME search action only hides the keyboard, because the search already ran on
                // each text change; returning true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH){
                    hiddenKeyBoard(searchEditText);
                    return true;
                }
                return false;
            }
        });
    }

    private void initRefresh(){
        mSwipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh reloads from the first page, which replaces the list rather than
                // appending.
                pageIndex = 1;
                loadData();
            }
        });

        mSwipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is advanced before the request; a failure or a short list undoes the
                // step in the callbacks.
                mSwipeToLoadLayout.setLoadingMore(true);
                pageIndex ++;
                loadData();
            }
        });
    }

    private void loadData(){
        // An empty keyword empties the list and shows the empty-result panel without any network
        // request.
        if (searchString.length() == 0){
            dataList.clear();
            addressBookAdapter.setDataList(dataList);
            resultLinearLayout.setVisibility(View.VISIBLE);
            listLinearLayout.setVisibility(View.GONE);
            return;
        }
        Map<String,Object> params = new HashMap<>();
        params.put("keyword",searchString);
        params.put("pageNumber",pageIndex);
        // This limit of 10 is the same threshold checked against the list size in onSuccess.
        params.put("limit",10);
        // Captures the keyword this request was sent for, so the callbacks can tell whether a
        // newer search has replaced it.
        final String requestKeyword = searchString;

        IRequest.post(this,
                "https://api.example/usercenter/dept/innerSearch",
                params).execute(new RequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                //停止刷新及加载更多
                mSwipeToLoadLayout.setRefreshing(false);
                mSwipeToLoadLayout.setLoadingMore(false);

                if (!requestKeyword.equals(searchString)){
                    return;
                }
                LLAddressBookSearchModel model = GsonUtils.object(response.get(),LLAddressBookSearchModel.class);
                System.out.print(model);
                if (model.isSuccess()){
                    // Page 1 replaces the list; later pages append to it.
                    if (pageIndex == 1){
                        dataList.clear();
                    }
                    for (LLAddressBookModel.LLAddressBookData data : model.getData().getUserList()){
                        dataList.add(data);
                    }

                    if (dataList.size() == 0){
                        resultLinearLayout.setVisibility(View.VISIBLE);
                        listLinearLayout.setVisibility(View.GONE);
                    }else {
                        resultLinearLayout.setVisibility(View.GONE);
                        listLinearLayout.setVisibility(View.VISIBLE);
                    }
                    addressBookAdapter.setDataList(dataList);
                    // The check uses the accumulated list size, not the size of this page: if page
                    // 1 returns 4 rows, pageIndex drops to 0; if pages 1 and 2 return 10 and 3
                    // rows, the size is 13 and pageIndex stays 2.
                    if (dataList.size() < 10){
                        pageIndex --;
                        mSwipeToLoadLayout.setLoadingMore(false);
                    }
                } else {
                    // A response reporting failure undoes the page step; when this was a page-1
                    // request, pageIndex becomes 0.
                    pageIndex --;
                }
            }

            @Override
            public void onError(int errorCode, Exception e) {
                super.onError(errorCode, e);
                // The page step is undone only if the keyword still matches, because a newer
                // keyword has already reset pageIndex to 1.
                if (requestKeyword.equals(searchString)){
                    pageIndex --;
                }
                mSwipeToLoadLayout.setRefreshing(false);
                mSwipeToLoadLayout.setLoadingMore(false);
            }
        });
    }

    private void showKeyBoard(final EditText editText) {
        // Sets the hint, makes the field focusable again and opens the keyboard with SHOW_FORCED.
        // Focus is requested once more from a Handler on the calling thread's looper after a 1 ms
        // delay.
        editText.setHint("搜索关键词");
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.setClickable(false);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                editText.requestFocus();
            }
        }, 1);
    }

    /**
     * 隐藏软键盘
     */
    private void hiddenKeyBoard(EditText editText){
        // Counterpart of showKeyBoard: the field is made non-focusable but clickable, so the next
        // tap reaches the click listener that reopens the keyboard. The keyboard is hidden only
        // while the input method manager reports it active.
        editText.setFocusable(false);
        editText.setFocusableInTouchMode(false);
        editText.setClickable(true);
        // 隐藏键盘
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(editText.getApplicationWindowToken(), 0);
        }
        editText.clearFocus();
    }

    /**
     * Left empty; every handler here is attached as its own anonymous listener in setListener or
     * initRefresh.
     */
    @Override
    public void onClick(View v) {

    }
}
