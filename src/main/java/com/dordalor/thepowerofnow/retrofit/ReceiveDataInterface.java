/*
 * Retrofit GET that fetches spreadsheet values for columns A to G, sends the key query parameter
 * and returns raw JSON.
 */
package com.dordalor.thepowerofnow.retrofit;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ReceiveDataInterface {
    @GET("v4/spreadsheets/YOUR_SPREADSHEET_ID/values/A:G")
    Call<JsonObject> getData(@Query("key") String apiKey);
}
