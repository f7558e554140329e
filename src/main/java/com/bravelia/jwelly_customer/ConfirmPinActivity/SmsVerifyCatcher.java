/*
 * Catches incoming SMS for an activity and passes each message text to the listener. The host
 * activity must call onStart and onStop from its own lifecycle and forward
 * onRequestPermissionsResult. The broadcast receiver for received SMS is registered only once both
 * SMS permissions are granted. If they are missing, onStart asks for them, and the receiver is
 * registered later from the permission result. smsReceiver is the only state that changes:
 * non-null means registered, so repeated starts never register twice, and onStop clears it.
 */
package com.bravelia.jwelly_customer.ConfirmPinActivity;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Reads incoming SMS while the screen is visible and hands each message body to the listener.
 */
public class SmsVerifyCatcher {
    /**
     * Request code used both when asking for permissions and when checking the result; a result
     * with any other code is ignored.
     */
    private static final int PERMISSION_REQUEST_CODE = 12;
    private static final String[] PERMISSIONS = {Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_SMS};

    private Activity activity;
    private SmsListener<String> listener;
    private BroadcastReceiver smsReceiver;

    public SmsVerifyCatcher(Activity activity, SmsListener<String> listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void onStart() {
        if (hasPermissions()) {
            registerReceiver();
        } else {
            ActivityCompat.requestPermissions(activity, PERMISSIONS, PERMISSION_REQUEST_CODE);
        }
    }

    public void onStop() {
        if (smsReceiver != null) {
            try {
                // The empty catch swallows the IllegalArgumentException that unregisterReceiver
                // throws for a receiver that is not registered; smsReceiver is cleared either way.
                activity.unregisterReceiver(smsReceiver);
            } catch (IllegalArgumentException e) {
            }
            smsReceiver = null;
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Checks the permissions again instead of reading grantResults, so the receiver is
        // registered only if both permissions are held at this moment.
        if (requestCode == PERMISSION_REQUEST_CODE && hasPermissions()) {
            registerReceiver();
        }
    }

    private boolean hasPermissions() {
        // Returns false at the first permission not granted; RECEIVE_SMS and READ_SMS must both be
        // held.
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private void registerReceiver() {
        // Keeps one receiver at a time; a second registration would deliver each SMS twice, and
        // onStop would have no reference to the first receiver.
        if (smsReceiver != null) {
            return;
        }
        smsReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A long SMS arrives in parts: join them into one body.
                SmsMessage[] messages = Telephony.Sms.Intents.getMessagesFromIntent(intent);
                if (messages == null || messages.length == 0) {
                    return;
                }
                StringBuilder body = new StringBuilder();
                for (SmsMessage message : messages) {
                    // Null parts and null bodies are skipped, so the listener gets an empty string
                    // when no part carries text.
                    if (message != null && message.getMessageBody() != null) {
                        body.append(message.getMessageBody());
                    }
                }
                listener.onSmsCatch(body.toString());
            }
        };
        activity.registerReceiver(smsReceiver, new IntentFilter(Telephony.Sms.Intents.SMS_RECEIVED_ACTION));
    }
}
