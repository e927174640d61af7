/*
 * Here the file goes to the system DownloadManager, and the DownloadingListener gets no progress
 * or unbind callback. AgentWeb's own downloader fetches the file itself and reports progress to
 * that listener.
 */
package com.just.agentweb.download;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.webkit.URLUtil;
import android.webkit.WebView;

import com.just.agentweb.PermissionInterceptor;

/**
 * Stand-in for AgentWeb's downloader (com.just.agentweb, not served here): a WebView download is
 * offered to the app's listener first; unless it handles it (or the permission interceptor stops
 * it) the file goes to the system DownloadManager, whose running download is the DownloadingService.
 */
public class DefaultDownloadImpl implements android.webkit.DownloadListener {
    private final Activity mActivity;
    private final DownloadListener mDownloadListener;
    private final DownloadingListener mDownloadingListener;
    private final PermissionInterceptor mPermissionInterceptor;

    private DefaultDownloadImpl(Activity activity, DownloadListener downloadListener,
                                DownloadingListener downloadingListener, PermissionInterceptor interceptor) {
        mActivity = activity;
        mDownloadListener = downloadListener;
        mDownloadingListener = downloadingListener;
        mPermissionInterceptor = interceptor;
    }

    public static DefaultDownloadImpl create(Activity activity, WebView webView, DownloadListener downloadListener,
                                             DownloadingListener downloadingListener, PermissionInterceptor interceptor) {
        return new DefaultDownloadImpl(activity, downloadListener, downloadingListener, interceptor);
    }

    @Override
    public void onDownloadStart(final String url, String userAgent, String contentDisposition, String mimetype,
                                long contentLength) {
        AgentWebDownloader.Extra extra = new AgentWebDownloader.Extra();
        if (mDownloadListener != null
                && mDownloadListener.onStart(url, userAgent, contentDisposition, mimetype, contentLength, extra)) {
            return;
        }
        if (mPermissionInterceptor != null && mPermissionInterceptor.intercept(url,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, "Download")) {
            return;
        }
        final DownloadManager manager = (DownloadManager) mActivity.getSystemService(Context.DOWNLOAD_SERVICE);
        if (manager == null) {
            if (mDownloadListener != null) {
                mDownloadListener.onResult(null, url, new IllegalStateException("no download manager"));
            }
            return;
        }
        String name = URLUtil.guessFileName(url, contentDisposition, mimetype);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url))
                .setMimeType(mimetype)
                .setNotificationVisibility(extra.mEnableIndicator
                        ? DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED
                        : DownloadManager.Request.VISIBILITY_HIDDEN)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name);
        final long id = manager.enqueue(request);
        if (mDownloadingListener != null) {
            mDownloadingListener.onBindService(url, new DownloadingService() {
                private boolean mShutdown;

                @Override
                public boolean isShutdown() {
                    return mShutdown;
                }

                @Override
                public void shutdownNow() {
                    mShutdown = true;
                    manager.remove(id);
                }
            });
        }
    }
}
