/*
 * Lets the user pick a place and returns it to the caller. On start a TrackClient locates the
 * phone once and adds the current position as a choice. The search button runs the platform
 * Geocoder on a background thread for up to 10 matches. Back on the UI thread, all choices are
 * replaced by the matches, or by the typed text at the located position, or a toast is shown.
 * places and the adapter hold the same rows in the same order, so a tapped position indexes both.
 */
package com.velneria.activity.rentcar.activity;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.bht.R;
import com.baidu.location.BDLocation;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.logic.map.utils.TrackClient;
import com.renvenix.golo3.tools.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Picks a place and returns it as the extras "address", "lon" and "lat" (text). Offered are the
 * phone's current position, the places the platform geocoder finds for a typed address, and the
 * typed address itself at the current position when the geocoder finds nothing.
 */
public class PoiSearchActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Each entry is {address, lon, lat} as text. It is kept aligned with the adapter only through
     * show() and the paired clear calls.
     */
    private final List<String[]> places = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private EditText input;
    private TrackClient trackClient;
    /**
     * Null until a location succeeds; it is the position used when the geocoder finds nothing.
     */
    private BDLocation here;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout body = (LinearLayout) inflater.inflate(R.layout.wd_poi_search, null);
        initView(R.drawable.six_back, R.string.wd_poi_search, body);
        input = (EditText) body.findViewById(R.id.poi_input);
        Button search = (Button) body.findViewById(R.id.poi_search);
        search.setOnClickListener(this);
        ListView list = (ListView) body.findViewById(R.id.poi_list);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        trackClient = new TrackClient(this);
        trackClient.addListener1(this, TrackClient.LOCATION_SUCCESS, TrackClient.LOCATION_FAIL);
        trackClient.StartTrack(true);
    }

    @Override
    public void onMessageReceive(Object sender, int eventID, Object... args) {
        super.onMessageReceive(sender, eventID, args);
        if (sender instanceof TrackClient) {
            // Tracking stops on the first result, success or failure, so only one fix is taken. A
            // fix that comes after a search is appended after the search's rows.
            trackClient.stopTrack();
            if (eventID == TrackClient.LOCATION_SUCCESS) {
                here = (BDLocation) args[0];
                // An empty address string is replaced by the my-position label, but the
                // coordinates are still used.
                String address = StringUtils.isEmpty(here.getAddrStr()) ? getString(R.string.wd_my_position) : here.getAddrStr();
                show(new String[]{address, String.valueOf(here.getLongitude()), String.valueOf(here.getLatitude())});
            } else {
                showToast(R.string.location_fail);
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.poi_search) {
            final String text = input.getText().toString().trim();
            // A blank entry does nothing: no dialog and no lookup.
            if (StringUtils.isEmpty(text)) {
                return;
            }
            showProgressDialog(R.string.loading, null);
            // getFromLocationName blocks and may use the network, so it runs off the UI thread and
            // posts its results back.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final List<String[]> found = new ArrayList<>();
                    try {
                        if (Geocoder.isPresent()) {
                            for (Address a : new Geocoder(PoiSearchActivity.this, Locale.getDefault()).getFromLocationName(text, 10)) {
                                // getMaxAddressLineIndex is -1 when the address has no lines; the
                                // typed text then labels the match.
                                String line = a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : text;
                                found.add(new String[]{line, String.valueOf(a.getLongitude()), String.valueOf(a.getLatitude())});
                            }
                        }
                    } catch (Exception e) {
                        // Nothing found: only the typed address is offered.
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                            // Both lists are cleared together, which also removes the
                            // current-position row, so a search fully replaces the choices.
                            places.clear();
                            adapter.clear();
                            for (String[] place : found) {
                                show(place);
                            }
                            // Example: typing "Station" with no geocoder matches while here is at
                            // lon 113.9, lat 22.5 gives one row "Station" that returns lon "113.9"
                            // and lat "22.5". Without a location there is nothing to offer, and
                            // only the toast appears.
                            if (found.isEmpty() && here != null) {
                                show(new String[]{text, String.valueOf(here.getLongitude()), String.valueOf(here.getLatitude())});
                            } else if (found.isEmpty()) {
                                showToast(R.string.not_data);
                            }
                        }
                    });
                }
            }).start();
        }
    }

    private void show(String[] place) {
        places.add(place);
        adapter.add(place[0]);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent data = new Intent();
        // The position indexes places directly because show() adds to places and the adapter in
        // the same order.
        data.putExtra("address", places.get(position)[0]);
        data.putExtra("lon", places.get(position)[1]);
        data.putExtra("lat", places.get(position)[2]);
        setResult(RESULT_OK, data);
        finishActivity();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener is removed and tracking stopped, so a late location cannot reach the
        // finished activity.
        trackClient.removeListener(this);
        trackClient.stopTrack();
    }
}
