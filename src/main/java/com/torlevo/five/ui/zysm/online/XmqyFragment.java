/*
 * Loads a web encyclopedia page about the surname of a name that comes in through the host
 * activity's intent extras, and passes link clicks, permission requests and downloads through the
 * AgentWeb library. onCreateView copies the extras into fields, initView finds the container
 * layout, and onResume builds the AgentWeb view inside that container and starts loading the page.
 * The browser is built at most once per view: onResume returns early while mAgentWeb is set, and
 * onCreateView clears it so a recreated view gets a fresh one. The anonymous listener and client
 * fields are wired in through the builder and the custom settings.
 */
package com.torlevo.five.ui.zysm.online;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.torlevo.five.R;
import com.torlevo.five.ui.BaseFragment;
import com.just.agentweb.AbsAgentWebSettings;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebConfig;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.IAgentWebSettings;
import com.just.agentweb.LogUtils;
import com.just.agentweb.PermissionInterceptor;
import com.just.agentweb.WebListenerManager;
import com.just.agentweb.download.AgentWebDownloader;
import com.just.agentweb.download.DefaultDownloadImpl;
import com.just.agentweb.download.DownloadListenerAdapter;
import com.just.agentweb.download.DownloadingService;

public class XmqyFragment extends BaseFragment implements View.OnClickListener{


