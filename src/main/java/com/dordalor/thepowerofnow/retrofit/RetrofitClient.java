/*
 * Hands out one shared Retrofit instance with a Gson converter, built lazily from the public
 * static baseUrl.
 */
package com.dordalor.thepowerofnow.retrofit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit for the Google Sheets API. baseUrl is the one setting that points the app at another
 * server (runs and tests set it to the Sheets stand-in on this machine).
 */
public class RetrofitClient {

    public static String baseUrl = "https://sheets.googleapis.com/";
    private static Retrofit retrofit;

    public static Retrofit getClient() {
        // Rebuilds whenever baseUrl differs from the current client's url, so setting baseUrl
        // after an earlier call still gives a client for the new server, and the old instance is
        // simply replaced.
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
