// Stand-in for GoogleAuthException of Google Play services auth (com.google.android.gms.auth).
package com.google.android.gms.auth;

public class GoogleAuthException extends Exception {
}
