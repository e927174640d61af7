/*
 * Shows dream-interpretation entries from a local SQLite database in a grid and lets the user
 * search them by keyword. newInstance stores a category, which onCreate reads back before opening
 * the database. initView binds the search box, button and grid with its adapter, and onCreateView
 * then loads that category's entries into the adapter. A search replaces the adapter's array
 * through setJiemengs, and tapping a cell opens NormalFragmentActivity with that entry's title.
 * All queries share the database opened in onCreate, which onDestroy closes.
 */
package com.torlevo.five.ui.wish.themeGroup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.sqllite.RawDbManager;
import com.torlevo.five.sqllite.dream.JiemengBean;
import com.torlevo.five.sqllite.dream.JiemengDbHelper;
import com.torlevo.five.ui.BaseFragment;
import com.torlevo.five.ui.NormalFragmentActivity;

@SuppressLint("NewApi")
public class jiemengResultFragment extends BaseFragment implements View.OnClickListener
{
    private EditText editText;
    private Button searchBtn;
    private GridView listView;
    private String strEditText;
    private String cate;

    JiemengsAdapter mJiemengsAdapter;
    JiemengBean[] jiemengs;

    View mRootView;

    /**
     * Puts the category both in the field and in the arguments Bundle; only the Bundle survives
     * when the system recreates the fragment, which is why onCreate reads it again.
     */
    public static jiemengResultFragment newInstance(String cate)
    {
        jiemengResultFragment mFragment = new jiemengResultFragment();
        mFragment.cate = cate;
        Bundle args = new Bundle();
        args.putString("cate", cate);
        mFragment.setArguments(args);
        return mFragment;
    }

    SQLiteDatabase db;
    JiemengDbHelper jiemengDbHelper;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
            cate = getArguments().getString("cate");
        layout = R.layout.jiemengresult;
        // Opened once per fragment instance and reused by every query below; onDestroy closes it,
        // so no query may run after that.
        db = RawDbManager.openDatabase(getActivity(), "zyjm", R.raw.zyjm);
        jiemengDbHelper = new JiemengDbHelper();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if (db != null && db.isOpen())
            db.close();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The super call must come first, because the listener and adapter calls below use
        // listView and mJiemengsAdapter, which only initView assigns.
        mRootView = super.onCreateView(inflater, container, savedInstanceState);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                Intent intent = new Intent();
                intent.putExtra("flag", "解梦详情");
                // getItem reads the adapter's current array, so after a search the title sent as
                // the key extra comes from the search results.
                intent.putExtra("key", mJiemengsAdapter.getItem(position).getTitle());
                intent.setClass(getActivity(), NormalFragmentActivity.class);
                getActivity().startActivity(intent);
            }
        });

        // Runs on every view creation, so a recreated view shows the category listing again and
        // drops earlier search results.
        jiemengs = jiemengDbHelper.getJiemengByMenu(db, cate, "");
        mJiemengsAdapter.setJiemengs(jiemengs);
        return mRootView;
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.change:
                break;
            case R.id.searchBtn:
                strEditText = editText.getText().toString();
                // An empty box only shows a prompt; no query runs and the grid keeps its current
                // entries.
                if (strEditText.equals(""))
                {
                    toast("请输入梦境");
                }
                else
                {
                    jiemengs = jiemengDbHelper.getJiemengByKey(db, strEditText);
                    if (jiemengs != null && jiemengs.length > 0)
                    {
                        mJiemengsAdapter.setJiemengs(jiemengs);
                    }
                    else
                    {
                        // A null or empty result leaves the adapter's previous array in place and
                        // clears the input, so the grid still shows the last successful list.
                        toast("没有查询到该梦境，请重新输入");
                        editText.setText("");
                    }
                    break;
                }
        }

    }

    @Override
    protected void initView(View view)
    {
        editText = (EditText) view.findViewById(R.id.editText);
        searchBtn = (Button) view.findViewById(R.id.searchBtn);
        searchBtn.setOnClickListener(this);
        listView = (GridView) view.findViewById(R.id.listView);
        mJiemengsAdapter = new JiemengsAdapter(getActivity());
        listView.setAdapter(mJiemengsAdapter);
        // cate must be non-null here; it comes from newInstance or the arguments. A category
        // containing this literal gets two wider columns, all others three.
        if (cate.contains("孕妇"))
            listView.setNumColumns(2);
        else listView.setNumColumns(3);
    }

    /**
     * Caches the title view on each recycled row so getView skips findViewById after the first
     * inflation.
     */
    static class ViewHolder
    {
        TextView title;
    }

    class JiemengsAdapter extends BaseAdapter
    {
        LayoutInflater inflater = null;
        Activity activity;
        JiemengBean[] jiemengs;

        public JiemengsAdapter(Activity activity)
        {
            this.activity = activity;
            inflater = LayoutInflater.from(activity);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        public JiemengBean[] getJiemengs()
        {
            return jiemengs;
        }

        public void setJiemengs(JiemengBean[] jiemengs)
        {
            this.jiemengs = jiemengs;
            notifyDataSetChanged();
        }

        @Override
        public int getCount()
        {
            // A null array, as before the first setJiemengs call, reports zero cells instead of
            // throwing.
            return jiemengs == null ? 0 : jiemengs.length;
        }

        @Override
        public JiemengBean getItem(int index)
        {
            return jiemengs == null ? null : jiemengs[index];
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            ViewHolder viewHolder = null;
            if (convertView == null)
            {
                // Inflated without a parent, so the root layout params of the item layout are not
                // applied; the row is tagged with its holder for reuse.
                convertView = inflater.inflate(R.layout.list_jiemeng_item, null);
                viewHolder = new ViewHolder();

                viewHolder.title = (TextView) convertView.findViewById(R.id.title);

                convertView.setTag(viewHolder);
            }
            else
            {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.title.setText(jiemengs[position].getTitle());
            return convertView;
        }

    }
}
