/*
 * Shows a name-entry screen with a text box, a search button, a spinning circle and a grid of
 * suggested names; each of these can open NameResultActivity with the chosen name under the
 * "txname" extra. onCreate picks the layout and loads the rotation. initView binds the widgets and
 * fills the grid from mDemoData. onCreateView then attaches the click listeners and an ad view.
 * onResume resets the circle after the result screen returns. strName is written both by the
 * button handler and by the circle's background thread.
 */
package com.torlevo.five.ui.nameTx;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.ui.BaseFragment;

@SuppressLint("NewApi")
public class NameHTMLFragment extends BaseFragment  {
	private DemoDataAdapter mDemoDataAdapter;
	private Button btn_search;// 搜索按钮
	private RelativeLayout mDemoRl;
	private GridView mDemoGv;
	private EditText input;
	private String bundleName = "";
	//推荐姓名
	private String mDemoData[] = new String[] { "周传雄", "蔡卓妍", "安以轩" };
	private ImageView mcircle;
	private String strName = "";
	Animation mRotateAnim;
	 View currentView;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout id is set here, before onCreateView runs, so the base class can inflate the
		// right layout.
		layout = R.layout.namehtmlactivity;
		 mRotateAnim = AnimationUtils.loadAnimation(getActivity(),
	                R.anim.rotate_anim);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		currentView = super.onCreateView(inflater, container, savedInstanceState);
		LinearLayout adLayout = (LinearLayout) currentView.findViewById(R.id.AdLinearLayout);
		ZFiveApplication.getInstance().showWPadview(getActivity(), adLayout);
		// mDemoGv, btn_search, input and mcircle are assigned only in initView, so they must
		// already be set when super.onCreateView returns, or these calls throw.
		mDemoGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(getActivity(), NameResultActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("txname", mDemoData[position]);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});

		btn_search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				strName = input.getText().toString();
				// An empty box does nothing here, but the text is not trimmed, so a name of spaces
				// alone is still sent.
				if (!strName.equals("")) {
					Intent intent = new Intent(getActivity(), NameResultActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("txname", strName);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}
		});

		mcircle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				mcircle.setSelected(true);
				mcircle.setAnimation(mRotateAnim);
                mRotateAnim.startNow();
                ((ViewGroup)mcircle.getParent()).invalidate();
                // The circle spins for 3000 ms on a separate thread before the text is read, so
                // the animation is seen even for an instant result.
                new Thread(new Runnable() {
					
					@Override
					public void run() {
						try {
							Thread.sleep(3000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						// After the sleep the fragment may have been detached, and getActivity()
						// would then be null for the toast or intent.
						if (getActivity() == null) return;
						strName = input.getText().toString().trim();
						if (strName.equals("")) {
							mcircle.setAnimation(null);
							mRotateAnim.cancel();
							// The toast and the selection change must run on the UI thread, since
							// this code is on the worker thread.
							getActivity().runOnUiThread(new Runnable() {
								@Override
								public void run() {
									mcircle.setSelected(false);
									Toast.makeText(getActivity(), "请输入姓名",
											Toast.LENGTH_LONG).show();
								}
							});
						} else {
							Intent intent = new Intent(getActivity(), NameResultActivity.class);
							Bundle bundle = new Bundle();
							bundle.putString("txname", strName);
							intent.putExtras(bundle);
							startActivity(intent);
						}
					}
				}).start();
			}
		});
		return currentView;
	}
	
    @Override
    public void onResume() {
        super.onResume();
        // Returning from NameResultActivity leaves the circle rotating and selected from the last
        // click, so both are cleared here.
        mcircle.setAnimation(null);
        mRotateAnim.cancel();
        getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mcircle.setSelected(false);
			}
		});
    }

	/**
	 * Lists the suggested names in the grid, with one TextView item per string.
	 */
	class DemoDataAdapter extends BaseAdapter {
		private Activity mActivity;
		private LayoutInflater mLayoutInflater;
		private String[] mDatas;

		public String[] getmDatas() {
			return mDatas;
		}

		/**
		 * notifyDataSetChanged makes the grid re-query getCount and redraw after the array is
		 * replaced.
		 */
		public void setmDatas(String[] data) {
			this.mDatas = data;
			notifyDataSetChanged();
		}

		public DemoDataAdapter(Activity activity) {
			mActivity = activity;
			mLayoutInflater = LayoutInflater.from(activity);
		}

		@Override
		public int getCount() {
			// Before any data is set the grid shows no items instead of failing on a null array.
			return mDatas != null ? mDatas.length : 0;
		}

		@Override
		public Object getItem(int position) {
			return mDatas[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			View view = null;
			// A recycled view is reused as it is, and only its text is overwritten.
			if (convertView == null) {
				view = mLayoutInflater.inflate(R.layout.list_namegrid_item,
						parent, false);
			} else {
				view = convertView;
			}
			TextView bNamelay = (TextView) view.findViewById(R.id.demoName);
			bNamelay.setText(mDatas[position]);
			return view;
		}
	}

	@Override
	protected void initView(View view) {
		// 动画效果
		mcircle = (ImageView) view.findViewById(R.id.mcircle);
		// 输入框
		input = (EditText) view.findViewById(R.id.input);
		btn_search = (Button) view.findViewById(R.id.btn_search);
		mDemoRl = (RelativeLayout) view.findViewById(R.id.mDemoRl);
		mDemoGv = (GridView) view.findViewById(R.id.mDemoGv);
		mDemoDataAdapter = new DemoDataAdapter(getActivity());
		mDemoGv.setAdapter(mDemoDataAdapter);
		// Setting the data after setAdapter triggers the notify call, so the three names appear at
		// once.
		mDemoDataAdapter.setmDatas(mDemoData);
	}
}
