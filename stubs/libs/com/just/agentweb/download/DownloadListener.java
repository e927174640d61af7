package com.just.agentweb.download;

/**
 * Stand-in for AgentWeb (see DefaultDownloadImpl): told when a download starts and ends.
 */
public interface DownloadListener {

    /** true: the app handles this download itself. */
    boolean onStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength,
                    AgentWebDownloader.Extra extra);

    /** true: the app handled the result itself. */
    boolean onResult(String path, String url, Throwable throwable);
}
