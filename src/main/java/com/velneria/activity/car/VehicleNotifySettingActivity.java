/*
 * Shows a car's alarm notification settings as an expandable two-level list and keeps them in step
 * with the server through CarNotifySettingLogic. getAlarm requests the list, the logic replies
 * through onMessageReceive, and refreshList binds the result to NotifySettingAdapter. Tapping an
 * alarm row or its check box goes to updateAlarm, which sends the full set of enabled item ids for
 * that row's group. Items 2 and 15 also carry a threshold, edited in showWaterDialog or
 * showVibrationDialog. Both dialogs share the subEntity, progress and changeProgress fields, so
 * subEntity must be set before either dialog opens.
 */
package com.velneria.activity.car;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.SeekBar;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.bht.R;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.renvenix.golo3.databinding.SixAlertVibrationLayoutBinding;
import com.renvenix.golo3.databinding.SixAlertWaterDialogBinding;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.six.utils.L;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.utils.LanguageUtils;
import com.velneria.RecyclerViewNoRefreshActivity;
import com.velneria.activity.car.CarNotifySettingEntity.CarNotifySettingSubEntity;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class VehicleNotifySettingActivity extends RecyclerViewNoRefreshActivity {
    /**
     * Formats vibration values with at most one decimal place. The US symbols keep the decimal
     * separator a dot whatever the device locale.
     */
    private DecimalFormat df;
    /**
     * Lowest vibration value the seek bar can express. Stored values below it are raised to it
     * before mapping, and seek bar position 0 maps back to it.
     */
    private static final float MIN_VIBRATION_VALUE = 0.05f;

    /**
     * Binds group headers (type 0, CarNotifySettingEntity) and their alarm items (type 1,
     * CarNotifySettingSubEntity) to two layouts, and wires each row's clicks back to the activity.
     */
    class NotifySettingAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

        public static final int TYPE_LEVEL_0 = 0;
        public static final int TYPE_LEVEL_1 = 1;

        public NotifySettingAdapter(List<MultiItemEntity> data) {
            super(data);
            addItemType(TYPE_LEVEL_0, R.layout.six_mainten_item_lv0);
            addItemType(TYPE_LEVEL_1, R.layout.six_vehicle_notify_item);

        }

        @Override
        protected void convert(final BaseViewHolder holder, MultiItemEntity item) {
            switch (holder.getItemViewType()) {
                case TYPE_LEVEL_0:
                    final CarNotifySettingEntity lv0 = (CarNotifySettingEntity) item;
                    holder.setText(R.id.item_name, lv0.typeName);
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The position is read at click time rather than captured at bind
                            // time, since expanding or collapsing other groups shifts the rows.
                            int pos = holder.getAdapterPosition();
                            if (lv0.isExpanded()) {
                                collapse(pos);
                            } else {
                                expand(pos);
                            }
                        }
                    });
                    break;
                case TYPE_LEVEL_1:
                    holder.setBackgroundRes(R.id.item_layout, R.color.six_bg);
                    final CarNotifySettingSubEntity subEntity = (CarNotifySettingSubEntity) item;
                    // A value of 0 means the item is off. Any positive value means it is on and,
                    // for items 2 and 15, is also the threshold shown beside the name.
                    double value = subEntity.getValue();
                    switch (subEntity.item_id) {
                        case 2:
                            if (value == 0) {
                                holder.setText(R.id.item_name, subEntity.remark);
                            } else {
                                // For example, a value of 110.0 shows the remark followed by "
                                // (110.0℃)".
                                holder.setText(R.id.item_name, subEntity.remark + "   (" + value + "℃)");
                            }

                            break;
                        case 15:
                            // Item 15 picks one of three labels by range: up to 1, above 1 up to
                            // 2, and above 2. For example, 0.5 gets the first label and 1.5 the
                            // middle one.
                            if (value == 0) {
                                holder.setText(R.id.item_name, subEntity.remark);
                            } else if (value <= 1) {
                                holder.setText(R.id.item_name, subEntity.remark + "   (" + "G-sensor高" + ")");
                            } else if (value > 2) {
                                holder.setText(R.id.item_name, subEntity.remark + "   (" + "G-sensor低" + ")");
                            } else {
                                holder.setText(R.id.item_name, subEntity.remark + "   (" + "G-sensor中" + ")");
                            }

                            break;
                        default:
                            holder.setText(R.id.item_name, subEntity.remark);
                            break;
                    }

                    // The old listener is removed before the checked state is set; otherwise a
                    // recycled row would fire updateAlarm for the item it showed before.
                    holder.setOnCheckedChangeListener(R.id.check, null);
                    holder.setChecked(R.id.check, value > 0);
                    holder.setOnCheckedChangeListener(R.id.check, new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            updateAlarm(subEntity);
                        }
                    });
                    // Tapping the name of an enabled item 2 or 15 opens its threshold dialog. The
                    // item is stored in the activity field first because both dialogs look it up
                    // from there.
                    holder.getView(R.id.item_name).setOnClickListener(null);
                    holder.getView(R.id.item_name).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            switch (subEntity.item_id) {
                                case 2:
                                    if (subEntity.getValue() != 0) {
                                        VehicleNotifySettingActivity.this.subEntity = subEntity;
                                        showWaterDialog();
                                    }
                                    break;
                                case 15:
                                    if (subEntity.getValue() != 0) {
                                        VehicleNotifySettingActivity.this.subEntity = subEntity;
                                        showVibrationDialog();
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                    holder.itemView.setOnClickListener(null);
                    // Tapping anywhere else on the row toggles the alarm, the same as the check
                    // box.
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            updateAlarm(subEntity);
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Sends the requests and posts their results as events 1 to 3 to onMessageReceive. It also
     * answers the lookups of groups and items by id used by updateAlarm and the dialogs.
     */
    CarNotifySettingLogic carNotifySettingLogic;
    List<MultiItemEntity> items = null;
    NotifySettingAdapter notifySettingAdapter;
    /**
     * Current car, read once in onCreate; its mine_car_id goes into every request.
     */
    CarCord curCarCord;
    /**
     * Builder and dialog for the item 15 threshold, kept so a second showVibrationDialog call can
     * dismiss the first dialog.
     */
    MaterialDialog.Builder dialog1;
    MaterialDialog vibrationDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initRecyclerView(R.drawable.six_back, R.string.car_notify_setting, 0);
        carNotifySettingLogic = new CarNotifySettingLogic(this);
        // Subscribes this activity to events 1, 2 and 3 from the logic, which onMessageReceive
        // handles.
        carNotifySettingLogic.addListener1(this, 1, 2, 3);
        curCarCord = Singlton.getInstance(VehicleLogic.class).getCurrentCarCord();
        df = new DecimalFormat("#.#", DecimalFormatSymbols.getInstance(Locale.US));
        // This call must come after curCarCord is set, since getAlarm reads it.
        getAlarm();
    }

    /**
     * Shows the full-screen loading view and requests the alarm list for the current car in the
     * app language; the reply arrives as event 1.
     */
    void getAlarm() {
        showLoadView(R.string.loading);
        Map<String, String> params = new ArrayMap<String, String>();
        params.put("mine_car_id", curCarCord.getMine_car_id());
        params.put("serial_no", curCarCord.getSerial_no());
        params.put("language", LanguageUtils.getlanguage());
        carNotifySettingLogic.getCarAlarm(params);
    }

    /**
     * Turns one item on or off by sending the complete list of item ids that should stay enabled
     * in its group. The tapped item is added when it is off and left out when it is on. For
     * example, with items 3 and 5 on, tapping 4 (off) sends "3,5,4", while tapping 5 sends "3".
     * The item is then stored in subEntity, which showDialog reads after a list load.
     */
    void updateAlarm(CarNotifySettingSubEntity subEntity) {
        showProgressDialog(getString(R.string.loading));
        Map<String, String> params = new ArrayMap<String, String>();
        params.put("mine_car_id", curCarCord.getMine_car_id());
        params.put("serial_no", curCarCord.getSerial_no());
        params.put("typeId", subEntity.parent_id);
        CarNotifySettingEntity entity = carNotifySettingLogic.getCarNotitySettingEntity4TypeId(subEntity.parent_id);
        if (entity != null) {
            List<CarNotifySettingSubEntity> subList = entity.items;
            StringBuffer buffer = new StringBuffer();
            for (CarNotifySettingSubEntity subEntity1 : subList) {
                // Collects the other enabled items of the group, each followed by a comma.
                if (subEntity1.item_id != subEntity.item_id && subEntity1.getValue() > 0.0) {
                    buffer.append(subEntity1.item_id).append(",");
                }
            }
            int length = buffer.length();
            if (length > 0) {
                if (subEntity.getValue() == 0.0) {
                    buffer.append(subEntity.item_id);
                } else {
                    // The tapped item is on and so is dropped, leaving only the trailing comma to
                    // remove.
                    buffer.deleteCharAt(buffer.length() - 1);
                }
            } else if (subEntity.getValue() == 0.0) {
                buffer.append(subEntity.item_id);
            }
            // Replaces the typeId put above with the group's updateTypeId, which is the value the
            // request carries.
            params.put("typeId", entity.updateTypeId);
            params.put("item_ids", buffer.toString());
            carNotifySettingLogic.updateAlarm(params);
            this.subEntity = subEntity;
        }

    }


    /**
     * The adapter is created on the first load, and later loads only swap its data. Every group is
     * expanded after either case, so all alarm items are visible.
     */
    void refreshList(List<MultiItemEntity> items) {
        this.items = items;
        if (notifySettingAdapter == null) {
            notifySettingAdapter = new NotifySettingAdapter(items);
            setAdapter(notifySettingAdapter);
            // A child view click also toggles the alarm of the item at that position.
            notifySettingAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    CarNotifySettingSubEntity subEntity = (CarNotifySettingSubEntity) adapter.getItem(position);
                    updateAlarm(subEntity);
                }
            });
        } else {
            notifySettingAdapter.setNewData(items);
        }
        notifySettingAdapter.expandAll();
    }

    @Override
    public void onMessageReceive(Object sender, int eventID, Object... args) {
        super.onMessageReceive(sender, eventID, args);
        if (sender instanceof CarNotifySettingLogic) {
            switch (eventID) {
                case 1:
                    dismissProgressDialog();
                    int code = Integer.parseInt(args[0].toString());
                    switch (code) {
                        case 0:
                            List<MultiItemEntity> items = (List<MultiItemEntity>) args[1];
                            dismissLoadView();
                            refreshList(items);
                            // After a successful load, this may reopen a threshold dialog for the
                            // item last passed to updateAlarm.
                            showDialog();
                            break;
                        default:
                            // A failed load shows the error state with a retry that repeats
                            // getAlarm.
                            loadFail4ErrorCode(code, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    getAlarm();
                                }
                            });
                            break;

                    }
                    break;
                case 2:
                    dismissProgressDialog();
                    code = Integer.parseInt(args[0].toString());
                    if (code != 0) {
                        showToast(args[1].toString());
                    }
                    break;
                case 3:
                    dismissProgressDialog();
                    code = Integer.parseInt(args[0].toString());
                    switch (code) {
                        case 0:
                            // The threshold was saved, so the water dialog can close before the
                            // fresh list replaces the rows.
                            if (waterDialog != null) {
                                waterDialog.dismiss();
                            }

                            List<MultiItemEntity> items = (List<MultiItemEntity>) args[2];
                            refreshList(items);
                            break;
                        default:
                            showToast(args[1].toString());
                            break;

                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Opens the threshold dialog of the stored item when it is item 2 or 15 and its held value is
     * 0, that is, when it was off at the time it was sent to updateAlarm. So when the list loads
     * after such an item was switched on, its threshold dialog opens.
     */
    void showDialog() {
        if (subEntity != null && subEntity.getValue() == 0) {
            switch (subEntity.item_id) {
                case 2:
                    showWaterDialog();
                    break;
                case 15:
                    showVibrationDialog();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Builder and dialog for the item 2 threshold, kept so the next showWaterDialog call can
     * dismiss the old dialog and event 3 can close it.
     */
    MaterialDialog.Builder dialog;
    MaterialDialog waterDialog;
    /**
     * Item whose threshold dialog opens next. It is set by the name click and by updateAlarm, and
     * read by showDialog and both dialogs.
     */
    CarNotifySettingSubEntity subEntity;
    /**
     * progress is the position taken from the stored value, and changeProgress starts there and
     * then follows the seek bar. The OK buttons send a request only when the two differ.
     */
    int progress;
    int changeProgress;

    /**
     * Opens a seek bar dialog for item 2's threshold. The bar runs from 0 to 20 and shows the
     * stored value minus 100, so the value spans 100 to 120. For example, a stored "110" puts the
     * bar at 10, and moving it to 15 sends param "115" through setAlarmValue.
     */
    void showWaterDialog() {
        if (dialog != null && !isFinishing()) {
            if (waterDialog != null) {
                waterDialog.dismiss();
            }
            dialog = null;
        }
        // The item is looked up again by group and item id, so the dialog reads the value from the
        // latest loaded list.
        final CarNotifySettingSubEntity tempSubEntity = carNotifySettingLogic.getCarNotifySettingSubEntity4ItemId(subEntity.parent_id, subEntity.item_id);
        dialog = new MaterialDialog.Builder(this);
        SixAlertWaterDialogBinding binding = DataBindingUtil
                .inflate(inflater, R.layout.six_alert_water_dialog,
                        null, false);
        waterDialog = dialog.title(R.string.pl_set_wather_tp_th)
                .customView(binding.getRoot(), false)
                .negativeText(R.string.Cancel)
                .positiveText(R.string.Ok)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (progress != changeProgress) {
                            Map<String, String> params = new ArrayMap<String, String>();
                            params.put("mine_car_id", curCarCord.getMine_car_id());
                            params.put("item_id", String.valueOf(tempSubEntity.item_id));
                            params.put("param", String.valueOf(changeProgress + 100));
                            params.put("typeId", tempSubEntity.parent_id);
                            showProgressDialog(R.string.loading);
                            carNotifySettingLogic.setAlarmValue(params);
                        } else {
                            dialog.dismiss();
                        }

                    }
                })
                .show();
        binding.seekTpt.setMax(20);
        if (tempSubEntity != null && !StringUtils.isEmpty(tempSubEntity.value)) {
            // The stored value is parsed as an integer, so it must hold a whole number.
            progress = Integer.parseInt(tempSubEntity.value) - 100;
            binding.seekTpt.setProgress(progress);
            changeProgress = progress;
        }
        // The listener is attached after the initial setProgress, which is why changeProgress was
        // copied by hand above.
        binding.seekTpt.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                changeProgress = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * Kept as a field because getVibration reads the seek bar's maximum from it, so
     * showVibrationDialog must have run first.
     */
    SixAlertVibrationLayoutBinding alert_vibration_binding;

    /**
     * Opens a seek bar dialog for item 15's threshold on a 0 to 99 bar split into three equal
     * thirds of 33 steps. Values from 0.05 to 1 fill the first third, 1 to 2 the second, and 2 to
     * 10 the last. getVibration turns the chosen position back into a value.
     */
    void showVibrationDialog() {
        if (dialog1 != null && !isFinishing()) {
            if (vibrationDialog != null) {
                vibrationDialog.dismiss();
            }
            dialog1 = null;
        }
        final CarNotifySettingSubEntity tempSubEntity = carNotifySettingLogic.getCarNotifySettingSubEntity4ItemId(subEntity.parent_id, subEntity.item_id);
        dialog1 = new MaterialDialog.Builder(this);
        alert_vibration_binding = DataBindingUtil
                .inflate(inflater, R.layout.six_alert_vibration_layout,
                        null, false);
        vibrationDialog = dialog1.title(R.string.golo_box_threshold_set)
                .customView(alert_vibration_binding.getRoot(), false)
                .negativeText(R.string.Cancel)
                .positiveText(R.string.Ok)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (progress != changeProgress) {
                            Map<String, String> params = new ArrayMap<String, String>();
                            params.put("mine_car_id", curCarCord.getMine_car_id());
                            params.put("item_id", String.valueOf(tempSubEntity.item_id));
                            params.put("param", getVibration(changeProgress));
                            params.put("typeId", tempSubEntity.parent_id);
                            showProgressDialog(R.string.loading);
                            carNotifySettingLogic.setAlarmValue(params);
                        } else {
                            dialog.dismiss();
                        }
                    }
                })
                .show();
        alert_vibration_binding.seekVibration.setMax(99);
        if (tempSubEntity != null && !StringUtils.isEmpty(tempSubEntity.value)) {
            float fvalue = Float.valueOf(tempSubEntity.value);
            int allLength = alert_vibration_binding.seekVibration.getMax();
            float three_to_one = allLength / 3f;
            // Top third, 8 units over 33 steps. For example, 6 gives (6 - 2) * 33 / 8 + 66 = 82.5,
            // which is cut to 82.
            if (fvalue > 2 && fvalue <= 10) {

                progress = (int) ((fvalue - 2) * three_to_one / 8f + 2 * three_to_one);
            } else if (fvalue <= 1) {
                // Lowest third, after small values are raised to the minimum. For example, 0.5
                // gives (0.45 / 0.95) * 33 = 15.6, which is cut to 15.
                if (fvalue < MIN_VIBRATION_VALUE) {
                    fvalue = MIN_VIBRATION_VALUE;
                }
                progress = (int) ((fvalue - MIN_VIBRATION_VALUE) / (1 - MIN_VIBRATION_VALUE) * three_to_one);
            } else {
                // Middle third, one unit over 33 steps. For example, 1.5 gives 0.5 * 33 + 33 =
                // 49.5, which is cut to 49.
                progress = (int) ((fvalue - 1) * three_to_one / 1 + 1 * three_to_one);
            }
            L.i(VehicleNotifySettingActivity.class.getSimpleName(), "showVibrationDialog", "progress=" + progress);
            alert_vibration_binding.seekVibration.setProgress(progress);
            changeProgress = progress;
        }
        alert_vibration_binding.seekVibration.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                changeProgress = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Reverses the mapping in showVibrationDialog and rounds the result to one decimal with df.
     * For example, position 49 gives 16 / 33 + 1 = 1.48, sent as "1.5". Position 33 gives exactly
     * 1, sent as "1", and 99 gives 10.
     */
    String getVibration(int pro) {
        String str;
        float progess = Float.valueOf(pro + "");
        int allLength = alert_vibration_binding.seekVibration.getMax();
        float three_to_one = allLength / 3f;
        if (progess >= 0 && progess <= three_to_one) {
            str = df.format(progess * (1 - MIN_VIBRATION_VALUE) / three_to_one + MIN_VIBRATION_VALUE);
        } else if (progess > three_to_one * 2) {
            str = df.format(8f / three_to_one * (progess - three_to_one * 2) + 2);
        } else {
            str = df.format(1f / three_to_one * (progess - three_to_one) + 1);
        }
        L.i(VehicleNotifySettingActivity.class.getSimpleName(), "getVibration", "value=" + str);
        return str;
    }
}
