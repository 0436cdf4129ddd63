/*
 * Loads and edits the SMS alarm settings of the current car, sending its mine_car_id, its serial
 * number and the logged-in user id with each request. getSmsData fetches the list, which arrives
 * as event 4 and is kept in smsNotifyEntitiys. setSmsData sends the full set of enabled item ids
 * with one item toggled. Its reply, event 5, flips that item's show flag in the kept list on
 * success. The list must be loaded before setSmsData sends anything, and the view must be a
 * Context.
 */
package com.velneria.presenter.vehicle;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.view.View;

import com.android.bht.R;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.config.ServerReturnCode;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.PropertyListener;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.Utils;
import com.velneria.activity.car.CarNotifySettingLogic;
import com.velneria.activity.car.SmsNotifyEntitiy;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SmsNotifyPresenter implements SmsNotifyContract.Presenter, PropertyListener{


    private SmsNotifyContract.View smsView;
    private List<SmsNotifyEntitiy> smsNotifyEntitiys;
    /**
     * Entity passed to the last setSmsData call; the event-5 reply uses it to know which item to
     * flip.
     */
    private SmsNotifyEntitiy curUpdateEntity;
    private CarNotifySettingLogic carNotifySettingLogic;
    private CarCord carCord;

    public SmsNotifyPresenter(SmsNotifyContract.View iTrafficView) {
        this.smsView = iTrafficView;
        carNotifySettingLogic = new CarNotifySettingLogic((Context) smsView);
        carNotifySettingLogic.addListener1(this,4,5);
        // The car is read once here, so every later request uses this same car's ids.
        carCord = Singlton.getInstance(VehicleLogic.class).getCurrentCarCord();
    }

    @Override
    public void onDestory() {

    }

    @Override
    public void getSmsData() {

        Map<String, String> params = new ArrayMap<>();
        params.put("mine_car_id", carCord.getMine_car_id());
        params.put("serial_no", carCord.getSerial_no());
        params.put("user_id", UserInfoManager.getInstance().getUserId());
        carNotifySettingLogic.getSmsAlarm(params);
        smsView.showLoadView(R.string.loading);

    }

    @Override
    public void setSmsData(SmsNotifyEntitiy smsNotifyEntitiy) {

        curUpdateEntity = smsNotifyEntitiy;

        Map<String, String> params = new ArrayMap<>();
        params.put("mine_car_id", carCord.getMine_car_id());
        params.put("serial_no", carCord.getSerial_no());
        params.put("user_id", UserInfoManager.getInstance().getUserId());

        // Builds {"normal":[ids]}, the ids whose alarms should be on after the toggle. The tapped
        // item is included only when it is currently off (show 0), and every other item keeps its
        // current on state. Example: with items 1 (on), 2 (off) and 3 (on), tapping 2 sends
        // [2,1,3] and tapping 1 sends [3].
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            jsonObject.put("normal",jsonArray);

            if (smsNotifyEntitiy.show == 0){
                jsonArray.put(smsNotifyEntitiy.item_id);
            }
            for (SmsNotifyEntitiy entitiy : smsNotifyEntitiys) {
                if (entitiy.item_id != smsNotifyEntitiy.item_id && entitiy.show == 1){
                    jsonArray.put(entitiy.item_id);
                }
            }
            params.put("sms_data",jsonObject.toString());
            carNotifySettingLogic.setSmsAlarm(params);

            smsView.showProgressDialog(R.string.loading, new Runnable() {
                @Override
                public void run() {
                    carNotifySettingLogic.cannelRequest();
                }
            });

        } catch (Exception e) {
        }

    }

    @Override
    public void onMessageReceive(Object sender, int eventID, Object... arg) {
        if (sender instanceof CarNotifySettingLogic) {
            switch (eventID) {
                case 4:
                    int status = Integer.parseInt(arg[0].toString());
                    if (status == 0) {
                        smsView.dismissLoadView();
                        // The reply list is stored here; later toggles, updateAlarms and
                        // replectEntity all read and change this same list.
                        smsNotifyEntitiys = (List<SmsNotifyEntitiy>) arg[1];
                        smsView.refreshAdvert(smsNotifyEntitiys);
                    } else if (status == ServerReturnCode.NO_DATA) { // no data

                        // Both failure branches offer a retry that simply calls getSmsData again.
                        smsView.loadFail(ApplicationConfig.context.getString(R.string.not_data), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getSmsData();
                            }
                        });
                    } else {
                        smsView.loadFail(Utils.getMsg(status), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getSmsData();
                            }
                        });
                    }
                    break;
                case 5:
                    int setStatus = Integer.parseInt(arg[0].toString());
                    smsView.dismissProgressDialog();
                    // On success the local list is updated to match the server; on failure it is
                    // left unchanged. Either way the view is redrawn from the list, so after a
                    // failed update a switch the user flipped shows the stored state again.
                    if (setStatus == 0) {
                        updateAlarms();
                    } else {
                        smsView.showToast(R.string.set_fail);
                    }
                    smsView.refreshAdvert(smsNotifyEntitiys);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Flips show between 1 and 0 on the first entry whose item_id matches the last updated entity,
     * then stops; if no entry matches, nothing changes.
     */
    void updateAlarms() {
        for (SmsNotifyEntitiy smsNotifyEntitiy : smsNotifyEntitiys) {
            if (curUpdateEntity.item_id == smsNotifyEntitiy.item_id) {
                smsNotifyEntitiy.show = smsNotifyEntitiy.show == 1 ? 0 : 1 ;
                return;
            }
        }
    }

    /**
     * Replaces the first entry that has the same item_id with the given entity and redraws the
     * view. It does nothing for a null list, an empty list, a null entity or an id that has no
     * match.
     */
    public void replectEntity(SmsNotifyEntitiy smsNotifyEntitiy) {
        if (smsNotifyEntitiys == null || smsNotifyEntitiys.isEmpty() || smsNotifyEntitiy == null) {
            return;
        }
        int size = smsNotifyEntitiys.size();
        int index = -1;
        for (int i = 0; i < size; i++) {
            if (smsNotifyEntitiys.get(i).item_id == smsNotifyEntitiy.item_id) {
                index = i;
                break;
            }
        }
        if (index >= 0 && index < size) {
            smsNotifyEntitiys.set(index, smsNotifyEntitiy);
            smsView.refreshAdvert(smsNotifyEntitiys);
        }
    }

}
