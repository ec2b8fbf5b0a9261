// Stand-in for FirebaseUser of Firebase Auth (com.google.firebase.auth): the user a
// credential signed in, known by the credential's tokens.
package com.google.firebase.auth;

public class FirebaseUser {
    private final AuthCredential credential;

    FirebaseUser(AuthCredential credential) {
        this.credential = credential;
    }
}