    /**
     * Filled from the activity's intent extras in onCreateView; mName supplies the surname used in
     * the page URL.
     */
    String year,day,month,hour,minute,mName="",mSex="";
    /**
     * Sets how many leading characters of mName form the surname: 0 means one character, any other
     * value means two.
     */
    private int danfu=0;
    public static String TAG=XmqyFragment.class.getSimpleName();
    View mRootView;
    AgentWeb mAgentWeb;
    LinearLayout llWeb;
    /**
     * Holds the bound service of the current download, or null when none is bound.
     */
    private DownloadingService mDownloadingService;
    public static XmqyFragment newInstance() {
        XmqyFragment fragment = new XmqyFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the inherited layout id in onCreate, which runs before onCreateView.
        layout = R.layout.xmqyresult;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView= super.onCreateView(inflater, container, savedInstanceState);
        // Clearing the instance here makes the next onResume build a new AgentWeb for this freshly
        // created view instead of returning early.
        mAgentWeb = null;
        // Extras come from the hosting activity's launch intent, not from fragment arguments;
        // getString returns null for a missing key and getInt returns 0, so a missing danfu means
        // a one-character surname.
        Bundle bundle=getActivity().getIntent().getExtras();
        year=bundle.getString("syear");
        day=bundle.getString("sday");
        month=bundle.getString("smonth");
        hour=bundle.getString("shour");
        minute=bundle.getString("sminute");
        mName=bundle.getString("mName");
        mSex=bundle.getString("mSex");
        danfu=bundle.getInt("danfu");

        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resuming again, for example after coming back from another app, neither reloads the page
        // nor adds a second web view to llWeb.
        if (mAgentWeb != null) {
            return;
        }
        // An exception thrown before mAgentWeb is assigned, such as substring on an mName shorter
        // than the requested length, is swallowed and leaves mAgentWeb null, so the next onResume
        // tries again.
        try {
            String url="https://baike.baidu.com/item/";
            // Example: with danfu 0 and a name starting with character X, the URL becomes the item
            // prefix, then X, then the surname character; with danfu 1 the first two characters
            // are used instead.
            if (danfu==0) {
                url=url+mName.substring(0,1)+"姓";
            }else {
                url=url+mName.substring(0,2)+"姓";
            }
            // Builds the browser inside llWeb with MATCH_PARENT width and height (-1) and attaches
            // the settings, both clients and the permission interceptor, then starts loading url.
            // llWeb must already be set by initView.
            mAgentWeb = AgentWeb.with(this)
                    .setAgentWebParent(llWeb, new LinearLayout.LayoutParams(-1, -1))
                    .useDefaultIndicator(-1, 3)
                    .setAgentWebWebSettings(getSettings())
                    .setWebViewClient(mWebViewClient)
                    .setWebChromeClient(mWebChromeClient)
                    .setPermissionInterceptor(mPermissionInterceptor)
                    .setMainFrameErrorView(R.layout.adfragment,-1)
                    .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                    .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)//打开其他应用时，弹窗咨询用户是否前往其他应用
                    .interceptUnkownUrl()
                    .createAgentWeb()
                    .ready()
                    .go(url);
            AgentWebConfig.debug();
            // Turns off the edge overscroll effect on the underlying WebView.
            mAgentWeb.getWebCreator().getWebView().setOverScrollMode(WebView.OVER_SCROLL_NEVER);


        }catch (Exception e){

        }
    }
    /**
     * setDownloader relies on bindAgentWebSupport having stored the AgentWeb instance first;
     * otherwise this.mAgentWeb is null when the permission interceptor is fetched.
     */
    public IAgentWebSettings getSettings() {
        return new AbsAgentWebSettings() {
            private AgentWeb mAgentWeb;

            @Override
            protected void bindAgentWebSupport(AgentWeb agentWeb) {
                this.mAgentWeb = agentWeb;
            }

            @Override
            public WebListenerManager setDownloader(WebView webView, DownloadListener downloadListener) {
                // Ignores the downloadListener passed in. It installs a DefaultDownloadImpl that
                // reports to mDownloadListenerAdapter in both listener slots and uses the web
                // view's context as its Activity.
                return super.setDownloader(webView,
                        DefaultDownloadImpl
                                .create((Activity) webView.getContext(),
                                        webView,
                                        mDownloadListenerAdapter,
                                        mDownloadListenerAdapter,
                                        this.mAgentWeb.getPermissionInterceptor()));
            }
        };
    }

    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    protected void initView(View view) {
        // llWeb becomes the parent for the AgentWeb view created in onResume.
        llWeb=view.findViewById(R.id.ll_web);

    }

    protected DownloadListenerAdapter mDownloadListenerAdapter = new DownloadListenerAdapter() {

        /**
         *
         * @param url
         * @param userAgent
         * @param contentDisposition
         * @param mimetype
         * @param contentLength
         * @param extra          下载配置 ，用户可以通过 Extra 修改下载icon ， 关闭进度条 ，是否强制下载。
         * @return true 表示用户处理了下载事件 ， false 交给 AgentWeb 下载
         */
        @Override
        public boolean onStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength, AgentWebDownloader.Extra extra) {

            // Configures each download before the library runs it. Partial files are not resumed,
            // and downloads run one at a time. A progress indicator is shown and the file opens on
            // completion. Timing limits are a 6000 ms connect timeout, a 2000 ms stall threshold
            // and a 300000 ms (five minute) total limit.
            extra.setOpenBreakPointDownload(false)                      //不使用断点续传
                    .setIcon(R.drawable.ic_cloudy_night)      //下载通知图标
                    .setConnectTimeOut(6000)                    //超时：当网络条件不好时，容易出现这个情况
                    .setBlockMaxTime(2000)                     //设置当下载进度出现卡顿时间：重新建立请求下载
                    .setDownloadTimeOut(300000L)         //下载最大时长
                    .setParallelDownload(false)                  //串行下载
                    .setEnableIndicator(true)                  //显示默认的下载进度条
                    .setAutoOpen(true)                          //下载完成自动打开
                    .setForceDownload(false);                           //强制重新下载，即使文件已经存在。
            return false;
        }

        /**
         *
         * @param url
         * @param downloadingService  用户可以通过该实例 {@link DownloadingService#shutdownNow()} 终止下载。
         */

        @Override
        public void onBindService(String url, DownloadingService downloadingService) {
            super.onBindService(url, downloadingService);
            // Kept so the download can be shut down later; onUnbindService sets it back to null.
            mDownloadingService = downloadingService;
            LogUtils.i(TAG, "onBindService:" + url + "  DownloadingService:" + downloadingService);
        }

        /**
         *
         * @param url
         * @param downloadingService 用户可以通过该实例 {@link DownloadingService#shutdownNow()}  终止下载。
         */
        @Override
        public void onUnbindService(String url, DownloadingService downloadingService) {
            super.onUnbindService(url, downloadingService);
            mDownloadingService = null;
            LogUtils.i(TAG, "onUnbindService:" + url);
        }

        /**
         *
         * @param url
         * @param loaded  已经下载的长度
         * @param length  完成长度
         * @param usedTime 耗时 ，ms
         */
        @Override
        public void onProgress(String url, long loaded, long length, long usedTime) {
            // Dividing by a Float makes this floating-point division; for example, 512 of 2048
            // bytes gives 0.25 * 100 = 25. With length 0 the quotient is infinite and casts to
            // Integer.MAX_VALUE, or NaN (cast to 0) when loaded is also 0.
            int mProgress = (int) ((loaded) / Float.valueOf(length) * 100);
            LogUtils.i(TAG, "onProgress:" + mProgress);
            // The super call keeps the adapter's default progress handling after the log line.
            super.onProgress(url, loaded, length, usedTime);
        }

        /**
         * @param path        文件路径
         * @param url         下载地址
         * @param throwable   如果异常，返回给开发者
         * @return true 表示开发者处理本次下载事件 ，反之亦然。
         */
        @Override
        public boolean onResult(String path, String url, Throwable throwable) {

            //下载结果回调
            return false;
        }

    };
    /**
     * Passed to the builder in onResume; its progress callback does nothing and its title callback
     * keeps the default behaviour.
     */
    private WebChromeClient mWebChromeClient=new WebChromeClient(){

        @Override
        public void onProgressChanged(WebView view, int newProgress) {

        }
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }
    };
    protected PermissionInterceptor mPermissionInterceptor = new PermissionInterceptor() {
        /**
         *
         * @param url
         * @param permissions
         * @param action
         * @return true 拦截事件
         */
        @Override
        public boolean intercept(String url, String[] permissions, String action) {

            // Returning false for every request lets the library go on with its normal permission
            // handling.
            return false;
        }
    };
    //WebViewClient，主要涉及一些与页面交互的事件回调
    private WebViewClient mWebViewClient= new WebViewClient(){
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

        }
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Falls back to the platform default, which passes the request's URL to the String
            // overload below.
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            final Context context = getActivity();
            // Payment-app URLs are sent to an external app through an ACTION_VIEW intent instead
            // of being loaded in the web view.
            if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    // startActivity throws when no installed app can handle the URL. The dialog
                    // then offers to open the app's download page in a browser, and cancel only
                    // dismisses it.
                    new AlertDialog.Builder(context)
                            .setMessage("未检测到支付宝客户端，请安装后重试。")
                            .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Uri alipayUrl = Uri.parse("https://d.alipay.com");
                                    context.startActivity(new Intent(Intent.ACTION_VIEW, alipayUrl));
                                }
                            }).setNegativeButton("取消", null).show();
                }
                // Returning true marks the URL as handled whether or not an app opened, so the web
                // view never tries to load the custom scheme as a page.
                return true;
            }
            // All other URLs get the default handling.
            return super.shouldOverrideUrlLoading(view, url);
        }
    };
}
