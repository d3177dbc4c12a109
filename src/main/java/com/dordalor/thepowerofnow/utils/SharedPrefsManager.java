/*
 * Static getters and setters over one private preferences file whose name and most keys come from
 * string resources. BillingManager writes the premium, ads, speech and download flags together. A
 * key that was never written gets a default: ads are shown, every other flag is off, times start
 * at 0 and the bookmark is an empty string. Setters use apply, which updates the in-memory values
 * at once and writes to disk in the background.
 */
package com.dordalor.thepowerofnow.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dordalor.thepowerofnow.R;

public class SharedPrefsManager {

    public static boolean getSpeakEnabled(Context context) {
        SharedPreferences myPrefs = context.getSharedPreferences(context.getString(R.string.myPrefs), Context.MODE_PRIVATE);
        return myPrefs.getBoolean(context.getString(R.string.enableSpeak), false);
    }

    public static void setSpeakEnabled(Context context, boolean isEnabled) {
        SharedPreferences myPrefs = context.getSharedPreferences(context.getString(R.string.myPrefs), Context.MODE_PRIVATE);
        myPrefs.edit().putBoolean(context.getString(R.string.enableSpeak), isEnabled).apply();
    }

    /**
     * Read by BillingManager both in its constructor and before each purchase.
     */
    public static boolean getIsPremiumUser(Context context) {
        SharedPreferences myPrefs = context.getSharedPreferences(context.getString(R.string.myPrefs), Context.MODE_PRIVATE);
        return myPrefs.getBoolean(context.getString(R.string.premiumUser), false);
    }

    public static void setIsPremiumUser(Context context, boolean isPremium) {
        SharedPreferences myPrefs = context.getSharedPreferences(context.getString(R.string.myPrefs), Context.MODE_PRIVATE);
        myPrefs.edit().putBoolean(context.getString(R.string.premiumUser), isPremium).apply();
    }

    public static void setShowAds(Context context, boolean showAds) {
        SharedPreferences myPrefs = context.getSharedPreferences(context.getString(R.string.myPrefs), Context.MODE_PRIVATE);
        myPrefs.edit().putBoolean(context.getString(R.string.showAds), showAds).apply();
    }

    public static boolean getShowAds(Context context) {
        SharedPreferences myPrefs = context.getSharedPreferences(context.getString(R.string.myPrefs), Context.MODE_PRIVATE);
        // Unlike the other flags, this one defaults to true, so ads show until BillingManager
        // clears it.
        return myPrefs.getBoolean(context.getString(R.string.showAds), true);
    }

    public static void setAllowDownload(Context context, boolean allow) {
        SharedPreferences myPrefs = context.getSharedPreferences(context.getString(R.string.myPrefs), Context.MODE_PRIVATE);
        myPrefs.edit().putBoolean(context.getString(R.string.allowDownload), allow).apply();
    }

    public static boolean getAllowDownload(Context context) {
        SharedPreferences myPrefs = context.getSharedPreferences(context.getString(R.string.myPrefs), Context.MODE_PRIVATE);
        return myPrefs.getBoolean(context.getString(R.string.allowDownload), false);
    }

    /**
     * The book id itself is the key, so each book gets one int slot in the same file as the flags,
     * and a later call overwrites the earlier value.
     */
    public static void setTime(Context context, String bookID, int time) {
        SharedPreferences myPrefs = context.getSharedPreferences(context.getString(R.string.myPrefs), Context.MODE_PRIVATE);
        myPrefs.edit().putInt(bookID, time).apply();
    }

    public static int getTime(Context context, String bookID) {
        SharedPreferences myPrefs = context.getSharedPreferences(context.getString(R.string.myPrefs), Context.MODE_PRIVATE);
        return myPrefs.getInt(bookID, 0);
    }

    /**
     * All bookmarks share one string under a fixed literal key; each call replaces the whole
     * stored value.
     */
    public static void setBookmark(Context context, String bookmark) {
        SharedPreferences myPrefs = context.getSharedPreferences(context.getString(R.string.myPrefs), Context.MODE_PRIVATE);
        myPrefs.edit().putString("Bookmarks", bookmark).apply();
    }

    public static String getBookmark(Context context) {
        SharedPreferences myPrefs = context.getSharedPreferences(context.getString(R.string.myPrefs), Context.MODE_PRIVATE);
        return myPrefs.getString("Bookmarks", "");
    }


}
