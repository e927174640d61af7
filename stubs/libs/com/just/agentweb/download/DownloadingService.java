package com.just.agentweb.download;

/**
 * Stand-in for AgentWeb (see DefaultDownloadImpl): a running download that can be stopped.
 */
public interface DownloadingService {

    boolean isShutdown();

    void shutdownNow();
}
