// Stand-in for AuthResult of Firebase Auth (com.google.firebase.auth): the outcome of a
// sign-in, holding the signed-in user.
package com.google.firebase.auth;

public class AuthResult {
    private final FirebaseUser user;

    AuthResult(FirebaseUser user) {
        this.user = user;
    }
}
