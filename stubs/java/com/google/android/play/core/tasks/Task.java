// Stand-in for Google Play Core in-app updates (com.google.android.play:core), which no registry serves.
// Off the Play Store there is never an update: the app is told UPDATE_NOT_AVAILABLE.
// A task that is already complete; its success callback runs on the main looper, as on a device.
package com.google.android.play.core.tasks;

import android.os.Handler;
import android.os.Looper;

public class Task<ResultT> {

    private final ResultT result;

    public Task(ResultT result) {
        this.result = result;
    }

    public Task<ResultT> addOnSuccessListener(final OnSuccessListener<? super ResultT> listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(result);
            }
        });
        return this;
    }
}
