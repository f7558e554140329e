/*
 * Gathers helpers that an activity calls for user feedback, runtime permissions and connectivity
 * checks. The toast and dialog methods only build and show UI and return at once, without waiting
 * for the user. The permission methods check grant state, ask the system for whatever is missing
 * using fixed request codes, and return a boolean at once. The user's actual answer arrives later
 * in the calling activity's permission or activity-result callback, matched by those codes.
 * Several methods cast the given Context to Activity, so they must be passed an Activity.
 */
package com.bravelia.jwelly_customer.Comserv;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bravelia.jwelly_customer.LoginActivity.LoginActivity;

import java.util.ArrayList;
import java.util.List;

public class Comserv {
    LoginActivity login = new LoginActivity();
    /**
     * Request codes let the callbacks tell which request answered: 1 for the batch request in
     * checkAndRequestPermissions, 123 for the single storage read request and the rationale
     * dialog, and 200 for the write request below Android 11. The settings screen in
     * requestPermission uses the literal 2296 instead.
     */
    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;
    public static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 123;
    private static final int PERMISSION_REQUEST_CODE = 200;

    /**
     * Shows a short toast and returns immediately, without waiting for the toast to disappear.
     */
    public void UserToast(Context context, String msg)
    {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
    /**
     * Builds a one-button dialog. OK only cancels it, and setCancelable(true) lets the back key
     * dismiss it too; nothing is reported to the caller.
     */
    public void UserAlert(Context context, String msg, String title)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(msg);
        builder.setTitle(title);
        builder.setCancelable(true);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }

        });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Same as UserAlert but with Yes and No. Both buttons just cancel the dialog and the method
     * takes no listener, so neither choice triggers any further action.
     */
    public void UserAlert2(Context context, String msg, String title)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(msg);
        builder.setTitle(title);
        builder.setCancelable(true);
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Reads the grant state of every listed permission first, then adds each denied one to a list
     * in a fixed order and requests them all in one system prompt with code 1. Returns false when
     * a request was launched, leaving the outcome to the activity's permission callback, and true
     * only when nothing was missing. For example, if only CAMERA and the two location permissions
     * are denied, the request carries CAMERA, ACCESS_FINE_LOCATION and ACCESS_COARSE_LOCATION in
     * that order and the method returns false.
     */
    public boolean checkAndRequestPermissions(Context con,Activity act){
        int internetPermission= ContextCompat.checkSelfPermission(con, Manifest.permission.INTERNET);
        int accessnetPermission= ContextCompat.checkSelfPermission(con, Manifest.permission.ACCESS_NETWORK_STATE);
        int accesswifistatePermission= ContextCompat.checkSelfPermission(con, Manifest.permission.ACCESS_WIFI_STATE);
        int callPermission = ContextCompat.checkSelfPermission(con, Manifest.permission.CALL_PHONE);
        int cameraPermission= ContextCompat.checkSelfPermission(con, Manifest.permission.CAMERA);
        int bluetoothPermission= ContextCompat.checkSelfPermission(con, Manifest.permission.BLUETOOTH);
        int bluetoothadminPermission= ContextCompat.checkSelfPermission(con, Manifest.permission.BLUETOOTH_ADMIN);
        int accessfinelocationPermission= ContextCompat.checkSelfPermission(con, Manifest.permission.ACCESS_FINE_LOCATION);
        int accesscoarselocationPermission= ContextCompat.checkSelfPermission(con, Manifest.permission.ACCESS_COARSE_LOCATION);
        int writeexternalstoragePermission= ContextCompat.checkSelfPermission(con, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int readexternalstoragePermission= ContextCompat.checkSelfPermission(con, Manifest.permission.READ_EXTERNAL_STORAGE);
        int readphonestatePermission= ContextCompat.checkSelfPermission(con, Manifest.permission.READ_PHONE_STATE);
        int systemalertPermission= ContextCompat.checkSelfPermission(con, Manifest.permission.SYSTEM_ALERT_WINDOW);
        // Starts at 0, which equals PackageManager.PERMISSION_GRANTED. Below Android O, where
        // READ_PHONE_NUMBERS does not exist, the check below therefore treats it as granted and
        // never requests it.
        int readphonenumbersPermission=0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            readphonenumbersPermission = ContextCompat.checkSelfPermission(con, Manifest.permission.READ_PHONE_NUMBERS);
        }


        List<String> listPermissionsNeeded = new ArrayList<>();

        if (internetPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.INTERNET);
        }

        if (accessnetPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_NETWORK_STATE);
        }

        if (callPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CALL_PHONE);
        }
        if (bluetoothPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.BLUETOOTH);
        }

        if (bluetoothadminPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.BLUETOOTH_ADMIN);
        }

        if (readphonestatePermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_PHONE_STATE);
        }

        if (readphonenumbersPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_PHONE_NUMBERS);
        }

        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }

        if (accesswifistatePermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_WIFI_STATE);
        }

        if (writeexternalstoragePermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (readexternalstoragePermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (accessfinelocationPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (accesscoarselocationPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        // From Android M on, SYSTEM_ALERT_WINDOW is not granted through a runtime request, so a
        // denied value is only acted on below M.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && systemalertPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.SYSTEM_ALERT_WINDOW);
        }

        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(act, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQUEST_ID_MULTIPLE_PERMISSIONS);
            return false;
        }
        // Reached only when nothing was missing, so READ_EXTERNAL_STORAGE is already granted. This
        // check then finds it granted, shows no prompt, and its boolean is not used.
        checkPermissionREAD_EXTERNAL_STORAGE(con);
        return true;
    }

    /**
     * Asks for read storage access on its own. Below Android M permissions are granted at install,
     * so it returns true. Otherwise it returns true if the permission is granted. If it is not, it
     * either shows the rationale dialog or requests directly with code 123, and returns false in
     * both cases. con must be an Activity, because it is cast for both the rationale check and the
     * request.
     */
    public  boolean checkPermissionREAD_EXTERNAL_STORAGE(Context con) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int readexternalstoragePermission= ContextCompat.checkSelfPermission(con, Manifest.permission.READ_EXTERNAL_STORAGE);
            if (readexternalstoragePermission != PackageManager.PERMISSION_GRANTED) {
                // This is true after an earlier denial where the user did not choose not to be
                // asked again, so the user sees an explanation first instead of the bare system
                // prompt.
                if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) con, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    showDialog("External storage", con, Manifest.permission.READ_EXTERNAL_STORAGE);
                } else {
                    ActivityCompat.requestPermissions((Activity) con, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
                }
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    /**
     * The message is msg followed by " permission is necessary", for example "External storage
     * permission is necessary". Only a positive button is set, so backing out dismisses the dialog
     * without requesting anything. The request always uses code 123, whatever permission is
     * passed, so the callback cannot tell different permissions apart by code.
     */
    public  void showDialog(final String msg, final Context context,
                                 final String permission) {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
        alertBuilder.setCancelable(true);
        alertBuilder.setTitle("Permission necessary");
        alertBuilder.setMessage(msg + " permission is necessary");
        alertBuilder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ActivityCompat.requestPermissions((Activity) context, new String[]{permission}, MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
            }
        });
        AlertDialog alert = alertBuilder.create();
        alert.show();
    }

    /**
     * On Android 11 (R) and above it opens this app's all-files access settings; below that it
     * requests WRITE_EXTERNAL_STORAGE with code 200. Every branch returns true, so the result
     * means a request was started, not that access was granted. The answer comes later through
     * onActivityResult with code 2296 or through the permission callback.
     */
    public boolean requestPermission(Context con, Activity act) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            try {
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                intent.addCategory("android.intent.category.DEFAULT");
                // A package: URI with this app's name opens the settings screen for this app alone
                // rather than the full list.
                intent.setData(Uri.parse(String.format("package:%s", con.getPackageName())));
                act.startActivityForResult(intent, 2296);
            } catch (Exception e) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                act.startActivityForResult(intent, 2296);
            }
        } else {
            //below android 11
            ActivityCompat.requestPermissions(act, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);

        }
        return true;
    }

   /**
    * Static, so it can be called without an instance. A connection that is still being set up
    * counts as available. getActiveNetworkInfo returns null when there is no default network,
    * which gives false. Any exception, such as one from a null context, is printed and also gives
    * false.
    */
   public static boolean isNetworkAvailable(Context context) {
      boolean isNetworkAvailable = false;
      try {
         ConnectivityManager connectivityManager =
                 (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
         NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
         isNetworkAvailable = networkInfo != null && networkInfo.isConnectedOrConnecting();
      } catch (Exception e) {
         e.printStackTrace();
      }
      return isNetworkAvailable;
   }

}
