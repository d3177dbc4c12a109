/*
 * Helpers for the ad flow: a shared transparent loading dialog, a banner that hides its container
 * unless it loads, an interstitial shown behind that dialog, and a native ad placed into a
 * template view. The dialog lives in one static field, so showAdsLoading and cancelLoading act on
 * the same instance across screens. showInterstitialAdWithLoading relies on both: it opens the
 * dialog before the request and closes it on either outcome. Only the banner checks the showAds
 * preference.
 */
package com.dordalor.thepowerofnow.utils;

import static com.dordalor.thepowerofnow.utils.BillingManager.TAG;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.dordalor.thepowerofnow.R;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

public class Utils {

    /**
     * Static, so at most one loading dialog is tracked app-wide; it holds the Context it was built
     * with until cancelLoading clears it.
     */
    private static Dialog loadingDialog;


    public static void showAdsLoading(Context context, boolean isCancelable, boolean isOutsideClick) {
        // A dialog that is still showing is cancelled first, so repeated calls do not stack
        // dialogs that could no longer be reached.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            cancelLoading();
        }

        loadingDialog = new Dialog(context);
        loadingDialog.setContentView(R.layout.ads_loading_view);

        // getWindow may return null, hence the catch; the dialog then still shows, just with the
        // default dim and background.
        try {
            loadingDialog.getWindow().setDimAmount(0);
            loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } catch (Exception e) {
            Log.d(TAG, "showLoading: " + e.getMessage());
        }

        loadingDialog.setCanceledOnTouchOutside(isOutsideClick);
        loadingDialog.setCancelable(isCancelable);
        loadingDialog.show();
    }

    public static void cancelLoading() {
        // A dialog that is no longer showing stays referenced; the field is cleared only after a
        // successful cancel.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            try {
                loadingDialog.cancel();
                loadingDialog = null;
            } catch (Exception e) {
                Log.d(TAG, "cancelLoading: " + e.getMessage());
            }
        }

    }

    public static void loadBannerAd(Activity activity, LinearLayout layout) {
        // With ads turned off, as after a premium grant, the container is hidden and no request is
        // made.
        if (SharedPrefsManager.getShowAds(activity)) {
            AdView mAdView = new AdView(activity);
            mAdView.setAdSize(AdSize.BANNER);
            mAdView.setAdUnitId(activity.getString(R.string.banner));
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
            // The container's visibility follows the result: hidden on failure, shown once an ad
            // arrives.
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    Log.d(TAG, "onAdFailedToLoad: " + loadAdError.getMessage());
                    layout.setVisibility(View.GONE);
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    Log.d(TAG, "onAdLoaded: ");
                    layout.setVisibility(View.VISIBLE);
                }
            });
            layout.addView(mAdView);
        } else {
            layout.setVisibility(View.GONE);
        }
    }

    public interface InterstitialAdsCallback {
        void onAdLoaded();

        void onAdDismissed();

        void onAdFailedToLoad();
    }

    public static void showInterstitialAdWithLoading(Activity activity, InterstitialAdsCallback callback) {
        // Neither Back nor an outside tap can close this dialog, so it stays until the load
        // callback calls cancelLoading.
        showAdsLoading(activity, false, false);
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(activity, activity.getString(R.string.interstitial), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        super.onAdLoaded(interstitialAd);
                        Log.d(TAG, "onAdLoaded: ");
                        // The caller hears onAdLoaded before the dialog closes and the ad shows;
                        // dismissal or a failure to show arrives later through the full-screen
                        // callback.
                        if (callback != null) callback.onAdLoaded();
                        cancelLoading();
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                super.onAdFailedToShowFullScreenContent(adError);
                                Log.d(TAG, "onAdFailedToShowFullScreenContent: " + adError);
                                // A failure to show reuses onAdFailedToLoad, so callers get the
                                // same signal as for a failed load.
                                if (callback != null) callback.onAdFailedToLoad();
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                super.onAdDismissedFullScreenContent();
                                Log.d(TAG, "onAdDismissedFullScreenContent: ");
                                if (callback != null) callback.onAdDismissed();
                            }
                        });
                        interstitialAd.show(activity);
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        Log.d(TAG, "onAdFailedToLoad: " + loadAdError.getMessage());
                        // On both outcomes, the dialog is closed before the caller is notified.
                        cancelLoading();
                        if (callback != null) callback.onAdFailedToLoad();
                    }
                });
    }

    /**
     * A loaded ad is handed to the template view; a failure is only logged and leaves the view
     * untouched.
     */
    public static void loadNativeAd(Context context, TemplateView templateView) {


        AdLoader adLoader = new AdLoader.Builder(context, context.getString(R.string.native_id))
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
                        Log.d(TAG, "onNativeAdLoaded: ");
                        templateView.setNativeAd(nativeAd);
                    }
                }).withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                        Log.d(TAG, "onAdFailedToLoad: " + adError.getMessage());
                    }
                }).withNativeAdOptions(new NativeAdOptions.Builder().build())
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

}
