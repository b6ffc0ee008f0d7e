/*
 * Runs a one-shot location fix and lists the resulting places for the user to pick from. initData
 * sets up the toolbar and the list, then starts the client. At the first fix, the listener stops
 * the client, rebuilds dataList from the fix's own address and its nearby places, and redraws. A
 * row tap returns that place as the parcelable extra data with RESULT_OK and closes the page; the
 * up button closes it without a result.
 */
package com.teldeto.enterprisep.module.activity.clock;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.Poi;
import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.base.BaseActivity;
import com.teldeto.enterprisep.model.bean.PoiInfo_Model;

import java.util.ArrayList;
import java.util.List;

/**
 * ================================================
 * 描    述：外出打卡选择地点: 列出定位到的地点, 点击后以 "data" (PoiInfo_Model) 返回
 * ================================================
 */
public class ClockLocationActivity extends BaseActivity {
    private Toolbar mToolBar;
    private ListView lv_location;
    private TextView tv_empty;
    private LocationClient mLocationClient;
    private MyLocationListener locationListener = new MyLocationListener();
    /**
     * Filled by the location listener and read by the adapter and by row clicks. A row's position
     * is its index here, since this list has no header.
     */
    private List<PoiInfo_Model> dataList = new ArrayList<>();
    private LocationAdapter mAdapter;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_clock_location);
    }

    @Override
    protected void findIDs() {
        mToolBar = (Toolbar) findViewById(R.id.toolbar);
        lv_location = (ListView) findViewById(R.id.lv_location);
        tv_empty = (TextView) findViewById(R.id.tv_empty);
    }

    @Override
    protected void initData() {
        mToolBar.setTitle("");
        ((TextView) mToolBar.findViewById(R.id.tv_title)).setText(getString(R.string.title_clock_location));
        setSupportActionBar(mToolBar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mAdapter = new LocationAdapter();
        lv_location.setAdapter(mAdapter);
        // The empty view shows until the fix arrives, and stays if the fix yields no places.
        lv_location.setEmptyView(tv_empty);
        initLocation();
    }

    /**
     * 定位一次, 得到当前位置及其周边地点
     */
    private void initLocation() {
        mLocationClient = new LocationClient(this);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        // Address and the nearby-place list must be requested here, because the listener builds
        // every row from them; the timeout set below is 5000 ms.
        option.setIsNeedAddress(true);
        option.setIsNeedLocationPoiList(true);
        option.setOpenGps(true);
        option.setTimeOut(5000);
        mLocationClient.setLocOption(option);
        mLocationClient.registerLocationListener(locationListener);
        mLocationClient.start();
    }

    @Override
    protected void setListener() {
        lv_location.setOnItemClickListener((AdapterView<?> parent, View view, int position, long id) -> {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putParcelable("data", dataList.get(position));
            intent.putExtras(bundle);
            // A result with RESULT_OK goes back only from here; leaving any other way gives the
            // caller the default canceled result.
            setResult(RESULT_OK, intent);
            finish();
        });
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // Unregistering and stopping at the first fix makes the lookup one-shot; a new fix
            // needs the client to be started again.
            mLocationClient.unRegisterLocationListener(locationListener);
            mLocationClient.stop();
            // Clearing first means each fix replaces the rows rather than adding to them.
            dataList.clear();
            // The place at the fix: its short description as the name, the full address below it.
            if (!TextUtils.isEmpty(bdLocation.getAddrStr())) {
                PoiInfo_Model model = new PoiInfo_Model();
                // Example: with an empty location description the name falls back to the address,
                // so both lines of that row show the same text.
                model.setName(TextUtils.isEmpty(bdLocation.getLocationDescribe()) ? bdLocation.getAddrStr()
                        : bdLocation.getLocationDescribe());
                model.setAddress(bdLocation.getAddrStr());
                dataList.add(model);
            }
            // The nearby places returned with the fix.
            List<Poi> poiList = bdLocation.getPoiList();
            // A missing place list leaves only the fix's own place, or no rows at all when its
            // address was empty too.
            if (poiList != null) {
                for (Poi poi : poiList) {
                    PoiInfo_Model poiModel = new PoiInfo_Model();
                    poiModel.setName(poi.getName());
                    poiModel.setAddress(poi.getAddr());
                    dataList.add(poiModel);
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    private class LocationAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public Object getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Inflating with a null parent drops the layout parameters of the row's root
                // element.
                convertView = View.inflate(ClockLocationActivity.this, R.layout.item_clock_location, null);
            }
            ((TextView) convertView.findViewById(R.id.tv_name)).setText(dataList.get(position).getName());
            ((TextView) convertView.findViewById(R.id.tv_address)).setText(dataList.get(position).getAddress());
            return convertView;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the client when the page closes before any fix has arrived; after a fix, it has
        // already been stopped.
        mLocationClient.stop();
        super.onDestroy();
    }
}
