package com.teldeto.enterprisep.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

/**
 * Fragment 基类，与 BaseActivity 相同的固定顺序：布局 -> findIDs -> initData -> setListener。
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(setContentView(), container, false);
        // The views are found on the inflated root before data and listeners use them.
        findIDs(view);
        initData();
        setListener();
        return view;
    }

    /**
     * @return 布局资源 id
     */
    public abstract int setContentView();

    protected abstract void findIDs(View view);

    public abstract void initData();

    protected abstract void setListener();

    public void hideIM() {
        if (getActivity() == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = getActivity().getCurrentFocus();
        // With no focused view there is no window token, so nothing is hidden.
        if (imm != null && focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
