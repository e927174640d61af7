/*
 * Shows a dialog with a grid of the app stores from a fixed package list that are installed on the
 * device, and rewards the user for opening this app's page in one of them. The constructor calls
 * init, which lays out and sizes the window, fills pkgs and starts ProgressBarAsyncTask. The task
 * shows a loading dialog, reads the installed packages on a worker thread, then on the main thread
 * keeps the matching stores in datas and hands that same list to DataAdapter. A tap opens the
 * store's details page for this app and asks AppClient to add points. AppClient then calls
 * addPointsSuccessCallBack, which closes the dialog.
 */
package com.torlevo.five.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.httpcore.AppClient;
import com.torlevo.five.model.MarketApp;
import com.torlevo.five.ui.BaseDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DialogMarket extends BaseDialog implements AppClient.AddPointsSuccess
{
    /**
     * Host activity, used for the fragment manager, the package manager and starting the store
     * activity.
     */
    private FragmentActivity mActivity;
    private GridView gv_market;
    private DataAdapter mDataAdapter;
    /**
     * Candidate store package names; their order sets the order of the grid, because onPostExecute
     * walks this list in its outer loop.
     */
    ArrayList<String> pkgs = new ArrayList<String>();
    /**
     * Written by the worker thread in doInBackground and read on the main thread in onPostExecute,
     * which AsyncTask runs after the background step finishes.
     */
    List<PackageInfo> installedPkgs;
    /**
     * Replaced by a new empty list in filterInstalledPkgs and filled in onPostExecute. The adapter
     * receives this same list, so a grid position in the click handler indexes the row the user
     * tapped.
     */
    private ArrayList<MarketApp> datas;
    /**
     * Sent to AddPoints as the user id and as the prefix of the request key.
     */
    private int loginId;
    private DialogLoading mLoadingDialog;
    /**
     * Set by the click handler just before launchAppDetail, which puts it into the points
     * description.
     */
    private String marketName = "";

    /**
     * Any loading dialog still showing is dismissed first, so only one exists at a time. The
     * commitAllowingStateLoss calls keep this from throwing if the activity has already saved its
     * state. When the activity is gone or finishing, nothing is shown.
     */
    public void showProgress(String message)
    {
        if (mActivity == null || mActivity.isFinishing())
            return;
        if (mLoadingDialog != null)
            mLoadingDialog.dismissAllowingStateLoss();
        mLoadingDialog = new DialogLoading();
        Bundle bundle = new Bundle();
        bundle.putString("message", message);
        mLoadingDialog.setArguments(bundle);
        FragmentTransaction ft = mActivity.getSupportFragmentManager()
                .beginTransaction();
        ft.add(mLoadingDialog, "dialog_fragment");
        ft.commitAllowingStateLoss();
    }

    /**
     * Does nothing if showProgress never created a loading dialog.
     */
    public void hideProgress()
    {
        if (mLoadingDialog != null)
            mLoadingDialog.dismissAllowingStateLoss();
    }

    /**
     * Calls init right away, and init starts the background query, so the loading dialog can
     * appear while the dialog is still being built.
     */
    public DialogMarket(FragmentActivity activity, int loginId)
    {
        super(activity, R.style.actionapp);
        this.mActivity = activity;
        this.loginId = loginId;
        init(activity);
    }

    private void init(Activity activity)
    {
        // Must come before setContentView, because Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_market);
        gv_market = (GridView) findViewById(R.id.gv_market);

        // The adapter has no list until onPostExecute calls setDatas, so the grid starts empty.
        mDataAdapter = new DataAdapter(mActivity);
        gv_market.setAdapter(mDataAdapter);

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(d);
        // The dialog is 8/9 of the screen width in integer pixels, for example 1080 * 8 / 9 = 960.
        lp.width = (int) (d.widthPixels * 8 / 9);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        setCanceledOnTouchOutside(true);

        pkgs.add("com.qihoo.appstore");
        pkgs.add("com.tencent.android.qqdownloader");
        pkgs.add("com.hiapk.marketpho");
        pkgs.add("cn.goapk.market");
        pkgs.add("com.baidu.appsearch");
        pkgs.add("com.xiaomi.market");
        pkgs.add("com.huawei.appmarket");
        pkgs.add("com.wandoujia.phoenix2");
        pkgs.add("com.dragon.android.pandaspace");
        pkgs.add("com.yingyonghui.market");
        pkgs.add("com.mappn.gfan");
        pkgs.add("com.pp.assistant");
        pkgs.add("com.oppo.market");
        pkgs.add("cn.goapk.market");
        pkgs.add("zte.com.market");
        pkgs.add("com.yulong.android.coolmart");
        pkgs.add("com.lenovo.leos.appstore");
        pkgs.add("com.coolapk.market");
        pkgs.add("com.meizu.mstore");
        pkgs.add("com.bbk.appstore");
        pkgs.add("com.gionee.aora.market");
        pkgs.add("com.smartisan.appstore");
        pkgs.add("com.letv.app.appstore");

        // ==========过滤获取已安装的市场应用============
        filterInstalledPkgs(mActivity, pkgs);

        gv_market.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // datas is the same list the adapter draws, so position picks the tapped store.
                MarketApp data = datas.get(position);
                marketName = data.getName();
                // Passes this app's own package as the details id and the tapped store as the
                // target package.
                launchAppDetail(mActivity.getPackageName(), data.getPackageName());
            }

        });
    }

    @Override
    public void addPointsSuccessCallBack()
    {
        ZFiveApplication.getInstance().setGoodComment(mActivity, "0");
        dismiss();
    }

    class DataAdapter extends BaseAdapter
    {
        /**
         * Null until setDatas is called; getCount reports 0 in that case.
         */
        List<MarketApp> datas;

        private Context mContext;

        private LayoutInflater mInflater;

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        public List<MarketApp> getDatas()
        {
            return datas;
        }

        public void setDatas(List<MarketApp> datas)
        {
            this.datas = datas;
            // Makes the grid ask for its rows again, so the new list shows up.
            notifyDataSetChanged();
        }

        public DataAdapter(Context context)
        {
            super();
            this.mContext = context;
            this.mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount()
        {
            return datas != null ? datas.size() : 0;
        }

        @Override
        public Object getItem(int position)
        {
            return datas.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // Rows recycled by the grid keep their ViewHolder in the view tag, so the layout is
            // inflated and its views looked up only when convertView is null.
            ViewHolder holder = null;
            if (convertView == null)
            {
                convertView = mInflater.inflate(R.layout.list_item_newshareapp, parent, false);
                holder = new ViewHolder();
                holder.name = (TextView) convertView.findViewById(R.id.name);
                holder.icon = (ImageView) convertView.findViewById(R.id.icon);
                convertView.setTag(holder);
            }
            else
            {
                holder = (ViewHolder) convertView.getTag();
            }
            MarketApp data = datas.get(position);

            holder.name.setText(data.getName());
            // The icon is set as the view's background, not as its image source.
            holder.icon.setBackgroundDrawable(data.getIcon());
            return convertView;
        }

    };

    static class ViewHolder
    {
        ImageView icon;

        TextView name;
    }

    public void launchAppDetail(String appPkg, String marketPkg)
    {
        try
        {
            if (TextUtils.isEmpty(appPkg))
                return;
            Uri uri = Uri.parse("market://details?id=" + appPkg);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (!TextUtils.isEmpty(marketPkg))
                intent.setPackage(marketPkg);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mActivity.startActivity(intent);
            AppClient.getInstance().AddPoints(DialogMarket.this, mActivity, loginId, loginId + "_" + new Date().getTime(), 5,
                    marketName + "市场好评得5积分");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Finds installed stores by asking the package manager for activities with action MAIN and
     * category APP_MARKET. Returns an empty list for a null context or when nothing matches. An
     * entry whose label or icon fails to load is printed and left out.
     */
    public ArrayList<MarketApp> queryInstalledMarketPkgs(Context context)
    {

        ArrayList<MarketApp> pkgs = new ArrayList<MarketApp>();
        if (context == null)
            return pkgs;
        Intent localIntent = new Intent();
        localIntent.setAction("android.intent.action.MAIN");
        localIntent.addCategory("android.intent.category.APP_MARKET");
        PackageManager pManager = context.getPackageManager();
        List<ResolveInfo> apps = pManager.queryIntentActivities(localIntent, 0);
        if (apps == null || apps.size() == 0)
            return pkgs;
        for (int i = 0, count = apps.size(); i < count; i++)
        {
            MarketApp info = new MarketApp();
            try
            {
                ResolveInfo ri = apps.get(i);
                Drawable drawable = ri.loadIcon(pManager);
                info.setPackageName(ri.activityInfo.packageName);
                info.setName((String) ri.loadLabel(pManager));
                info.setIcon(drawable);
                pkgs.add(info);

            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return pkgs;
    }

    /**
     * datas is reset before the checks, so an early return leaves an empty datas that was never
     * given to the adapter. The task compares against the pkgs field, not allPkgs.
     */
    public void filterInstalledPkgs(Context context, ArrayList<String> allPkgs)
    {
        datas = new ArrayList<MarketApp>();
        if (context == null || allPkgs == null || allPkgs.size() == 0)
            return;
        new ProgressBarAsyncTask().execute(1);
    }

    /**
     * onPreExecute and onPostExecute run on the main thread and doInBackground on a worker thread,
     * so the loading dialog covers the slow package query.
     */
    public class ProgressBarAsyncTask extends AsyncTask<Integer, Integer, String>
    {

        @Override
        protected String doInBackground(Integer... params)
        {
            // 查询所有已经安装的应用程序
            PackageManager packageManager = mActivity.getPackageManager();
            // Flag 0 asks for no extra package details, only the basic PackageInfo with its
            // applicationInfo.
            installedPkgs = packageManager.getInstalledPackages(0);
            return "";
        }

        @Override
        protected void onPostExecute(String result)
        {
            hideProgress();
            int installedPkgsCount = installedPkgs.size();
            int pkgsCount = pkgs.size();
            // For each target package, installed packages are scanned until the first match, then
            // the inner loop breaks. The cost is pkgs × installed, for example 23 × 200 = 4600
            // comparisons.
            for (int i = 0; i < pkgsCount; i++)
            {
                for (int j = 0; j < installedPkgsCount; j++)
                {
                    String installedPkg = "";
                    String targetPkg = pkgs.get(i);
                    try
                    {
                        // If reading the package name throws, installedPkg stays empty and this
                        // entry is not counted as a match.
                        installedPkg = installedPkgs.get(j).applicationInfo.packageName;
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    if (!TextUtils.isEmpty(installedPkg) && installedPkg.equals(targetPkg))
                    {
                        MarketApp info = new MarketApp();
                        PackageInfo packageInfo = installedPkgs.get(j);
                        info.setPackageName(packageInfo.packageName);
                        info.setName(packageInfo.applicationInfo.loadLabel(mActivity.getPackageManager()).toString());
                        info.setIcon(packageInfo.applicationInfo.loadIcon(mActivity.getPackageManager()));
                        datas.add(info);
                        break;
                    }
                }
            }
            // Passes the filled list to the adapter, which redraws the grid.
            mDataAdapter.setDatas(datas);
        }

        @Override
        protected void onPreExecute()
        {
            showProgress("");

        }
    }
}
