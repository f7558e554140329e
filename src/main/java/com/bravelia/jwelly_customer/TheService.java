/*
 * Runs one polling loop while the service is started. The running flag makes repeated
 * onStartCommand calls start the loop only once. Each cycle enqueues one rate request and
 * schedules the next only after that request answers or fails, so requests never overlap and the
 * 2-second gap counts from the end of the previous reply. onDestroy clears the flag, removes the
 * pending runnable and cancels the call in flight, which ends the chain.
 */
package com.bravelia.jwelly_customer;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bravelia.jwelly_customer.Model.Get_Rate;
import com.bravelia.jwelly_customer.Retrofit_Classes.APIClient;
import com.bravelia.jwelly_customer.Retrofit_Classes.APiInterface;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Polls the live metal rate feed and broadcasts each reply locally as "GPSLocationUpdates",
 * extra "BUNDLE" holding "ARRAYLIST" (ArrayList of Get_Rate.Rate_Value). Runs until stopService.
 */
public class TheService extends Service {
    /**
     * Delay between one reply, or failure, and the next request.
     */
    private static final long POLL_MS = 2000;

    /**
     * Main-looper handler. Retrofit also delivers callbacks on the main thread on Android, so
     * running is only read and written on that thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private APiInterface aPiInterface_M;
    /**
     * Holds the latest request so onDestroy can cancel it.
     */
    private Call<Get_Rate> call;
    private boolean running = false;

    private Runnable poll = new Runnable() {
        @Override
        public void run() {
            GetRate();
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!running) {
            running = true;
            aPiInterface_M = APIClient.getApiClient_M().create(APiInterface.class);
            handler.post(poll);
        }
        // If the system kills the process, the service is not recreated until something starts it
        // again.
        return START_NOT_STICKY;
    }

    private void GetRate() {
        call = aPiInterface_M.getRate("jsonBraveLia.aspx");
        call.enqueue(new Callback<Get_Rate>() {
            @Override
            public void onResponse(Call<Get_Rate> call, Response<Get_Rate> response) {
                Get_Rate get_rate = response.body();
                // The running check drops a reply that arrives after onDestroy, so no broadcast
                // goes out once the service has stopped.
                if (running && get_rate != null && get_rate.item != null) {
                    ArrayList<Get_Rate.Rate_Value> myList = get_rate.item;
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("ARRAYLIST", myList);
                    Intent intent = new Intent("GPSLocationUpdates");
                    intent.putExtra("BUNDLE", bundle);
                    LocalBroadcastManager.getInstance(TheService.this).sendBroadcast(intent);
                }
                // Rescheduling happens whether or not a broadcast was sent, so a null body or
                // empty item list keeps the loop alive.
                next();
            }

            @Override
            public void onFailure(Call<Get_Rate> call, Throwable t) {
                next();
            }
        });
    }

    private void next() {
        if (running) {
            handler.postDelayed(poll, POLL_MS);
        }
    }

    @Override
    public void onDestroy() {
        running = false;
        handler.removeCallbacks(poll);
        if (call != null) {
            call.cancel();
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
