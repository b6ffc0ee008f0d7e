/*
 * Shows a city picker backed by the T_city table of china_city.db. The whole table is listed
 * sorted by CityName, narrowed by prefix search as the user types, and a letter sidebar scrolls to
 * the first row of a group. A tap on a row, or on the current-location row, returns latitude,
 * longitude and city through setResult, stores the choice in the static cityModel and qiehuanCity
 * fields and caches the name in SP before finishing. The current city comes from App.yonghuweizhi,
 * or from a GPSLocationEvent received over EventBus after a location request. The database opened
 * in initData is shared by both queries and closed in onDestroy.
 */
package com.teldeto.enterprisep.module.main.oldfind;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldeto.enterprisep.App;
import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.common.constant.APPConfig;
import com.teldeto.enterprisep.common.tools.DBManager;
import com.teldeto.enterprisep.common.utils.ActivityFidManager;
import com.teldeto.enterprisep.common.utils.PhoneUtil;
import com.teldeto.enterprisep.common.utils.SP;
import com.teldeto.enterprisep.common.widget.MyLetterListView;
import com.teldeto.enterprisep.event.GPSLocationEvent;
import com.teldeto.enterprisep.model.bean.CityModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 城市列表界面
 */
public class CityListActivity extends JichuActivity implements View.OnClickListener{

    private ListView mCityLit;
    private MyLetterListView letterListView;
    private HashMap<String, Integer> alphaIndexer;
    /**
     * Starts as the alphabet, but every ListAdapter constructor replaces it with an array the size
     * of the list. That array holds a group's key at the index of the group's first row and null
     * elsewhere.
     */
    private String[] sections = {"A","B","C","D","E","F","G","H","I","J","K","L","M","N","O","P","Q","R","S","T","U","V","W","X","Y","Z"};
    private ArrayList<CityModel> mCityNames;
    private BaseAdapter adapter;
    private TextView overlay; // 对话框首字母textview

    /**
     * Written on each selection just before finish, together with qiehuanCity set to true; both
     * are static, so the last choice outlives this activity instance.
     */
    public static CityModel cityModel;
    public static boolean qiehuanCity = false;
    private EditText et;
    private String type;

    // 数据库
    private SQLiteDatabase database;
    private TextView name;
    private RelativeLayout faxian_minglu_chengshi1;
    private ImageView chengshi_fanhui_ImageView;

