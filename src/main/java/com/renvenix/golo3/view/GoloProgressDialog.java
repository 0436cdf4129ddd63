/*
 * Keeps one indeterminate MaterialDialog spinner in a static field, shared by every caller, so
 * showing a new one first dismisses any current one and dismissProgressDialog clears it. The
 * Runnable overloads also make cancelling the dialog dismiss the spinner and then run the
 * callback.
 */
package com.renvenix.golo3.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.afollestad.materialdialogs.MaterialDialog;
import com.renvenix.golo3.tools.GoloLog;

/**
 * 等待进度对话框
 *
 */
public class GoloProgressDialog {

    /**
     * Whichever call ran last owns this field, whatever context it used.
     */
    public static MaterialDialog dialog;
    
    public static void showProgressDialog(Context context, int id) {
    	if( context != null ){
    		showProgressDialog(context, context.getString(id));
    	}
    }

    public static void showProgressDialog(Context context, String loading) {
        // The context is cast to Activity, so callers must pass one; a finishing activity gets no
        // dialog.
        if (context == null || ((Activity) context).isFinishing()) {
            return;
        }

        // A spinner that is still showing is dismissed first, and any failure is ignored, so a new
        // call replaces it instead of stacking.
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
            }
            dialog = null;
        }

        dialog = new MaterialDialog.Builder(context)
                .content(loading)
                .progress(true, 0)
                .progressIndeterminateStyle(false)
                .canceledOnTouchOutside(false)
                .show();
    }

    /**
     * Returns true only when a showing dialog was dismissed without error; every path leaves the
     * field null.
     */
    public static boolean dismissProgressDialog(Context context) {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
                dialog = null;
                return true;
            } catch (Exception e) {
                GoloLog.e(GoloProgressDialog.class.getSimpleName(),
                        "dismiss this progressDialog Error." + e.getMessage());
            }
        }
        dialog = null;
        return false;
    }

    public static void showProgressDialog(final Context context, int id, final Runnable onBack){
        showProgressDialog(context,context.getString(id),onBack);
    }

    @SuppressLint("NewApi")
    public static void showProgressDialog(final Context context, String loading, final Runnable onBack) {
        showProgressDialog(context,loading);
        // No listener is set when there is no callback, or when the show was skipped because the
        // context was null or finishing.
        if( onBack == null || dialog == null ){
            return;
        }

        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // On cancel, the shared field is cleared before the callback runs.
                dismissProgressDialog(context);
                onBack.run();
            }
        });
    }
}
