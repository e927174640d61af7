/*
 * Shows details for a name passed in the launching intent, drawn from two sources that load
 * independently. A bundled character database is installed in the background, and its callback
 * fills five text views with pinyin, stroke counts, five-element type, Cantonese pronunciation and
 * meaning for the characters after the first. At the same time, MyTask fetches a web page for the
 * full name, getday turns each of its dl blocks into a title and description map, and DataAdapter
 * renders these maps as list rows. The progress indicator is shown when the fetch starts and is
 * hidden both by the database callback and by the end of the fetch. The db field is shared between
 * the install callback and onDestroy, which closes it.
 */
package com.torlevo.five.ui.nameTx;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.httpcore.okhttp.client.CommonOkhttpClient;
import com.torlevo.five.sqllite.name.DBNameSourse;
import com.torlevo.five.sqllite.name.NameDb;
import com.torlevo.five.sqllite.name.signalName;
import com.torlevo.five.ui.BaseActivity;
import com.torlevo.five.util.FunctionUtil;
import com.torlevo.five.util.ShareTask;
import com.torlevo.five.widget.MyListView;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class NameResultActivity extends BaseActivity implements View.OnClickListener {
	  /**
	   * In order these hold the pinyin, strokes, element, Cantonese pronunciation and explanation
	   * lines.
	   */
	  private TextView txt1,txt2,txt3,txt4,txt5;
	  /**
	   * Stays null until the install callback assigns it; onDestroy closes it only if it was set.
	   */
	  public SQLiteDatabase db;
	  private MyListView mData;	
	  private DataAdapter mDataAdapter;

	private int[] colors={
			R.color.left1,R.color.left2,R.color.left3,R.color.left4,R.color.left5,
			R.color.left6,R.color.left7,R.color.left8,R.color.left9,R.color.left10
	};	
		/**
		 * Optional extra text; it is appended to the explanation only in the branch for names that
		 * are not two characters long.
		 */
		private String explain = "";
	private String name="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nameresultactivity);
		setToolbar("");
        txt1=(TextView)findViewById(R.id.txt1);
        txt2=(TextView)findViewById(R.id.txt2);
        txt3=(TextView)findViewById(R.id.txt3);
        txt4=(TextView)findViewById(R.id.txt4);
        txt5=(TextView)findViewById(R.id.txt5);
        mData = (MyListView) findViewById(R.id.mData);		
        // The first character of name is never looked up in the database; only the characters at
        // index 1 (and 2) are used.
        name = getIntent().getStringExtra("txname");
		if(getIntent().getStringExtra("explain")!=null){
			explain = getIntent().getStringExtra("explain");
		}
        // db is always null in a fresh activity, so the database install runs on every creation.
        if (db==null){
            final DBNameSourse dbHelper = new DBNameSourse(this,R.raw.name);
            dbHelper.setOnDBInstalledListener(new DBNameSourse.OnDBInstalledListener() {
                @Override
                public void OnDBInstalled() {     
                	hideProgress();               	
                    db = dbHelper.getDataBase();
                    try {
                    if (db!=null) {
                        String spell = "", strokes = "",limerick="",pronounce="";
                        String typeStr1="";
                        String typeStr2 = "";
                        String firstName="",secondName="";
						// For a name AB, only B is looked up. For ABC, B and C are looked up and
						// any further characters are ignored.
						if(name.length()==2){
							secondName = name.substring(1,2);
							signalName second = NameDb.getInstance(NameResultActivity.this).getSignalName(db, secondName);
							spell = FunctionUtil.replaceBlank(second.getSpell());
							txt1.setText("拼音：" + spell);
							strokes = FunctionUtil.replaceBlank(second.getStrokes());
							txt2.setText("康熙笔画：" + strokes);
							limerick = FunctionUtil.replaceBlank(second.getLimerick());
							// Codes 1 to 5 map to metal, wood, water, fire and earth. Any other
							// code leaves typeStr1 empty.
							switch (limerick) {
								case "1":
									typeStr1 = "金";
									break;
								case "2":

									typeStr1 = "木";
									break;
								case "3":

									typeStr1 = "水";

									break;
								case "4":

									typeStr1 = "火";
									break;
								case "5":
									typeStr1 = "土";
									break;

							}

							// an unknown element leaves the previous text in place
							if (!typeStr1.equals("")) {
								txt3.setText("五行：" + typeStr1);
							}
							pronounce = FunctionUtil.replaceBlank(second.getPronounce());
							txt4.setText("粤语发音：" + pronounce);
							txt5.setText("基本解释：" + FunctionUtil.replaceBlank(second.getExplain()));
						}else{
							// A name of length 0 or 1 makes substring throw here; the empty catch
							// then leaves all five views as they were.
							firstName = name.substring(1,2);
							secondName = name.substring(2,3);
							signalName first = NameDb.getInstance(NameResultActivity.this).getSignalName(db, firstName);
							signalName second = NameDb.getInstance(NameResultActivity.this).getSignalName(db, secondName);
							spell = FunctionUtil.replaceBlank(first.getSpell())+"  "+FunctionUtil.replaceBlank(second.getSpell());
							txt1.setText("拼音：" + spell);
							strokes = FunctionUtil.replaceBlank(first.getStrokes())+"  "+FunctionUtil.replaceBlank(second.getStrokes());
							txt2.setText("康熙笔画：" + strokes);
							limerick = FunctionUtil.replaceBlank(first.getLimerick());
							switch (limerick) {
								case "1":
									typeStr1 = "金";
									break;
								case "2":
									typeStr1 = "木";
									break;
								case "3":
									typeStr1 = "水";
									break;
								case "4":
									typeStr1 = "火";
									break;
								case "5":
									typeStr1 = "土";
									break;

							}
							limerick = FunctionUtil.replaceBlank(second.getLimerick());
							// Here an unknown code still reaches txt3 below, leaving a blank slot
							// beside the other character's element.
							switch (limerick){
								case "1":
									typeStr2 = "金";
									break;
								case "2":
									typeStr2 = "木";
									break;
								case "3":
									typeStr2 = "水";
									break;
								case "4":
									typeStr2 = "火";
									break;
								case "5":
									typeStr2 = "土";
									break;

							}
							txt3.setText("五行：" + typeStr1+"  "+typeStr2);
							pronounce = FunctionUtil.replaceBlank(first.getPronounce())+"  "+FunctionUtil.replaceBlank(second.getPronounce());
							txt4.setText("粤语发音：" + pronounce);
							// Each character gets its own line, followed by the caller's explain
							// text.
							txt5.setText("基本解释：\n"+firstName+":  "+FunctionUtil.replaceBlank(first.getExplain())+"\n"+
									secondName +":  "+FunctionUtil.replaceBlank(second.getExplain())+"\n"+explain);
						}
                    	}
                    }catch (Exception e){}
                }
            });
            // Starts the install; the listener above fires once the database is ready.
            dbHelper.InstallDatabase();
        }				
		mToolbar.setTitle(name);
		mDataAdapter = new DataAdapter(this);
		mData.setAdapter(mDataAdapter);
		// Without a network the fetch is skipped, and the list stays empty because getCount
		// returns 0 while mDatas is null.
		if(FunctionUtil.isNetworkConnected(NameResultActivity.this)){
			new MyTask().execute("");		
		}else{
			Toast.makeText(NameResultActivity.this, "请检查网络状况", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == android.R.id.home) {
			finish();
		} else if (id == R.id.share) {			
			// The toolbar share sends shareStr, while the share_btn in onClick sends shareXm.
			new ShareTask(NameResultActivity.this, ZFiveApplication.getInstance().shareStr).execute("");
		}
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Runs getdata off the main thread and hands the parsed page to getday on completion.
	 */
	class MyTask extends AsyncTask<String, String, Document> {

		@Override
		protected Document doInBackground(String... params) {
			Document doc=null;
			String tx_name = "";
			try {
				// The site expects the name percent-encoded as GBK bytes; if encoding throws, the
				// query word is left empty.
				tx_name = URLEncoder.encode(name, "GBK");
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			String url = "http://m.1518.com/xingming_view.php?word="+tx_name+"&submit1=%E5%A7%93%E5%90%8D&FrontType=1";
			doc=getdata(url);
			
			return doc;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showProgress("");
			
		}

		@Override
		protected void onPostExecute(Document result) {
			super.onPostExecute(result);
			// A null document (a failed fetch) only clears the progress indicator.
			if(result!=null&&result.toString().length()>0){
				getday(result);			
			}else{
				hideProgress();
			}
			
		}		
		
	}
	
	private Document getdata(String url){
		Document doc = null;
		try {
			// Any IOException is logged and null is returned, which onPostExecute treats as no
			// result.
			doc = Jsoup.connect(CommonOkhttpClient.serverUrl(url)).get();
		} catch (IOException e) {
			e.printStackTrace();
		}		
		return doc;
	}
	
	private void getday(Document doc) {			
		
		if (doc != null) {
			// Each dl element becomes exactly one list row, in document order.
			Elements elements = doc.getElementsByTag("dl");
			String title = "";
			String describe = "";
			// This local list shadows the mData list-view field.
			ArrayList<HashMap<String,String>> mData = new ArrayList<HashMap<String,String>>();
			for (Element element : elements) {
				HashMap<String,String> map = new HashMap<String, String>();
				title = "";
				describe = "";		
				// Jsoup's select returns an empty collection rather than null, so the size check
				// is the one that matters.
				if (element.select("dt") != null&&element.select("dt").size()>0) {
					title = element.select("dt").get(0).text();
				}
				if (element.select("dd") != null&&element.select("dd").size()>0) {
					// Every dd text is followed by a newline; for two dd texts a and b, describe
					// becomes "a\nb\n".
					for(int i=0,len=element.select("dd").size();i<len;i++){
						describe=describe+element.select("dd").get(i).text()+"\n";
					}
				}
				map.put("dt",title);
				map.put("dd",describe);
				// Blocks with an empty title are still added; getView hides their views.
				mData.add(map);
			}
			hideProgress();			
			// Replaces the adapter's list wholesale and triggers a redraw.
			mDataAdapter.setmDatas(mData);			
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.goon_btn:
			this.finish();
			break;
		case R.id.share_btn:
			new ShareTask(NameResultActivity.this, ZFiveApplication.getInstance().shareXm).execute("");
			break;
		}
	}

	 
	@Override
	protected void onDestroy() {
	    super.onDestroy();
	    if(db != null){
	        db.close();
	    }
	}
	
	class DataAdapter extends BaseAdapter {

		private ArrayList<HashMap<String, String>> mDatas;
		private LayoutInflater mLayoutInflater;
		private Activity mActivity;

		@Override
		public long getItemId(int position) {
			return position;
		}

		public ArrayList<HashMap<String, String>> getmDatas() {
			return mDatas;
		}

		/**
		 * Takes the caller's list as it is rather than copying it, and refreshes the view.
		 */
		public void setmDatas(ArrayList<HashMap<String, String>> mDatas) {
			this.mDatas = mDatas;
			notifyDataSetChanged();
		}

		public DataAdapter(Activity a) {
			mActivity = a;
			mLayoutInflater = LayoutInflater.from(a);
		}

		@Override
		public int getCount() {
			return mDatas == null ? 0 : mDatas.size();
		}

		@Override
		public Object getItem(int position) {
			return mDatas.get(position);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final int pos = position;
			final View view;
			// Rows are recycled, so every view property set below must be set again on both
			// branches, or old styling carries over.
			if (convertView == null) {
				view = mLayoutInflater.inflate(R.layout.list_name_item,
						parent, false);
			} else {
				view = convertView;
			}
			TextView mTitle = (TextView) view.findViewById(R.id.mTitle);
			TextView mContent = (TextView) view.findViewById(R.id.mContent);			

			HashMap<String, String> map = mDatas.get(pos);			
			String title = map.get("dt");
			// A row with a blank title collapses both views but still takes a list position.
			if(title.trim().equals("")){
				mTitle.setVisibility(View.GONE);
				mContent.setVisibility(View.GONE);
			}else{
				mTitle.setVisibility(View.VISIBLE);
				mContent.setVisibility(View.VISIBLE);
				// A title containing the score marker gets the fixed highlight color and larger
				// text.
				if(title.contains("得分")){
					mTitle.setTextColor(Color.WHITE);
					mTitle.setBackgroundResource(R.color.txtscolor);//设置背景			
					mTitle.setTextSize(22);
				}else{
					mTitle.setTextColor(Color.WHITE);	
					mTitle.setTextSize(20);
					// A new random pick is made on each bind, so a row's color can change when it
					// is scrolled back into view. The pick comes from the first nine entries of
					// colors.
					mTitle.setBackgroundResource(colors[new Random().nextInt(9)]);
				}									
				
				// The full-width colon is stripped from titles.
				mTitle.setText(title.trim().replace("：", ""));
			}
			// Drops the scoring disclaimer, turns each space into a line break, breaks the line
			// after the element label, and adds a trailing newline.
			mContent.setText(map.get("dd").trim().replace("（评分由数理文化得出，仅供娱乐参考）", "").replace(" ", "\n").replace("五行：", "五行：\n")+"\n");			
			return view;
		}
	}
}
