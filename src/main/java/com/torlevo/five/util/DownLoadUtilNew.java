/*
 * Runs a static app-update flow. Update stores the activity, the caller's handler and the version
 * bean, then shows a notice dialog. Accepting it opens a progress dialog and starts a background
 * thread that streams the APK into a download folder on external storage. That thread reports
 * progress and completion through the internal handler, which moves the bar and launches the
 * installer. Declining, cancelling or an IOException posts an empty message (what 0) to the
 * caller's handler after time ms. All state is in static fields, so Update must run before any
 * other method.
 */
package com.torlevo.five.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.httpcore.okhttp.client.CommonOkhttpClient;
import com.torlevo.five.model.resp.AppVersionBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class DownLoadUtilNew {
	/**
	 * Set by the cancel button on the UI thread and read by the download thread after each written
	 * chunk; downloadApk resets it to false.
	 */
	private static boolean cancelUpdate = false;
	private static Context mContext = null; 
	private static ProgressBar mProgress; 	
	private static Dialog mDownloadDialog; 
	private static final int DOWNLOAD = 1; 
	private static final int DOWNLOAD_FINISH = 2; 
	private static String mSavePath; 
	/**
	 * Percentage written by the download thread and read by the handler when it gets DOWNLOAD.
	 */
	private static int progress;
	public static AppVersionBean.AppVersion bean = null;
	private static String apkName = "socool_jujia.apk"; //本地保存的apk文件名
	public static Activity mActivity = null;
	public static Handler mHandler = null;
	/**
	 * Delay in milliseconds before the caller's handler receives message 0.
	 */
	public static int time = 1500;
	/**
	 * The other methods read mActivity, mHandler and bean from these fields, so this call must
	 * come first.
	 */
	public static void Update(Activity act, Handler mHaHandler,AppVersionBean.AppVersion version){
		mHandler = mHaHandler;
		mActivity = act;
		bean= version;
		showNoticeDialog();
	}
	
	public static void showNoticeDialog(){ 
		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
		builder.setTitle(R.string.soft_update_title);
		builder.setMessage(R.string.soft_update_info);
		builder.setPositiveButton(R.string.soft_update_updatebtn, new DialogInterface.OnClickListener() { //更新
			@Override 
			public void onClick(DialogInterface dialog, int which) { 
				dialog.dismiss(); 
				showDownloadDialog(); 
			} 
		});
		builder.setNegativeButton(R.string.soft_update_later, new DialogInterface.OnClickListener() { 
			@Override 
			public void onClick(DialogInterface dialog, int which) { 
				dialog.dismiss(); 
				// Declining still notifies the caller, after time ms, through MyRunnable.
				mHandler.postDelayed(new MyRunnable(), time); 
			} 
		});
		Dialog noticeDialog = builder.create(); 
		noticeDialog.show();
	}

	public static void showDownloadDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
		builder.setTitle(R.string.soft_updating);
		final LayoutInflater inflater = LayoutInflater.from(mActivity);
		View v = inflater.inflate(R.layout.softupdate_progress, null);
		mProgress = (ProgressBar)v.findViewById(R.id.update_progress);
		TextView tv_updateInstructions = (TextView) v.findViewById(R.id.tv_updateInstructions);
		// The bean's update instructions are rendered as HTML text.
		tv_updateInstructions.setText(Html.fromHtml(bean.getUpdateInstructions()));
		builder.setView(v); //设置对话框的布局文件
		builder.setNegativeButton(R.string.soft_update_cancel, new DialogInterface.OnClickListener() { 
			@Override 
			public void onClick(DialogInterface dialog, int which) { 
				dialog.dismiss(); 
				cancelUpdate = true; 
				mHandler.postDelayed(new MyRunnable(), time); 
			} 
		});
		mDownloadDialog = builder.create(); 
		mDownloadDialog.show();
		// A touch outside the dialog does not close it, so the bar stays visible during the
		// download.
		mDownloadDialog.setCanceledOnTouchOutside(false);
		// The download starts in the same click that opens the dialog.
		downloadApk(); //下载APK文件
	}

	static class MyRunnable implements Runnable
	{
		@Override
		public void run() {
			// Sends what 0 to the caller's handler, not to the internal handler below.
			mHandler.sendEmptyMessage(0);

		}

	}

	private static void downloadApk(){
		// Cleared so that an earlier cancel does not stop this new download at once.
		cancelUpdate = false;
		downloadApkThread thread = new downloadApkThread();
		thread.start();
	}

	//定义一个联网下载APK的多线程
	private static class downloadApkThread extends Thread
	{
		@Override
		public void run() {
			  try {
				  // If storage is not mounted, nothing is fetched, the dialog is dismissed and the
				  // caller gets no message.
				  if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
					  String sdpath= Environment.getExternalStorageDirectory()+"/"; 
					  mSavePath = sdpath+"download"; 
					  String path = bean.getApkPath().trim();
					  // The trimmed APK path from the bean is appended to a fixed base and passed
					  // through CommonOkhttpClient.serverUrl.
					  URL url = new URL(CommonOkhttpClient.serverUrl("http://203.0.113.10/zzly_update/utils/upload/app/"+path));
					  HttpURLConnection conn = (HttpURLConnection)url.openConnection();
					  conn.connect(); 
					  //获取文件大小
					  int length = conn.getContentLength();
					  InputStream is = conn.getInputStream();
					  //判断下载目录是否存在
					  File file = new File(mSavePath); 
					  if(!file.exists()){ 
						  file.mkdir(); 
					  } 
					  FileOutputStream fos = new FileOutputStream(new File(mSavePath,apkName)); 					  
					  byte[]buffer = new byte[1024];	
					  int count = 0; 
					  //获得数据
					  while (true) { 
						  int numread = is.read(buffer); 
						  count += numread;
						  //计算进度条位置 
						  progress =(int) (((float) count / length) * 100); 
						  handler.sendEmptyMessage(DOWNLOAD);	//更新进度 
						  //下载完成
						  if(numread <= 0){
							  //安装文件 
							  handler.sendEmptyMessage(DOWNLOAD_FINISH); 
							  break; 
						  }
						  fos.write(buffer, 0, numread); 
						  //用户取消下载 
						  if(cancelUpdate) {
							  break; 
						  }
					  }
					  fos.close();
					  is.close();
				  }
			  } catch (MalformedURLException e) {
				  Log.e("downapk", e.getMessage());
					e.printStackTrace();
				} catch (IOException e) {
					Log.e("downapk2", "download failed", e);
					// Only an IOException notifies the caller; a MalformedURLException is just
					// logged.
					mHandler.postDelayed(new MyRunnable(), time);
					e.printStackTrace();
				} 
			  //取消下载对话框显示 
			  mDownloadDialog.dismiss();	
		}
	}

	/**
	 * The no-argument constructor ties this handler to the looper of the thread that loads the
	 * class.
	 */
	private static Handler handler = new Handler() { 
		public void handleMessage(Message msg) { 
			switch (msg.what) { 
			case DOWNLOAD:
				//设置进度条位置
				mProgress.setProgress(progress); 
				break;
			case DOWNLOAD_FINISH: 
				//安装文件 
				installApk(); 
				break; 
			default: 
				break;
			}
		}
	};

	private static void installApk(){
		File apkfile = new File(mSavePath, apkName);
		// If the file is missing, the install is skipped without any message.
		if (!apkfile.exists()) { 
			return; 
		}
		Intent i = new Intent(Intent.ACTION_VIEW);
		// A file URI with the APK MIME type asks the system to open the package installer.
		i.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive"); 
		mActivity.startActivity(i);
	}
}
