// Stand-in for TwitterConfig of Twitter Kit (com.twitter.sdk.android.core).
// Holds the context and auth configuration given to the builder.
package com.twitter.sdk.android.core;

import android.content.Context;

public class TwitterConfig {
    private final Context context;
    private final TwitterAuthConfig twitterAuthConfig;

    private TwitterConfig(Context context, TwitterAuthConfig twitterAuthConfig) {
        this.context = context;
        this.twitterAuthConfig = twitterAuthConfig;
    }

    public static class Builder {
        private final Context context;
        private TwitterAuthConfig twitterAuthConfig;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        /**
         * Keeps a null config too, while the Twitter Kit builder throws IllegalArgumentException
         * when given null.
         */
        public Builder twitterAuthConfig(TwitterAuthConfig authConfig) {
            this.twitterAuthConfig = authConfig;
            return this;
        }

        public TwitterConfig build() {
            return new TwitterConfig(context, twitterAuthConfig);
        }
    }
}
