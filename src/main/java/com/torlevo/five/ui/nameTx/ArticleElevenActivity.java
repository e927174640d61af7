/*
 * Lists generated names for one table in a grid. The table name, surname, title and limerick
 * arrive as intent extras, and the table picks the layout. articleOne, articleSeven, articleEight
 * and articleNine are shown one per row with an explanation through DataAdapter2; every other
 * table is shown three per row through DataAdapter. The name database is installed behind a
 * progress indicator. Its listener then queries NameDb with the table and limerick and hands the
 * rows to whichever adapter was created. Tapping a cell opens NameResultActivity, except for the
 * three tables that show two names per row.
 */
package com.torlevo.five.ui.nameTx;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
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
import com.torlevo.five.sqllite.name.Name;
import com.torlevo.five.sqllite.name.NameDb;
import com.torlevo.five.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class ArticleElevenActivity extends BaseActivity{

    ArrayList<Name> names;
    private GridView gv;
    private DataAdapter mAdapter;
    private DataAdapter2 mAdapter2;
    public String xing_str;
    private Button next;
    /**
     * Stays null until the database install reports back, and is closed in onDestroy.
     */
    public SQLiteDatabase db;
    /*文字韵*/
    private String limerick="金";
    private String name ="";
    /**
     * These defaults are replaced by the intent extras in onCreate, and a missing extra yields
     * null. tableName must be supplied, since it is compared with equals throughout.
     */
    private String tableName="articleEleven";


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (db != null) {
            db.close();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_makenameresult);
        xing_str = getIntent().getStringExtra("xing");
        name = getIntent().getStringExtra("name");
        tableName = getIntent().getStringExtra("tableName");
        limerick = getIntent().getStringExtra("limerick");
        next = (Button) findViewById(R.id.next);
        // The shared result layout carries a next button, and this screen hides it.
        next.setVisibility(View.GONE);
        gv = (GridView) findViewById(R.id.gv);
        // The same four-table test is repeated in the install listener. Both places must list the
        // same tables, or setDatas would be called on an adapter that was never created.
        if (tableName.equals("articleOne")||tableName.equals("articleSeven")||
            tableName.equals("articleEight")||tableName.equals("articleNine")) { //名字散句优先并列两个姓
            mAdapter2= new DataAdapter2(ArticleElevenActivity.this);
            gv.setAdapter(mAdapter2);
            gv.setNumColumns(1);
        } else {
            mAdapter = new DataAdapter(ArticleElevenActivity.this);
            gv.setAdapter(mAdapter);
            gv.setNumColumns(3);
        }

        // The progress indicator stays up until the install listener hides it.
        showProgress("");
        setToolbar(name);
        // db is only assigned inside the listener, so on a new activity this branch always runs.
        if (db == null) {
            final DBNameSourse dBNameSourse = new DBNameSourse(this, R.raw.name);
            dBNameSourse.setOnDBInstalledListener(new DBNameSourse.OnDBInstalledListener() {

                @Override
                public void OnDBInstalled() {
                    ArticleElevenActivity.this.hideProgress();
                    db = dBNameSourse.getDataBase();
                    if (db != null) {
                        // Queries NameDb with the table and limerick from the intent. The result
                        // replaces the adapter's list and redraws the grid.
                        names = NameDb.getInstance(ArticleElevenActivity.this).getNames(db,tableName,limerick);
                        if (tableName.equals("articleOne")||tableName.equals("articleSeven")||
                            tableName.equals("articleEight")||tableName.equals("articleNine")) {
                            mAdapter2.setDatas(names);
                        } else {
                            mAdapter.setDatas(names);
                        }
                    }
                }
            });

            // The listener is registered before the install starts, so its completion is not
            // missed.
            dBNameSourse.InstallDatabase();
        }

        // For the three two-name tables no click handler is set, so those rows do nothing when
        // tapped.
        if (tableName.equals("articleSeven") || tableName.equals("articleEight") ||
            tableName.equals("articleNine")) {
        } else {
            gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent();
                    // The extra carries the text shown in the tapped cell, surname included, so
                    // NameResultActivity receives for example "李明" rather than "明".
                    intent.putExtra("txname", ((TextView) view.findViewById(R.id.demoName)).getText().toString());
                    intent.setClass(ArticleElevenActivity.this, NameResultActivity.class);
                    startActivity(intent);
                }
            });
        }
    }


    /**
     * Adapter that shows one name per row with an explanation line; it is used for the four tables
     * tested in onCreate.
     */
    class DataAdapter2 extends BaseAdapter {
        private List<Name> datas;
        private LayoutInflater mInflater;
        String itemname = "";

        public DataAdapter2(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public List<Name> getDatas() {
            return datas;
        }

        public void setDatas(List<Name> orders) {
            this.datas = orders;
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Until the database query finishes, datas is null and the grid shows nothing.
            return datas != null ? datas.size() : 0;
        }

        @Override
        public Object getItem(int which) {
            return datas.get(which);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Rows are reused. A new view is inflated only when none is handed in, and its
            // TextViews are cached in the tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.list_namegrid2_item, parent, false);
                holder.name = (TextView) convertView.findViewById(R.id.demoName);
                holder.tv_explain= (TextView) convertView.findViewById(R.id.tv_explain);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Name name = datas.get(position);


            // For articleSeven, articleEight and articleNine a row shows two names on separate
            // lines, each with the surname. With xing_str "王" and names " 明" and "华 ", the text is
            // "王明\n王华" after trimming.
            if (tableName.equals("articleSeven") || tableName.equals("articleEight") ||
                tableName.equals("articleNine")) {
                itemname = xing_str + name.getNameOne().trim() + "\n" +
                    xing_str + name.getNameTwo().trim();
            } else {
                itemname = xing_str + name.getName().trim();
            }
            holder.name.setText(itemname);
            holder.tv_explain.setText(name.getExplain());
            return convertView;
        }

        class ViewHolder {
            TextView name;
            TextView tv_explain;
        }
    }

    /**
     * Adapter that shows three names per row for all other tables, with only the surname plus the
     * name.
     */
    class DataAdapter extends BaseAdapter {
        private List<Name> datas;
        private LayoutInflater mInflater;
        String itemname = "";

        public DataAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public List<Name> getDatas() {
            return datas;
        }

        public void setDatas(List<Name> orders) {
            this.datas = orders;
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return datas != null ? datas.size() : 0;
        }

        @Override
        public Object getItem(int which) {
            return datas.get(which);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.list_namegrid_item, parent, false);
                holder.name = (TextView) convertView.findViewById(R.id.demoName);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Name name = datas.get(position);
            // articleThirteen rows keep their text in the word column, and every other table uses
            // the name column. For example, surname "张" and name "伟" shows "张伟".
            switch (tableName) {
                case "articleThirteen":
                    itemname = xing_str + name.getWord().trim();
                    break;

                default: {
                    itemname = xing_str + name.getName().trim();
                    break;
                }
            }

            holder.name.setText(itemname);
            return convertView;
        }

        class ViewHolder {
            TextView name;
        }
    }
}
