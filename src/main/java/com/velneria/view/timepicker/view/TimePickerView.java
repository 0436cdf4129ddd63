/*
 * show builds one NumberPicker per entry of fields and ties them all to the single Calendar time.
 * Each scroll writes every column back into time (readPickers), then resets every column's bounds
 * and value from it (updateRanges), so the day column follows the chosen month and year. On OK,
 * pickedDate copies only the shown fields into a cleared Calendar. pickers stays null until show,
 * and the private helpers rely on it.
 */
package com.velneria.view.timepicker.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

/**
 * Date/time picker dialog with one number column per field of its Type. Fields the type does not
 * show are taken from the time set with setTime (the year) or zeroed (day 1, 00:00). The year is
 * kept inside setRange. OK reports the picked Date to the OnTimeSelectListener.
 */
public class TimePickerView {
    public enum Type {
        YEAR_MONTH, YEAR_MONTH_DAY, MONTH_DAY_HOUR_MIN
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    /**
     * Rows are picked by Type.ordinal(), so their order must match the enum's: YEAR_MONTH,
     * YEAR_MONTH_DAY, MONTH_DAY_HOUR_MIN.
     */
    private static final int[][] FIELDS = {
            {Calendar.YEAR, Calendar.MONTH},
            {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH},
            {Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE}};
    private final Context context;
    private final int[] fields;
    /**
     * The working value shared by the columns; it starts at the current time, and for
     * MONTH_DAY_HOUR_MIN it alone supplies the year.
     */
    private final Calendar time = Calendar.getInstance();
    private int startYear = 1900;
    private int endYear = 2100;
    private boolean cyclic = true;
    private boolean cancelable = true;
    private OnTimeSelectListener timeSelectListener;
    private OnDismissListener dismissListener;
    private NumberPicker[] pickers;

    public TimePickerView(Context context, Type type) {
        this.context = context;
        this.fields = FIELDS[type.ordinal()];
    }

    public void setRange(int startYear, int endYear) {
        this.startYear = startYear;
        this.endYear = endYear;
    }

    public void setTime(Date date) {
        time.setTime(date == null ? new Date() : date);
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.timeSelectListener = listener;
    }

    public void setOnDismissListener(OnDismissListener listener) {
        this.dismissListener = listener;
    }

    public void show() {
        // Clamps the year into setRange before the columns read it: with the default 1900..2100, a
        // time in 2150 opens at 2100 and one in 1850 at 1900.
        time.set(Calendar.YEAR, Math.max(startYear, Math.min(endYear, time.get(Calendar.YEAR))));
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        pickers = new NumberPicker[fields.length];
        for (int i = 0; i < fields.length; i++) {
            if (i > 0) {
                TextView separator = new TextView(context);
                // Two spaces go before the hour, a colon before the minute, and a dash otherwise,
                // so MONTH_DAY_HOUR_MIN reads as 03-15  08:05.
                separator.setText(fields[i] == Calendar.MINUTE ? ":" : fields[i] == Calendar.HOUR_OF_DAY ? "  " : "-");
                row.addView(separator);
            }
            NumberPicker picker = new NumberPicker(context);
            picker.setFormatter(new NumberPicker.Formatter() {
                @Override
                public String format(int value) {
                    // Pads only to two digits: month 3 shows as 03, while a year such as 2024
                    // stays as it is.
                    return String.format("%02d", value);
                }
            });
            picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    // Reading first puts the new value into time, so updateRanges then finds the
                    // day bound for the new month and writes back any clamped day.
                    readPickers();
                    updateRanges();
                }
            });
            pickers[i] = picker;
            row.addView(picker);
        }
        updateRanges();
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(row)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Reads the columns again before building the date; the dismiss listener
                        // still runs afterwards, as it does on cancel.
                        readPickers();
                        if (timeSelectListener != null) timeSelectListener.onTimeSelect(pickedDate());
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (dismissListener != null) dismissListener.onDismiss(TimePickerView.this);
                    }
                })
                .create();
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.show();
    }

    /** Sets each column's bounds (the day column follows the month's length) and its value. */
    private void updateRanges() {
        for (int i = 0; i < fields.length; i++) {
            int field = fields[i];
            // NumberPicker shows months as 1..12 while Calendar counts them 0..11; the +1 on
            // setValue and the -1 in readPickers convert between the two.
            int min = field == Calendar.YEAR ? startYear : field == Calendar.MONTH || field == Calendar.DAY_OF_MONTH ? 1 : 0;
            // The day bound comes from the month now in time: 29 for February 2024, 28 for
            // February 2023.
            int max = field == Calendar.YEAR ? endYear : field == Calendar.MONTH ? 12
                    : field == Calendar.DAY_OF_MONTH ? time.getActualMaximum(Calendar.DAY_OF_MONTH)
                    : field == Calendar.HOUR_OF_DAY ? 23 : 59;
            pickers[i].setMinValue(min);
            pickers[i].setMaxValue(max);
            pickers[i].setValue(time.get(field) + (field == Calendar.MONTH ? 1 : 0));
            pickers[i].setWrapSelectorWheel(cyclic);
        }
    }

    private void readPickers() {
        // The day is set last, after the month it depends on, and held inside that month.
        int day = time.get(Calendar.DAY_OF_MONTH);
        // Day 1 fits every month, so setting the month and year below cannot push the date into
        // the next month.
        time.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < fields.length; i++) {
            int value = pickers[i].getValue();
            if (fields[i] == Calendar.DAY_OF_MONTH) day = value;
            else time.set(fields[i], fields[i] == Calendar.MONTH ? value - 1 : value);
        }
        // Example: time is January 31 and February 2023 is picked. day is 31, the month's maximum
        // is 28, so the day becomes 28.
        time.set(Calendar.DAY_OF_MONTH, Math.min(day, time.getActualMaximum(Calendar.DAY_OF_MONTH)));
    }

    private Date pickedDate() {
        Calendar c = Calendar.getInstance();
        // clear zeroes every field, so the result has no seconds or milliseconds, and hidden hours
        // and minutes are 00:00.
        c.clear();
        // Day 1 stands in for a hidden day; the loop copies only shown day, hour and minute
        // fields. For example, YEAR_MONTH with March 2024 gives March 1 2024, 00:00.
        c.set(time.get(Calendar.YEAR), time.get(Calendar.MONTH), 1);
        for (int field : fields) {
            if (field != Calendar.YEAR && field != Calendar.MONTH) c.set(field, time.get(field));
        }
        return c.getTime();
    }
}
