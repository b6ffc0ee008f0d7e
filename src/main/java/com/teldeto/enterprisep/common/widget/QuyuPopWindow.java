/*
 * Shows a full-screen popup of three linked lists (province, city and area) read from the sh_area
 * table of a local SQLite file. Each row's pid holds its parent's id, and rows with pid 0 form the
 * left list. The constructor loads the left list first and then builds the views. A left click
 * refills the center and right lists, and a center click refills the right list. A right click
 * hands the chosen area row to the listener and closes the popup. The three lists and the single
 * database handle are shared by the query methods and the click handlers.
 */
package com.teldeto.enterprisep.common.widget;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.common.listener.PopWindowListener;
import com.teldeto.enterprisep.common.tools.DBManager;
import com.teldeto.enterprisep.module.main.adapter.QuyuAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 弹窗 地区
 */
public class QuyuPopWindow extends PopupWindow {

	private ListView lv_youce;
	private ListView lv_zuoce;
	private ListView lv_center;
	private List<QuyuCity> pros;
	private List<QuyuCity> citys;
	private List<QuyuCity> areas;
	private QuyuAdapter proAdapter;
	private QuyuAdapter cityAdapter;
	private QuyuAdapter areaAdapter;

	private PopWindowListener listener;

	public void setListener(PopWindowListener listener) {
		this.listener = listener;
	}

	private SQLiteDatabase database;

	public QuyuPopWindow(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initData(context);
		initView(context);
	}

	private void initData(Context context) {
		DBManager dbManager = new DBManager(context);
		// The DBManager open/close pair runs before the file at DB_PATH/china_city.db is opened
		// directly. It is opened without being created, so a failed copy leaves no empty file
		// that would stop the next copy.
		dbManager.openDateBase();
		dbManager.closeDatabase();
		String path = DBManager.DB_PATH + "/" + "china_city.db";
		// The handle opened here is kept in the field and reused by every later SearhCity and
		// SearhArea call for the rest of the popup's life.
		database = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE);
		String sql = "SELECT * FROM sh_area WHERE pid=0";
		Cursor cursor = database.rawQuery(sql, null);
		pros = new ArrayList<>();
		// Rows are read by absolute position, so an empty result leaves an empty list rather than
		// null.
		for (int i = 0; i < cursor.getCount(); i++) {
			cursor.moveToPosition(i);
			QuyuCity city = new QuyuCity();
			// The shortname column is what the lists display, and id is what later queries use as
			// pid.
			city.setName(cursor.getString(cursor.getColumnIndex("shortname")));
			city.setId(cursor.getInt(cursor.getColumnIndex("id")));
			pros.add(city);
		}
		cursor.close();
	}

	private void SearhCity(String string) {
		// The id is joined straight into the SQL. Callers pass an int turned into text, so id 12
		// gives "WHERE pid =12".
		String sql = "SELECT * FROM sh_area WHERE pid =" + string;
		Cursor cursor = database.rawQuery(sql, null);
		// Each call builds a new list, so the click handlers must hand it to the adapter with
		// setCities afterwards.
		citys = new ArrayList<>();
		for (int i = 0; i < cursor.getCount(); i++) {
			cursor.moveToPosition(i);
			QuyuCity city = new QuyuCity();
			city.setName(cursor.getString(cursor.getColumnIndex("shortname")));
			city.setId(cursor.getInt(cursor.getColumnIndex("id")));
			citys.add(city);
		}
		cursor.close();
	}

	private void SearhArea(String string) {
		String sql = "SELECT * FROM sh_area WHERE pid =" + string;
		Cursor cursor = database.rawQuery(sql, null);
		areas = new ArrayList<>();
		for (int i = 0; i < cursor.getCount(); i++) {
			cursor.moveToPosition(i);
			QuyuCity city = new QuyuCity();
			city.setName(cursor.getString(cursor.getColumnIndex("shortname")));
			city.setId(cursor.getInt(cursor.getColumnIndex("id")));
			// The lat column goes into setLongitude and the lng column into setLngitude. Only area
			// rows carry these values, and province and city rows leave both null.
			city.setLongitude(cursor.getString(cursor.getColumnIndex("lat")));
			city.setLngitude(cursor.getString(cursor.getColumnIndex("lng")));
			areas.add(city);
		}
		cursor.close();
	}

	/**
	 * One sh_area row: display name, id, and for area rows two coordinate strings.
	 */
	public static class QuyuCity {
		private String longitude;
		private String lngitude;

		public String getLongitude() {
			return longitude;
		}

		public void setLongitude(String longitude) {
			this.longitude = longitude;
		}

		public String getLngitude() {
			return lngitude;
		}

		public void setLngitude(String lngitude) {
			this.lngitude = lngitude;
		}

		private String name;
		private int id;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

	}

	private void initView(final Context context) {
		View view = View.inflate(context, R.layout.quyu_popwindow, null);
		setContentView(view);
		setOutsideTouchable(true);
		// These calls fill the center and right lists with the children of ids 1 and 2 before the
		// first click. They must run before the adapters below, which would otherwise get null
		// lists.
		SearhCity("1");
		SearhArea("2");
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// A background drawable is set together with setOutsideTouchable, because PopupWindow
		// needs a background to dismiss on an outside touch on older Android versions.
		setBackgroundDrawable(new BitmapDrawable());

		lv_zuoce = (ListView) view.findViewById(R.id.lv_zuoce);
		lv_center = (ListView) view.findViewById(R.id.lv_center);
		lv_youce = (ListView) view.findViewById(R.id.lv_youce);

		proAdapter = new QuyuAdapter(context, pros, 0);
		lv_zuoce.setAdapter(proAdapter);

		cityAdapter = new QuyuAdapter(context, citys, 1);
		lv_center.setAdapter(cityAdapter);

		areaAdapter = new QuyuAdapter(context, areas, 1);
		lv_youce.setAdapter(areaAdapter);

		lv_zuoce.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				proAdapter.setIndex(position);
				int proId = pros.get(position).id;
				SearhCity(proId + "");
				cityAdapter.setCities(citys);
				// The right list is cleared first, so a province with no cities leaves it empty
				// instead of showing the previous province's areas.
				areaAdapter.setCities(null);

				// If the province has cities, the right list shows the first city's areas. For
				// example, cities with ids 5 and 6 load rows with pid 5. Both selections are reset
				// to -1.
				if (citys.size() > 0) {
					int cityId = citys.get(0).getId();
					SearhArea(cityId + "");
					areaAdapter.setCities(areas);
					cityAdapter.setIndex(-1);
					areaAdapter.setIndex(-1);

				}
			}
		});
		lv_center.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				cityAdapter.setIndex(position);
				int cityId = citys.get(position).id;
				// The right list is replaced by the areas of the clicked city, and its selection
				// index is left as it was.
				SearhArea(cityId + "");
				areaAdapter.setCities(areas);

			}
		});
		lv_youce.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				areaAdapter.setIndex(position);
				// Without a listener the area is only highlighted and the popup stays open.
				if (listener != null) {
					listener.OnItemClickListener(view, areas.get(position),
							PopWindowListener.TYPE.QUYU);
					dismiss();
				}
			}
		});
	}

}
