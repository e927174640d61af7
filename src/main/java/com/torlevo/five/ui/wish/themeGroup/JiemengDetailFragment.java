/*
 * Shows the explanation of one dream keyword. The keyword travels in the arguments, and initView
 * sets it as the title and looks up its text in the ci table of the bundled zyjm database.
 */
package com.torlevo.five.ui.wish.themeGroup;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.sqllite.RawDbManager;
import com.torlevo.five.ui.BaseFragment;

/**
 * 解梦详情：显示梦境 key（即 ci 表的 title）的解释
 */
public class JiemengDetailFragment extends BaseFragment
{
    private String key;

    public static JiemengDetailFragment newInstance(String key)
    {
        JiemengDetailFragment mFragment = new JiemengDetailFragment();
        mFragment.key = key;
        Bundle args = new Bundle();
        args.putString("key", key);
        mFragment.setArguments(args);
        return mFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
            key = getArguments().getString("key");
        layout = R.layout.jiemengdetail;
    }

    @Override
    protected void initView(View view)
    {
        ((TextView) view.findViewById(R.id.title)).setText(key);
        TextView content = (TextView) view.findViewById(R.id.content);
        SQLiteDatabase db = RawDbManager.openDatabase(getActivity(), "zyjm", R.raw.zyjm);
        // The key is bound as a query parameter rather than joined into the SQL. Only the first
        // matching row is used, and with no row the content view keeps its layout text.
        Cursor cursor = db.rawQuery("select content from ci where title = ?", new String[]{key});
        if (cursor.moveToFirst())
            content.setText(cursor.getString(0));
        // Both the cursor and the database are closed before returning, because the database is
        // opened again on every initView call.
        cursor.close();
        db.close();
    }
}
