/*
 * Shows card template three and lets a caller swap its background. The rl_model_one field is
 * assigned only in findIDs, so update works only after the view has been created.
 */
package com.teldeto.enterprisep.module.activity.card.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.base.BaseFragment;

/**
 * ================================================
 * 描    述：名片模板3Fragment
 * ================================================
 */
public class CardModelThreeFragment extends BaseFragment {
    private RelativeLayout rl_model_one;

    @Override
    public int setContentView() {
        return R.layout.fragment_cardmodel_three;
    }

    @Override
    protected void findIDs(View view) {
        rl_model_one = (RelativeLayout)view.findViewById(R.id.rl_model_one);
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
        rl_model_one.setBackgroundResource(resId);
    }
}
