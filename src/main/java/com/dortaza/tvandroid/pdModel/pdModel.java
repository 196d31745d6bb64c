/*
 * Shows a non-cancelable "Loading..." dialog and later dismisses it; both calls share one static
 * dialog, so hide acts only on the dialog most recently shown.
 */
package com.dortaza.tvandroid.pdModel;

import android.app.ProgressDialog;
import android.content.Context;

public class pdModel {
    static ProgressDialog pDialog;

    public static void showProgressDialog(Context context) {
        pDialog = new ProgressDialog(context);
        pDialog.setMessage("Loading...");
        pDialog.setCancelable(false);
        pDialog.show();
    }

    // Called after every response, also when no dialog is up.
    public static void hideProgressDialog() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }
}
