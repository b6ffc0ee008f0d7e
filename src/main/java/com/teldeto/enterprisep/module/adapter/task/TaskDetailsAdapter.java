/*
 * Feeds a view pager with the task pages for one customer: details, company and time axis, in that
 * order. getItem builds a fresh bundle from the fields as they are at that moment, and every page
 * gets the same arguments. Because of this, setClueFlag and setFinishClass only affect pages
 * created after they are called. getCount limits the pager to the first two pages when type is 1
 * or 1000.
 */
package com.teldeto.enterprisep.module.adapter.task;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.teldeto.enterprisep.model.bean.CustomerIndustryReportModel;
import com.teldeto.enterprisep.model.bean.CustomerModel;
import com.teldeto.enterprisep.module.fragment.PTimeAxisFragment;
import com.teldeto.enterprisep.module.fragment.task.TaskCompanyFragment;
import com.teldeto.enterprisep.module.fragment.task.TaskDetailsFragment;

public class TaskDetailsAdapter extends FragmentStatePagerAdapter {

    private CustomerModel mData;
    /**
     * Decides the page count and is passed to every page under the key type.
     */
    private int type = 0;
    private String poolId;

    private String clue_flag;
    private String finishClass;

    private CustomerIndustryReportModel model;

    public TaskDetailsAdapter(FragmentManager fm, CustomerModel data,int type) {
        super(fm);
        mData = data;
        this.type = type;
    }

    /**
     * Same as the other constructor plus a pool id; with the first one poolId stays null and is
     * passed to the pages as null.
     */
    public TaskDetailsAdapter(FragmentManager fm, CustomerModel data,int type, String poolId) {
        super(fm);
        mData = data;
        this.type = type;
        this.poolId = poolId;
    }

    public void setModel(CustomerIndustryReportModel model) {
        this.model = model;
    }

    @Override
    public Fragment getItem(int position) {

        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("poolId", poolId);
        bundle.putString("clue_flag", clue_flag);
        bundle.putString("finish_class", finishClass);
        bundle.putParcelable("data", mData);

        switch (position) {
            case 0:
                TaskDetailsFragment one = new TaskDetailsFragment();
                one.setArguments(bundle);
                return one;
            case 1:
                TaskCompanyFragment two = new TaskCompanyFragment();
                two.setArguments(bundle);
                return two;
            case 2:
                PTimeAxisFragment three = new PTimeAxisFragment();
                three.setArguments(bundle);
                return three;
            default:
                break;
        }
        return null;
    }

    @Override
    public int getCount() {
        // Example: type 1 gives 2, so the time-axis page at position 2 is never requested, while
        // type 0 gives all 3; since positions stay below this count, the pager never reaches the
        // default branch.
        return type == 1 || type == 1000 ? 2 : 3;
    }

    public void setClueFlag(String clue_flag) {

        this.clue_flag = clue_flag;
    }

    public void setFinishClass(String finishClass) {
        this.finishClass = finishClass;
    }
}
