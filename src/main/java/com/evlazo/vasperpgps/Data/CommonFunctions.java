/*
 * Static helpers that screens share: load a JSON asset, check for a connected Wi-Fi or mobile
 * network, show messages as yellow-text snackbars or as toasts, turn hex text into bytes, and show
 * a loading dialog. The snackbar and toast helpers treat the Config.Internet marker as a request
 * for a fixed no-connection message instead of the text passed in. Apart from the log tag, the
 * class holds no state.
 */
package com.evlazo.vasperpgps.Data;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evlazo.vasperpgps.R;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

public class CommonFunctions {


    private static String TAG = CommonFunctions.class.getSimpleName();

    /**
     * Reads the whole asset into one buffer sized by available(), decodes it as UTF-8 and parses
     * it. If reading fails, json stays null and is still passed to the parser in finally. Any
     * exception from parsing is caught, so a missing file or malformed JSON returns null instead
     * of throwing.
     */
    public static JSONObject loadAssetsJsonObj(String file_name, Context context) {
        JSONObject jsonObject = null;
        String json = null;
        try {
            InputStream is = context.getAssets().open(file_name);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, StandardCharsets.UTF_8);
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            try {
                jsonObject = new JSONObject(json);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Log.d(TAG, "oorto: "+jsonObject);
        return jsonObject;
    }

    public static boolean isInternetOn(Context act) {
        boolean flag = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) act
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {

            // Only Wi-Fi and mobile count. A connected network of any other type, such as
            // Ethernet, leaves the result false.
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                flag = true;
            } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                flag = true;
            }

        }

        return flag;
    }

    public static void showSnackBar(CoordinatorLayout view, String type) {
        Snackbar snackbar;

        // This uses equals, but showToastMessage uses equalsIgnoreCase, so "internet" in lower
        // case gets the fixed text only as a toast.
        if (type.equals(Config.Internet)) {
            snackbar = Snackbar.make(view, "No Internet connection", Snackbar.LENGTH_LONG);
        } else {
            snackbar = Snackbar.make(view, type, Snackbar.LENGTH_LONG);
        }

        View sbView = snackbar.getView();
        // The message view is found by the design library's snackbar_text id, so its colour can be
        // set before the snackbar is shown.
        TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.YELLOW);
        snackbar.show();
    }

    /**
     * Same steps as showSnackBar, for a RelativeLayout parent. The three snackbar helpers differ
     * only in the parent's declared type.
     */
    public static void showSnackBarRelativeLayout(RelativeLayout view, String type) {
        Snackbar snackbar;

        if (type.equals(Config.Internet)) {
            snackbar = Snackbar.make(view, "No Internet connection", Snackbar.LENGTH_LONG);
        } else {
            snackbar = Snackbar.make(view, type, Snackbar.LENGTH_LONG);
        }

        View sbView = snackbar.getView();
        TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.YELLOW);
        snackbar.show();
    }

    public static void showSnackBarLinearLayout(LinearLayout view, String type) {
        Snackbar snackbar;

        if (type.equals(Config.Internet)) {
            snackbar = Snackbar.make(view, "No Internet connection", Snackbar.LENGTH_LONG);
        } else {
            snackbar = Snackbar.make(view, type, Snackbar.LENGTH_LONG);
        }

        View sbView = snackbar.getView();
        TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.YELLOW);
        snackbar.show();
    }

    /**
     * Expects an even number of hex digits, and each pair becomes one byte, with the first digit
     * shifted left by four. For "1A", '1' gives 1 << 4 = 16 and 'A' gives 10, so the byte is 26.
     * With an odd length, charAt(i + 1) runs past the end and throws.
     */
    public static byte[] hexStringToByteArray(String hexText) {
        int l = hexText.length();
        byte[] data = new byte[l / 2];
        for (int i = 0; i < l; i += 2) {
            data[i / 2] = (byte) ((Character.digit(hexText.charAt(i), 16) << 4)
                    + Character.digit(hexText.charAt(i + 1), 16));
        }
        return data;
    }

    public static void showToastMessage(Context context, String message) {
        if (message.equalsIgnoreCase(Config.Internet)) {
            Toast.makeText(context, "Please check your internet connection", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Returns the dialog, already showing and with an empty title, so the caller can dismiss it
     * when loading ends.
     */
    public static ProgressDialog showProgress(Activity activity) {

        ProgressDialog progressDialog = ProgressDialog.show(activity, "", "Loading...");
        return progressDialog;
    }

}
