// Stand-in for the vendor diagnosis engine's SimpleDialog: the engine's pop-up dialogs, shown as
// plain AlertDialogs with the title and message. With no engine, answers go nowhere.
package com.ifoer.util;

import android.app.AlertDialog;
import android.content.Context;
import android.text.InputType;
import android.widget.EditText;

public class SimpleDialog {
    private static AlertDialog.Builder builder(Context context, String title, String message) {
        return new AlertDialog.Builder(context).setTitle(title).setMessage(message).setCancelable(false);
    }

    public static void okDialog(Context context, String title, String message) {
        builder(context, title, message).setPositiveButton(android.R.string.ok, null).show();
    }

    public static void okCancelDialog(Context context, String title, String message) {
        builder(context, title, message).setPositiveButton(android.R.string.ok, null)
                .setNegativeButton(android.R.string.cancel, null).show();
    }

    public static void yesNoDialog(Context context, String title, String message) {
        builder(context, title, message).setPositiveButton(android.R.string.yes, null)
                .setNegativeButton(android.R.string.no, null).show();
    }

    public static void retryCancelDialog(Context context, String title, String message) {
        builder(context, title, message).setPositiveButton("Retry", null)
                .setNegativeButton(android.R.string.cancel, null).show();
    }

    public static void okPrintDialog(Context context, String title, String message) {
        builder(context, title, message).setPositiveButton(android.R.string.ok, null)
                .setNeutralButton("Print", null).show();
    }

    public static void sptInputBoxTextDiagnose(Context context, String title, String message) {
        inputDialog(context, title, message, null, InputType.TYPE_CLASS_TEXT);
    }

    public static void sptInputStringDiagnose(Context context, String title, String message) {
        inputDialog(context, title, message, null, InputType.TYPE_CLASS_TEXT);
    }

    public static void sptInputNumericDiagnose(Context context, String title, String message, String defValue, int intParamU) {
        inputDialog(context, title, message, defValue, InputType.TYPE_CLASS_NUMBER);
    }

    public static void sptInputStringExDiagnose(Context context, String title, String message, String defValue) {
        inputDialog(context, title, message, defValue, InputType.TYPE_CLASS_TEXT);
    }

    private static void inputDialog(Context context, String title, String message, String defValue, int inputType) {
        EditText input = new EditText(context);
        input.setInputType(inputType);
        input.setText(defValue);
        builder(context, title, message).setView(input).setPositiveButton(android.R.string.ok, null)
                .setNegativeButton(android.R.string.cancel, null).show();
    }
}
