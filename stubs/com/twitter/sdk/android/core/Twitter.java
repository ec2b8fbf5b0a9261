// Stand-in for Twitter of Twitter Kit (com.twitter.sdk.android.core).
// initialize keeps the configuration for the process; nothing else is done with it.
package com.twitter.sdk.android.core;

public class Twitter {
    private static TwitterConfig config;

    public static void initialize(TwitterConfig twitterConfig) {
        config = twitterConfig;
    }
}
