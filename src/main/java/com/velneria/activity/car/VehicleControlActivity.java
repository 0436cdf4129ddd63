/*
 * Runs the remote-control screen for the current car: it loads the car's control groups through
 * ControlLogic, gates them behind mobile-binding and control-password checks, and runs commands
 * from six tab icons or from list rows. Each request's reply returns through onMessageReceive,
 * keyed by sender and message id, and that handler starts the next step, so state such as the
 * running command lives in fields. A command takes two round trips: a verification code, then an
 * order string built and encrypted by getOrderContent, while isExecutiving and click_time block
 * overlapping commands. Unbought groups are sold through an order, a payment preparation and a
 * payment-done broadcast that reloads the data.
 */
package com.velneria.activity.car;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.bht.R;
import com.renvenix.golo3.car.vehicle.utils.CarControlAuth;
import com.renvenix.golo3.databinding.VehicleControlNewBinding;
import com.renvenix.golo3.databinding.VehicleSupportTishiLayoutBinding;
import com.renvenix.golo3.http.MD5Util;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.interfaces.car.archives.model.VehicleControlBaseInfo;
import com.renvenix.golo3.interfaces.car.archives.model.VehicleControlGroupInfo;
import com.renvenix.golo3.interfaces.car.archives.model.VehicleControlInfo;
import com.renvenix.golo3.interfaces.im.mine.model.ContactInformation;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.config.ServerReturnCode;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.control.PermissionBaseActivity;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.renvenix.golo3.six.logic.order.OrderLogic;
import com.renvenix.golo3.six.logic.vehicle.ControlLogic;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.six.utils.BroadCastRegistUtils;
import com.renvenix.golo3.six.utils.L;
import com.renvenix.golo3.six.utils.SpannableText;
import com.renvenix.golo3.six.utils.TimerTaskUtils;
import com.renvenix.golo3.tools.ClickAble;
import com.renvenix.golo3.tools.CommonUtils;
import com.renvenix.golo3.tools.ErrorLogUtils;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.Utils;
import com.renvenix.golo3.tools.WindowUtils;
import com.renvenix.golo3.utils.GoloIntentManager;
import com.velneria.activity.mine.ChangePhoneNumber;
import com.velneria.utils.WeChatPayUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * All session state sits in fields shared by the asynchronous reply handlers. The id, hex_id,
 * itemId and buttonId fields are written when a command starts and read back when its replies
 * arrive, so only one command can be in flight at a time, which isExecutiving enforces.
 */
public class VehicleControlActivity extends BaseActivity {

    /**
     * Epoch time in whole seconds of the last accepted command. It starts at 0, so the first
     * command always passes the 10-second gap check in both controlExecutive variants.
     */
    private long click_time;
    private CarCord currCar;
    private String mine_car_id;
    private String mine_car_plate_num;
    private String serial_no;
    private ControlLogic controlLogic;
    private VehicleControlNewBinding binding;
    private VehicleControlAdapter controlAdapter;
    /**
     * Regrouped copy built by sortData from the last successful load. It is null until the first
     * load, and loadSupport uses that to choose a full-screen loading view over a progress dialog.
     */
    private VehicleControlInfo vehicleControlInfo;
    /**
     * Every group kept by sortData, used to look up tabs by their localized group name.
     * vehicleControlGroupInfosByItem holds only the subset with a non-zero flag, which feeds the
     * list adapter.
     */
    private List<VehicleControlGroupInfo> vehicleControlGroupInfos = new ArrayList<>();
    /**
     * True from the moment a command is accepted until a failure under message 2 or the final
     * result under message 3 clears it. While it is true, both controlExecutive variants refuse
     * new commands.
     */
    private boolean isExecutiving = false;
    /**
     * False until showSupportView first completes. Afterwards, reloads skip the verification chain
     * and the disclaimer dialog and redraw the controls directly.
     */
    private boolean isRefresh;
    /**
     * Selected tab, 0 to 5, using the same numbering as the cases of indexCheckChanged,
     * initButtonAndIcon and newInitGifDrawable.
     */
    private int currentIndex = 0;
    /**
     * Purchase state of the group last matched by findVehicleBaseId. It keeps its previous value
     * when no group matches.
     */
    private boolean group_isBuy;
    /**
     * Set by showSupportView when a trial is active. Together with group_isBuy it decides whether
     * a tab shows command buttons or the buy button.
     */
    private boolean isInProbDay;
    private OrderLogic orderLogic;
    private MaterialDialog controlDialog;
    private WeChatPayUtils weChatPayUtils;
    /**
     * Order id from the submitOrder reply, kept so the payment-prepare reply can pass it to the
     * payment helper together with the prepay id.
     */
    private String mOrder_id;

    /**
     * One animation drawable shared by the main car image and list-row icons. It is recycled
     * before each replacement and again in onDestroy.
     */
    private GifDrawable gifDrawable;
    private GifImageView mGifImageViewl;
    private View mView1;
    /**
     * Restore hint stored by the five-argument controlExecutive. A String means mView1 is a
     * TextView whose text is restored from it; anything else is treated as a ProgressBar that is
     * hidden again when the result arrives.
     */
    private Object mObject;
    /**
     * Items of the group on the selected tab. The tab button listeners read this field at click
     * time, and the message 2 handler reads it to restore button labels.
     */
    ArrayList<VehicleControlBaseInfo> vehicleControlBaseInfos = new ArrayList<>();
    private List<VehicleControlGroupInfo> vehicleControlGroupInfosByItem = new ArrayList<>();

