/*
 * Sells one in-app product through the Play Billing client and turns a confirmed purchase into
 * premium settings. The constructor opens a connection and, once setup succeeds, replays purchases
 * Play already holds. startPurchase looks up the product and launches the purchase screen, whose
 * result returns to onPurchasesUpdated because this object is the client's listener. Both paths
 * meet in handlePurchase, which acknowledges new purchases, and every grant ends in
 * onUserBecamePremium on the main thread.
 */
package com.dordalor.thepowerofnow.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.List;

public class BillingManager implements PurchasesUpdatedListener {
    private BillingClient billingClient;
    /**
     * The only product id handled here; it is the single entry in skuList and the filter in both
     * the details lookup and handlePurchase.
     */
    private String skuID = "com.dordalor.thepowerofnow_1504.";
    public static final String TAG = "MyTag";
    private final ArrayList<String> skuList = new ArrayList<>();
    Activity context;
    /**
     * Bound to the main looper, so Toasts and the BillingCallbacks call run on the UI thread
     * whichever thread delivers a billing response.
     */
    Handler uiHandler = new Handler(Looper.getMainLooper());
    BillingFlowParams billingFlowParams;
    BillingCallbacks billingCallbacks;

    public BillingManager(Activity context, BillingCallbacks billingCallbacks) {
        // When the stored premium flag is already set, the constructor stops here: no connection
        // is opened, and context, billingCallbacks and billingClient stay null.
        if (SharedPrefsManager.getIsPremiumUser(context)) {
            return;
        }
        this.context = context;
        this.billingCallbacks = billingCallbacks;
        skuList.add(skuID);
        setUpBillingClient();
    }

