/*
 * Shows card template one and lets a caller swap its background. The ll_model_one field is
 * assigned only in findIDs, so update works only after the view has been created.
 */
package com.teldeto.enterprisep.module.activity.card.fragment;

import android.view.View;
import android.widget.LinearLayout;

import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.base.BaseFragment;

/**
 * ================================================
 * 描    述：名片模板1Fragment
 * ================================================
 */
public class CardModelOneFragment extends BaseFragment {
    private LinearLayout ll_model_one;

    @Override
    public int setContentView() {
        return R.layout.fragment_cardmodel_one;
    }

    @Override
    protected void findIDs(View view) {
        ll_model_one = (LinearLayout)view.findViewById(R.id.ll_model_one);
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View view) {

    }

    /**
     * resId must be a drawable or color resource; a value of 0 removes the background.
     */
    public void update(int resId){
        ll_model_one.setBackgroundResource(resId);
    }
}
