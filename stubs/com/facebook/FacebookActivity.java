// Stand-in for FacebookActivity of the Facebook SDK (com.facebook), the screen
// LoginManager.logInWithReadPermissions starts for a result. No Facebook service is reachable
// here, so it answers RESULT_CANCELED at once.
// A successful answer is RESULT_OK with the access token string in the extra EXTRA_TOKEN.
package com.facebook;

import android.app.Activity;
import android.os.Bundle;

public class FacebookActivity extends Activity {
    /** Extra of the result Intent: the access token string (taken as it is). */
    public static final String EXTRA_TOKEN = "token";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
