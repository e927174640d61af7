package com.just.agentweb.download;

/**
 * Stand-in for AgentWeb (see DefaultDownloadImpl): follows a running download.
 */
public interface DownloadingListener {

    void onBindService(String url, DownloadingService downloadingService);

    void onUnbindService(String url, DownloadingService downloadingService);

    void onProgress(String url, long loaded, long length, long usedTime);
}
