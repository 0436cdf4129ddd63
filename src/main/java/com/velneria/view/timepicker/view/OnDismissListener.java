package com.velneria.view.timepicker.view;

public interface OnDismissListener {
    /** @param o the picker that was closed */
    void onDismiss(Object o);
}
