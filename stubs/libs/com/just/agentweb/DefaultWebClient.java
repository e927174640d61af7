package com.just.agentweb;

/**
 * Stand-in for AgentWeb's web client (see AgentWeb): only the choice of how to open another app.
 */
public class DefaultWebClient {

    public enum OpenOtherPageWays {
        DERECT, ASK, DISALLOW
    }
}
