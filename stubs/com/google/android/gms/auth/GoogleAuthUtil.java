// Stand-in for GoogleAuthUtil of Google Play services auth (com.google.android.gms.auth).
// No Google service is reachable here: the token names the account it was issued for,
// "google:" + account name (the e-mail), so the server can tell the account from the token.
package com.google.android.gms.auth;

import android.accounts.Account;
import android.content.Context;
import android.os.Bundle;

import java.io.IOException;

public class GoogleAuthUtil {
    public static final String TOKEN_PREFIX = "google:";

    public static String getToken(Context context, Account account, String scope, Bundle extras)
            throws IOException, GoogleAuthException {
        return TOKEN_PREFIX + account.name;
    }
}
