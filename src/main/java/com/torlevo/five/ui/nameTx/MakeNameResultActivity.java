/*
 * Shows a grid of suggested names built from the Intent extras: it installs a bundled raw database
 * through DBNameSourse, then asks NameDb for either signalName or doubleName rows, depending on
 * whether zi_str equals a fixed literal. The chosen list goes into DataAdapter, which prefixes
 * each entry with the surname xing_str. Tapping a cell opens NameResultActivity with that full
 * name, and the next button runs the same query again and replaces the list. The database opened
 * by the install step is kept in db and closed in onDestroy.
 */
package com.torlevo.five.ui.nameTx;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.sqllite.name.DBNameSourse;
import com.torlevo.five.sqllite.name.NameDb;
import com.torlevo.five.sqllite.name.doubleName;
import com.torlevo.five.sqllite.name.signalName;
import com.torlevo.five.ui.BaseActivity;

import java.util.ArrayList;

public class MakeNameResultActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Stays null until the install callback assigns it; onDestroy closes it only when it was set.
	 */
	public SQLiteDatabase db;
	private Button next;
	private GridView gv;
	private DataAdapter mAdapter;
	/**
	 * These four are overwritten in onCreate by getStringExtra, which returns null for an absent
	 * extra, so zi_str must be supplied before the equals calls below.
	 */
	private String five_str = "";
	private String select_str = "";
	private String xing_str = "";
	private String zi_str = "";
	/**
	 * Activity-side copies of the lists handed to the adapter; the item click handler indexes
	 * these, so they must hold the same rows the grid shows.
	 */
	ArrayList<signalName> signalNames;
	ArrayList<doubleName> doubleNames;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (db != null)
			db.close();
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_makenameresult);
		xing_str = getIntent().getStringExtra("xing_str");
		select_str = getIntent().getStringExtra("select_str");
		five_str = getIntent().getStringExtra("five_str");
		zi_str = getIntent().getStringExtra("zi_str");
		initViews();
		next = (Button) findViewById(R.id.next);
		next.setOnClickListener(this);
		gv = (GridView) findViewById(R.id.gv);
		mAdapter = new DataAdapter(this);
		gv.setAdapter(mAdapter);
		// The progress indicator stays up until OnDBInstalled hides it.
		showProgress("");
		if (db == null) {
			DBNameSourse dBNameSourse = new DBNameSourse(this, R.raw.name);
			dBNameSourse
					.setOnDBInstalledListener(new DBNameSourse.OnDBInstalledListener() {
						@Override
						public void OnDBInstalled() {
							hideProgress();
							db = dBNameSourse.getDataBase();
							if (db != null) {
								// The same literal test picks single or double names here, in the
								// click handler, in onClick and in getView; all four must agree,
								// or a position indexes the wrong list.
								if (zi_str.equals("2014052600006128")) {
									signalNames = NameDb.getInstance(
											MakeNameResultActivity.this)
											.getSignalNames(db, select_str,
													five_str);
									mAdapter.setSignalNames(signalNames);
								} else {
									doubleNames = NameDb.getInstance(
											MakeNameResultActivity.this)
											.getDoubleNames(db, select_str,
													five_str);
									mAdapter.setDoubleNames(doubleNames);
								}
							}
						}
					});
			// The listener is attached before InstallDatabase is called, so it is in place when
			// installation reports completion.
			dBNameSourse.InstallDatabase();
		}
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				if (zi_str.equals("2014052600006128")) {
					signalName signalname = signalNames.get(position);
					intent.putExtra("txname",
							xing_str + signalname.getSignalNM());
				} else {
					doubleName doublename = doubleNames.get(position);
					intent.putExtra("txname",
							xing_str + doublename.getDoubleNM());
					// Only the double-name path sends an explanation; the single-name path sends
					// txname alone.
					intent.putExtra("explain", doublename.getExplain());
				}
				intent.setClass(MakeNameResultActivity.this,
						NameResultActivity.class);
				startActivity(intent);
			}
		});
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.next:
			// Runs the same NameDb query with the same arguments as the install callback and swaps
			// the adapter's list.
			if (zi_str.equals("2014052600006128")) {
				signalNames = NameDb.getInstance(MakeNameResultActivity.this)
						.getSignalNames(db, select_str, five_str);
				mAdapter.setSignalNames(signalNames);
			} else {
				doubleNames = NameDb.getInstance(MakeNameResultActivity.this)
						.getDoubleNames(db, select_str, five_str);
				mAdapter.setDoubleNames(doubleNames);
			}
			break;

		default:
			break;
		}
	}

	private void initViews() {
		setToolbar("为您推荐" + xing_str + "宝宝的姓名");
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.normal, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}

	static class ViewHolder {
		TextView name;
	}

	/**
	 * The activity only ever fills one of the two lists, so in practice the adapter holds a single
	 * list.
	 */
	class DataAdapter extends BaseAdapter {

		private LayoutInflater mInflater;
		private ArrayList<signalName> signalNames;// 单名

		private ArrayList<doubleName> doubleNames;// 双名

		public ArrayList<doubleName> getDoubleNames() {
			return doubleNames;
		}

		public void setDoubleNames(ArrayList<doubleName> data) {
			this.doubleNames = data;
			notifyDataSetChanged();
		}

		public ArrayList<signalName> getSignalNames() {
			return signalNames;
		}

		public void setSignalNames(ArrayList<signalName> data) {
			this.signalNames = data;
			notifyDataSetChanged();
		}

		public DataAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// signalNames takes priority when both are set; for example, with 5 single and 8
			// double names the grid would show 5 cells.
			int count = 0;
			if (signalNames != null) {
				count = signalNames.size();
			} else if (doubleNames != null) {
				count = doubleNames.size();
			}
			return count;
		}

		@Override
		public Object getItem(int position) {
			Object obj = null;
			if (signalNames != null) {
				obj = signalNames.get(position);
			} else if (doubleNames != null) {
				obj = doubleNames.get(position);
			}
			return obj;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			View view = null;
			// A new cell is inflated only when no recycled view is passed in; recycled views carry
			// their ViewHolder in the tag, which saves the findViewById lookup.
			if (convertView == null) {
				holder = new ViewHolder();
				view = mInflater.inflate(R.layout.list_namegrid_item, parent,
						false);
				holder.name = (TextView) view.findViewById(R.id.demoName);
				view.setTag(holder);
			} else {
				view = convertView;
				holder = (ViewHolder) view.getTag();
			}
			// The list is chosen by zi_str rather than by which list is non-null, unlike in
			// getCount and getItem.
			if (zi_str.equals("2014052600006128")) {
				signalName signalname = signalNames.get(position);
				holder.name.setText(xing_str + signalname.getSignalNM());
			} else {
				doubleName doublename = doubleNames.get(position);
				holder.name.setText(xing_str + doublename.getDoubleNM());
			}
			return view;
		}
	}
}