    private PhoneUtil phoneUtil;//位置定位
    /**
     * Set only by setCurrentLocation; stays null until a location is known and is sent as the city
     * extra when the current-location row is tapped.
     */
    private String city;//当前定位到的城市
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.city_list);
        ActivityFidManager.onCreate(this);
        // Decides the branch taken in CityListOnItemClick; it is null when the starting intent
        // carries no type extra.
        type=getIntent().getStringExtra("type");
        initUI();
        initData();
        EventBus.getDefault().register(this);
    }

    /**
     * 控件初始化
     */
    private void initUI(){
        et=(EditText) findViewById(R.id.et);
        overlay = (TextView)findViewById(R.id.overlay);
        mCityLit = (ListView) findViewById(R.id.city_list);
        letterListView = (MyLetterListView) findViewById(R.id.cityLetterListView);
        name=(TextView)findViewById(R.id.name);
        faxian_minglu_chengshi1=(RelativeLayout)findViewById(R.id.faxian_minglu_chengshi1);
        chengshi_fanhui_ImageView=(ImageView)findViewById(R.id.chengshi_fanhui_ImageView);
        faxian_minglu_chengshi1.setOnClickListener(this);
        chengshi_fanhui_ImageView.setOnClickListener(this);

        // A stored location is used at once; otherwise a location request starts and the label is
        // filled later by onLocationEvent.
        if(!TextUtils.isEmpty(App.yonghuweizhi)){
            setCurrentLocation();
        }else{
            dingwei();
        }
    }

    /**
     * 定位
     */
    private void dingwei(){
        phoneUtil= PhoneUtil.getInstance(this);
        phoneUtil.getLatitudeAndLongitude();
    }

    /**
     * 定位成功
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationEvent(GPSLocationEvent gpsLocationEvent){
        // Runs on the main thread because of ThreadMode.MAIN, so the TextView can be updated
        // directly; the event's content is not read and the city is taken again from
        // App.yonghuweizhi.
        setCurrentLocation();
    }

    /**
     * 设置用户当前位置
     */
    private void setCurrentLocation() {
        // Keeps the text up to and including the last 市: for 广州市天河区, lastIndexOf gives 2 and the
        // substring is 广州市. Without a 市, lastIndexOf returns -1, the end index becomes 0 and the
        // result is empty, so the label and city are left unchanged.
        String cityName = App.yonghuweizhi.substring(0, App.yonghuweizhi.lastIndexOf("市") + 1);
        if(!TextUtils.isEmpty(cityName)){
            city = cityName;
            name.setText(cityName);
        }
    }

    /**
     * 数据初始化
     */
    private void initData() {
        // 打开数据库
        DBManager dbManager = new DBManager(this);
        // The DBManager helper is opened and closed before the direct open below; the handle kept
        // in database is the one every query uses.
        dbManager.openDateBase();
        dbManager.closeDatabase();
        // Opened read-write from DBManager.DB_PATH; getCityNames, getSelectCityNames and the
        // TextWatcher all need this handle, so it must be set before mCityNames is loaded.
        database = SQLiteDatabase.openDatabase(DBManager.DB_PATH + "/china_city.db", null, SQLiteDatabase.OPEN_READWRITE);

        // 添加数据
        mCityNames = getCityNames();
        // 设置侧拉列表
        letterListView.setOnTouchingLetterChangedListener(new LetterListViewListener());
        // Replaced again inside setAdapter by the ListAdapter constructor, which fills it for the
        // rows actually shown.
        alphaIndexer = new HashMap<String, Integer>();
        setAdapter(mCityNames);
        mCityLit.setOnItemClickListener(new CityListOnItemClick());
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text restores the full table; any other text goes to getSelectCityNames,
                // which picks the Chinese or initial-letter column itself. mCityNames is
                // reassigned before setAdapter because the adapter's getCount, getItem and getView
                // read that field rather than the list passed in.
                String mb=et.getText().toString();
                if(mb.equals("")) {
                    mCityNames = getCityNames();
                    setAdapter(mCityNames);
                }else{
                    Pattern p = Pattern.compile("[\\u4e00-\\u9fa5]+");
                    Matcher m = p.matcher(et.getText().toString()+ "");
                    if( m.find()&& m.group(0).equals(et.getText().toString()+ "")){//检测是否全中文
                        mCityNames = getSelectCityNames(et.getText().toString()+ "");
                        setAdapter(mCityNames);
                    }else{
                        mCityNames = getSelectCityNames(et.getText().toString()+ "");
                        setAdapter(mCityNames);
                    }

                }

            }
        });
        et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The hint is cleared while the field has focus and restored on focus loss only
                // when the text is blank after trimming.
                if (hasFocus) {
                    et.setHint("");
                } else {
                    String temp = et.getText().toString().trim();
                    if (TextUtils.isEmpty(temp)) {
                        et.setHint("请输入城市或拼音查询");
                    }
                }
            }
        });

    }

    private class LetterListViewListener implements MyLetterListView.OnTouchingLetterChangedListener{

        @Override
        public void onTouchingLetterChanged(final String s) {
            // Keys are the sort keys recorded by ListAdapter at each group's first row; a letter
            // with no matching group leaves the list where it is. Example: keys {A=0, B=2} and a
            // touch on B select row 2.
            if(alphaIndexer.get(s) != null){
                int position = alphaIndexer.get(s);
                mCityLit.setSelection(position);
            }
        }
    }

    private class OverlayThread implements Runnable {

        @Override
        public void run() {
            overlay.setVisibility(View.GONE);
        }
    }

    /**
     * 获取城市数据
     */
    //EditText输入城市获取相应数据
    private  ArrayList<CityModel> getSelectCityNames(String name) {
        ArrayList<CityModel> cityNames = new ArrayList<CityModel>();
        String sqls = "";
        // The pattern matches a run of CJK characters from U+4E00 to U+9FA5, and find plus the
        // equals check means the whole input is such a run. Example: 广州 searches AllNameSort LIKE
        // '广州%', while gz or the mixed 广z search NameSort, since find on 广z returns only 广.
        Pattern p = Pattern.compile("[\\u4e00-\\u9fa5]+");
        Matcher m = p.matcher(name);
        if( m.find()&& m.group(0).equals(name)){//判读是否为汉字
            sqls = "SELECT * FROM T_city WHERE AllNameSort LIKE ? ORDER BY CityName";//搜索汉字
            Log.i("zjp","是");
        }else{
            sqls = "SELECT * FROM T_city WHERE NameSort LIKE ? ORDER BY CityName";//搜索首字母
        }
        database.isOpen();
        // The input is bound as a parameter with % appended, so the query matches column values
        // that start with the input.
        Cursor cursor = database.rawQuery(sqls, new String[]{name + "%"});
        for (int i = 0; i < cursor.getCount(); i++) {
            cursor.moveToPosition(i);
            CityModel mCityModel = new CityModel();
            // The model's city name receives the AllNameSort column and its sort key receives the
            // CityName column. The list shows the former and groups rows by the latter, which is
            // also the ORDER BY column.
            mCityModel.setCityName(cursor.getString((cursor.getColumnIndex("AllNameSort"))));
            mCityModel.setNameSort(cursor.getString((cursor.getColumnIndex("CityName"))));
            // Latitude and Longitude are read as text and parsed here; a null or non-numeric value
            // makes Double.parseDouble throw and the whole query fail.
            mCityModel.setLatitude(Double.parseDouble(cursor.getString((cursor.getColumnIndex("Latitude")))));
            mCityModel.setLongitude(Double.parseDouble(cursor.getString((cursor.getColumnIndex("Longitude")))));
            cityNames.add(mCityModel);
        }
        cursor.close();
        return cityNames;
    }


    private  ArrayList<CityModel> getCityNames() {
        ArrayList<CityModel> cityNames = new ArrayList<CityModel>();
        // Same row mapping as getSelectCityNames, but over the whole table; an empty table gives
        // an empty list and an empty ListView.
        Cursor cursor = database.rawQuery("SELECT * FROM T_city ORDER BY CityName", null);
        for (int i = 0; i < cursor.getCount(); i++) {
            cursor.moveToPosition(i);
            CityModel mCityModel = new CityModel();
            mCityModel.setCityName(cursor.getString((cursor.getColumnIndex("AllNameSort"))));
            mCityModel.setNameSort(cursor.getString((cursor.getColumnIndex("CityName"))));
            mCityModel.setLatitude(Double.parseDouble(cursor.getString((cursor.getColumnIndex("Latitude")))));
            mCityModel.setLongitude(Double.parseDouble(cursor.getString((cursor.getColumnIndex("Longitude")))));
            cityNames.add(mCityModel);
        }
        cursor.close();
        return cityNames;
    }

    /**
     * 为ListView填充数据
     * @param list
     */
    private void setAdapter(List<CityModel> list) {
        // A null list keeps the current adapter; otherwise a fresh ListAdapter is built, which
        // rebuilds alphaIndexer and sections for the new rows.
        if (list != null) {
            adapter = new ListAdapter(this, list);
            mCityLit.setAdapter(adapter);
        }
    }
    private class ListAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        public ListAdapter(Context context, List<CityModel> list) {
            this.inflater = LayoutInflater.from(context);
            alphaIndexer = new HashMap<String, Integer>();
            sections = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                // 当前城市拼音首字母
                String currentStr = list.get(i).getNameSort();
                // 上一个城市拼音首字母，如果不存在为" "
                String previewStr = (i - 1) >= 0 ? list.get(i - 1).getNameSort()
                        : " ";
                // Only the first row of each run of equal keys is recorded, and the first row
                // compares against a single space so it always starts a group. Example: keys A, A,
                // B give alphaIndexer {A=0, B=2} and sections [A, null, B]. This relies on the
                // list being sorted by that key; a key seen again later would overwrite its
                // earlier index.
                if (!previewStr.equals(currentStr)) {
                    String name = list.get(i).getNameSort();
                    alphaIndexer.put(name, i);
                    sections[i] = name;
                }
            }


        }

        @Override
        public int getCount() {
            // Reads the mCityNames field, not the constructor list. Every new list goes through
            // setAdapter, so alphaIndexer is rebuilt for the rows shown.
            return mCityNames.size();
        }

        @Override
        public Object getItem(int position) {
            return mCityNames.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Recycled rows keep their ViewHolder in the view tag, so findViewById runs only when
            // a row is first inflated.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.list_item, null);
                holder = new ViewHolder();
                holder.alpha = (TextView) convertView.findViewById(R.id.alpha);
                holder.name = (TextView) convertView.findViewById(R.id.name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder)convertView.getTag();
            }



            holder.name.setText(mCityNames.get(position).getCityName());
            String currentStr = mCityNames.get(position).getNameSort();
            String previewStr = (position - 1) >= 0 ? mCityNames.get(position - 1).getNameSort() : " ";
            // Uses the same first-of-group rule as the constructor to show the letter header. The
            // GONE branch is needed because a recycled row may still show a header from its
            // previous position.
            if (!previewStr.equals(currentStr)) {
                holder.alpha.setVisibility(View.VISIBLE);
                holder.alpha.setText(currentStr);
            } else {
                holder.alpha.setVisibility(View.GONE);
            }
            return convertView;
        }

        private class ViewHolder {
            TextView alpha;
            TextView name;
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back arrow finishes without calling setResult, so the caller receives the
            // default canceled result.
            case R.id.chengshi_fanhui_ImageView:
                finish();
                break;
            case R.id.faxian_minglu_chengshi1:
                // This row takes its name from the label but its coordinates from the APPConfig
                // constants. The city extra is the city field, which is null if no location was
                // found, while the static model and the cache get the label text.
                qiehuanCity = true;
                cityModel = new CityModel();
                cityModel.setCityName(name.getText().toString().trim());
                cityModel.setLatitude(APPConfig.LATITUDE);
                cityModel.setLongitude(APPConfig.LONGITUDE);
                Intent intent=new Intent();
                intent.putExtra("latitude",APPConfig.LATITUDE);
                intent.putExtra("longitude",APPConfig.LONGITUDE);
                intent.putExtra("city",city);
                setResult(Activity.RESULT_OK,intent);
                SP.putCache(CityListActivity.this, "city_list_current_city", cityModel.getCityName());
                finish();
                break;
        }
    }

    class CityListOnItemClick implements AdapterView.OnItemClickListener{
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // The item is read through the ListView's current adapter, the one built for the
            // active filter, so position refers to the filtered rows.
            if ((adapter != null) && (view != null)) {
                qiehuanCity = true;
                cityModel = (CityModel) mCityLit.getAdapter().getItem(position);
                // Each branch returns the row's display name as city plus its latitude and
                // longitude.
                if(type!=null&&!type.isEmpty()&&type.equals("hangye")) {
                    Intent intent = new Intent();
                    intent.putExtra("city", cityModel.getCityName());
                    intent.putExtra("latitude", cityModel.getLatitude());
                    intent.putExtra("longitude", cityModel.getLongitude());
                    setResult(Activity.RESULT_OK, intent);
                }else{
                    Intent intent=new Intent();
                    intent.putExtra("latitude",cityModel.getLatitude());
                    intent.putExtra("longitude",cityModel.getLongitude());
                    intent.putExtra("city",cityModel.getCityName());
                    setResult(Activity.RESULT_OK,intent);
                }
                // The chosen display name is cached under city_list_current_city, the same key the
                // current-location row writes.
                SP.putCache(CityListActivity.this, "city_list_current_city", cityModel.getCityName());
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Matches the register call at the end of onCreate; the database handle from initData is
        // closed last, after the framework teardown.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        database.close();
    }
}