    private void setUpBillingClient() {
        // enablePendingPurchases lets the client report purchases that are not yet paid;
        // setListener(this) routes the results of launchBillingFlow to onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(context).enablePendingPurchases().setListener(this).build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                Log.d(TAG, "onBillingSetupFinished: ");
                // Only a successful setup triggers the query of owned purchases; the disconnect
                // callback below just logs.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    loadAllSkus();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                Log.d(TAG, "onBillingServiceDisconnected: ");
            }
        });
    }

    private void loadAllSkus() {
        Log.d(TAG, "loadAllSkus: ");
        if (billingClient.isReady()) {
            // Replays purchases Play already has on record, so an earlier purchase still reaches
            // handlePurchase and can grant premium.
            billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, new PurchasesResponseListener() {
                @Override
                public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list) {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
                        for (Purchase purchase : list) {
                            handlePurchase(purchase);
                        }
                    }
                }
            });
        }
    }

    public void startPurchase() {
        // Reads the stored flag again instead of relying on the constructor, so a grant made since
        // construction short-circuits to the already-premium message.
        if (!SharedPrefsManager.getIsPremiumUser(context)) {
            SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(skuList).setType(BillingClient.SkuType.INAPP).build();
            billingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
                @Override
                public void onSkuDetailsResponse(@NonNull BillingResult billingResult, @Nullable List<SkuDetails> skuDetailsList) {
                    Log.d(TAG, "onSkuDetailsResponse: ");
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        Log.d(TAG, "onSkuDetailsResponse: skuDetailsList Size = " + skuDetailsList.size());
                        for (SkuDetails skuDetails : skuDetailsList) {
                            Log.d(TAG, "onSkuDetailsResponse: " + skuDetails.getSku().equals(skuID));
                            // Only the entry whose id equals skuID launches the purchase screen;
                            // if the lookup returns no entries, nothing is shown beyond the logged
                            // size.
                            if (skuDetails.getSku().equals(skuID)) {
                                billingFlowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build();
                                billingClient.launchBillingFlow(context, billingFlowParams);
                            }
                        }
                    } else {
                        Log.d(TAG, "onSkuDetailsResponse: Error " + billingResult.getResponseCode());
                    }
                }
            });
        } else {
            onUserBecamePremium("You Are Already A Premium User");
        }
    }

    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> list) {
        Log.d(TAG, "onPurchasesUpdated: ");
        int responseCode = billingResult.getResponseCode();
        // OK with a list sends each purchase to handlePurchase. OK with a null list matches none
        // of the later branches and ends in the generic error Toast, with code 0.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
            for (Purchase purchase : list) {
                handlePurchase(purchase);
            }
        } else if (responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            Toast.makeText(context, "Purchase Cancelled.", Toast.LENGTH_SHORT).show();
        } else if (responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            if (list != null) {
                Log.d(TAG, "onPurchasesUpdated: PURCHASES != NULL");
                for (Purchase purchase : list) {
                    handlePurchase(purchase);
                }
            } else {
                Log.d(TAG, "onPurchasesUpdated: PURCHASES == NULL");
                onUserBecamePremium("You Are Already A Premium User");
            }
        } else {
            Log.d(TAG, "Error : Other code " + responseCode);
            Toast.makeText(context, "Some Error Occurred. Response Code: " + responseCode, Toast.LENGTH_SHORT).show();
        }
    }

    private void handlePurchase(Purchase purchase) {
        Log.d(TAG, "handlePurchase: " + purchase);
        // A purchase can cover several product ids; only the one equal to skuID is acted on.
        for (String sku : purchase.getSkus()) {
            if (sku.equals(skuID)) {
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    // An unacknowledged purchase is acknowledged first, and premium is granted
                    // only in the acknowledgement callback on success; an already acknowledged one
                    // grants premium at once.
                    if (!purchase.isAcknowledged()) {
                        Log.d(TAG, "handlePurchase: Purchase Not Acknowledged");
                        Toast.makeText(context, "Please Wait While We Acknowledge The Purchase.", Toast.LENGTH_SHORT).show();
                        AcknowledgePurchaseParams acknowledgePurchaseParams =
                                AcknowledgePurchaseParams.newBuilder()
                                        .setPurchaseToken(purchase.getPurchaseToken())
                                        .build();
                        billingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgePurchaseResponseListener);
                    } else {
                        Log.d(TAG, "handlePurchase: Purchase Acknowledged");
                        onUserBecamePremium("You Are A Premium User");
                    }
                } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
                    Toast.makeText(context, "The Purchase is in pending state we will Inform You When It is Successful.", Toast.LENGTH_SHORT).show();
                } else if (purchase.getPurchaseState() == Purchase.PurchaseState.UNSPECIFIED_STATE) {
                    Toast.makeText(context, "The Purchase is in UNSPECIFIED_STATE state we will Inform You When It is Successful.", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Shared by every acknowledgement request. Success grants premium; any other code posts a
     * Toast with that code and leaves the purchase unacknowledged for the next query to find.
     */
    AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener = new AcknowledgePurchaseResponseListener() {
        @Override
        public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                onUserBecamePremium("You Are A Premium User");
            } else {
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, "Some Error Occurred. Response Code : " + billingResult.getResponseCode(), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    };

    /**
     * Implemented by the caller to react once premium is granted; invoked on the main thread from
     * onUserBecamePremium.
     */
    public interface BillingCallbacks {
        void onPurchaseSuccess();
    }

    /**
     * An empty message skips the Toast. The four writes turn ads off, enable speech and downloads,
     * and set the premium flag read by the constructor and startPurchase; the callback runs after
     * them.
     */
    public void onUserBecamePremium(String message) {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                if (message.length() > 0) {
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                }
                SharedPrefsManager.setShowAds(context, false);
                SharedPrefsManager.setSpeakEnabled(context, true);
                SharedPrefsManager.setAllowDownload(context, true);
                SharedPrefsManager.setIsPremiumUser(context, true);
                if (billingCallbacks != null) {
                    billingCallbacks.onPurchaseSuccess();
                }
            }
        });
    }
}
