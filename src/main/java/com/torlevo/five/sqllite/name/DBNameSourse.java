/*
 * Installs a prebuilt SQLite database by unpacking the first entry of a zipped raw resource over
 * the file the helper opens, then hands out a writable connection. InstallDatabase opens name.db
 * through DatabaseHelper, which creates the file if absent. If the file is under 40 KiB, it starts
 * DBDialogTask to overwrite the file on a background thread; otherwise it notifies the listener at
 * once. Set the listener before calling InstallDatabase, since both paths read it. The raw
 * resource id is static, so every instance shares it.
 */
package com.torlevo.five.sqllite.name;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 数据库资源（SQLite第三方数据库资源）处理类
 *
 */
public class DBNameSourse
{
    private final Context mCtx;
    private static final String DATABASE_NAME = "name.db";
    private static final int DATABASE_VERSION = 1;

    /**
     * Static so that an instance built with the one-argument constructor reuses the id passed to
     * an earlier two-argument one; zero means no id has been given yet.
     */
    private static int mDBRawResource = 0;
    private DatabaseHelper mDbHelper;
    private SQLiteDatabase mDb;

    public DBNameSourse(Context ctx)
    {
        this.mCtx = ctx;
        if (mDBRawResource == 0) new Exception("必须指定以zip压缩的数据库Raw文件");
    }

    public DBNameSourse(Context ctx, int rawResource)
    {
        this.mCtx = ctx;
        mDBRawResource = rawResource;
    }

    /**
     * 安装数据库
     * 数据库文件小于40K时，从zip压缩的Raw资源解压到数据库路径
     */
    public void InstallDatabase()
    {
        mDbHelper = new DatabaseHelper(mCtx);
        // Opening the helper creates name.db if it does not exist, so the path below names a real
        // file whose size can be checked.
        SQLiteDatabase db = mDbHelper.getReadableDatabase();
        File file = new File(db.getPath());

        // A file under 40 * 1024 = 40960 bytes is treated as not yet installed and gets replaced;
        // a larger file is taken as already unpacked.
        if (file.length() < 40 * 1024)
            //在后台线程中解压
            new DBDialogTask().execute(db.getPath());
        else if (onDBInstalledListener != null)
            onDBInstalledListener.OnDBInstalled();
    }

    /**
     * 关闭数据库
     */
    public void close()
    {
        // mDbHelper is only created by InstallDatabase or getDataBase, so one of them must run
        // before close.
        mDbHelper.close();
    }

    /**
     * 获取数据库，出错时一直重试
     */
    public SQLiteDatabase getDataBase()
    {

        // Loops until a writable connection opens, swallowing every exception, so the call blocks
        // instead of failing; a cached connection that was closed is reopened.
        while (true) {
            try {
                if (mDbHelper == null) mDbHelper = new DatabaseHelper(mCtx);
                if (mDb == null)
                    mDb = mDbHelper.getWritableDatabase();
                if (!mDb.isOpen())
                    mDb = mDbHelper.getWritableDatabase();
                return mDb;
            } catch (Exception e) {

            }
        }
    }

    /**
     * 安装数据库的后台任务
     *
     */
    class DBDialogTask extends AsyncTask<String, Integer, Integer>
    {
        int StreamLen;
        ProgressDialog m_pDialog;

        // onPreExecute方法用于在执行后台任务前做一些UI操作
        protected void onPreExecute()
        {
            super.onPreExecute();
        }

        @Override
        protected Integer doInBackground(String... params)
        {
            // 异步线程不能更新UI界面
            String dbPath = params[0];
            int size = 1024;

            byte[] buffer = new byte[size];
            InputStream is = mCtx.getResources().openRawResource(mDBRawResource);
            FileOutputStream fos;
            try {
                fos = new FileOutputStream(dbPath);
                //ZIP输入流解压缩，an InflaterInputStream with an appropriate inflater.
                ZipInputStream zis = new ZipInputStream(new BufferedInputStream(is));
                // Only the first entry of the archive is extracted, and its uncompressed size
                // becomes the task's result.
                ZipEntry ze = zis.getNextEntry();
                InputStream iis = new BufferedInputStream(zis);
                StreamLen = (int) ze.getSize();
                int count = 0, len = 0;

                // Copies in 1024-byte chunks and publishes the running byte total after each
                // chunk, for example 1024, then 2048.
                while ((len = iis.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                    count += len;
                    publishProgress(count);
                }
                fos.flush();
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
                // A null result tells onPostExecute that the install failed, so the listener is
                // not called.
                return null;
            }
            return StreamLen;
        }

        // onProgressUpdate方法用于更新进度信息
        protected void onProgressUpdate(Integer... progresses) {
            super.onProgressUpdate(progresses);

        }

        // onPostExecute方法在执行完后台任务后通知监听者
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            // Runs on the UI thread, so the listener is notified there.
            if (result != null && onDBInstalledListener != null)
                onDBInstalledListener.OnDBInstalled();

        }
    }

    ;


    public void setOnDBInstalledListener(OnDBInstalledListener onDBInstalledListener)
    {
        this.onDBInstalledListener = onDBInstalledListener;
    }

    /**
     * Null until set; InstallDatabase and onPostExecute both check for null before calling it.
     */
    protected OnDBInstalledListener onDBInstalledListener = null;

    /**
     * SQLite Helper
     *
     */
    public static class DatabaseHelper extends SQLiteOpenHelper
    {
        DatabaseHelper(Context context)
        {
            // Uses version 1 with empty onCreate and onUpgrade, so the schema comes entirely from
            // the unpacked file rather than from SQL here.
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db)
        {
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
        {
        }
    }

    /**
     * 数据库安装完毕事件
     *
     */
    public interface OnDBInstalledListener
    {
        void OnDBInstalled();
    }
}
