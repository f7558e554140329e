/*
 * Turns ePOS2 exceptions and print callback codes into readable text and shows each in a
 * one-button alert on the given context. Both public methods build a message and end in the same
 * show() call.
 */
package com.bravelia.jwelly_customer.Printer;

import android.app.AlertDialog;
import android.content.Context;

import com.epson.epos2.Epos2CallbackCode;
import com.epson.epos2.Epos2Exception;

/**
 * Dialogs for printer errors and print results.
 */
public class ShowMsg {

    public static void showException(Exception e, String method, Context context) {
        String msg;
        // An Epos2Exception shows its status name after the method label; any other exception
        // shows its toString().
        if (e instanceof Epos2Exception) {
            msg = method + " : " + getEposExceptionText(((Epos2Exception) e).getErrorStatus());
        } else {
            msg = method + " : " + e.toString();
        }
        show(msg, context);
    }

    public static void showResult(int code, String errMsg, Context context) {
        String msg = "Result : " + getCodeText(code);
        // A null or empty errMsg leaves only the result line.
        if (errMsg != null && !errMsg.isEmpty()) {
            msg += "\n" + errMsg;
        }
        show(msg, context);
    }

    private static void show(String msg, Context context) {
        new AlertDialog.Builder(context)
                .setMessage(msg)
                .setPositiveButton("OK", null)
                .create()
                .show();
    }

    private static String getEposExceptionText(int state) {
        switch (state) {
            case Epos2Exception.ERR_PARAM:
                return "ERR_PARAM";
            case Epos2Exception.ERR_CONNECT:
                return "ERR_CONNECT";
            case Epos2Exception.ERR_ILLEGAL:
                return "ERR_ILLEGAL";
            case Epos2Exception.ERR_PROCESSING:
                return "ERR_PROCESSING";
            case Epos2Exception.ERR_DISCONNECT:
                return "ERR_DISCONNECT";
            case Epos2Exception.ERR_FAILURE:
                return "ERR_FAILURE";
            default:
                // Status values not listed above show as their plain decimal number, so an unknown
                // code still reaches the user.
                return String.format("%d", state);
        }
    }

    private static String getCodeText(int state) {
        switch (state) {
            case Epos2CallbackCode.CODE_SUCCESS:
                return "PRINT_SUCCESS";
            case Epos2CallbackCode.CODE_ERR_FAILURE:
                return "ERR_FAILURE";
            default:
                // Any code other than success or failure shows as its number.
                return String.format("%d", state);
        }
    }
}
