package com.mivenex.tmps.chkj.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mivenex.tmps.chkj.R;
import com.mivenex.tmps.chkj.provider.DevicesProvider.DevicesColumns;
import com.mivenex.tmps.libs.classtool.UtilsConfig;

/**
 * Home of the tyre-pressure module: each wheel's sensor ID and last pressure (from the
 * DevicesProvider, refreshed when it changes), and the way to the ID settings, the tyre swap and
 * exit (Exit_Activity answers 0x65 to leave the module).
 */
public class HomeActivity extends OtherBaseActivity implements View.OnClickListener {
    private static final int REQUEST_EXIT = 0x65;
    private static final int[] WHEEL_NAMES = {R.string.carlunzi1, R.string.carlunzi2, R.string.carlunzi3, R.string.carlunzi4};
    private final TextView[] wheels = new TextView[4];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tpms_home);
        int[] ids = {R.id.tpms_wheel1, R.id.tpms_wheel2, R.id.tpms_wheel3, R.id.tpms_wheel4};
        for (int i = 0; i < 4; i++) {
            wheels[i] = (TextView) findViewById(ids[i]);
        }
        findViewById(R.id.tpms_idset_btn).setOnClickListener(this);
        findViewById(R.id.tpms_change_btn).setOnClickListener(this);
        findViewById(R.id.tpms_exit_btn).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        onDataChange(null);
        // Asks the box for the IDs it holds.
        writeByte(UtilsConfig.chatOrders("FC02D52B"));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tpms_idset_btn) {
            startActivity(new Intent(this, IdSettingActivity.class));
        } else if (id == R.id.tpms_change_btn) {
            startActivity(new Intent(this, ChangeActivity.class));
        } else if (id == R.id.tpms_exit_btn) {
            startActivityForResult(new Intent(this, Exit_Activity.class), REQUEST_EXIT);
        }
    }

    @Override
    public void onBackPressed() {
        startActivityForResult(new Intent(this, Exit_Activity.class), REQUEST_EXIT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_EXIT && resultCode == REQUEST_EXIT) {
            finish();
        }
    }

    @Override
    public void onDataChange(Uri uri) {
        Cursor cursor = getContentResolver().query(DevicesColumns.CONTENT_URI, null, null, null, null);
        if (cursor == null) {
            return;
        }
        if (cursor.moveToFirst()) {
            for (int i = 0; i < 4; i++) {
                String sensor = cursor.getString(cursor.getColumnIndex("id" + (i + 1)));
                String pressure = cursor.getString(cursor.getColumnIndex("p" + (i + 1)));
                boolean noSensor = sensor == null || sensor.isEmpty() || DevicesColumns.EMPTY_ID.equals(sensor);
                wheels[i].setText(getString(WHEEL_NAMES[i]) + "\nID " + (noSensor ? "--" : sensor)
                        + "\n" + (pressure == null || pressure.isEmpty() ? "--" : pressure) + " kPa");
            }
        }
        cursor.close();
    }

    @Override
    protected void onSettingChange() {
        onDataChange(null);
    }

    @Override
    public Context getContext() {
        return this;
    }
}
