/*
 * Opens one page in an embedded WebView, choosing the address and title from the intent. A
 * MainNews object takes precedence over a news item, which takes precedence over a video. When
 * none of these is present, the plain "url" and "title" extras are used.
 */
package com.torlevo.five.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torlevo.five.R;
import com.torlevo.five.model.resp.RespMain;
import com.torlevo.five.model.resp.RespNewsList;
import com.torlevo.five.model.resp.RespVideoList;

/**
 * 网页：显示 extra "url" 的地址，标题为 extra "title"；首页资讯（extra "MainNews"）、
 * 资讯（extra "bean"）和视频（extra "video"）打开它们自己的地址
 */
public class WebActivity2 extends BaseActivity {
    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        String title = getIntent().getStringExtra("title");
        String url = getIntent().getStringExtra("url");
        if (getIntent().getSerializableExtra("MainNews") instanceof RespMain.MainNews) {
            RespMain.MainNews mainNews = (RespMain.MainNews) getIntent().getSerializableExtra("MainNews");
            url = mainNews.getUrl();
            title = mainNews.getTitle();
        } else if (getIntent().getSerializableExtra("bean") instanceof RespNewsList.News.NewsItem) {
            RespNewsList.News.NewsItem bean = (RespNewsList.News.NewsItem) getIntent().getSerializableExtra("bean");
            url = bean.getUrl();
            title = bean.getTitle();
        } else if (getIntent().getSerializableExtra("video") instanceof RespVideoList.VideoList) {
            // A video supplies only the address, so the title stays whatever the "title" extra
            // held.
            url = ((RespVideoList.VideoList) getIntent().getSerializableExtra("video")).getUrl();
        }
        setToolbar(title == null ? "" : title);
        mWebView = (WebView) findViewById(R.id.webview);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // With a WebViewClient set, links followed inside the page load in this WebView instead of
        // being handed to another app.
        mWebView.setWebViewClient(new WebViewClient());
        // A null address loads nothing and leaves the page blank.
        if (url != null) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar back arrow first walks back through pages visited here and closes the
            // screen only when no history is left.
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                finish();
            }
        }
        return super.onOptionsItemSelected(item);
    }
}
