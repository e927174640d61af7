package com.just.agentweb.download;

/**
 * Stand-in for AgentWeb's downloader (see DefaultDownloadImpl): the options of one download.
 */
public interface AgentWebDownloader {

    /** Options the listener may set in onStart; the system download manager uses only enableIndicator (its notification). */
    class Extra {
        boolean mOpenBreakPointDownload = true;
        int mIcon;
        int mConnectTimeOut;
        int mBlockMaxTime;
        long mDownloadTimeOut;
        boolean mParallelDownload = true;
        boolean mEnableIndicator = true;
        boolean mAutoOpen;
        boolean mForceDownload;

        public Extra setOpenBreakPointDownload(boolean open) {
            mOpenBreakPointDownload = open;
            return this;
        }

        public Extra setIcon(int icon) {
            mIcon = icon;
            return this;
        }

        public Extra setConnectTimeOut(int millis) {
            mConnectTimeOut = millis;
            return this;
        }

        public Extra setBlockMaxTime(int millis) {
            mBlockMaxTime = millis;
            return this;
        }

        public Extra setDownloadTimeOut(long millis) {
            mDownloadTimeOut = millis;
            return this;
        }

        public Extra setParallelDownload(boolean parallel) {
            mParallelDownload = parallel;
            return this;
        }

        public Extra setEnableIndicator(boolean enable) {
            mEnableIndicator = enable;
            return this;
        }

        public Extra setAutoOpen(boolean autoOpen) {
            mAutoOpen = autoOpen;
            return this;
        }

        public Extra setForceDownload(boolean force) {
            mForceDownload = force;
            return this;
        }
    }
}
