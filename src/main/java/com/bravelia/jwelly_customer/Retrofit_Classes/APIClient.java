/*
 * Keeps two lazily built Retrofit instances with Gson conversion, one on the web service base URL
 * and one on the rate feed URL; each is created on first request and the same object is returned
 * afterwards.
 */
package com.bravelia.jwelly_customer.Retrofit_Classes;

import com.bravelia.jwelly_customer.BuildConfig;
import com.bravelia.jwelly_customer.WebServices;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit clients: the web service, and the metal rate feed.
 */
public class APIClient {

    /**
     * The trailing slash lets relative endpoint paths resolve beneath ratefeed.
     */
    public static final String RATE_URL = BuildConfig.SERVER + "ratefeed/";

    private static Retrofit retrofit, retrofit_M;

    public static Retrofit getApiClient() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder().baseUrl(WebServices.BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create()).build();
        }
        return retrofit;
    }

    public static Retrofit getApiClient_M() {
        if (retrofit_M == null) {
            retrofit_M = new Retrofit.Builder().baseUrl(RATE_URL)
                    .addConverterFactory(GsonConverterFactory.create()).build();
        }
        return retrofit_M;
    }
}
