/*
 * Shows an exit confirmation screen: exitActivity finishes with result code REQUEST_EXIT so the
 * caller can react, while cancelExit finishes without setting a result.
 */
package com.mivenex.tmps.chkj.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.mivenex.tmps.chkj.R;

public class Exit_Activity extends Activity {

    private static final int REQUEST_EXIT = 0x65;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tpms_exit);

    }

    public void exitActivity(View v) {
        setResult(REQUEST_EXIT);
        this.finish();
    }

    public void cancelExit(View v) {
        this.finish();
    }
}
