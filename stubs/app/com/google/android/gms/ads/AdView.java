// Stand-in for the Google Mobile Ads SDK, which no registry here serves: there is no ad network, so every load fails.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    static final String NO_FILL = "No ad network available";

    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Read the listener now: the app sets it after calling loadAd.
                if (adListener != null) {
                    adListener.onAdFailedToLoad(new LoadAdError(NO_FILL));
                }
            }
        });
    }
}
