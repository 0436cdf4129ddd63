/*
 * Shows the current vehicle as a title view with its plate number and a down arrow. When that view
 * is tapped and at least one car exists, it opens a dialog listing the cars so the user can switch
 * to another. The VehicleLogic singleton is fetched lazily by checkVehicleLogic, which also
 * registers this object for eight vehicle event IDs. Those events, a list selection and the
 * constructor all go through refreshCarCord, which updates the title and reports to the
 * SelectCarCallBack. onDestory dismisses the dialog and unregisters, while any later refresh or
 * tap registers again.
 */
package com.velneria.view;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.bht.R;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.six.utils.ImageLoader;
import com.renvenix.golo3.six.utils.L;
import com.renvenix.golo3.tools.PropertyListener;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.WindowUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 需要车的
 */
public class WithCarWindow implements PropertyListener {

    /**
     * Last car shown; it is compared with the logic's current car to decide the callback's
     * isChange flag.
     */
    private CarCord carCord;
    private ImageView carLogo;
    private TextView carNum;
    private Drawable downDrawable;
    private BaseActivity superActivity;
    private View carTitleView;
    private LayoutInflater inflater;
    private ListView listView;
    private VehicleLogic vehicleLogic;
    private Dialog dialog;
    private CarAdapter carAdapter;
    private SelectCarCallBack selectCarCallBack;
    View view;

