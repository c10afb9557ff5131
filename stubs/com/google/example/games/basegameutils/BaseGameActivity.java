// Stand-in for the Play Games sign-in helper: an Activity that reports the sign-in state when it
// starts. A user-initiated sign-in always succeeds here, and the state lasts while the app runs.
// It reaches no server.
package com.google.example.games.basegameutils;

import android.app.Activity;

import com.google.android.gms.common.api.GoogleApiClient;

public abstract class BaseGameActivity extends Activity {
    private static final GoogleApiClient client = new GoogleApiClient();
    private static boolean signedIn;

    public abstract void onSignInFailed();

    public abstract void onSignInSucceeded();

    @Override
    protected void onStart() {
        super.onStart();
        if (signedIn) {
            onSignInSucceeded();
        } else {
            onSignInFailed();
        }
    }

    public GoogleApiClient getApiClient() {
        return client;
    }

    public boolean isSignedIn() {
        return signedIn;
    }

    public void beginUserInitiatedSignIn() {
        signedIn = true;
        onSignInSucceeded();
    }

    public void signOut() {
        signedIn = false;
    }
}
