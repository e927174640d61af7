package com.just.agentweb;

/**
 * Stand-in for AgentWeb (see AgentWeb): asked before a page's permission request; true stops it.
 */
public interface PermissionInterceptor {

    boolean intercept(String url, String[] permissions, String action);
}
