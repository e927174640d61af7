/*
 * Guides the user through five picks in turn (face, eyebrow, eye, nose and mouth shapes), showing
 * one step's options at a time in a grid, then sends the chosen items to a result screen. onCreate
 * parses an XML asset into Item objects and splits them by type into five lists. The outer field
 * pos (1 to 5) decides which list the single shared DataAdapter shows, and which of the five
 * item/flag/position slots a tap updates. The previous and next buttons move pos and swap the
 * adapter's list. The result button, or next on the last step, gathers the non-null picks into an
 * Intent.
 */
package com.torlevo.five.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.model.Item;
import com.torlevo.five.xmlAdapter.XmlDOMUtil_mx;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ZY_MianxiangActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * datas holds every parsed item. datas1 to datas5 hold one list per step and are filled once
	 * in onCreate. setItems stores the list reference itself, so the adapter reads these lists
	 * directly.
	 */
	private ArrayList<Item> datas = new ArrayList<Item>();
	private XmlDOMUtil_mx xmlDOMUtil_mx;
	private ArrayList<Item> datas1 = new ArrayList<Item>();
	private ArrayList<Item> datas2 = new ArrayList<Item>();
	private ArrayList<Item> datas3 = new ArrayList<Item>();
	private ArrayList<Item> datas4 = new ArrayList<Item>();
	private ArrayList<Item> datas5 = new ArrayList<Item>();
	private GridView lv_data;
	private TextView tv_title;
	private Button btn_pre, btn_result, btn_next;
	/**
	 * itemN is the current pick for step N, or null when nothing is picked. flagN is true while a
	 * pick is held. posN is the grid index of the last tapped cell in step N and is used to scroll
	 * back to it. It is not reset when the pick is cleared.
	 */
	private Item item1, item2, item3, item4, item5;
	private boolean flag1, flag2, flag3, flag4, flag5;
	private int pos1, pos2, pos3, pos4, pos5;
	private DataAdapter dataAdapter;
	/**
	 * pos is the 1-based current step. It starts at 1 to match datas1, which onCreate gives the
	 * adapter, and the button handlers keep it within 1 to 5.
	 */
	private int pos = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zymianxiang);
		// initViews must run before parsing, because the adapter it creates receives datas1 at the
		// end of the try block below.
		initViews();

		try {
			InputStream inputStream = this.getAssets().open(
					"db/data_mianxiang.xml");
			datas = xmlDOMUtil_mx.parserXml(inputStream);
			// Each item is tested against all five type strings. An item whose type matches none
			// of them stays only in datas, and each list keeps the XML order.
			for (Item item : datas) {
				if (item.getType().equals("face")) {
					datas1.add(item);
				}
				if (item.getType().equals("eyebrow")) {
					datas2.add(item);
				}
				if (item.getType().equals("eye")) {
					datas3.add(item);
				}
				if (item.getType().equals("nose")) {
					datas4.add(item);
				}
				if (item.getType().equals("mouth")) {
					datas5.add(item);
				}
			}
			dataAdapter.setItems(datas1);
		} catch (IOException e) {
			e.printStackTrace();
		}

		tv_title.setText("一、请选择对应的脸型");
	}

	private void initViews() {
		setToolbar("面相分析");
		lv_data = (GridView) findViewById(R.id.lv_data);
		dataAdapter = new DataAdapter(this);
		lv_data.setAdapter(dataAdapter);
		tv_title = (TextView) findViewById(R.id.tv_title);
		btn_pre = (Button) findViewById(R.id.btn_pre);
		btn_result = (Button) findViewById(R.id.btn_result);
		btn_next = (Button) findViewById(R.id.btn_next);
		btn_pre.setOnClickListener(this);
		btn_result.setOnClickListener(this);
		btn_next.setOnClickListener(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.normal, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// android.R.id.home is the toolbar's up arrow. Finishing here closes the screen rather
		// than navigating to a parent activity.
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}

	class ViewHolder {
		ImageView img_item;
		ImageView img_select;
		TextView tv_name;
	}

	/**
	 * One adapter serves all five steps. getView reads the outer pos and item1 to item5 fields, so
	 * marks only update after setItems or notifyDataSetChanged is called.
	 */
	class DataAdapter extends BaseAdapter {
		private Activity mContext;

		private LayoutInflater mInflater;

		List<Item> items = new ArrayList<Item>();

		public DataAdapter(Activity context) {
			this.mContext = context;
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public List<Item> getItems() {
			return items;
		}

		public void setItems(List<Item> items) {
			this.items = items;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			// The null check keeps the grid empty instead of throwing if setItems is ever given
			// null.
			return items != null ? items.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			// Returns the boxed position rather than the Item. getView reads the list directly
			// instead.
			return position;
		}

		@Override
		public View getView(final int i, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.list_item_mianxiang2,
						null);
				holder = new ViewHolder();
				holder.img_item = (ImageView) convertView
						.findViewById(R.id.img_item);
				holder.tv_name = (TextView) convertView
						.findViewById(R.id.tv_name);
				holder.img_select = (ImageView) convertView
						.findViewById(R.id.img_select);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final Item item = items.get(i);

			Resources res = mContext.getResources();
			String img = item.getImg();
			// The drawable is resolved by name at runtime: an img value "x" looks up drawable
			// "mx_x". getIdentifier returns 0 when no such resource exists.
			holder.img_item.setBackgroundResource(res.getIdentifier("mx_" + img,
					"drawable", mContext.getPackageName()));
			holder.tv_name.setText(item.getName());
			// The check mark shows only on the cell whose name equals the current step's pick.
			// Names are compared, not object identity, so two items sharing a name would both be
			// marked.
			switch (pos) {
			case 1:
				if (item1 != null) {
					if (item1.getName().equals(item.getName())) {
						holder.img_select.setVisibility(View.VISIBLE);
					} else {
						holder.img_select.setVisibility(View.GONE);
					}
				} else {
					holder.img_select.setVisibility(View.GONE);
				}
				break;
			case 2:
				if (item2 != null) {
					if (item2.getName().equals(item.getName())) {
						holder.img_select.setVisibility(View.VISIBLE);
					} else {
						holder.img_select.setVisibility(View.GONE);
					}
				} else {
					holder.img_select.setVisibility(View.GONE);
				}
				break;
			case 3:
				if (item3 != null) {
					if (item3.getName().equals(item.getName())) {
						holder.img_select.setVisibility(View.VISIBLE);
					} else {
						holder.img_select.setVisibility(View.GONE);
					}
				} else {
					holder.img_select.setVisibility(View.GONE);
				}
				break;
			case 4:
				if (item4 != null) {
					if (item4.getName().equals(item.getName())) {
						holder.img_select.setVisibility(View.VISIBLE);
					} else {
						holder.img_select.setVisibility(View.GONE);
					}
				} else {
					holder.img_select.setVisibility(View.GONE);
				}
				break;
			case 5:
				if (item5 != null) {
					if (item5.getName().equals(item.getName())) {
						holder.img_select.setVisibility(View.VISIBLE);
					} else {
						holder.img_select.setVisibility(View.GONE);
					}
				} else {
					holder.img_select.setVisibility(View.GONE);
				}
				break;

			default:
				break;
			}

			// Tapping the selected item again deselects it
			convertView.setOnClickListener(new View.OnClickListener() {
				// The listener captures item and i from this bind and is replaced on each rebind,
				// so recycled views act on their current cell. Trace: with item1 null, tapping
				// cell 3 sets item1 to it, flag1 to true and pos1 to 3. Tapping another cell
				// replaces all three. Tapping cell 3 again finds equal names with flag1 true, so
				// it clears item1 and flag1 but leaves pos1 at 3.
				public void onClick(View v) {
					switch (pos) {
					case 1:
						if (item1 != null) {
							if (item1.getName().equals(item.getName())) {
								if (!flag1) {
									flag1 = true;
									item1 = item;
									pos1 = i;
								} else {
									flag1 = false;
									item1 = null;
								}
							} else {
								flag1 = true;
								item1 = item;
								pos1 = i;
							}
						} else {
							flag1 = true;
							item1 = item;
							pos1 = i;
						}
						break;
					case 2:
						if (item2 != null) {
							if (item2.getName().equals(item.getName())) {
								if (!flag2) {
									flag2 = true;
									item2 = item;
									pos2 = i;
								} else {
									flag2 = false;
									item2 = null;
								}
							} else {
								flag2 = true;
								item2 = item;
								pos2 = i;
							}
						} else {
							flag2 = true;
							item2 = item;
							pos2 = i;
						}
						break;
					case 3:
						if (item3 != null) {
							if (item3.getName().equals(item.getName())) {
								if (!flag3) {
									flag3 = true;
									item3 = item;
									pos3 = i;
								} else {
									flag3 = false;
									item3 = null;
								}
							} else {
								flag3 = true;
								item3 = item;
								pos3 = i;
							}
						} else {
							flag3 = true;
							item3 = item;
							pos3 = i;
						}
						break;
					case 4:
						if (item4 != null) {
							if (item4.getName().equals(item.getName())) {
								if (!flag4) {
									flag4 = true;
									item4 = item;
									pos4 = i;
								} else {
									flag4 = false;
									item4 = null;
								}
							} else {
								flag4 = true;
								item4 = item;
								pos4 = i;
							}
						} else {
							flag4 = true;
							item4 = item;
							pos4 = i;
						}
						break;
					case 5:
						if (item5 != null) {
							if (item5.getName().equals(item.getName())) {
								if (!flag5) {
									flag5 = true;
									item5 = item;
									pos5 = i;
								} else {
									flag5 = false;
									item5 = null;
								}
							} else {
								flag5 = true;
								item5 = item;
								pos5 = i;
							}
						} else {
							flag5 = true;
							item5 = item;
							pos5 = i;
						}
						break;

					default:
						break;
					}
					// Rebinding every visible cell removes the old check mark and shows the new
					// one.
					notifyDataSetChanged();
				}
			});
			return convertView;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// On step 5, next opens the result instead of advancing. Otherwise pos rises by one, and
		// the matching title, list and saved scroll position are applied.
		case R.id.btn_next:
			if (pos != 5) {
				pos++;
				switch (pos) {
				case 1:
					tv_title.setText("一、请选择对应的脸型");
					dataAdapter.setItems(datas1);
					lv_data.requestFocus();
					// Scrolls back to the cell last tapped on this step, or to index 0 if none was
					// tapped.
					lv_data.smoothScrollToPosition(pos1);
					break;
				case 2:
					tv_title.setText("二、请选择对应的眉型");
					dataAdapter.setItems(datas2);
					lv_data.requestFocus();
					lv_data.smoothScrollToPosition(pos2);
					break;
				case 3:
					tv_title.setText("三、请选择对应的眼型");
					dataAdapter.setItems(datas3);
					lv_data.requestFocus();
					lv_data.smoothScrollToPosition(pos3);
					break;
				case 4:
					tv_title.setText("四、请选择对应的鼻型");
					dataAdapter.setItems(datas4);
					lv_data.requestFocus();
					lv_data.smoothScrollToPosition(pos4);
					break;
				case 5:
					tv_title.setText("五、请选择对应的嘴型");
					dataAdapter.setItems(datas5);
					lv_data.requestFocus();
					lv_data.smoothScrollToPosition(pos5);
					break;
				default:
					break;
				}
			} else {
				goResult();
			}
			break;
		// Previous mirrors next, but on step 1 it shows a toast and leaves pos unchanged instead
		// of wrapping.
		case R.id.btn_pre:
			if (pos != 1) {
				pos--;
				switch (pos) {
				case 1:
					tv_title.setText("一、请选择对应的脸型");
					dataAdapter.setItems(datas1);
					lv_data.requestFocus();
					lv_data.smoothScrollToPosition(pos1);
					break;
				case 2:
					tv_title.setText("二、请选择对应的眉型");
					dataAdapter.setItems(datas2);
					lv_data.requestFocus();
					lv_data.smoothScrollToPosition(pos2);
					break;
				case 3:
					tv_title.setText("三、请选择对应的眼型");
					dataAdapter.setItems(datas3);
					lv_data.requestFocus();
					lv_data.smoothScrollToPosition(pos3);
					break;
				case 4:
					tv_title.setText("四、请选择对应的鼻型");
					dataAdapter.setItems(datas4);
					lv_data.requestFocus();
					lv_data.smoothScrollToPosition(pos4);
					break;
				case 5:
					tv_title.setText("五、请选择对应的嘴型");
					dataAdapter.setItems(datas5);
					lv_data.requestFocus();
					lv_data.smoothScrollToPosition(pos5);
					break;
				default:
					break;
				}
			} else {
				toast("前面没有题目了");
			}
			break;
		case R.id.btn_result:
			goResult();
			break;
		}
	}

	/**
	 * Picks are collected in step order and empty slots are skipped, so the list holds 0 to 5
	 * items and its indexes need not match steps. Choosing only face and nose gives [item1,
	 * item4]. The ArrayList goes into the Intent as a Serializable extra under "datas" for
	 * ZY_MianxiangResult.
	 */
	private void goResult() {
		ArrayList<Item> list = new ArrayList<Item>();
		if (item1 != null) {
			list.add(item1);
		}
		if (item2 != null) {
			list.add(item2);
		}
		if (item3 != null) {
			list.add(item3);
		}
		if (item4 != null) {
			list.add(item4);
		}
		if (item5 != null) {
			list.add(item5);
		}
		Intent intent = new Intent();
		intent.putExtra("datas", list);
		intent.setClass(this, ZY_MianxiangResult.class);
		startActivity(intent);
	}
}
