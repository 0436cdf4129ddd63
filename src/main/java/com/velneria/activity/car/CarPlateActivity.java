/*
 * Both levels of the picker share one GridView, and the region field decides which level is shown.
 * The plate list loads asynchronously, and the grid has no adapter until the event succeeds, so no
 * click can index a missing list. Both the title's left button and the system back key step back
 * one level before leaving. The listener is registered in onCreate and removed in onDestroy.
 */
package com.velneria.activity.car;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.android.bht.R;
import com.renvenix.golo3.car.vehicle.adapter.AreaAdapter;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.logic.vehicle.CarPlate;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.Singlton;

import java.util.List;

/**
 * Picks a plate prefix: first the region (its one-character abbreviation, from the asset
 * car_plate.properties through VehicleLogic.getCarPlate, event 55), then one of its prefixes such
 * as "京A", returned as the "data" extra. Back on the prefix grid goes back to the regions.
 */
public class CarPlateActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private VehicleLogic vehicleLogic;
    private GridView grid;
    private List<CarPlate> carPlates;
    /**
     * This is null while the region grid is shown and holds the tapped region while its prefixes
     * are shown. It is the only state that onItemClick, leftClick and onBackPressed switch on.
     */
    private CarPlate region;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        grid = (GridView) inflater.inflate(R.layout.six_car_plate_layout, null, false);
        initView(R.drawable.six_back, R.string.please_select_car_region, grid);
        grid.setOnItemClickListener(this);
        vehicleLogic = Singlton.getInstance(VehicleLogic.class);
        vehicleLogic.addListener(this, VehicleLogic.GET_CAR_PLATE);
        showLoadView(R.string.loading);
        vehicleLogic.getCarPlate(this);
    }

    @Override
    public void onMessageReceive(Object sender, int eventID, Object... args) {
        super.onMessageReceive(sender, eventID, args);
        if (sender instanceof VehicleLogic && eventID == VehicleLogic.GET_CAR_PLATE) {
            // args[0] carries the result code as text, and args[1] carries the region list when
            // the code is 0.
            int code = Integer.parseInt(args[0].toString());
            if (code == 0) {
                dismissLoadView();
                carPlates = (List<CarPlate>) args[1];
                showRegions();
            } else {
                // On a non-zero code, carPlates stays unset and the grid gets no adapter.
                loadFail4ErrorCode(code, null);
            }
        }
    }

    private void showRegions() {
        // Clearing region first makes the next tap choose a region again. This runs both after
        // loading and when stepping back from the prefixes.
        region = null;
        String[] names = new String[carPlates.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = carPlates.get(i).singleArea;
        }
        grid.setAdapter(new AreaAdapter(this, names));
        resetTitleMiddleMenu(R.string.please_select_car_region);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (region == null) {
            // The region adapter was built in list order, so the position indexes carPlates
            // directly; for example, tapping the third cell picks carPlates.get(2).
            region = carPlates.get(position);
            grid.setAdapter(new AreaAdapter(this, region.plates.toArray(new String[0])));
            resetTitleMiddleMenu(region.area);
        } else {
            // The prefix adapter was built from region.plates in order, so the position maps
            // straight to the chosen prefix string.
            setResult(RESULT_OK, new Intent().putExtra("data", region.plates.get(position)));
            finishActivity();
        }
    }

    @Override
    protected void leftClick(View v) {
        if (region != null) {
            showRegions();
        } else {
            super.leftClick(v);
        }
    }

    @Override
    public void onBackPressed() {
        if (region != null) {
            showRegions();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        vehicleLogic.removeListener(this);
    }
}
