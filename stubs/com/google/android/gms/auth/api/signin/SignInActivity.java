// Stand-in for the Google sign-in screen of Google Play services auth
// (com.google.android.gms.auth.api.signin), the activity GoogleSignInClient.getSignInIntent
// opens. No Google service is reachable here, so it answers RESULT_CANCELED at once.
// A successful answer is a result Intent with the account's e-mail in EXTRA_EMAIL and its ID
// token in EXTRA_ID_TOKEN (read by GoogleSignIn.getSignedInAccountFromIntent).
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.os.Bundle;

public class SignInActivity extends Activity {
    /** Extra of the result Intent: the signed-in account's e-mail (account name). */
    public static final String EXTRA_EMAIL = "email";
    /** Extra of the result Intent: the account's ID token. */
    public static final String EXTRA_ID_TOKEN = "id_token";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
