// Stand-in for AuthCredential of Firebase Auth (com.google.firebase.auth): the provider tokens
// a sign-in is made with.
package com.google.firebase.auth;

public class AuthCredential {
    final String idToken;
    final String accessToken;

    AuthCredential(String idToken, String accessToken) {
        this.idToken = idToken;
        this.accessToken = accessToken;
    }
}
