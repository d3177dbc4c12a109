// Stand-in for the Google Mobile Ads SDK, which no registry here serves: there is no ad network, so every load fails.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
