/*
 * Hosts one FoundFragment in fl_fragment_container and requests the device location once per
 * activity instance. initData clears the cached current-city entry and reuses a fragment already
 * attached to the container before adding a new one, so recreation does not stack a second
 * fragment; onResume's atomic flag keeps later resumes from requesting the location again.
 */
package com.teldeto.enterprisep.module.main;

import android.view.View;

import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.base.BaseActivity;
import com.teldeto.enterprisep.common.utils.L;
import com.teldeto.enterprisep.common.utils.PhoneUtil;
import com.teldeto.enterprisep.common.utils.SP;
import com.teldeto.enterprisep.module.main.oldfind.FoundFragment;

import java.util.concurrent.atomic.AtomicBoolean;

public class FindCustomerActivity extends BaseActivity {

    private FoundFragment fragment;
    private AtomicBoolean hasStart = new AtomicBoolean(false);

    @Override
    protected void setListener() {

    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_find_customer);
    }

    @Override
    protected void findIDs() {
        findViewById(R.id.fl_fragment_container);
    }

    @Override
    protected void initData() {
        SP.putCache(this,"city_list_current_city","");

        if (fragment == null) {
            fragment = (FoundFragment) getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container);
        }
        if (fragment == null) {
            fragment = new FoundFragment();
            // commitAllowingStateLoss lets the add run even after state has been saved, though the
            // transaction may then be lost on restore.
            getSupportFragmentManager().beginTransaction().add(R.id.fl_fragment_container, fragment).commitAllowingStateLoss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // request the location only on the first resume
        if(!hasStart.getAndSet(true)){
            L.e("FoundCustomer--Resume-- Reloaction-->>");
            PhoneUtil.getInstance(this).getLatitudeAndLongitude();
        }
    }

    @Override
    public void onClick(View v) {

    }
}
