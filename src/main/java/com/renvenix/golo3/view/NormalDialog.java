/*
 * Builds and shows a two-button MaterialDialog in its constructor, and sends the negative button
 * to leftClick and the positive one to rightClick of a listener set afterwards. With autoDismiss
 * off, the dialog stays open after either button, so the listener or the caller has to call
 * dismiss.
 */
package com.renvenix.golo3.view;

import android.content.Context;
import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * A question with a left and a right button; it shows itself when made. The buttons do not close
 * it: the listener does (dismiss).
 */
public class NormalDialog {

    public interface OnClickItemListen {
        void leftClick();

        void rightClick();
    }

    private final MaterialDialog dialog;
    private OnClickItemListen listen;

    public NormalDialog(Context context, String title, String content, String left, String right) {
        // The left text goes on the negative button and the right text on the positive one.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context).content(content).negativeText(left)
                .positiveText(right).autoDismiss(false)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog d, @NonNull DialogAction which) {
                        // The listener is read at click time, so one set after the dialog is shown
                        // still works; with no listener the buttons do nothing.
                        if (listen != null) {
                            listen.leftClick();
                        }
                    }
                }).onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog d, @NonNull DialogAction which) {
                        if (listen != null) {
                            listen.rightClick();
                        }
                    }
                });
        // A null title gives a dialog without a title.
        if (title != null) {
            builder.title(title);
        }
        // show() builds and displays the dialog at once, so it is already on screen before
        // setClickItemListen can be called.
        dialog = builder.show();
    }

    public void setClickItemListen(OnClickItemListen listen) {
        this.listen = listen;
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
