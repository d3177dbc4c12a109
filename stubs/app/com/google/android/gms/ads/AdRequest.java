// Stand-in for the Google Mobile Ads SDK, which no registry here serves: there is no ad network, so every load fails.
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