    /**
     * Tab and button of the running command, saved by the four-argument controlExecutive. The
     * message 2 and 3 handlers read them to restore the pressed button's label and to pick the
     * result animation.
     */
    private int itemId;
    private int buttonId;
    /**
     * Control id and hex id of the running command, kept until the verification-code reply arrives
     * so the order can be built and sent.
     */
    private String id;
    private String hex_id;
    /**
     * Verification reply split on '&'. Element 0 goes to vehicleControlExecute, and element 1 is
     * parsed as a decimal timestamp for getOrderContent.
     */
    public String[] verificationCodes;
    private MaterialDialog bindMobileDialog;
    private MaterialDialog mobileVerifyDialog;
    private String mobile = "";
    private TextView txtSendMsg;
    private EditText etxtPhone;
    private boolean executingSuccess;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ErrorLogUtils.log("远程控制", "VehicleControlActivity", "进入远程控制界面", "ing");
        // The current car comes from the VehicleLogic singleton. Without it, or without a serial
        // number, the screen closes, because every control request is keyed by that serial.
        currCar = Singlton.getInstance(VehicleLogic.class).getCurrentCarCord();
        if (currCar == null || StringUtils.isEmpty(currCar.getSerial_no())) {
            showToast(R.string.load_curcard_faile);
            finishActivity();
        } else {
            // A car whose belong value is "1" is refused with the share-car message, and the
            // screen closes before any listener or view is set up.
            if (!StringUtils.isEmpty(currCar.getBelong()) && "1".equals(currCar.getBelong())) {

                showToast(R.string.share_car_not_permit);
                finishActivity();
            } else {
                mine_car_id = currCar.getMine_car_id();
                mine_car_plate_num = currCar.getMine_car_plate_num();
                serial_no = currCar.getSerial_no();
                controlLogic = new ControlLogic(this);
                // The ids passed here are the ControlLogic message ids that onMessageReceive
                // handles; OrderLogic below is registered for id 1, the payment-prepare reply.
                controlLogic.addListener1(this, 1, 2, 3, 4, 5, 6, 7, 8, 16, 10, 11);
                orderLogic = new OrderLogic(this);
                orderLogic.addListener(this, 1);

                // The layout is inflated before initView and loadSupport because every reply
                // handler writes into binding.
                binding = DataBindingUtil.inflate(inflater, R.layout.vehicle_control_new, null, false);
                initView(R.drawable.six_back, mine_car_plate_num, binding.getRoot());
                loadSupport();
                initViewAndInialize();
                // The payment-done receiver is registered only on this path; onDestroy unregisters
                // it.
                registerWeChatBroadcast();
            }
        }
    }

    /**
     * Identifies the phone for the order content. It uses the telephony device id, or ANDROID_ID
     * when that is empty. A 14-character value gets a trailing "0" so it becomes 15 characters,
     * for example fourteen nines become fourteen nines followed by 0. getDeviceId needs
     * READ_PHONE_STATE, which the message 6 handler requests.
     */
    public String getMobileCode(){
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        String mobile_code = telephonyManager.getDeviceId();
        if (StringUtils.isEmpty(mobile_code)) {
            mobile_code = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        if (!StringUtils.isEmpty(mobile_code) && mobile_code.length() == 14) {
            mobile_code += "0";
        }
        return mobile_code;
    }



    /**
     * Attaches the list adapter and wires each tab icon to indexCheckChanged with a fixed index.
     * The empty view is sized to the screen height minus the pixel value WindowUtils returns for
     * 400, leaving room for the control area above it.
     */
    private void initViewAndInialize() {

        controlAdapter = new VehicleControlAdapter();
        binding.listView.setAdapter(controlAdapter);
        ImageView emptyView = (ImageView) findViewById(R.id.empty_view);
        int height = WindowUtils.getScreenWidthAndHeight()[1];
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) emptyView.getLayoutParams();
        layoutParams.height = height - WindowUtils.dip2px(400);
        emptyView.setLayoutParams(layoutParams);
        binding.listView.setEmptyView(findViewById(R.id.empty_view));

        // Index order: 0 find car, 1 door, 2 window, 3 light, 4 open, 5 top window. The same
        // numbering is used by initButtonAndIcon, newInitGifDrawable and the message 2 handler.
        binding.vehicleFindCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                indexCheckChanged(0);
            }
        });

        binding.vehicleCarDoor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                indexCheckChanged(1);
            }
        });

        binding.vehicleCarWindow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                indexCheckChanged(2);
            }
        });

        binding.vehicleCarLight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                indexCheckChanged(3);
            }
        });

        binding.vehicleCarOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                indexCheckChanged(4);
            }
        });

        binding.vehicleTopWindow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                indexCheckChanged(5);
            }
        });

    }

    /**
     * Group name of the selected tab, set by indexCheckChanged and used by the buy button to find
     * the group to purchase.
     */
    String index_name = "";

    /**
     * Switches tab. It highlights the chosen icon, resets the other five, sets the still car image
     * and looks up the tab's group by localized name. For a bought or trial group, tab 0 shows one
     * button labelled with the find-car text. Tabs 1 to 5 label buttons 1 and 2 with the names of
     * items 0 and 1, so those groups need at least two items. Without a matching group, only the
     * buy button shows.
     */
    private void indexCheckChanged(int id) {
        currentIndex = id;
        switch (id) {
            case 0:
                index_name = getResources().getString(R.string.vehicle_find_car);
                binding.vehicleFindCar.setImageResource(R.drawable.vehicle_control_find_car_selected);
                binding.vehicleCarOpen.setImageResource(R.drawable.vehicle_control_open);
                binding.vehicleCarDoor.setImageResource(R.drawable.vehicle_control_car_door);
                binding.vehicleCarLight.setImageResource(R.drawable.vehicle_control_car_light);
                binding.vehicleCarWindow.setImageResource(R.drawable.vehicle_control_car_window);
                binding.vehicleTopWindow.setImageResource(R.drawable.vehicle_control_top_window);
                binding.gifImg.setImageResource(R.drawable.vehicle_car_two);
                // findVehicleBaseId also updates group_isBuy as a side effect, so the visibility
                // test below reads the purchase state of this tab's group.
                vehicleControlBaseInfos = findVehicleBaseId(getResources().getString(R.string.vehicle_find_car));
                // Command buttons appear when the group exists and is either bought or in an
                // active trial. Otherwise only button 3, which opens the purchase dialog, is
                // visible.
                if ((vehicleControlBaseInfos != null && group_isBuy) || (vehicleControlBaseInfos != null && isInProbDay)) {
                    binding.vehicleButton1.setVisibility(View.VISIBLE);
                    binding.vehicleButton2.setVisibility(View.GONE);
                    binding.vehicleButton3.setVisibility(View.GONE);
                    binding.vehicleButton1.setText(getResources().getString(R.string.vehicle_find_car));
                } else {
                    binding.vehicleButton1.setVisibility(View.GONE);
                    binding.vehicleButton2.setVisibility(View.GONE);
                    binding.vehicleButton3.setVisibility(View.VISIBLE);
                }
                break;
            case 1:
                index_name = getResources().getString(R.string.vehicle_car_door);
                binding.vehicleFindCar.setImageResource(R.drawable.vehicle_control_find_car);
                binding.vehicleCarOpen.setImageResource(R.drawable.vehicle_control_open);
                binding.vehicleCarDoor.setImageResource(R.drawable.vehicle_control_car_door_selected);
                binding.vehicleCarLight.setImageResource(R.drawable.vehicle_control_car_light);
                binding.vehicleCarWindow.setImageResource(R.drawable.vehicle_control_car_window);
                binding.vehicleTopWindow.setImageResource(R.drawable.vehicle_control_top_window);
                binding.gifImg.setImageResource(R.drawable.vehicle_car_two);
                vehicleControlBaseInfos = findVehicleBaseId(getResources().getString(R.string.vehicle_car_door));
                if ((vehicleControlBaseInfos != null && group_isBuy) || (vehicleControlBaseInfos != null && isInProbDay)) {
                    binding.vehicleButton1.setVisibility(View.VISIBLE);
                    binding.vehicleButton2.setVisibility(View.VISIBLE);
                    binding.vehicleButton3.setVisibility(View.GONE);
                    binding.vehicleButton1.setText(vehicleControlBaseInfos.get(0).name);
                    binding.vehicleButton2.setText(vehicleControlBaseInfos.get(1).name);
                } else {
                    binding.vehicleButton1.setVisibility(View.GONE);
                    binding.vehicleButton2.setVisibility(View.GONE);
                    binding.vehicleButton3.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                index_name = getResources().getString(R.string.vehicle_car_window);
                binding.vehicleFindCar.setImageResource(R.drawable.vehicle_control_find_car);
                binding.vehicleCarOpen.setImageResource(R.drawable.vehicle_control_open);
                binding.vehicleCarDoor.setImageResource(R.drawable.vehicle_control_car_door);
                binding.vehicleCarLight.setImageResource(R.drawable.vehicle_control_car_light);
                binding.vehicleCarWindow.setImageResource(R.drawable.vehicle_control_car_window_select);
                binding.vehicleTopWindow.setImageResource(R.drawable.vehicle_control_top_window);
                binding.gifImg.setImageResource(R.drawable.vehicle_car_one);
                vehicleControlBaseInfos = findVehicleBaseId(getResources().getString(R.string.vehicle_car_window));
                if ((vehicleControlBaseInfos != null && group_isBuy) || (vehicleControlBaseInfos != null && isInProbDay)) {
                    binding.vehicleButton1.setVisibility(View.VISIBLE);
                    binding.vehicleButton2.setVisibility(View.VISIBLE);
                    binding.vehicleButton3.setVisibility(View.GONE);
                    binding.vehicleButton1.setText(vehicleControlBaseInfos.get(0).name);
                    binding.vehicleButton2.setText(vehicleControlBaseInfos.get(1).name);
                } else {
                    binding.vehicleButton1.setVisibility(View.GONE);
                    binding.vehicleButton2.setVisibility(View.GONE);
                    binding.vehicleButton3.setVisibility(View.VISIBLE);
                }
                break;
            case 3:
                index_name = getResources().getString(R.string.vehicle_light);
                binding.vehicleFindCar.setImageResource(R.drawable.vehicle_control_find_car);
                binding.vehicleCarOpen.setImageResource(R.drawable.vehicle_control_open);
                binding.vehicleCarDoor.setImageResource(R.drawable.vehicle_control_car_door);
                binding.vehicleCarLight.setImageResource(R.drawable.vehicle_control_car_light_selected);
                binding.vehicleCarWindow.setImageResource(R.drawable.vehicle_control_car_window);
                binding.vehicleTopWindow.setImageResource(R.drawable.vehicle_control_top_window);
                binding.gifImg.setImageResource(R.drawable.vehicle_car_two);
                vehicleControlBaseInfos = findVehicleBaseId(getResources().getString(R.string.vehicle_light));
                if ((vehicleControlBaseInfos != null && group_isBuy) || (vehicleControlBaseInfos != null && isInProbDay)) {
                    binding.vehicleButton1.setVisibility(View.VISIBLE);
                    binding.vehicleButton2.setVisibility(View.VISIBLE);
                    binding.vehicleButton3.setVisibility(View.GONE);
                    binding.vehicleButton1.setText(vehicleControlBaseInfos.get(0).name);
                    binding.vehicleButton2.setText(vehicleControlBaseInfos.get(1).name);
                } else {
                    binding.vehicleButton1.setVisibility(View.GONE);
                    binding.vehicleButton2.setVisibility(View.GONE);
                    binding.vehicleButton3.setVisibility(View.VISIBLE);
                }
                break;
            case 4:
                index_name = getResources().getString(R.string.vehicle_open);
                binding.vehicleFindCar.setImageResource(R.drawable.vehicle_control_find_car);
                binding.vehicleCarOpen.setImageResource(R.drawable.vehicle_control_open_selected);
                binding.vehicleCarDoor.setImageResource(R.drawable.vehicle_control_car_door);
                binding.vehicleCarLight.setImageResource(R.drawable.vehicle_control_car_light);
                binding.vehicleCarWindow.setImageResource(R.drawable.vehicle_control_car_window);
                binding.vehicleTopWindow.setImageResource(R.drawable.vehicle_control_top_window);
                binding.gifImg.setImageResource(R.drawable.vehicle_car_one);
                vehicleControlBaseInfos = findVehicleBaseId(getResources().getString(R.string.vehicle_open));
                if ((vehicleControlBaseInfos != null && group_isBuy) || (vehicleControlBaseInfos != null && isInProbDay)) {
                    binding.vehicleButton1.setVisibility(View.VISIBLE);
                    binding.vehicleButton2.setVisibility(View.VISIBLE);
                    binding.vehicleButton3.setVisibility(View.GONE);
                    binding.vehicleButton1.setText(vehicleControlBaseInfos.get(0).name);
                    binding.vehicleButton2.setText(vehicleControlBaseInfos.get(1).name);
                } else {
                    binding.vehicleButton1.setVisibility(View.GONE);
                    binding.vehicleButton2.setVisibility(View.GONE);
                    binding.vehicleButton3.setVisibility(View.VISIBLE);
                }
                break;
            case 5:
                index_name = getResources().getString(R.string.vehicle_top_window);
                binding.vehicleFindCar.setImageResource(R.drawable.vehicle_control_find_car);
                binding.vehicleCarOpen.setImageResource(R.drawable.vehicle_control_open);
                binding.vehicleCarDoor.setImageResource(R.drawable.vehicle_control_car_door);
                binding.vehicleCarLight.setImageResource(R.drawable.vehicle_control_car_light);
                binding.vehicleCarWindow.setImageResource(R.drawable.vehicle_control_car_window);
                binding.vehicleTopWindow.setImageResource(R.drawable.vehicle_control_top_window_checked);
                binding.gifImg.setImageResource(R.drawable.vehicle_car_two);
                vehicleControlBaseInfos = findVehicleBaseId(getResources().getString(R.string.vehicle_top_window));
                if ((vehicleControlBaseInfos != null && group_isBuy) || (vehicleControlBaseInfos != null && isInProbDay)) {
                    binding.vehicleButton1.setVisibility(View.VISIBLE);
                    binding.vehicleButton2.setVisibility(View.VISIBLE);
                    binding.vehicleButton3.setVisibility(View.GONE);
                    binding.vehicleButton1.setText(vehicleControlBaseInfos.get(0).name);
                    binding.vehicleButton2.setText(vehicleControlBaseInfos.get(1).name);
                } else {
                    binding.vehicleButton1.setVisibility(View.GONE);
                    binding.vehicleButton2.setVisibility(View.GONE);
                    binding.vehicleButton3.setVisibility(View.VISIBLE);
                }
                break;
        }
        // These listeners are reinstalled on every tab change, but they read
        // vehicleControlBaseInfos and currentIndex when clicked, so they act on the tab selected
        // at click time.
        binding.vehicleButton1.setOnClickListener(new View.OnClickListener() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View view) {
                // Button 1 runs item 0 of the group, passing button number 1 and the tab so the
                // reply handlers know which label to restore.
                controlExecutive("" + vehicleControlBaseInfos.get(0).id, vehicleControlBaseInfos.get(0).hex_id, 1, currentIndex);


            }
        });
        binding.vehicleButton2.setOnClickListener(new View.OnClickListener() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View view) {
                if (vehicleControlBaseInfos != null && vehicleControlBaseInfos.size() > 0) {
                    controlExecutive("" + vehicleControlBaseInfos.get(1).id, vehicleControlBaseInfos.get(1).hex_id, 2, currentIndex);
                }
            }
        });
        binding.vehicleButton3.setOnClickListener(new View.OnClickListener() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View view) {
                // Button 3 looks the group up by index_name and opens the adapter's purchase
                // confirmation. Nothing happens if no group has that name.
                VehicleControlGroupInfo vehicleControlGroupInfo = getVehicleInfo(index_name);
                if (vehicleControlGroupInfo != null) {
                    controlAdapter.buy(vehicleControlGroupInfo);
                }
            }
        });
    }

    /**
     * Sets the clickability of the six tabs and buttons 1 and 2 together; button 3 is not
     * included. The message 2 handler calls it with true once the verification step ends.
     */
    public void allCheckDenined(boolean bool) {
        binding.vehicleFindCar.setClickable(bool);
        binding.vehicleCarOpen.setClickable(bool);
        binding.vehicleCarDoor.setClickable(bool);
        binding.vehicleCarLight.setClickable(bool);
        binding.vehicleCarWindow.setClickable(bool);
        binding.vehicleTopWindow.setClickable(bool);
        binding.vehicleButton1.setClickable(bool);
        binding.vehicleButton2.setClickable(bool);
    }

    /**
     * Linear search by group name that returns the first match, or null when the list is null or
     * no name matches.
     */
    public VehicleControlGroupInfo getVehicleInfo(String index_name) {
        VehicleControlGroupInfo vehicleControlGroupInfo = null;
        if (vehicleControlGroupInfos != null) {
            for (VehicleControlGroupInfo vehicle : vehicleControlGroupInfos) {
                if (index_name.equals(vehicle.group_name)) {
                    vehicleControlGroupInfo = vehicle;
                    break;
                }

            }
        }
        return vehicleControlGroupInfo;
    }

    /**
     * Returns the item list of the first group whose name equals the given text, or null when none
     * does. On a match it also records that group's purchase state in group_isBuy, where an is_buy
     * of 1 means bought.
     */
    public ArrayList<VehicleControlBaseInfo> findVehicleBaseId(String index_name) {
        ArrayList<VehicleControlBaseInfo> vehicleControlBaseInfos = null;
        for (VehicleControlGroupInfo vehicle : vehicleControlGroupInfos) {
            if (index_name.equals(vehicle.group_name)) {
                group_isBuy = vehicle.is_buy == 1;
                vehicleControlBaseInfos = vehicle.items;
                break;
            }

        }
        return vehicleControlBaseInfos;

    }

    /**
     * 根据服务器返回的数据设置不同状态
     */
    private void initButtonAndIcon() {
        // One flag per tab index, set to 1 when a group with that tab's localized name exists.
        // hasIcon records whether any tab matched at all.
        int[] check = new int[6];
        boolean hasIcon = false;
        for (VehicleControlGroupInfo vehicleControlGroupInfo : vehicleControlGroupInfos) {
            if (getResources().getString(R.string.vehicle_car_door).equals(vehicleControlGroupInfo.group_name)) {
                check[1] = 1;
                hasIcon = true;
                binding.vehicleCarDoor.setVisibility(View.VISIBLE);
            }
            if (getResources().getString(R.string.vehicle_car_window).equals(vehicleControlGroupInfo.group_name)) {
                check[2] = 1;
                hasIcon = true;
                binding.vehicleCarWindow.setVisibility(View.VISIBLE);
            }
            if (getResources().getString(R.string.vehicle_find_car).equals(vehicleControlGroupInfo.group_name)) {
                check[0] = 1;
                hasIcon = true;
                binding.vehicleFindCar.setVisibility(View.VISIBLE);
            }
            if (getResources().getString(R.string.vehicle_light).equals(vehicleControlGroupInfo.group_name)) {
                check[3] = 1;
                hasIcon = true;
                binding.vehicleCarLight.setVisibility(View.VISIBLE);
            }
            if (getResources().getString(R.string.vehicle_open).equals(vehicleControlGroupInfo.group_name)) {
                check[4] = 1;
                hasIcon = true;
                binding.vehicleCarOpen.setVisibility(View.VISIBLE);
            }
            if (getResources().getString(R.string.vehicle_top_window).equals(vehicleControlGroupInfo.group_name)) {
                check[5] = 1;
                hasIcon = true;
                binding.vehicleTopWindow.setVisibility(View.VISIBLE);
            }


        }
        // A hidden tab pushes currentIndex forward, and the later checks can move it again. With
        // only the window group present, index 0 becomes 1 here, then 2 at the next check, and
        // stays 2. The last check sends a missing tab 5 back to 0.
        if (check[0] != 1) {
            binding.vehicleFindCar.setVisibility(View.GONE);
            if (currentIndex == 0) {
                currentIndex = 1;
            }
        }
        if (check[1] != 1) {
            binding.vehicleCarDoor.setVisibility(View.GONE);
            if (currentIndex == 1) {
                currentIndex = 2;
            }
        }
        if (check[2] != 1) {
            binding.vehicleCarWindow.setVisibility(View.GONE);
            if (currentIndex == 2) {
                currentIndex = 3;
            }
        }
        if (check[3] != 1) {
            binding.vehicleCarLight.setVisibility(View.GONE);
            if (currentIndex == 3) {
                currentIndex = 4;
            }
        }
        if (check[4] != 1) {
            binding.vehicleCarOpen.setVisibility(View.GONE);
            if (currentIndex == 4) {
                currentIndex = 5;
            }
        }
        if (check[5] != 1) {
            binding.vehicleTopWindow.setVisibility(View.GONE);
            if (currentIndex == 5) {
                currentIndex = 0;
            }
        }
        // Applied after all hiding, so the highlighted tab and buttons follow the adjusted index.
        indexCheckChanged(currentIndex);
        if (!hasIcon) {//当所有车辆控制组都不存在时，ImageView 显示全屏
            binding.middle.setVisibility(View.GONE);
            ImageView emptyView = (ImageView) findViewById(R.id.empty_view);
            int height = WindowUtils.getScreenWidthAndHeight()[1];
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) emptyView.getLayoutParams();
            layoutParams.height = height;
            emptyView.setLayoutParams(layoutParams);
            binding.listView.setEmptyView(findViewById(R.id.empty_view));
        }

    }

    /**
     * Shown when the car has no usable control groups. It replaces the content through loadFail
     * with a hint whose website part is coloured and opens a web view when tapped. It then lays
     * out a fixed list of five brand labels as a three-column grid inside a RelativeLayout.
     */
    void showNoSupportView() {
        VehicleSupportTishiLayoutBinding binding = DataBindingUtil.inflate(inflater, R.layout.vehicle_support_tishi_layout, null, false);

        String allStr = getString(R.string.vehicle_remote_control_support_link);
        String website = ApplicationConfig.appInfo.official_website;
        // The website is inserted into the format string and then matched again as the span
        // target, so the coloured and clickable range is exactly the inserted text.
        SpannableText spannableText = new SpannableText(String.format(allStr, website));
        spannableText.getColorSpannable(ContextCompat.getColor(this, R.color.six_link), website).getClickSpannable(new ClickAble(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GoloIntentManager.startWebView(VehicleControlActivity.this, getString(R.string.app_name), website);
            }
        }, false), website);
        // LinkMovementMethod is what lets the clickable span receive taps inside the TextView.
        binding.supportLink.setMovementMethod(LinkMovementMethod.getInstance());
        binding.supportLink.setText(spannableText.builder());

        loadFail(binding.getRoot());

        // 添加支持的品牌
        String[] support_car_types = new String[]{"福特", "日产", "通用", "本田", "丰田"};
        int spanCount = 3;
        int spacing = (int) resources.getDimension(R.dimen.dp_16);
        // Column width is the screen width minus spanCount + 2 gaps, divided by spanCount. With a
        // 1080 px screen and 48 px spacing this gives (1080 - 48 * 5) / 3 = 280 px.
        int width = (WindowUtils.getScreenWidthAndHeight()[0] - spacing * (spanCount + 2)) / spanCount;

        int color = ContextCompat.getColor(this, R.color.six_content);
        int padding = (int) resources.getDimension(R.dimen.dp_10);
        for (int i = 0; i < support_car_types.length; i++) {
            TextView textView = new TextView(this);
            textView.setPadding(0, padding, 0, padding);
            textView.setTextColor(color);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, spacing);
            textView.setBackgroundResource(R.drawable.six_check_text_def);
            textView.setText(support_car_types[i]);
            // The id is i + 1, so the label at index i - 1 has id i. That is what the RIGHT_OF i
            // and BELOW i - 2 rules below point at.
            textView.setId(i + 1);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            // First row: labels 1 and 2 sit to the right of the previous label.
            if (i < spanCount && i - 1 >= 0) {
                lp.addRule(RelativeLayout.RIGHT_OF, i);
                lp.leftMargin = spacing;
            }
            // Later rows sit below the label one row up, which has index i - 3 and so id i - 2;
            // this matches only because spanCount is 3. For example, label 4 (id 5) goes below id
            // 2 and to the right of id 4.
            if (i - spanCount >= 0) {
                lp.addRule(RelativeLayout.BELOW, i - 2);
                lp.topMargin = padding;

                if (i % spanCount > 0) {
                    lp.addRule(RelativeLayout.RIGHT_OF, i);
                    lp.leftMargin = spacing;
                }
            }
            binding.supportLayout.addView(textView, lp);
        }

    }

    /**
     * Requests the car's control info, answered as ControlLogic message 1. On the first load there
     * is no data yet, so a full loading view is shown. Later reloads, after a trial start or
     * payment, show only a progress dialog.
     */
    private void loadSupport() {
        if (vehicleControlInfo == null) {
            showLoadView(R.string.loading);
        } else {
            showProgressDialog(getString(R.string.loading));
        }
        controlLogic.getVehicleControlInfo(serial_no, mine_car_id);
    }

    /**
     * Fixes the list height to the sum of the measured item heights plus the dividers between
     * them. Three rows of 120 px with a 2 px divider give 360 + 2 * 2 = 364 px. Rows whose getView
     * returns null add nothing.
     */
    public void setListViewHeight() {
        ListAdapter listAdapter = binding.listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            View listItem = listAdapter.getView(i, null, binding.listView);
            if (listItem != null) {
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight();
            }
        }
        ViewGroup.LayoutParams params = binding.listView.getLayoutParams();
        params.height = totalHeight
                + (binding.listView.getDividerHeight() * (listAdapter.getCount() - 1));
        binding.listView.setLayoutParams(params);
    }

    /**
     * 把寻车(id 13)所在的组排到最前，去掉 id 为 5、6、14 的组
     */
    private VehicleControlInfo sortData(VehicleControlInfo vehicleControlInfo) {
        // Only is_probational and probation_day are copied into the new object, along with the
        // regrouped list.
        VehicleControlInfo controlInfo = new VehicleControlInfo();
        controlInfo.setIs_probational(vehicleControlInfo.is_probational);
        controlInfo.setProbation_day(vehicleControlInfo.probation_day);
        List<VehicleControlGroupInfo> sortedGroupInfos = new ArrayList<>();
        // Index of the last group containing item id 5, 6, 13 and 14 respectively, or -1 when that
        // id is absent.
        int position1 = -1;
        int position2 = -1;
        int position3 = -1;
        int position4 = -1;
        List<VehicleControlGroupInfo> groupInfos = vehicleControlInfo.control_items;
        if (groupInfos != null && groupInfos.size() > 0) {
            int size = groupInfos.size();
            for (int i = 0; i < size; i++) {
                ArrayList<VehicleControlBaseInfo> baseInfos = groupInfos.get(i).items;
                if (baseInfos != null && baseInfos.size() > 0) {
                    for (int j = 0; j < baseInfos.size(); j++) {
                        if (baseInfos.get(j).id == 5) {
                            position1 = i;
                        } else if (baseInfos.get(j).id == 6) {
                            position2 = i;
                        } else if (baseInfos.get(j).id == 13) {
                            position3 = i;
                        } else if (baseInfos.get(j).id == 14) {
                            position4 = i;
                        }
                    }
                }
            }
            for (int i = 0; i < size; i++) {
                ArrayList<VehicleControlBaseInfo> baseInfos = groupInfos.get(i).items;
                if (baseInfos != null && baseInfos.size() > 0) {
                    for (int j = 0; j < baseInfos.size(); j++) {
                        if (baseInfos.get(j).id == 5) {
                            position1 = i;
                        } else if (baseInfos.get(j).id == 6) {
                            position2 = i;
                        } else if (baseInfos.get(j).id == 13) {
                            position3 = i;
                        } else if (baseInfos.get(j).id == 14) {
                            position4 = i;
                        }
                    }
                }
            }
            // Example: groups A(items 1, 2), B(13) and C(5) give [B, A]; C is dropped and B moves
            // to the front. A group holding both 13 and 5 is still added only once, at the front.
            if (position3 > -1) {
                sortedGroupInfos.add(groupInfos.get(position3));
            }
            for (int k = 0; k < size; k++) {
                if (k != position1 && k != position2 && k != position3 && k != position4) {
                    sortedGroupInfos.add(groupInfos.get(k));
                }
            }
        }
        controlInfo.setVehicleControlGroupInfos(sortedGroupInfos);
        return controlInfo;
    }

    /**
     * Adapter over vehicleControlGroupInfosByItem. Each row shows one group with its icon, hint,
     * mark, and either a checkbox that toggles the command or buy links.
     */
    class VehicleControlAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return vehicleControlGroupInfosByItem != null ? vehicleControlGroupInfosByItem.size() : 0;
        }

        @Override
        public VehicleControlGroupInfo getItem(int position) {
            return vehicleControlGroupInfosByItem != null ? vehicleControlGroupInfosByItem.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder viewHolder;
            // Holder pattern: the views are looked up once per inflated row and taken from the tag
            // when a row is reused.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.vehicle_control_items, null);
                viewHolder = new ViewHolder();
                viewHolder.layout_vehicle_control_group = (RelativeLayout) convertView.findViewById(R.id.layout_vehicle_control_group);
                viewHolder.txt_group_name = (TextView) convertView.findViewById(R.id.txt_group_name);
                viewHolder.txt_buy = (TextView) convertView.findViewById(R.id.txt_buy);
                viewHolder.txt_buy2 = (TextView) convertView.findViewById(R.id.txt_buy2);
                viewHolder.layout_vehicle_control_find_car = (RelativeLayout) convertView.findViewById(R.id.layout_vehicle_control_find_car);
                viewHolder.img_vehicle_control_find_car = (ImageView) convertView.findViewById(R.id.img_vehicle_control_find_car);
                viewHolder.img_vehicle_control_find_car_sector = (ImageView) convertView.findViewById(R.id.img_vehicle_control_find_car_sector);
                viewHolder.btn_vehicle_control_find_car = (Button) convertView.findViewById(R.id.btn_vehicle_control_find_car);
                viewHolder.linear_vehicle_control_item = (LinearLayout) convertView.findViewById(R.id.linear_vehicle_control_item);
                viewHolder.layout_vehicle_control_item_first = (RelativeLayout) convertView.findViewById(R.id.layout_vehicle_control_item_first);
                viewHolder.gif_img_first = (GifImageView) convertView.findViewById(R.id.gif_img_first);
                viewHolder.txt_name_first = (TextView) convertView.findViewById(R.id.txt_name_first);
                viewHolder.layout_vehicle_control_item_second = (RelativeLayout) convertView.findViewById(R.id.layout_vehicle_control_item_second);
                viewHolder.gif_img_second = (GifImageView) convertView.findViewById(R.id.gif_img_second);
                viewHolder.txt_name_second = (TextView) convertView.findViewById(R.id.txt_name_second);
                viewHolder.layout_vehicle_control_item = (RelativeLayout) convertView.findViewById(R.id.layout_vehicle_control_item);
                viewHolder.gif_img_third = (GifImageView) convertView.findViewById(R.id.gif_img_third);
                viewHolder.txt_hint = (TextView) convertView.findViewById(R.id.txt_hint);
                viewHolder.txt_mark = (TextView) convertView.findViewById(R.id.txt_mark);
                viewHolder.checkbox_executive = (CheckBox) convertView.findViewById(R.id.checkbox_executive);
                viewHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressbar);
                viewHolder.txt_div1 = (TextView) convertView.findViewById(R.id.txt_div1);
                viewHolder.txt_div2 = (TextView) convertView.findViewById(R.id.txt_div2);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Reads the backing list directly, so position must stay below getCount.
            final VehicleControlGroupInfo vehicleControlGroupInfo = vehicleControlGroupInfosByItem.get(position);
            final List<VehicleControlBaseInfo> vehicleControlBaseInfos = vehicleControlGroupInfo.items;

            if (!StringUtils.isEmpty(vehicleControlGroupInfo.group_name)) {
                viewHolder.txt_group_name.setText(vehicleControlGroupInfo.group_name);
            } else {
                viewHolder.txt_group_name.setText("");
            }

            // The top buy link is shown only when is_buy is not 1. Its listener is reattached on
            // every bind, so a reused row buys the group it currently shows.
            if (vehicleControlGroupInfo.is_buy == 1) {
                viewHolder.txt_buy.setVisibility(View.GONE);

            } else {
                viewHolder.txt_buy.setVisibility(View.VISIBLE);
            }
            viewHolder.txt_buy.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    buy(vehicleControlGroupInfo);
                }
            });

            // Rows with a non-zero flag use the single-item layout. The find-car and two-item
            // sections are hidden, and the icon, hint and mark come from the group.
            if (vehicleControlGroupInfo.flag != 0) {
                viewHolder.txt_div1.setVisibility(View.GONE);
                viewHolder.txt_div2.setVisibility(View.VISIBLE);
                viewHolder.layout_vehicle_control_find_car.setVisibility(View.GONE);
                viewHolder.linear_vehicle_control_item.setVisibility(View.GONE);
                viewHolder.layout_vehicle_control_item.setVisibility(View.VISIBLE);
                viewHolder.layout_vehicle_control_group.setBackgroundColor(getResources().getColor(R.color.six_white));
                viewHolder.txt_group_name.setTextColor(getResources().getColor(R.color.six_link));
                viewHolder.txt_hint.setText(vehicleControlGroupInfo.group_name);
                viewHolder.txt_mark.setText(vehicleControlGroupInfo.mark);

                // The checkbox is usable during a trial or after purchase; otherwise the second
                // buy link takes its place.
                if (vehicleControlInfo.is_probational == 1 || vehicleControlGroupInfo.is_buy == 1) {
                    viewHolder.checkbox_executive.setVisibility(View.VISIBLE);
                    viewHolder.txt_buy2.setVisibility(View.GONE);
                } else {
                    if (vehicleControlGroupInfo.is_buy == 1) {
                        viewHolder.txt_buy2.setVisibility(View.GONE);
                    } else {
                        viewHolder.txt_buy2.setVisibility(View.VISIBLE);
                    }
                    viewHolder.txt_buy2.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            buy(vehicleControlGroupInfo);
                        }
                    });
                    viewHolder.checkbox_executive.setVisibility(View.GONE);
                }

                // The checkbox mirrors the item id: ids 8, 10 and 12 show unchecked and any other
                // id shows checked. After a toggle, the id itself therefore carries the state.
                if (vehicleControlBaseInfos != null && vehicleControlBaseInfos.get(0) != null) {
                    viewHolder.gif_img_third.setImageResource(getIconDrawableId(vehicleControlBaseInfos.get(0).id));
                    if (vehicleControlBaseInfos.get(0).id == 8 || vehicleControlBaseInfos.get(0).id == 10 || vehicleControlBaseInfos.get(0).id == 12) {
                        viewHolder.checkbox_executive.setChecked(false);
                    } else {
                        viewHolder.checkbox_executive.setChecked(true);
                    }
                }


                final ViewHolder finalViewHolder = viewHolder;
                viewHolder.checkbox_executive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (vehicleControlInfo.is_probational == 1 || vehicleControlGroupInfo.is_buy == 1) {
                            // The pairs 7/8, 9/10 and 11/12 swap before sending, so the command
                            // sent is the new state. An item with id 7, shown checked, becomes 8,
                            // command 8 is sent, and the row shows unchecked when it is redrawn.
                            switch (vehicleControlBaseInfos.get(0).id) {
                                case 7:
                                    vehicleControlBaseInfos.get(0).setId(8);
                                    break;
                                case 8:
                                    vehicleControlBaseInfos.get(0).setId(7);
                                    break;
                                case 9:
                                    vehicleControlBaseInfos.get(0).setId(10);
                                    break;
                                case 10:
                                    vehicleControlBaseInfos.get(0).setId(9);
                                    break;
                                case 11:
                                    vehicleControlBaseInfos.get(0).setId(12);
                                    break;
                                case 12:
                                    vehicleControlBaseInfos.get(0).setId(11);
                                    break;
                            }

                            // The checkbox is passed as the view and the progress bar as the
                            // object. controlExecutive therefore hides the checkbox and shows the
                            // progress bar, and the message 3 handler reverses that.
                            controlExecutive(String.valueOf(vehicleControlBaseInfos.get(0).id), (vehicleControlBaseInfos.get(0)).hex_id, finalViewHolder.checkbox_executive, null, finalViewHolder.progressBar);
                        }
                    }
                });
            }
            // Rows with flag 0 return null; showSupportView keeps such groups out of this
            // adapter's list.
            if (vehicleControlGroupInfo.flag == 0) {
                convertView = null;
            }
            return convertView;
        }

        /**
         * Asks for confirmation with the group price formatted into the hint. Only the positive
         * button leads to buyFun and the order request.
         */
        private void buy(VehicleControlGroupInfo vehicleControlGroupInfo) {
            String msg = String.format(getString(R.string.vehicle_control_buy_hint), vehicleControlGroupInfo.price + "");
            new MaterialDialog.Builder(context).content(msg).canceledOnTouchOutside(false).negativeText(R.string.Cancel)
                    .positiveText(R.string.Ok).onPositive(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    buyFun(vehicleControlGroupInfo);
                }
            }).show();
        }

        class ViewHolder {
            RelativeLayout layout_vehicle_control_group;
            TextView txt_group_name;
            TextView txt_buy;
            TextView txt_buy2;
            CheckBox checkbox_executive;
            ProgressBar progressBar;
            RelativeLayout layout_vehicle_control_find_car;
            ImageView img_vehicle_control_find_car;
            ImageView img_vehicle_control_find_car_sector;
            Button btn_vehicle_control_find_car;
            LinearLayout linear_vehicle_control_item;
            RelativeLayout layout_vehicle_control_item;
            GifImageView gif_img_third;
            TextView txt_hint;
            TextView txt_mark;
            RelativeLayout layout_vehicle_control_item_first;
            GifImageView gif_img_first;
            TextView txt_name_first;
            RelativeLayout layout_vehicle_control_item_second;
            GifImageView gif_img_second;
            TextView txt_name_second;
            TextView txt_div1;
            TextView txt_div2;

        }

    }


    /**
     * Only the trial button is handled here. showSupportView registers it when a trial is offered,
     * and its reply arrives as ControlLogic message 4.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_probation:
                if (Utils.isNetworkAccessiable(this)) {
                    controlLogic.vehicleControlStartTrial(serial_no, mine_car_id);
                } else {
                    showToast(R.string.no_network_info);
                }
                break;
        }
    }


    /**
     * Maps a control id to its grey list icon. The paired ids 7/8, 9/10 and 11/12 share one icon
     * each, and any unknown id falls back to a default image.
     */
    private int getIconDrawableId(int id) {
        int drawable_id;
        switch (id) {
            case 1://关车门
                drawable_id = R.drawable.vehicle_control_icon_door_close_gray;
                break;
            case 2://开车门
                drawable_id = R.drawable.vehicle_control_icon_door_open_gray;
                break;
            case 3://升窗
                drawable_id = R.drawable.vehicle_control_icon_window_up_gray;
                break;
            case 4://降窗
                drawable_id = R.drawable.vehicle_control_icon_window_down_gray;
                break;
            case 7:
            case 8://自动升窗
                drawable_id = R.drawable.new_vehicle_window_auto_up;
                break;
            case 9:
            case 10://自动降窗
                drawable_id = R.drawable.vehicle_control_icon_window_down_auto;
                break;
            case 11:
            case 12://自动落锁
                drawable_id = R.drawable.vehicle_control_icon_auto_lock;
                break;
            case 13://寻车
                drawable_id = R.drawable.vehicle_control_icon_find_car_gray;
                break;
            case 15://开天窗
                drawable_id = R.drawable.vehicle_control_icon_skylight_open_gray;
                break;
            case 16://关天窗
                drawable_id = R.drawable.vehicle_control_icon_skylight_down_gray;
                break;
            case 17://开车灯
                drawable_id = R.drawable.vehicle_control_icon_light_open_gray;
                break;
            case 18://关车灯
                drawable_id = R.drawable.vehicle_control_icon_light_close_gray;
                break;

            default:
                drawable_id = R.drawable.default_show_img;
                break;
        }
        return drawable_id;
    }

    /**
     * gif控制
     */

    private void newInitGifDrawable(int itemId, int buttonId) {
        // Picks the result animation for the main image from the tab and button of the finished
        // command. Button 1 selects the first action of the pair and any other value the second;
        // -1 means no animation.
        int gifId = -1;

        switch (itemId) {
            //寻车
            case 0:
                gifId = R.raw.new_vehicle_find_car;
                break;
            //车门
            case 1:
                if (buttonId == 1) {
                    gifId = R.raw.new_vehicle_open_lock;
                } else {
                    gifId = R.raw.new_vehicle_close_lock;
                }
                break;
            //车窗
            case 2:
                if (buttonId == 1) {
                    gifId = R.raw.new_vehicle_close_window;
                } else {
                    gifId = R.raw.new_vehicle_open_window;
                }
                break;
            // 车灯
            case 3:

                if (buttonId == 1) {
                    gifId = R.raw.new_vehicle_open_light;
                } else {
                    gifId = R.raw.new_vehicle_close_light;
                }
                break;
            //打开  -->则车启动
            case 4:
                if (buttonId == 1) {
                    gifId = R.raw.new_vehicle_car_start;
                } else {
                    gifId = R.raw.new_vehicle_car_stop;
                }
                break;
            // 天窗
            case 5:
                if (buttonId == 1) {
                    gifId = R.raw.new_vehicle_open_top_window;
                } else {
                    gifId = R.raw.new_vehicle_close_top_window;
                }
                break;
        }

        try {


            // The previous drawable is recycled before it is replaced. An unmatched tab leaves
            // gifDrawable as it was, so the caller may reuse the last animation.
            if (gifId != -1) {
                if (gifDrawable != null) {
                    gifDrawable.recycle();
                    gifDrawable = null;
                }
                gifDrawable = new GifDrawable(getResources(), gifId);
                // Plays five times; the listener added by the message 3 handler then restores the
                // still image.
                gifDrawable.setLoopCount(5);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks the animation for list rows by control id and plays it ten times. Only the eight
     * listed ids have an animation; other ids leave gifDrawable unchanged.
     */
    private void initGifDrawable(int id) {

        int gifId = -1;
        switch (id) {
            case 1://关车门

                gifId = R.raw.vehicle_control_gif_door_close;
                break;
            case 2://开车门

                gifId = R.raw.vehicle_control_gif_door_open;
                break;
            case 3://升窗

                gifId = R.raw.vehicle_control_gif_window_up;
                break;
            case 4://降窗

                gifId = R.raw.vehicle_control_gif_window_down;
                break;
            case 15://开天窗

                gifId = R.raw.vehicle_control_gif_skylight_open;
                break;
            case 16://关天窗

                gifId = R.raw.vehicle_control_gif_skylight_down;
                break;
            case 17://开车灯

                gifId = R.raw.vehicle_control_gif_light_open;
                break;
            case 18://关车灯

                gifId = R.raw.vehicle_control_gif_light_close;
                break;

        }

        try {

            if (gifId != -1) {
                if (gifDrawable != null) {
                    gifDrawable.recycle();
                    gifDrawable = null;
                }
                gifDrawable = new GifDrawable(getResources(), gifId);
                gifDrawable.setLoopCount(10);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Starts a command from tab buttons 1 to 3. It saves the command with its tab and button for
     * the reply handlers. If at least 10 seconds have passed since the last accepted command and
     * none is running, it marks the pressed button as executing and asks for a verification code.
     * A command accepted at second 1000 blocks another at 1005 and allows one at 1010.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void controlExecutive(String id, String hex_id, int checkBoxId, int itemId) {
        if (Utils.isNetworkAccessiable(this)) {
            this.id = id;
            this.hex_id = hex_id;
            this.itemId = itemId;
            this.buttonId = checkBoxId;
            // Whole seconds, to match click_time.
            long time = (System.currentTimeMillis()) / 1000;
            if (time - click_time >= 10 && !isExecutiving) {
                click_time = time;
                isExecutiving = true;
                switch (checkBoxId) {

                    case 1:
                        binding.vehicleButton1.setBackground(getResources().getDrawable(R.drawable.shape_circle_button_checked));
                        binding.vehicleButton1.setText(getResources().getString(R.string.vehicle_executing));
                        break;
                    case 2:
                        binding.vehicleButton2.setBackground(getResources().getDrawable(R.drawable.shape_circle_button_checked));
                        binding.vehicleButton2.setText(getResources().getString(R.string.vehicle_executing));
                        break;
                    case 3:
                        binding.vehicleButton3.setBackground(getResources().getDrawable(R.drawable.shape_circle_button_checked));
                        binding.vehicleButton3.setText(getResources().getString(R.string.vehicle_executing));
                        break;
                }

                // The reply arrives as ControlLogic message 2, which builds and sends the order.
                controlLogic.vehicleControlGetVerificationCode(serial_no);


            } else {
                showToast(R.string.click_too_fast);
            }
        } else {
            showToast(R.string.no_network_info);
        }
    }

    /**
     * Variant for list rows. The given view is the control being used, and object decides how it
     * is marked: a String makes view a TextView set to the executing text, and anything else is a
     * ProgressBar shown while view is hidden. Both are stored so the message 3 handler can undo
     * this.
     */
    private void controlExecutive(String id, String hex_id, View view, GifImageView gifImageView, Object object) {
        if (Utils.isNetworkAccessiable(this)) {
            this.id = id;
            this.hex_id = hex_id;
            long time = (System.currentTimeMillis()) / 1000;
            if (time - click_time >= 10 && !isExecutiving) {
                click_time = time;
                isExecutiving = true;
                if (gifImageView != null) {
                    initGifDrawable(Integer.parseInt(id));
                    if (gifDrawable != null) {
                        gifImageView.setImageDrawable(gifDrawable);
                    }
                }
                if (object instanceof String) {
                    ((TextView) view).setText(R.string.vehicle_control_ex);
                } else {
                    view.setVisibility(View.GONE);
                    ((ProgressBar) object).setVisibility(View.VISIBLE);
                }
                mGifImageViewl = gifImageView;
                mObject = object;
                mView1 = view;
                controlLogic.vehicleControlGetVerificationCode(serial_no);

            } else {
                // A refused click reverts the checkbox, because Android has already toggled it
                // before onClick runs.
                showToast(R.string.click_too_fast);
                ((CheckBox) view).setChecked((!((CheckBox) view).isChecked()));
            }
        } else {
            showToast(R.string.no_network_info);
        }
    }

    /**
     * Builds the order string sent with a command. Four random hex runs of 2, 4, 6 and 8 digits
     * are interleaved with the hex timestamp, the phone id as ASCII hex and the 4-digit control
     * id. The result is encrypted by CarControlAuth and prefixed with a 4-digit hex length and the
     * order number "0001".
     */
    private String getOrderContent(String hex_id, String timeStamp, String mobile_code) {
        String pwdHex = "";
        String orderNumber = "0001";
        // Left-pads the control id to four hex digits, for example "1a" becomes "001a".
        while (hex_id.length() < 4) {
            hex_id = "0" + hex_id;
        }
        ErrorLogUtils.log("远程控制", "VehicleControlActivity", "getOrderContent hex_id：" + hex_id, "ing");
        String mobileHex = stringToAsciiHex(mobile_code);
        ErrorLogUtils.log("远程控制", "VehicleControlActivity", "getOrderContent mobileCode：" + mobileHex, "ing");
        // The timestamp arrives as a decimal string and is re-encoded in hex, for example "4096"
        // becomes "1000". A non-numeric value makes parseLong throw.
        String hexTime = Long.toHexString(Long.parseLong(timeStamp));
        ErrorLogUtils.log("远程控制", "VehicleControlActivity", "getOrderContent hexTime：" + hexTime, "ing");
        // Each run is a prefix of a fresh random UUID with the dashes removed, so every call
        // yields different content for the same command.
        String timestamp1 = UUID.randomUUID().toString().replaceAll("-", "").substring(0, 2);
        String timestamp2 = UUID.randomUUID().toString().replaceAll("-", "").substring(0, 4);
        String timestamp3 = UUID.randomUUID().toString().replaceAll("-", "").substring(0, 6);
        String timestamp4 = UUID.randomUUID().toString().replaceAll("-", "").substring(0, 8);
        // 随机数、时间、手机标识和控制项标识交错拼接
        String orderContent = timestamp1 + hexTime + timestamp2 + mobileHex + timestamp3 + hex_id + timestamp4;
        ErrorLogUtils.log("远程控制", "VehicleControlActivity", "getOrderContent 加密前", "ing");
        byte[] baseInputText = hexStringToBytes(orderContent);
        // dest can hold up to 300 bytes. The return value of encrypt is taken as the number of
        // bytes written and bounds the loop below.
        byte[] dest = new byte[300];
        int count = CarControlAuth.encrypt(baseInputText, baseInputText.length, dest);
        // The length prefix counts the four characters of orderNumber plus the encrypted byte
        // count. For example, 48 bytes give 4 + 48 = 52, which is "34" in hex and is padded to
        // "0034".
        String countHex = Integer.toHexString(orderNumber.length() + count);
        while (countHex.length() < 4) {
            countHex = "0" + countHex;
        }
        for (int i = 0; i < count; i++) {
            pwdHex += byteToHexString(dest[i]);
        }

        ErrorLogUtils.log("远程控制", "VehicleControlActivity", "getOrderContent 加密后：" + pwdHex, "ing");

        // Final layout: the length, the order number, then the encrypted bytes as two lower-case
        // hex digits each.
        return countHex + orderNumber + pwdHex;

    }

    /**
     * 每个字节转16进制
     */
    private String byteToHexString(byte src) {
        StringBuilder stringBuilder = new StringBuilder("");
        // Masking with 0xFF maps a negative byte into 0 to 255, so (byte) -1 gives "ff", and 5
        // gives "5", which is padded to "05".
        int v = src & 0xFF;
        String hv = Integer.toHexString(v);
        if (hv.length() < 2) {
            stringBuilder.append(0);
        }
        stringBuilder.append(hv);
        return stringBuilder.toString();
    }

    /**
     * 16进制转字节数组，0x00不会丢失
     *
     * @param hexString 十六进制字符串
     */
    private byte[] hexStringToBytes(String hexString) {
        // Empty input gives an empty array.
        if (StringUtils.isEmpty(hexString)) {
            return new byte[0];
        }
        hexString = hexString.toUpperCase();
        // Two digits make one byte; with an odd length the final digit is ignored, so "0A1" yields
        // the single byte 0x0A.
        int length = hexString.length() / 2;
        char[] hexChars = hexString.toCharArray();
        byte[] destBytes = new byte[length];
        for (int i = 0; i < length; i++) {
            int pos = i * 2;
            // The first digit is shifted into the upper four bits, so "3F" gives 3 << 4 | 15 =
            // 0x3F.
            destBytes[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
        }
        return destBytes;
    }

    private byte charToByte(char c) {
        // Position in the upper-case digit table, which is why hexStringToBytes upper-cases its
        // input first.
        return (byte) "0123456789ABCDEF".indexOf(c);
    }


    /**
     * Writes each character's code in hex with no padding or separator, so "86" becomes "3836".
     */
    private String stringToAsciiHex(String value) {
        StringBuffer sbu = new StringBuffer();
        char[] chars = value.toCharArray(); //将字符转为字符数组 ,这里可获取每个字符 如：h 104
        for (int i = 0; i < chars.length; i++) {
            //将每个十进制数 转为 16进制数
            sbu.append(Integer.toHexString(chars[i]));
        }
        return sbu.toString();
    }

    /**
     * Stops the resend countdown, frees the animation, unregisters the payment receiver and
     * detaches both logic listeners. The listeners are detached only when onCreate got far enough
     * to create them.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopTimer();
        if (gifDrawable != null) {
            gifDrawable.recycle();
            gifDrawable = null;
        }
        BroadCastRegistUtils.unRegister(receiver);
        if (orderLogic != null) {
            orderLogic.removeListener(this);
        }
        if (controlLogic != null) {
            controlLogic.removeListener(this);
        }
    }

    /**
     * Single entry point for every asynchronous reply. args[0] must be a numeric result-code
     * string, with 0 meaning success, because it is parsed before the sender is checked; args[1]
     * carries the payload. ControlLogic ids: 1 loads data, 2 builds and sends the order, 3 shows
     * the result, 4 starts the trial, 5 pays for an order, 6, 7, 8, 10 and 11 walk the mobile and
     * password checks, 16 starts the resend countdown.
     */
    @Override
    public void onMessageReceive(Object basePager, int msgId, Object... args) {
        super.onMessageReceive(basePager, msgId, args);
        int msg = Integer.parseInt((String) args[0]);
        if (basePager != null && basePager instanceof ControlLogic) {
            switch (msgId) {
                case 1:
                        dismissProgressDialog();
                        if (msg == 0) {
                            dismissLoadView();
                            VehicleControlInfo vehicleControlInfo = (VehicleControlInfo) args[1];
                            // Only a non-empty item list continues; an empty list is handled like
                            // the unsupported code below.
                            if (vehicleControlInfo != null && vehicleControlInfo.control_items != null && vehicleControlInfo.control_items.size() > 0) {
                                binding.middle.setVisibility(View.VISIBLE);
                                this.vehicleControlInfo = sortData(vehicleControlInfo);
                                if (!isRefresh) //首次加载先验证
                                {
                                    showProgressDialog(getString(R.string.vehicle_control_yanzheng));
                                    // Starts the verification chain on the first load. The
                                    // handlers for messages 6, 7, 8, 10 and 11 each dismiss the
                                    // progress dialog opened here.
                                    controlLogic.verify(false, true, false);
                                } else {
                                    // Reloads after a trial or payment skip verification and
                                    // redraw the controls directly.
                                    showSupportView();
                                }
                            } else { //不支持控制操作
                                showNoSupportView();
                            }

                        } else if (msg == 1000401) {//不支持
                            showNoSupportView();
                        } else if (msg == 1000402) {//数据为空
                            loadFail(getString(R.string.load_data_null), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadSupport();
                                }
                            });
                        } else if (msg == ServerReturnCode.NET_WORK_FAIL) {
                            loadFail(getString(R.string.no_network_info), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadSupport();
                                }
                            });
                        } else {
                            loadFail(getString(R.string.load_data_null), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadSupport();
                                }
                            });
                        }

                    break;
                case 2:
                    // The verification reply is expected as "code&timestamp". For example,
                    // "ab12&4096" sends code "ab12" and builds the order with timestamp 4096. On
                    // this path isExecutiving stays true until message 3 arrives.
                    if (msg == 0) {
                        if (args.length > 1) {
                            String msg1 = "";
                            if (args[1] != null) {
                                msg1 = args[1].toString();
                            }
                            if (!StringUtils.isEmpty(msg1) && msg1.contains("&")) {
                                verificationCodes = msg1.split("&");

                                String order_content = getOrderContent(hex_id, verificationCodes[1], getMobileCode());

                                controlLogic.vehicleControlExecute(serial_no, mine_car_id, id, order_content, verificationCodes[0]);


                            } else {
                                showToast(R.string.vehicle_control_ex_fial);
                                executingSuccess = false;
                                isExecutiving = false;
                            }
                        } else {
                            if (!isFinishing()) {
                                showToast(R.string.vehicle_control_ex_fial);
                                ErrorLogUtils.log("远程控制", "VehicleControlActivity", "执行完成", "end");
                                executingSuccess = false;
                                isExecutiving = false;
                            }
                        }
                    } else {
                        if (!isFinishing()) {
                            showToast(R.string.vehicle_control_ex_fial);
                            ErrorLogUtils.log("远程控制", "VehicleControlActivity", "执行完成" + args[1], "end");
                            executingSuccess = false;
                            isExecutiving = false;
                        }
                    }
                    // Runs for success and failure alike. It re-enables the controls, restores the
                    // default backgrounds of buttons 1 and 2, and puts back the label that the
                    // executing text replaced, using the itemId and buttonId saved when the
                    // command started.
                    allCheckDenined(true);
                    binding.vehicleButton1.setBackground(getResources().getDrawable(R.drawable.shape_circle_left_button));
                    binding.vehicleButton2.setBackground(getResources().getDrawable(R.drawable.shape_circle_button));
                    switch (itemId) {
                        case 0://寻车

                            switch (buttonId) {
                                case 1:
                                    binding.vehicleButton1.setText(getResources().getString(R.string.vehicle_find_car));
                                    break;
                            }
                            break;
                        case 1://车门    1、车门打开    2、车门关闭
                            switch (buttonId) {
                                case 1://开车门
                                    binding.vehicleButton1.setText(vehicleControlBaseInfos.get(0).name);
                                    break;
                                case 2://关车门
                                    binding.vehicleButton2.setText(vehicleControlBaseInfos.get(1).name);
                                    break;
                            }
                            break;
                        case 2://车窗
                            switch (buttonId) {
                                case 1://升窗
                                    binding.vehicleButton1.setText(vehicleControlBaseInfos.get(0).name);
                                    break;
                                case 2://降窗
                                    binding.vehicleButton2.setText(vehicleControlBaseInfos.get(1).name);
                                    break;
                            }
                            break;
                        case 3://车灯
                            switch (buttonId) {
                                case 1://开车灯
                                    binding.vehicleButton1.setText(vehicleControlBaseInfos.get(0).name);
                                    break;
                                case 2://关车灯
                                    binding.vehicleButton2.setText(vehicleControlBaseInfos.get(1).name);
                                    break;
                            }
                            break;
                        case 4://车启动
                            switch (buttonId) {
                                case 1://启动
                                    binding.vehicleButton1.setText(vehicleControlBaseInfos.get(0).name);
                                    break;
                                case 2://关闭
                                    binding.vehicleButton2.setText(vehicleControlBaseInfos.get(1).name);
                                    break;
                            }
                            break;
                        case 5://天窗
                            switch (buttonId) {
                                case 1://开天窗
                                    binding.vehicleButton1.setText(vehicleControlBaseInfos.get(0).name);
                                    break;
                                case 2://关天窗

                                    binding.vehicleButton2.setText(vehicleControlBaseInfos.get(1).name);
                                    break;
                            }
                            break;
                    }
                    break;
                case 3:// 执行完成
                    // Skipped once the activity is finishing, so no views are touched after the
                    // screen closes.
                    if (!isFinishing()) {
                        if (msg == 0) {
                            if (binding.gifImg != null) {
                                // The animation is chosen from the saved tab and button. On
                                // completion it reverts to the still image that indexCheckChanged
                                // sets for that tab: vehicle_car_one for tabs 2 and 4,
                                // vehicle_car_two for the rest.
                                newInitGifDrawable(itemId, buttonId);
                                if (gifDrawable != null) {

                                    binding.gifImg.setImageDrawable(gifDrawable);

                                    gifDrawable.addAnimationListener(new AnimationListener() {
                                        @Override
                                        public void onAnimationCompleted() {
                                            if (itemId != 0 && itemId != 1 && itemId != 3 && itemId != 5) {
                                                binding.gifImg.setImageResource(R.drawable.vehicle_car_one);
                                            } else {
                                                binding.gifImg.setImageResource(R.drawable.vehicle_car_two);
                                            }
                                        }
                                    });
                                }
                            }
                            // Tab 4 with button 1 has its own success text; every other command
                            // uses the generic one.
                            if (itemId == 4 && buttonId == 1) {
                                showToast(R.string.vehicle_control_start_success);
                            } else {
                                showToast(R.string.vehicle_control_ex_suc);
                            }
                        } else {
                            showToast(R.string.vehicle_control_ex_fial);
                        }
                        ErrorLogUtils.log("远程控制", "VehicleControlActivity", "执行完成" + args[1], "end");
                        // Clears the in-flight flag on both success and failure; a new command
                        // still needs the 10-second gap from click_time.
                        isExecutiving = false;
                        // Undoes what the five-argument controlExecutive changed for a list row:
                        // the icon goes back to the grey icon of id, and the label text or the
                        // checkbox and progress bar are restored.
                        if (mGifImageViewl != null) {
                            mGifImageViewl.setImageDrawable(getResources().getDrawable(getIconDrawableId(Integer.parseInt(id))));
                        }
                        if (mObject instanceof String) {
                            if (mView1 != null) {
                                ((TextView) mView1).setText(((String) mObject));
                            }
                        } else {
                            if (mView1 != null) {
                                mView1.setVisibility(View.VISIBLE);
                            }
                            if (mObject != null) {
                                ((ProgressBar) mObject).setVisibility(View.GONE);
                            }
                        }
                    }
                    break;
                case 4:
                    dismissProgressDialog();
                    if (msg == 0) {
                        // A started trial is recorded locally as active, and the hint shows a
                        // fixed 7 days before the data is reloaded. showSupportView then
                        // recomputes the trial display from the server values.
                        vehicleControlInfo.setIs_probational(1);
                        binding.layoutProbation.setVisibility(View.GONE);
                        binding.txtProbationDay.setVisibility(View.VISIBLE);
                        String hint_text1 = String.format(getString(R.string.vehicle_control_hint_start_trial), String.valueOf(7));
                        binding.txtProbationDay.setText(Utils.getColorSpannBuilder(getResources()
                                        .getColor(R.color.six_orange_normal), hint_text1,
                                "10.00", "7", "7"));
                        loadSupport();
                    }
                    break;
                case 5:// 提交订单
                    dismissProgressDialog();
                    if (msg == 0) {
                        // The order id is kept for the payment request; the OrderLogic reply with
                        // id 1 continues the payment.
                        mOrder_id = args[1].toString();
                        orderLogic.doPreparePay(mOrder_id, 7);
                    } else {
                        String errcode = String.valueOf(msg);
                        if (!CommonUtils.isEmpty(errcode) && errcode.equals("500215")) { //当errcode为500215时有正在进行的订单时会有下面的提示
                            showToast("You have an orde");
                        } else {
                            showToast(R.string.vehicle_control_ex_fial);
                            ErrorLogUtils.log("远程控制", "VehicleControlActivity", "购买失败", "ing");
                        }
                    }
                    break;
                case 6:
                    dismissProgressDialog();
                    if (msg == 0) {
                        // A bound mobile leads to a READ_PHONE_STATE request, which getDeviceId
                        // needs, and then to checkMobile for this car's serial. An unbound mobile
                        // gets the bind dialog, and a failed reply closes the screen.
                        ContactInformation contactInformation = (ContactInformation) args[1];
                        if ("1".equals(contactInformation.getIs_bind_mobile())) {
                            isNeedPermission(1000, new PermissionBaseActivity.PermissionCallBack() {
                                @Override
                                public void onAllSuccessful(int requestCode) {
                                    controlLogic.checkMobile(currCar.getSerial_no(), context);
                                }

                                @Override
                                public void allPermissionDialogsNotShow(int requestCode) {
                                    requestPermissionRationales(getString(R.string.request_read_phone_state_permission));
                                }

                                @Override
                                public void otherPermissionNotGet(int requestCode) {
                                    requestPermissionRationales(getString(R.string.request_read_phone_state_permission));

                                }

                                @Override
                                public void cannelSetting() {

                                }
                            }, Manifest.permission.READ_PHONE_STATE);

                        } else {//未绑定手机号码，需要显示对话框提示绑定
                            showBindMobileDiag();
                        }
                    } else {
                        finishActivity();
                        showToast("验证手机号码失败");
                    }
                    break;
                case 7:
                    dismissProgressDialog();
                    // After a successful rebind, the code dialog is closed and the flow continues
                    // to the password step.
                    if (msg == 0) {
                        if (mobileVerifyDialog != null) {
                            mobileVerifyDialog.dismiss();
                        }
                        showToast(R.string.seller_shop_ok);
                        isBindPsw();
                    } else {
                        showToast("验证失败");
                    }
                    break;
                case 8:
                    dismissProgressDialog();
                    if (msg == 0) {
                        // Any payload other than "2", including an empty one, continues to the
                        // password step. "2" asks the user to confirm the number again through the
                        // change-mobile dialog.
                        if (StringUtils.isEmpty(args[1].toString()) || !"2".equals(args[1].toString())) {
                            isBindPsw();
                        } else {//显示切换号码验证的界面
                            showChangeMobileVerifyDialog();
                        }
                    } else {
                        showToast(R.string.vehicle_control_check_failed);
                    }
                    break;
                case 10:
                    dismissProgressDialog();
                    if (msg == 0) {
                        // Payload "1" opens the password prompt. Otherwise the user must set a
                        // password first, and cancelling closes the screen. The setup screen
                        // returns through onActivityResult with request 2000.
                        if (args[1].toString().equals("1")) { //有设置过密码
                            showControlDialog();
                        } else {//没有设置过密码
                            new MaterialDialog.Builder(this)
                                    .title("安全提示")
                                    .content("为了您的车辆控制安全，请先设置控制密码")
                                    .canceledOnTouchOutside(false)
                                    .cancelable(false)
                                    .negativeText(R.string.Cancel)
                                    .positiveText(R.string.setting)
                                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@android.support.annotation.NonNull MaterialDialog dialog, @android.support.annotation.NonNull DialogAction which) {
                                            finishActivity();
                                        }
                                    })
                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@android.support.annotation.NonNull MaterialDialog dialog, @android.support.annotation.NonNull DialogAction which) {
                                            dialog.dismiss();
                                            Bundle bundle = new Bundle();
                                            bundle.putBoolean("init", true);
                                            showActivityForResult(VehicleControlResetPswActivity.class, bundle, 2000);
                                        }
                                    })
                                    .show();
                        }
                    } else {
                        showToast("控制密码验证失败");
                        finishActivity();
                    }

                    break;
                case 11:
                    dismissProgressDialog();
                    if (msg == 0) {
                        // Only a correct password dismisses the prompt, which has autoDismiss off,
                        // and then shows the controls. A wrong one leaves the prompt open for
                        // another try.
                        controlDialog.dismiss();
                        showSupportView();
                    } else {
                        showToast("控制密码验证失败");
                    }
                    break;
                case 16:
                    dismissProgressDialog();
                    if (msg == 0) {
                        // Disables resend, shows the target number and starts the 60-second
                        // countdown. Code 110001 has its own message.
                        btnReSend.setEnabled(false);
                        txtSendMsg.setText(String.format("%s%s%s", context.getString(R.string.verifyText),
                                context.getString(R.string.tel), mobile));
                        startTimer();
                    } else if (msg == 110001) {
                        showToast(R.string.num_registed);
                    } else {
                        showToast(R.string.get_verifycode_error);
                    }
                    break;
                default:
                    break;

            }
        } else if (basePager instanceof OrderLogic) {
            // Every OrderLogic reply dismisses the progress dialog first.
            dismissProgressDialog();
            switch (msgId) {
                case 1:
                    if (msg == 0) {
                        Object obj = args[1];
                        if (obj != null) {
                            // The prepay id from args[1] and the saved order id go to the payment
                            // helper, which is created once and reused. Its outcome comes back
                            // through the broadcast receiver.
                            String preId = obj.toString();
                            if (weChatPayUtils == null) {
                                weChatPayUtils = new WeChatPayUtils(this);
                            }
                            weChatPayUtils.genAndSendPay(preId, mOrder_id);
                        } else {
                            showToast("支付准备工作失败");
                        }

                    } else {
                        showToast(R.string.vehicle_control_ex_fial);
                    }
                    break;
            }
        }
    }

    /**
     * Shows a progress dialog and asks whether a control password is set; the answer arrives as
     * ControlLogic message 10.
     */
    void isBindPsw() {
        showProgressDialog(R.string.loading);
        controlLogic.isBindPsw(null);
    }

    /**
     * Prompts for the six-character control password, sends it as an MD5 hash to payCheck and gets
     * the answer as message 11. autoDismiss is off, so the dialog stays open while the check runs.
     * Cancel closes the screen, and the neutral button opens password reset with request 2000.
     */
    void showControlDialog() {
        if (controlDialog != null && controlDialog.isShowing()) {
            controlDialog.dismiss();
        }
        controlDialog = new MaterialDialog.Builder(this)
                .title("控制密码验证")
                .inputType(InputType.TYPE_TEXT_VARIATION_PASSWORD)
                .inputRange(6, 6)
                .negativeText(R.string.Cancel)
                .positiveText(R.string.Ok)
                .neutralText("忘记密码")
                .cancelable(false)
                .canceledOnTouchOutside(false)
                .autoDismiss(false)
                .input("请输入控制密码", "", false, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(@android.support.annotation.NonNull MaterialDialog dialog, CharSequence input) {

                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@android.support.annotation.NonNull MaterialDialog dialog, @android.support.annotation.NonNull DialogAction which) {
                        dialog.dismiss();
                        finishActivity();
                    }
                })
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@android.support.annotation.NonNull MaterialDialog dialog, @android.support.annotation.NonNull DialogAction which) {
                        showProgressDialog(R.string.loading);
                        Map<String, String> params = new HashMap<>();
                        params.put("password", MD5Util.MD5(dialog.getInputEditText().getText().toString()));
                        controlLogic.payCheck(params);
                    }
                })
                .onNeutral(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@android.support.annotation.NonNull MaterialDialog dialog, @android.support.annotation.NonNull DialogAction which) {
                        showActivityForResult(VehicleControlResetPswActivity.class, 2000);
                    }
                })
                .show();

    }

    /**
     * Submits a purchase order for one group: a cart JSON with the goods id, count "1" and type
     * "22", plus an ext object with the item ids, serial and car id. With items [17, 18], ext
     * carries item as the string "[17,18]"; a group with any other item count sends only the first
     * id. The reply is ControlLogic message 5. An exception while building only dismisses the
     * progress dialog.
     */
    private void buyFun(VehicleControlGroupInfo vehicleControlGroupInfo) {
        if (Utils.isNetworkAccessiable(VehicleControlActivity.this)) {
            showProgressDialog(R.string.loading);
            try {
                HashMap<String, String> map = new HashMap<String, String>();
                JSONArray cart = new JSONArray();
                JSONObject jb = new JSONObject();
                jb.put("id", vehicleControlGroupInfo.goods_id);
                jb.put("count", "1");
                jb.put("type", "22");
                cart.put(jb);
                map.put("cart", cart.toString());

                JSONObject ext = new JSONObject();
                JSONArray items = new JSONArray();
                if (vehicleControlGroupInfo.items.size() == 2) {
                    items.put(vehicleControlGroupInfo.items.get(0).id);
                    items.put(vehicleControlGroupInfo.items.get(1).id);
                } else {
                    items.put(vehicleControlGroupInfo.items.get(0).id);
                }
                ext.put("item", items.toString());
                ext.put("sn", serial_no);
                ext.put("car_id", mine_car_id);

                map.put("ext", ext.toString());
                controlLogic.submitOrder(map);
            } catch (Exception e) {
                e.printStackTrace();
                dismissProgressDialog();
            }

        } else {
            showToast(R.string.no_network_info);
        }
    }

    /**
     * 注册微信支付广播
     **/
    private void registerWeChatBroadcast() {
        // Listens for the same payment-done action that the receiver below checks.
        BroadCastRegistUtils.register(this, receiver, "com.renvenix.wxpay.pay.done.action");
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if ("com.renvenix.wxpay.pay.done.action".equals(action)) {
                    // A missing extra defaults to -3, which falls to the failure branch. Only 0
                    // reloads the data, so a newly bought group becomes usable.
                    int erroCode = intent.getIntExtra("errorcode", -3);
                    switch (erroCode) {
                        case -1:
                            showToast(R.string.wx_pay_failed);
                            break;
                        case -2:
                            showToast(R.string.pay_cancel);
                            break;
                        case 0:
                            L.e("jdoe", "订单模块 [微信支付成功 ] 发事件==========进行刷新" );
                            showToast("支付成功");
                            loadSupport();
                            break;
                        default:
                            showToast(R.string.wx_pay_failed);
                            break;
                    }
                }
            }
        }
    };

    /**
     * 显示控件
     */
    private void showSupportView() {

        // Three trial states. An active trial (is_probational 1) shows the remaining days. An
        // unused trial (probation_day exactly 7) shows the offer and its button. Otherwise both
        // are hidden and isInProbDay is false.
        if (vehicleControlInfo.is_probational == 1) {
            binding.layoutProbation.setVisibility(View.GONE);
            binding.txtProbationDay.setVisibility(View.VISIBLE);
            int probation_day = vehicleControlInfo.probation_day;
            isInProbDay = true;
            String hint_text = String.format(getString(R.string.vehicle_control_hint_start_trial), String.valueOf(probation_day));
            binding.txtProbationDay.setText(Utils.getColorSpannBuilder(getResources()
                            .getColor(R.color.six_orange_normal), hint_text,
                    "10.00", "7", String.valueOf(probation_day)));
        } else if (vehicleControlInfo.probation_day == 7) {
            binding.layoutProbation.setVisibility(View.VISIBLE);
            binding.txtProbationDay.setVisibility(View.GONE);
            isInProbDay = false;
            binding.txtProbationHint.setText(Utils.getColorSpannBuilder(getResources()
                    .getColor(R.color.six_orange_normal), getString(R.string.vehicle_control_hint_before_trial), "10.00", "7"));
            binding.txtProbation.setOnClickListener(this);
        } else {
            isInProbDay = false;
            binding.layoutProbation.setVisibility(View.GONE);
            binding.txtProbationDay.setVisibility(View.GONE);
        }

        // All groups feed the tab lookup; only groups with a non-zero flag go to the list.
        vehicleControlGroupInfos = vehicleControlInfo.control_items;
        if (!vehicleControlGroupInfosByItem.isEmpty()) {
            vehicleControlGroupInfosByItem.clear();
        }
        //循环删除flag=0的GroupInfo
        for (VehicleControlGroupInfo vehicleControlGroupInfo : vehicleControlGroupInfos) {
            if (vehicleControlGroupInfo.flag != 0) {
                vehicleControlGroupInfosByItem.add(vehicleControlGroupInfo);
            }
        }
        //Arraylist排序
        for (int i = 0; i < vehicleControlGroupInfosByItem.size(); i++) {
            Comparator comp = new NameComparator();
            Collections.sort(vehicleControlGroupInfosByItem, comp);
        }
        controlAdapter.notifyDataSetChanged();
        setListViewHeight();

        // Runs after vehicleControlGroupInfos is replaced, so the tabs and buttons follow the new
        // data.
        initButtonAndIcon();

        // The disclaimer shows only on the first display; isRefresh then marks every later call as
        // a reload.
        if (!isRefresh) {
            new MaterialDialog.Builder(this).title("免责声明").content("请注意自身手机安全，因他人使用手机进行功能操作等自身原因造成的损失，我司概不负责。")
                    .positiveText(R.string.know)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@android.support.annotation.NonNull MaterialDialog dialog, @android.support.annotation.NonNull DialogAction which) {
                            dialog.dismiss();
                        }
                    })
                    .show();

        }
        isRefresh = true;
    }

    /**
     * 绑定手机号
     */
    private void showBindMobileDiag() {
        // Blocking dialog. Bind opens the phone-number screen with request 1000, and its result
        // code 1000 resumes at the password step; cancel closes the screen.
        bindMobileDialog = new MaterialDialog.Builder(this).content("此功能需要绑定手机才可以使用").negativeText(R.string.Cancel)
                .positiveText("立即绑定").canceledOnTouchOutside(false).cancelable(false)
                .autoDismiss(false).onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@android.support.annotation.NonNull MaterialDialog dialog, @android.support.annotation.NonNull DialogAction which) {
                        Intent intent = new Intent(VehicleControlActivity.this, ChangePhoneNumber.class);
                        startActivityForResult(intent, 1000);
                    }
                }).onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@android.support.annotation.NonNull MaterialDialog dialog, @android.support.annotation.NonNull DialogAction which) {
                        dialog.dismiss();
                        finishActivity();
                    }
                }).show();
    }

    /**
     * 切换号码的验证对话框
     */
    private void showChangeMobileVerifyDialog() {
        // Asks for a 4 to 6 digit code sent to the stored mobile and submits it through
        // changeBindMobile, which is answered by message 7. autoDismiss is off, so the dialog
        // stays open until that reply succeeds.
        if (mobileVerifyDialog != null && mobileVerifyDialog.isShowing()) {
            mobileVerifyDialog.dismiss();
        }
        String mobileNum = UserInfoManager.getInstance().getMobile();
        mobileVerifyDialog = new MaterialDialog.Builder(this)
                .content(getString(R.string.verifyText) + mobileNum)
                .inputType(InputType.TYPE_CLASS_NUMBER)
                .input("请输入验证码", "", false, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(@android.support.annotation.NonNull MaterialDialog dialog, CharSequence input) {

                    }
                })
                .inputRange(4, 6)
                .negativeText(R.string.Cancel)
                .positiveText(R.string.Ok)
                .cancelable(false)
                .canceledOnTouchOutside(false)
                .autoDismiss(false)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@android.support.annotation.NonNull MaterialDialog dialog, @android.support.annotation.NonNull DialogAction which) {
                        dialog.dismiss();
                        finishActivity();
                    }
                })
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@android.support.annotation.NonNull MaterialDialog dialog, @android.support.annotation.NonNull DialogAction which) {
                        showProgressDialog(R.string.loading);
                        changeBindMobile(dialog.getInputEditText().getText().toString());
                    }
                })
                .show();
    }

    /**
     * Countdown state for the resend button, reset to 60 when it reaches zero.
     */
    private int seconds = 60;

    private void startTimer() {
        // Ticks every second on ApplicationConfig.handler under this class's simple name, the same
        // key stopTimer uses. Starting at 60, tick 59 shows 1, and tick 60 drops to 0, re-enables
        // the button, restores its text and stops.
        TimerTaskUtils.startTimer(VehicleControlActivity.class.getSimpleName(), 1000L, new Runnable() {
            @Override
            public void run() {
                seconds--;
                if (seconds < 1) {
                    seconds = 60;
                    btnReSend.setEnabled(true);
                    btnReSend.setText(context.getString(R.string.verifyString));
                    stopTimer();
                } else {
                    btnReSend.setText(String.format("%s%s", String.valueOf(seconds), context.getString(R.string.second_re_send)));
                }
            }
        }, ApplicationConfig.handler);
    }

    private void stopTimer() {
        TimerTaskUtils.stopTimer(VehicleControlActivity.class.getSimpleName());
    }

    private Button btnCheckCode;
    private Button btnReSend;
    private EditText etxtCheckCode;

    /**
     * 确认更换绑定手机号码的方法
     *
     * @param versionCode 验证码
     */
    private void changeBindMobile(String versionCode) {
        // Uses the same phone-id rule as getMobileCode (device id, then ANDROID_ID, 14 characters
        // padded to 15) together with the code the user typed.
        if (Utils.isNetworkAccessiable(context)) {
            String sn = currCar.getSerial_no();

            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String mobile_code = tm.getDeviceId();
            if (StringUtils.isEmpty(mobile_code)) {
                mobile_code = Settings.Secure.getString(context.getContentResolver(),
                        Settings.Secure.ANDROID_ID);
            }
            if (!StringUtils.isEmpty(mobile_code) && mobile_code.length() == 14) {
                mobile_code += "0";
            }
            controlLogic.carControlChangeBindMobile(sn, mobile_code, versionCode);
        } else {
            showToast(R.string.no_network_info);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000 && resultCode == 1000) { //绑定完手机号码再进入密码管理界面
            // Both dialogs are built with autoDismiss off or stay open during the redirect, so
            // they are closed here before the flow resumes.
            if (bindMobileDialog != null) {
                bindMobileDialog.dismiss();
            }
            isBindPsw();
        } else if (requestCode == 2000 && resultCode == Activity.RESULT_OK) {//设置完密码后显示主页
            if (controlDialog != null) {
                controlDialog.dismiss();
            }
            showSupportView();
        }
    }

    /**
     * Orders groups only by whether their first item's id is 12: those sort first, and every other
     * pair compares equal. Every group must have at least one item, since get(0) is read
     * unconditionally.
     */
    public class NameComparator implements java.util.Comparator<VehicleControlGroupInfo> {

        @Override
        public int compare(VehicleControlGroupInfo lhs, VehicleControlGroupInfo rhs) {
            int Id0 = lhs.items.get(0).id;
            int Id1 = rhs.items.get(0).id;
            if (Id0 == 12 && Id1 != 12) {
                return -1;
            } else if (Id1 == 12 && Id0 != 12) {
                return 1;
            } else {
                return 0;
            }
        }

    }

}
