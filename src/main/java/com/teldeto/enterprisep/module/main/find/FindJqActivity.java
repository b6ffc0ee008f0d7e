/*
 * Collects optional search criteria and starts FindHangyeActivity with the filled ones packed into
 * a Bundle. The criteria are company, product, position, region, registered capital and years
 * since registration. initData loads a province, city and district hierarchy from the local
 * china_city.db file into index-aligned lists of QuyuCity objects and of names. The region picker
 * shows those lists, and choosing a district stores its two coordinate strings. The capital and
 * years pickers turn each label into a "min,max" range string, or into null for "不限". The search
 * click reads these shared fields and checks that at least one criterion is set.
 */
package com.teldeto.enterprisep.module.main.find;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.base.BaseActivity;
import com.teldeto.enterprisep.common.tools.DBManager;
import com.teldeto.enterprisep.common.utils.ActivityFidManager;
import com.teldeto.enterprisep.common.utils.MSToast;
import com.teldeto.enterprisep.common.widget.QuyuPopWindow;
import com.teldeto.enterprisep.common.widget.TitleBarListener;
import com.teldeto.enterprisep.common.widget.TitleBarUI;

import java.util.ArrayList;
import java.util.List;

/**
 * 精确查找
 */
public class FindJqActivity extends BaseActivity implements View.OnClickListener{
    private TitleBarUI mTitleBarUI;
    private EditText mEtName,mEtPro,mEtPostion;
    private LinearLayout mLlDq,mLlZj,mLlNx;
    private TextView mTvSear,mTvDq,mTvZj,mTvNx;
    /**
     * Each holds a "min,max" range string chosen in its picker, or null when nothing was picked or
     * "不限" was chosen.
     */
    private String zijin,nianxian;
    /**
     * Set only by the region picker, and always together, so the search click checks longidu alone
     * before adding both.
     */
    private String longidu,latidu;
    private SQLiteDatabase database;
    private String company,product,zhiwei;
    /**
     * The object lists and name lists are index-aligned: cityList.get(i) holds the cities of
     * provinces.get(i), and districtCities.get(i).get(j) holds the districts of
     * cityList.get(i).get(j).
     */
    private List<QuyuPopWindow.QuyuCity> provinces;
    private List<List<QuyuPopWindow.QuyuCity>> cityList;
    private List<List<List<QuyuPopWindow.QuyuCity>>> districtCities;
    /**
     * Scratch lists reused by the loading loops; each pass creates a new list and adds it to its
     * parent list.
     */
    private List<QuyuPopWindow.QuyuCity> currentCities;
    private List<List<QuyuPopWindow.QuyuCity>> districtLists;
    private List<QuyuPopWindow.QuyuCity> currentDistricts;
    /**
     * The name lists are the three levels handed to the picker, in the same shape as the object
     * lists.
     */
    private List<String> provinceNames = new ArrayList<>();
    private List<List<String>> cityNames;
    private List<String> currentCityNames;
    private List<List<List<String>>> districtNames;
    private List<List<String>> districtNameLists;
    private List<String> currentDistrictNames;
    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_find_jq);
    }

    @Override
    protected void findIDs() {
        mTitleBarUI=findViewById(R.id.titleBarUI);
        mEtName=findViewById(R.id.et_name);
        mEtPro=findViewById(R.id.et_pro);
        mEtPostion=findViewById(R.id.et_postion);
        mLlDq=findViewById(R.id.ll_dq);
        mLlZj=findViewById(R.id.ll_zj);
        mLlNx=findViewById(R.id.ll_nx);
        mTvSear=findViewById(R.id.tv_sear);
        mTvDq=findViewById(R.id.tv_dq);
        mTvZj=findViewById(R.id.tv_zj);
        mTvNx=findViewById(R.id.tv_nx);
    }

    @Override
    protected void initData() {
        MSToast.show(this,"");
        // The hierarchy is not loaded until the posted Runnable runs, after initData has returned.
        getdiqu();
    }
    //获取数据库中的地区
    private void getdiqu() {
        //地区
        Handler handler = new Handler();
        // new Handler() binds to the calling thread's Looper, so the Runnable and all its queries
        // run later on that same thread.
        handler.post(new Runnable() {
            public void run() {
                DBManager dbManager = new DBManager(getApplicationContext());
                dbManager.openDateBase();
                dbManager.closeDatabase();
                // Reads china_city.db from DBManager.DB_PATH after the DBManager open and close
                // calls have run.
                database = SQLiteDatabase.openDatabase(DBManager.DB_PATH + "/china_city.db", null, SQLiteDatabase.OPEN_READWRITE);
                //获取省列表
                Cursor cursor = database.rawQuery("SELECT * FROM sh_area WHERE pid=0", null);
                provinces = new ArrayList<QuyuPopWindow.QuyuCity>();
                cityList = new ArrayList<List<QuyuPopWindow.QuyuCity>>();
                districtCities= new ArrayList<List<List<QuyuPopWindow.QuyuCity>>>();
                // The name lists are rebuilt here, replacing the empty provinceNames list created
                // at the field declaration.
                provinceNames=new ArrayList<>();
                cityNames= new ArrayList<List<String>>();
                districtNames= new ArrayList<List<List<String>>>();

                QuyuPopWindow.QuyuCity city = null;
                // Each province row adds its shortname twice, once in a QuyuCity object and once
                // in provinceNames, so both lists keep the same index.
                for (int i = 0; i < cursor.getCount(); i++) {
                    cursor.moveToPosition(i);
                    city=new QuyuPopWindow.QuyuCity();
                    city.setName(cursor.getString(cursor.getColumnIndex("shortname")));
                    city.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    provinces.add(city);
                    provinceNames.add(cursor.getString(cursor.getColumnIndex("shortname")));
                }
                cursor.close();
                //获取城市列表
                for (int i = 0; i < provinces.size(); i++) {
                    currentCities = new ArrayList<QuyuPopWindow.QuyuCity>();
                    currentCityNames = new ArrayList<String>();
                    String sql = "SELECT * FROM sh_area WHERE pid =" +
                            provinces.get(i).getId();
                    Cursor cityCursor = database.rawQuery(sql, null);
                    for (int i2 = 0; i2 < cityCursor.getCount(); i2++) {
                        cityCursor.moveToPosition(i2);
                        QuyuPopWindow.QuyuCity cityBean = new QuyuPopWindow.QuyuCity();
                        cityBean.setName(cityCursor.getString(cityCursor.getColumnIndex("shortname")));
                        cityBean.setId(cityCursor.getInt(cityCursor.getColumnIndex("id")));
                        currentCities.add(cityBean);
                        currentCityNames.add(cityCursor.getString(cityCursor.getColumnIndex("shortname")));
                    }
                    cityCursor.close();
                    cityList.add(currentCities);
                    cityNames.add(currentCityNames);

                }
                //获取地区列表
                for (int i = 0; i < cityList.size(); i++) {
                    districtLists = new ArrayList<List<QuyuPopWindow.QuyuCity>>();
                    districtNameLists=new ArrayList<List<String>>();
                    for (QuyuPopWindow.QuyuCity city2 : cityList.get(i)) {
                        String sql2 = "SELECT * FROM sh_area WHERE pid =" +
                                city2.getId();
                        Cursor districtCursor = database.rawQuery(sql2, null);
                        currentDistricts = new ArrayList<QuyuPopWindow.QuyuCity>();
                        currentDistrictNames = new ArrayList<String>();
                        for (int i3 = 0; i3 < districtCursor.getCount(); i3++) {
                            districtCursor.moveToPosition(i3);
                            QuyuPopWindow.QuyuCity cityBean = new QuyuPopWindow.QuyuCity();
                            cityBean.setName(districtCursor.getString(districtCursor.getColumnIndex("shortname")));
                            cityBean.setId(districtCursor.getInt(districtCursor.getColumnIndex("id")));
                            // Only district rows record coordinates. The lat column goes into the
                            // object's longitude property and the lng column into its lngitude
                            // property.
                            cityBean.setLongitude(districtCursor.getString(districtCursor.getColumnIndex("lat")));
                            cityBean.setLngitude(districtCursor.getString(districtCursor.getColumnIndex("lng")));
                            currentDistricts.add(cityBean);
                            currentDistrictNames.add(districtCursor.getString(districtCursor.getColumnIndex("shortname")));
                        }
                        districtCursor.close();
                        // A city with no districts adds an empty list at its own index, which the
                        // picker callback checks for.
                        districtNameLists.add(currentDistrictNames);
                        districtLists.add(currentDistricts);
                    }
                    districtNames.add(districtNameLists);
                    districtCities.add(districtLists);

                }
                // The database is closed once loading ends, so the field refers to a closed
                // database from then on.
                database.close();
            }
        });
    }

    @Override
    protected void setListener() {
        // Sets the title text and back icon; only the left button acts, and it closes the screen.
        mTitleBarUI.setZhongjianText("精确搜索");
        mTitleBarUI.setLeftImageResources(R.mipmap.fanhui);
        mTitleBarUI.setListener(new TitleBarListener() {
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
        mLlDq.setOnClickListener(this);
        mLlZj.setOnClickListener(this);
        mLlNx.setOnClickListener(this);
        mTvSear.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ll_dq:
                diquChange();
                break;
            case R.id.ll_zj:
                zijinChange();
                break;
            case R.id.ll_nx:
                nianChange();
                break;
            case R.id.tv_sear:
                // getText().toString() gives a non-null string, so an empty field reaches the
                // Bundle as "" rather than being left out.
                company=mEtName.getText().toString();
                product=mEtPro.getText().toString();
                zhiwei=mEtPostion.getText().toString();
                // Shows the toast only when all three text fields are empty and no picker value is
                // set. For example, with only "1-2年" picked, nianxian is "1,2", so the search goes
                // ahead.
                if(TextUtils.isEmpty(company)&&TextUtils.isEmpty(product)
                        &&TextUtils.isEmpty(zhiwei)&&zijin==null&&nianxian==null
                        &&latidu==null&&longidu==null){
                    MSToast.show(this,"需填写一项即可查询");
                }else {
                    // Keys are added only for criteria that are set. The receiving activity must
                    // therefore treat a missing key as "no filter" for the picker-based values.
                    Bundle bundle=new Bundle();
                    if(company!=null){
                        bundle.putString("company",company);
                    }
                    if(product!=null){
                        bundle.putString("product",product);
                    }
                    if(zhiwei!=null){
                        bundle.putString("zhiwei",zhiwei);
                    }
                    if(longidu!=null){
                        bundle.putString("longidu",longidu);
                        bundle.putString("latidu",latidu);
                    }
                    if(zijin!=null){
                        bundle.putString("zijin",zijin);
                    }
                    if(nianxian!=null){
                        bundle.putString("nianxian",nianxian);
                    }
                    ActivityFidManager.start(FindJqActivity.this,FindHangyeActivity.class,bundle,0);
                }

                break;
        }
    }

    /**
     * Builds a new three-level picker on each click from the name lists loaded by getdiqu.
     */
    private void diquChange() {
        OptionsPickerView pvOptions_dq = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Returns without changing the shown text or coordinates when the chosen province
                // has no cities or the chosen city has no districts. In that case get(options3)
                // would have no element to return.
                if (districtNames.get(options1).isEmpty()
                        || districtNames.get(options1).get(option2).isEmpty()) {
                    return;
                }
                String districtName = districtNames.get(options1).get(option2).get(options3);
                mTvDq.setText(districtName);
                // Because the object and name lists share indices, the same three indices find the
                // QuyuCity whose name was just shown.
                QuyuPopWindow.QuyuCity city=districtCities.get(options1).get(option2).get(options3);
                // The district's longitude property goes into longidu and its lngitude property
                // into latidu.
                longidu=city.getLongitude();
                latidu=city.getLngitude();

            }
        }).setSubmitColor(Color.parseColor("#50d2c2"))//确定按钮文字颜色
                .setCancelColor(Color.parseColor("#50d2c2"))//取消按钮文字颜色
                .setTitleText("地区选择").build();

        pvOptions_dq.setPicker(provinceNames, cityNames, districtNames);//三级选择器
        pvOptions_dq.show();
    }

    /**
     * The label list is built fresh on each click, and its order defines options1 in the callback.
     */
    private void nianChange() {
        final List<String> nianxianOptions = new ArrayList<>();
        nianxianOptions.add("不限");
        nianxianOptions.add("1年内");
        nianxianOptions.add("1-2年");
        nianxianOptions.add("2-3年");
        nianxianOptions.add("3-5年");
        nianxianOptions.add("5-10年");

        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // The local variable shadows the field, so the field is written through
                // FindJqActivity.this.
                String nianxian = nianxianOptions.get(options1);
                mTvNx.setText(nianxian);
                // Any label mapped to null counts as unset in the search check. Choosing "不限"
                // after "3-5年" therefore clears the earlier "3,5".
                if (nianxian.equals("不限")) {
                    FindJqActivity.this.nianxian = null;
                } else if (nianxian.equals("1年内")) {
                    FindJqActivity.this.nianxian = "0,1";
                } else if (nianxian.equals("1-2年")) {
                    FindJqActivity.this.nianxian = "1,2";
                } else if (nianxian.equals("2-3年")) {
                    FindJqActivity.this.nianxian = "2,3";
                } else if (nianxian.equals("3-5年")) {
                    FindJqActivity.this.nianxian = "3,5";
                } else if (nianxian.equals("5-10年")) {
                    FindJqActivity.this.nianxian = "5,10";
                }
            }
        }).setSubmitColor(Color.parseColor("#50d2c2"))//确定按钮文字颜色
                .setCancelColor(Color.parseColor("#50d2c2"))//取消按钮文字颜色
                .setTitleText("注册年限").build();
        pvOptions.setPicker(nianxianOptions);//一级选择器
        pvOptions.show();
    }

    /**
     * Works the same way as nianChange. The labels name amounts in units of 万, and the stored
     * range strings use those same numbers.
     */
    private void zijinChange() {
        final List<String> zijinOptions = new ArrayList<>();
        zijinOptions.add("不限");
        zijinOptions.add("100万以下");
        zijinOptions.add("100-200万");
        zijinOptions.add("200-500万");
        zijinOptions.add("500-1000万");
        zijinOptions.add("1000万以上");
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String zijin = zijinOptions.get(options1);
                mTvZj.setText(zijin);
                if (zijin.equals("不限")) {
                    FindJqActivity.this.zijin = null;
                } else if (zijin.equals("100万以下")) {
                    FindJqActivity.this.zijin = "0,100";
                } else if (zijin.equals("100-200万")) {
                    FindJqActivity.this.zijin = "100,200";
                } else if (zijin.equals("200-500万")) {
                    FindJqActivity.this.zijin = "200,500";
                } else if (zijin.equals("500-1000万")) {
                    FindJqActivity.this.zijin = "500,1000";
                } else if (zijin.equals("1000万以上")) {
                    // Stores "1000," with an empty upper bound, because the label sets only a
                    // minimum.
                    FindJqActivity.this.zijin = "1000,";
                }
            }
        }).setSubmitColor(Color.parseColor("#50d2c2"))//确定按钮文字颜色
                .setCancelColor(Color.parseColor("#50d2c2"))//取消按钮文字颜色
                .setTitleText("注册资金").build();

        pvOptions.setPicker(zijinOptions);//一级选择器
        pvOptions.show();
    }
}