    /**
     * @param superActivity 宿主Activity
     */
    public WithCarWindow(BaseActivity superActivity, SelectCarCallBack selectCarCallBack) {
        this.superActivity = superActivity;
        downDrawable = ContextCompat.getDrawable(superActivity, R.drawable.six_down);
        inflater = LayoutInflater.from(superActivity);
        carTitleView = inflater.inflate(R.layout.six_car_window, null);
        carTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fetching the logic here also re-registers the listener if onDestory cleared it;
                // with no cars the tap does nothing.
                checkVehicleLogic();
                if (vehicleLogic.isHasCar()) {
                    showPopupWindow();
                }
            }
        });
        carLogo = (ImageView) carTitleView.findViewById(R.id.car_logo);
        // Hidden in the title, though showCarInfo still loads the logo into it.
        carLogo.setVisibility(View.GONE);
        carNum = (TextView) carTitleView.findViewById(R.id.car_num);

        this.selectCarCallBack = selectCarCallBack;
        // Runs after the callback is stored, so the caller is notified once during construction
        // with eventID -1 and num 0.
        refreshCarCord();
    }

    public interface SelectCarCallBack {
        /**
         * @param carCord     当前选中的车
         * @param isChange    是否改变了
         * @param eventID     此回调方法是哪个车辆事件ID回调的
         * @param num         事件携带的数值
         */
        public void selectCar(CarCord carCord, boolean isChange, int eventID, int num);
    }

    @Override
    public void onMessageReceive(Object sender, int eventID, Object... arg) {
        // Ignores senders other than VehicleLogic. The case list must match the IDs registered in
        // checkVehicleLogic, or registered events are dropped here.
        if (sender instanceof VehicleLogic) {
            switch (eventID) {
                case 4:
                case 7:
                case 9:
                case 38:
                case 41:
                case 49:
                case 51:
                case 53:
                    L.d(WithCarWindow.class.getSimpleName(), "onMessageReceive", eventID + "");
                    // Expects arg[0] whose text is an integer; a missing argument or non-numeric
                    // text throws instead of refreshing.
                    refreshCarCord(eventID, Integer.parseInt(arg[0].toString()));
                    break;
                default:
                    break;
            }
        }
    }

    public View getCarView() {
        return carTitleView;
    }

    /**
     * Adds the title view at wrap-content size. Some parent is required before showPopupWindow,
     * which reads the parent's position.
     */
    public WithCarWindow into(ViewGroup viewGroup) {
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        viewGroup.addView(carTitleView, layoutParams);
        return this;
    }

    /**
     * Manual refresh, passing eventID -1 and num 0, values outside the registered event IDs.
     */
    public void refreshCarCord() {
        refreshCarCord(-1, 0);
    }

    public void refreshCarCord(int eventID, int num) {
        checkVehicleLogic();
        boolean isChanage = false;
        L.d(WithCarWindow.class.getSimpleName(), "refreshCarCord", "vehicle logic=" + vehicleLogic);
        CarCord tempCarCord = vehicleLogic.getCurrentCarCord();
        // isChange is true when no car was shown and one now exists, and false when both are null.
        // Otherwise the previous car's isLodingData decides it for the new one.
        if (carCord == null) {
            if (tempCarCord != null) {
                isChanage = true;
            }
        } else {
            isChanage = carCord.isLodingData(tempCarCord);
        }
        // Stored before showCarInfo and the callback run, so both see the new car, which may be
        // null.
        carCord = tempCarCord;
        showCarInfo(carCord);
        if (selectCarCallBack != null) {
            selectCarCallBack.selectCar(carCord, isChanage, eventID, num);
        }
    }

    /**
     * Registers only on the first fetch after construction or onDestory, so repeated calls do not
     * register again.
     */
    private void checkVehicleLogic() {
        if (vehicleLogic == null) {
            vehicleLogic = Singlton.getInstance(VehicleLogic.class);
            vehicleLogic.addListener1(this, 4, 7, 9, 49, 41, 53, 38, 51);
            L.i(WithCarWindow.class.getSimpleName(), "init", "vehicleLogic=" + vehicleLogic);
        }
    }

    /**
     * A null car shows the no_cars text and drops the arrow; otherwise it shows the plate number
     * with the arrow on the right.
     */
    void showCarInfo(CarCord carCord) {
        if (carCord != null) {
            ImageLoader.getInstance().loadImg(carCord.getLogo_url(), carLogo, superActivity);
            carNum.setText(carCord.getMine_car_plate_num());
            carNum.setCompoundDrawablesWithIntrinsicBounds(null, null, downDrawable, null);
        } else {
            carNum.setText(R.string.no_cars);
            carNum.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    private void showPopupWindow() {
        checkVehicleLogic();
        List<CarCord> carCordList = vehicleLogic.getCarCords();
        // The dialog, list and click listener are built once. The position below is computed only
        // on this first show, so a later move of the title bar is not reflected.
        if (dialog == null) {
            View view = inflater.inflate(R.layout.six_car_window_layout, null);
            listView = (ListView) view.findViewById(R.id.listView);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Only in-range rows switch car; the dialog is dismissed even when no car is
                    // switched.
                    if (position >= 0 && position < parent.getAdapter().getCount()) {
                        CarCord carCord = (CarCord) parent.getAdapter().getItem(position);
                        // Switch first, then refresh, so refreshCarCord reads the newly selected
                        // car as current.
                        vehicleLogic.switchCar(carCord);
                        refreshCarCord();
                    }
                    dialog.dismiss();
                }
            });
            dialog = new Dialog(superActivity, R.style.MyDialog3);

            dialog.setContentView(view);
            // Requires carTitleView to have a parent, e.g. through into(); the parent's screen
            // position and height set the offset.
            ViewGroup viewGroup = (ViewGroup) carTitleView.getParent();
            int[] location = new int[2];
            viewGroup.getLocationOnScreen(location);
            Window win = dialog.getWindow();
            WindowManager.LayoutParams params = win.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.x = 0;
            // 让弹窗紧贴在车辆标题栏的下方
            params.y = -(WindowUtils.getScreenWidthAndHeight()[1] / 2 - location[1] - viewGroup.getHeight());
            win.setAttributes(params);
        }
        // The current car goes first, then every other car not already present by equals. If no
        // car is current, the first row is null and getView leaves that row unfilled.
        List<CarCord> tempCarCordList = new ArrayList<CarCord>();
        tempCarCordList.add(carCord);
        for (CarCord carCord : carCordList) {
            if (!tempCarCordList.contains(carCord)) {
                tempCarCordList.add(carCord);
            }
        }
        // The adapter is created once and later receives the rebuilt list through notify.
        if (carAdapter == null) {
            carAdapter = new CarAdapter(tempCarCordList);
            listView.setAdapter(carAdapter);
        } else {
            carAdapter.notify(tempCarCordList);
        }
        dialog.show();
    }


    /**
     * Caches a row's views in its tag so recycled rows skip findViewById.
     */
    static class ViewHolder {
        ImageView carLogo;
        TextView carNum;
    }

    class CarAdapter extends BaseAdapter {

        private List<CarCord> carCords;

        public CarAdapter(List<CarCord> carCords) {
            this.carCords = carCords;
        }

        @Override
        public int getCount() {
            // A null list counts as empty.
            return (carCords != null) ? carCords.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // Out-of-range positions return null rather than throwing.
            return (position >= 0 && position < getCount()) ? carCords.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.six_car_item, null);
                viewHolder = new ViewHolder();
                viewHolder.carLogo = (ImageView) convertView.findViewById(R.id.car_logo);
                viewHolder.carNum = (TextView) convertView.findViewById(R.id.car_num);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            CarCord carCord = (CarCord) getItem(position);
            if (carCord != null) {
                // The logo is loaded at a fixed 39 by 30 dp, converted to pixels.
                ImageLoader.getInstance().loadImg(carCord.getLogo_url(), viewHolder.carLogo, superActivity,
                        WindowUtils.dip2px(39), WindowUtils.dip2px(30));
                viewHolder.carNum.setText(carCord.getMine_car_plate_num());
            }
            return convertView;
        }

        /**
         * Replaces the list reference and redraws. It overloads Object.notify() with a parameter
         * rather than overriding it.
         */
        public void notify(List<CarCord> carCords) {
            this.carCords = carCords;
            notifyDataSetChanged();
        }
    }

    /**
     * Call when the host is destroyed. It closes an open dialog, unregisters from VehicleLogic and
     * clears the cached car, so the next refresh reports any existing car as a change.
     */
    public void onDestory() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (vehicleLogic != null) {
            vehicleLogic.removeListener(this);
            vehicleLogic = null;
        }
        carCord = null;
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        L.i(WithCarWindow.class.getSimpleName(), "finalize");
    }
}
