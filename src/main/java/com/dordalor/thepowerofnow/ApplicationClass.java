/*
 * Keeps the running Application in a static field set in onCreate, so getmInstance returns null
 * until the platform has created the application.
 */
package com.dordalor.thepowerofnow;

import android.app.Application;

/**
 * The app's Application; keeps the running instance for code that needs a context outside a screen.
 */
public class ApplicationClass extends Application {

    private static ApplicationClass mInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    public static ApplicationClass getmInstance() {
        return mInstance;
    }
}
