/*
 * In this stub, createAgentWeb sets up the WebView, its clients and the settings, and ready() only
 * returns itself. In AgentWeb, PreAgentWeb.ready() applies the settings and the download listener,
 * and go() calls it first if it has not been called.
 */
package com.just.agentweb;

import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Stand-in for AgentWeb 4.x (com.just.agentweb, not served here; the served 5.x is an AndroidX
 * build). A WebView wrapper with only what the app calls: the builder puts a WebView, a thin
 * progress indicator and, on a main-frame error, the given error layout into the parent; the
 * settings object configures the WebView and installs the download listener; go(url) loads it.
 */
public class AgentWeb {

    /** The check on JavaScript bridges; none is offered here. */
    public enum SecurityType {
        DEFAULT_CHECK, STRICT_CHECK
    }

    private final Builder mBuilder;
    private final WebView mWebView;
    private final FrameLayout mFrame;
    private View mErrorView;

    private AgentWeb(Builder builder) {
        mBuilder = builder;
        mFrame = new FrameLayout(builder.mFragment.getActivity());
        mWebView = new WebView(builder.mFragment.getActivity());
        mFrame.addView(mWebView, new FrameLayout.LayoutParams(-1, -1));
        final ProgressBar indicator = new ProgressBar(builder.mFragment.getActivity(), null,
                android.R.attr.progressBarStyleHorizontal);
        indicator.setMax(100);
        if (builder.mIndicatorHeight > 0) {
            mFrame.addView(indicator, new FrameLayout.LayoutParams(-1,
                    (int) (builder.mIndicatorHeight * mWebView.getResources().getDisplayMetrics().density)));
        }
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                indicator.setProgress(newProgress);
                indicator.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
                if (mBuilder.mChromeClient != null) {
                    mBuilder.mChromeClient.onProgressChanged(view, newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (mBuilder.mChromeClient != null) {
                    mBuilder.mChromeClient.onReceivedTitle(view, title);
                }
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                showError(false);
                if (mBuilder.mViewClient != null) {
                    mBuilder.mViewClient.onPageStarted(view, url, favicon);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (mBuilder.mViewClient != null) {
                    mBuilder.mViewClient.onPageFinished(view, url);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (mBuilder.mViewClient != null && mBuilder.mViewClient.shouldOverrideUrlLoading(view, url)) {
                    return true;
                }
                // Without interceptUnkownUrl, a link with another scheme goes on to the WebView
                // itself here. AgentWeb's own client hands schemes such as tel: or mailto: to an
                // outside app instead.
                return mBuilder.mInterceptUnkownUrl && !url.startsWith("http:") && !url.startsWith("https:");
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return mBuilder.mViewClient != null && mBuilder.mViewClient.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (failingUrl != null && failingUrl.equals(view.getUrl())) {
                    showError(true);
                }
            }
        });
        builder.mParent.addView(mFrame, builder.mParams);
    }

    public static AgentBuilder with(Fragment fragment) {
        return new AgentBuilder(fragment);
    }

    /** Shows the error layout over the page (main-frame error) or takes it away. */
    private void showError(boolean show) {
        if (show && mErrorView == null && mBuilder.mErrorLayout != 0) {
            mErrorView = LayoutInflater.from(mWebView.getContext()).inflate(mBuilder.mErrorLayout, mFrame, false);
            View reload = mBuilder.mErrorClickId > 0 ? mErrorView.findViewById(mBuilder.mErrorClickId) : mErrorView;
            if (reload != null) {
                reload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mWebView.reload();
                    }
                });
            }
            mFrame.addView(mErrorView);
        } else if (!show && mErrorView != null) {
            mFrame.removeView(mErrorView);
            mErrorView = null;
        }
    }

    public WebCreator getWebCreator() {
        return new WebCreator() {
            @Override
            public WebView getWebView() {
                return mWebView;
            }
        };
    }

    public PermissionInterceptor getPermissionInterceptor() {
        return mBuilder.mPermissionInterceptor;
    }

    /** with(fragment): the parent comes first. */
    public static class AgentBuilder {
        private final Builder mBuilder;

        AgentBuilder(Fragment fragment) {
            mBuilder = new Builder(fragment);
        }

        public IndicatorBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams params) {
            mBuilder.mParent = parent;
            mBuilder.mParams = params;
            return new IndicatorBuilder(mBuilder);
        }
    }

    /** Then the progress indicator. */
    public static class IndicatorBuilder {
        private final Builder mBuilder;

        IndicatorBuilder(Builder builder) {
            mBuilder = builder;
        }

        /** color -1 keeps the default; height in dp. */
        public Builder useDefaultIndicator(int color, int height) {
            // The color argument is ignored in this stub, so the bar keeps the platform's
            // horizontal progress style. AgentWeb draws its indicator in the given color.
            mBuilder.mIndicatorHeight = height;
            return mBuilder;
        }
    }

    /** The remaining options, then createAgentWeb(). */
    public static class Builder {
        private final Fragment mFragment;
        private ViewGroup mParent;
        private ViewGroup.LayoutParams mParams;
        private int mIndicatorHeight;
        private IAgentWebSettings mSettings;
        private WebViewClient mViewClient;
        private WebChromeClient mChromeClient;
        private PermissionInterceptor mPermissionInterceptor;
        private int mErrorLayout;
        private int mErrorClickId;
        private boolean mInterceptUnkownUrl;

        Builder(Fragment fragment) {
            mFragment = fragment;
        }

        public Builder setAgentWebWebSettings(IAgentWebSettings settings) {
            mSettings = settings;
            return this;
        }

        public Builder setWebViewClient(WebViewClient client) {
            mViewClient = client;
            return this;
        }

        public Builder setWebChromeClient(WebChromeClient client) {
            mChromeClient = client;
            return this;
        }

        public Builder setPermissionInterceptor(PermissionInterceptor interceptor) {
            mPermissionInterceptor = interceptor;
            return this;
        }

        /** The layout shown on a main-frame error; a click on clickId (or anywhere, -1) reloads. */
        public Builder setMainFrameErrorView(int layout, int clickId) {
            mErrorLayout = layout;
            mErrorClickId = clickId;
            return this;
        }

        /** No JavaScript bridge is offered, so every type is as strict. */
        public Builder setSecurityType(SecurityType type) {
            return this;
        }

        /** Other apps are never opened from a page here (see interceptUnkownUrl). */
        public Builder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) {
            return this;
        }

        /** Links with a scheme other than http(s) that the app's client leaves are dropped. */
        public Builder interceptUnkownUrl() {
            mInterceptUnkownUrl = true;
            return this;
        }

        public PreAgentWeb createAgentWeb() {
            AgentWeb agentWeb = new AgentWeb(this);
            if (mSettings != null) {
                mSettings.toSetting(agentWeb.mWebView);
                if (mSettings instanceof AbsAgentWebSettings) {
                    ((AbsAgentWebSettings) mSettings).bindAgentWebSupport(agentWeb);
                }
                if (mSettings instanceof WebListenerManager) {
                    ((WebListenerManager) mSettings).setDownloader(agentWeb.mWebView, null);
                }
            }
            return new PreAgentWeb(agentWeb);
        }
    }

    /** Created, not yet loading. */
    public static class PreAgentWeb {
        private final AgentWeb mAgentWeb;

        PreAgentWeb(AgentWeb agentWeb) {
            mAgentWeb = agentWeb;
        }

        public PreAgentWeb ready() {
            return this;
        }

        public AgentWeb go(String url) {
            mAgentWeb.mWebView.loadUrl(url);
            return mAgentWeb;
        }
    }
}
