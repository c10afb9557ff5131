// Stand-in for Google Mobile Ads' AdRequest: only what the app calls. It asks no ad server.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
