package com.velneria.activity.car;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import com.android.bht.R;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.Singlton;

/**
 * The landscape dashboard opened from the car tab's live data view: the full-screen dashboard of
 * CarHud1Activity, turned to landscape, for the current car (the car tab passes no "sn"). Tapping the
 * gauge turns it into the head-up display (CarHudActivity), mirrored to be read in the windscreen.
 */
public class NewCarLandscapeActivity extends CarHud1Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        CarCord car = Singlton.getInstance(VehicleLogic.class).getCurrentCarCord();
        if (!getIntent().hasExtra("sn") && car != null) {
            getIntent().putExtra("sn", car.getSerial_no());
        }
        super.onCreate(savedInstanceState);
        findViewById(R.id.hud_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showActivity(new Intent(NewCarLandscapeActivity.this, CarHudActivity.class).putExtra("sn", getIntent().getStringExtra("sn")));
            }
        });
    }
}
