/*
 * Lets the user view, add, edit, delete and switch on or off a list of do-not-disturb time ranges,
 * loaded from CommonInfoManager when the screen starts. The toolbar add button, or an empty list
 * at start, opens a wheel time picker. A long press opens an edit/delete dialog. Picker and dialog
 * results are posted as messages to mHandler, which changes the shared list and refreshes the
 * adapter on the main thread. Ranges are kept as "HH:mm" strings whose minutes are 00 or 30, and
 * isRepeated rejects a range that overlaps another entry. Changes are uploaded only in onDestroy
 * and saved locally once the server answers with code 0.
 */
package com.renvenix.golo3.setting.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.renvenix.golo3.R;
import com.renvenix.golo3.business.im.mine.logic.CommonInfoManager;
import com.renvenix.golo3.interfaces.im.mine.interfaces.CommonInterface;
import com.renvenix.golo3.interfaces.im.mine.model.CommonInfo;
import com.renvenix.golo3.interfaces.im.mine.model.NotDisturbTime;
import com.renvenix.golo3.message.view.ShareOperateDialogs;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.view.timepicker.NumericWheelAdapter;
import com.renvenix.golo3.view.timepicker.ScreenInfo;
import com.renvenix.golo3.view.timepicker.WheelView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotDisturbTimeActivity extends BaseActivity
{
    
    /** 您选择的时间和已有时间有重叠，请重新选择 **/
    private static final int REPEATED_NOT_DISTURB_TIME = 98;
    
    /** 免打扰时间超过3个 **/
    private static final int TOO_MANY_NOT_DISTURB_TIME = 97;
    
    /** 编辑免打扰时间 **/
    private static final int EDIT_NOT_DISTURB_TIME = 99;
    
    /** 新增免打扰时间 **/
    private static final int ADD_NOT_DISTURB_TIME = 100;
    
    /** 编辑删除菜单弹框 **/
    private static final int SHOW_MENU_DIALOG = 101;
    
    private static final int SET_NOT_DISTURB_TIME_SUCCESS = 102;
    
    private static final int SET_NOT_DISTURB_TIME_FAILED = 103;
    
    private static final int MENU_EDIT = 104;
    
    private static final int MENU_DELETE = 105;
    
    /**
     * Passed to initWheelView to choose the hour wheel (0-23) rather than the minute wheel.
     */
    private static final int TYPE_HOUR = 1;
    
    private static final int TYPE_MINUTE = 2;
    
    /**
     * Set by every add, edit, delete or checkbox toggle; onDestroy uploads the list only when this
     * is true.
     */
    private boolean isChanged = false;
    
    /**
     * Parses "HH:mm" strings so ranges can be compared as numbers in isRepeated and in the confirm
     * handler; the values are used only for ordering, never shown.
     */
    private SimpleDateFormat sdf;
    
    private ListView listView;
    
    private LayoutInflater inflater;
    
    private NotDisturbTimeAdapter adapter;
    
    /**
     * The single list shared by the adapter, isRepeated, mHandler and the upload in onDestroy;
     * entries are changed in place by edits and checkbox toggles.
     */
    private ArrayList<NotDisturbTime> notDisturbTimes;
    
    /**
     * Wraps the same list so it can be turned into the string that CommonInfoManager saves after a
     * successful upload.
     */
    private CommonInfo commonInfo;
    
    private WheelView fromHourWheel, fromMinuteWheel, toHourWheel, toMinuteWheel;
    
    private Button btnSetDateCancle, btnSetDateConfirm;
    
    private Dialog dialog;
    
    private CommonInterface commonInterface;

    private ShareOperateDialogs menuDialog;
    
    /**
     * Text and index of the long-pressed row, saved so the edit/delete dialog callbacks know which
     * entry to act on.
     */
    private String ItemNotDisturbTimesString = null;
    
    private int ItemPosition;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        initView(R.drawable.six_back, R.string.donot_disturb_time, R.layout.im_not_disturb_time,
                 new int[] {R.drawable.six_add});
        init();
    }
    
    /**设置banner右侧按钮的点击事件**/
    @Override
    protected void rightClick(int clickIndex, View view) {
        super.rightClick(clickIndex, view);
        switch (clickIndex){
            case 0:
                //添加免打扰时间
                showTimePickerDialog(-1);
                break;
        }
    }
    
    /**
     * Wheel font size, about 4% of screen height; with integer division a 1920-pixel screen gives
     * (1920/100)*4 = 76.
     */
    private int textSize;
    private void init()
    {
        commonInterface = new CommonInterface(context);
        inflater = LayoutInflater.from(this);
        context = this;
        listView = (ListView) findViewById(R.id.not_disturb_time_list);
        ScreenInfo screenInfo = new ScreenInfo(this);
        textSize = (screenInfo.getHeight() / 100) * 4;
        sdf = new SimpleDateFormat("HH:mm");
        System.out.println("获取免打扰：" + Singlton.getInstance(CommonInfoManager.class).getNotDisturbTime());
        
        // A null result is replaced by an empty list below, so later code can call size() without
        // a null check.
        notDisturbTimes = Singlton.getInstance(CommonInfoManager.class).getNotDisturbTimes();
        
        if (notDisturbTimes == null)
        {
            notDisturbTimes = new ArrayList<NotDisturbTime>();
        }
        commonInfo = new CommonInfo();
        commonInfo.setNotDisturbTimes(notDisturbTimes);
        adapter = new NotDisturbTimeAdapter();
        listView.setAdapter(adapter);
        
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
        {
            
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
            {
                if (notDisturbTimes.size() > 0)
                {
                    ItemNotDisturbTimesString = (notDisturbTimes.get(position)).getFromTime() + "--"
                            + (notDisturbTimes.get(position)).getToTime();
                    showSuggestedDialog();
                    ItemPosition = position;
                }
                // Returning false leaves the long-press event unconsumed.
                return false;
            }
        });
        
        // With no saved ranges, the add picker opens straight away.
        if (notDisturbTimes.size() < 1)
        {
            showTimePickerDialog(-1);
        }
        
    }
    
    /**
     * 如果传入的position 是-1 则是添加免打扰时间的方法 否则是编辑免打扰时间的方法
     * 
     * @param position
     */
    private void showTimePickerDialog(final int position)
    {
        dialog = new Dialog(this);
        View timePickView = inflater.inflate(R.layout.im_not_disturb_timepicker, null);
        
        btnSetDateCancle = (Button) timePickView.findViewById(R.id.btnSetDateCancle);
        btnSetDateConfirm = (Button) timePickView.findViewById(R.id.btnSetDateConfirm);
        
        int toHour = 0, toMinute = 0, fromHour = 0, fromMinute = 0;
        // When adding, both ends start at the current time; when editing, the stored "HH:mm"
        // strings are split and parsed into hour and minute.
        if (position == -1)
        {
            // 获取当前时间
            Time time = new Time();
            time.setToNow();
            toHour = time.hour;
            fromHour = toHour;
            
            toMinute = time.minute;
            fromMinute = toMinute;
        }
        else
        {
            String from[] = notDisturbTimes.get(position).getFromTime().split(":");
            String to[] = notDisturbTimes.get(position).getToTime().split(":");
            fromHour = Integer.parseInt(from[0]);
            fromMinute = Integer.parseInt(from[1]);
            toHour = Integer.parseInt(to[0]);
            toMinute = Integer.parseInt(to[1]);
        }
        
        fromHourWheel = (WheelView) timePickView.findViewById(R.id.from_hour);
        fromMinuteWheel = (WheelView) timePickView.findViewById(R.id.from_minute);
        toHourWheel = (WheelView) timePickView.findViewById(R.id.to_hour);
        toMinuteWheel = (WheelView) timePickView.findViewById(R.id.to_minute);
        // 初始化当前时间
        initWheelView(fromHourWheel, fromHour, TYPE_HOUR);
        initWheelView(toHourWheel, toHour, TYPE_HOUR);
        initWheelView(fromMinuteWheel, fromMinute, TYPE_MINUTE);
        initWheelView(toMinuteWheel, toMinute, TYPE_MINUTE);
        
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(timePickView);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The width is set after show(), to 90% of the display width.
        dialog.show();
        WindowManager windowManager = getWindowManager();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = (int) (windowManager.getDefaultDisplay().getWidth() * 0.9);
        dialog.getWindow().setAttributes(lp);
        
        // 取消
        btnSetDateCancle.setOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
            }
        });
        
        // 设置时间
        btnSetDateConfirm.setOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                String addFromTime = getFormatTime(fromHourWheel, fromMinuteWheel);
                String addToTime = getFormatTime(toHourWheel, toMinuteWheel);
                try
                {
                    long addFrom = sdf.parse(addFromTime).getTime();
                    long addTo = sdf.parse(addToTime).getTime();
                    // position is passed so that, when editing, the entry being edited is not
                    // compared with itself.
                    if (isRepeated(addFrom, addTo, position))
                    {
                        mHandler.obtainMessage(REPEATED_NOT_DISTURB_TIME).sendToTarget();
                        dialog.dismiss();
                        return;
                    }
                }
                catch (ParseException e)
                {
                    e.printStackTrace();
                }
                
                // Adding is refused once the list holds three or more entries (size > 2); edits
                // never change the size, so they skip this check.
                if (position == -1)
                {
                    //添加免打扰时间
                    if (notDisturbTimes != null)
                    {
                        if (notDisturbTimes.size() > 2)
                        {
                            mHandler.obtainMessage(TOO_MANY_NOT_DISTURB_TIME).sendToTarget();
                            dialog.dismiss();
                            return;
                        }
                    }
                    NotDisturbTime time = new NotDisturbTime();
                    time.setIsOn("YES");
                    time.setFromTime(addFromTime);
                    time.setToTime(addToTime);
                    mHandler.obtainMessage(ADD_NOT_DISTURB_TIME, time).sendToTarget();//发送免打扰时间
                }
                else
                {
                    //编辑免打扰时间
                    notDisturbTimes.get(position).setFromTime(getFormatTime(fromHourWheel, fromMinuteWheel));
                    notDisturbTimes.get(position).setToTime(getFormatTime(toHourWheel, toMinuteWheel));
                    notDisturbTimes.get(position).setIsOn("YES");
                    mHandler.obtainMessage(EDIT_NOT_DISTURB_TIME).sendToTarget();
                }
                dialog.dismiss();
            }
        });
    }
    
    private void initWheelView(WheelView wheelView, int hourOrminute, int type)
    {
        if (type == TYPE_HOUR)
        {
            wheelView.setAdapter(new NumericWheelAdapter(0, 23,"%02d"));
            wheelView.setLabel(getResources().getString(R.string.time_hour));//时
            
        }
        else
        {
            // The minute wheel has twelve items, but getFormatTime reads only their parity: even
            // items mean :00 and odd ones :30.
            wheelView.setAdapter(new NumericWheelAdapter(0, 11, "%02d","disturb"));
            
            if (Locale.getDefault().getLanguage().equals("zh")){
                wheelView.setLabel(getResources().getString(R.string.time_min));//分
            }else {
                wheelView.setLabel("m");//分
            }
            
        }
        
        wheelView.setCyclic(true);
        wheelView.setShowLine(true);
        wheelView.TEXT_SIZE = textSize;//设置滚轮字体大小
        
        if (type == TYPE_HOUR)
        {
            wheelView.setCurrentItem(hourOrminute);//设置默认选中的滚轮
        }
        else
        {
            // A stored or current minute is rounded down to a half hour: 14:45 selects item 1 (30)
            // and 09:10 selects item 0 (00).
            if (hourOrminute < 30)
            {
                wheelView.setCurrentItem(0);//设置默认选中的滚轮
            }
            else
            {
                wheelView.setCurrentItem(1);//设置默认选中的滚轮
            }
        }
        
    }
    
    /**
     * 功能描述: 判断是否重复
     */
    private boolean isRepeated(long from, long to, int position)
    {
        if (notDisturbTimes == null || notDisturbTimes.size() <= 0)
            return false;
        for (int i = 0; i < notDisturbTimes.size(); i++)
        {
            if (i == position)
                continue;
            NotDisturbTime temp = notDisturbTimes.get(i);
            String tempFromTime = temp.getFromTime();
            String tempToTime = temp.getToTime();
            try
            {
                long tempFrom = sdf.parse(tempFromTime).getTime();
                long tempTo = sdf.parse(tempToTime).getTime();
                
                // Stored end at or before its start means the range runs past midnight, e.g.
                // 22:00--02:00.
                if (tempTo <= tempFrom)
                {
                    // 已有时间跨越零点
                    if (to <= from)
                    {
                        return true;
                    }
                    // Example: existing 22:00--02:00 and new 23:00--23:30. Here to >= 22:00, so
                    // this is a clash.
                    if (from <= tempTo || to >= tempFrom)
                    {
                        return true;
                    }
                }
                else if (to <= from)
                {
                    //     |  |
                    //[]       []
                    if (from <= tempTo  || to >= tempFrom )
                        return true;
                }
                else if (from <= tempTo && to >= tempFrom)
                {
                    return true;
                }
            }
            catch (ParseException e)
            {
                e.printStackTrace();
            }
            
        }
        
        return false;
    }
    
    /**
     * Builds "HH:mm" from the wheels: hour item 7 gives "07" and 13 gives "13"; minute item 3
     * gives 3 % 2 * 30 = 30, so "13:30", and item 4 gives "00".
     */
    private String getFormatTime(WheelView hourView, WheelView minuteView)
    {
        String hourString;
        if (hourView.getCurrentItem() > 9)
        {
            hourString = hourView.getCurrentItem() + "";
        }
        else
        {
            hourString = "0" + hourView.getCurrentItem();
        }
        
        return hourString
                + ":"
                + ((minuteView.getCurrentItem() % 2 * 30 > 9) ? (minuteView.getCurrentItem() % 2 * 30) + ""
                        : "0" + minuteView.getCurrentItem() % 2 * 30);
        
    }
    
    /**
     * Shows each range as "from--to" with a checkbox bound to its isOn value ("YES" or "NO").
     */
    class NotDisturbTimeAdapter extends BaseAdapter
    {
        
        @Override
        public int getCount()
        {
            return notDisturbTimes.size();
        }
        
        @Override
        public Object getItem(int position)
        {
            return notDisturbTimes.get(position);
        }
        
        @Override
        public long getItemId(int position)
        {
            return position;
        }
        
        @Override
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            // A new row is inflated on every call instead of reusing convertView, so each row
            // starts with no listener attached.
            View view = inflater.inflate(R.layout.im_not_disturb_time_item, null);
            TextView disturbView = (TextView) view.findViewById(R.id.not_disturb_time_tv);
            CheckBox isOnBox = (CheckBox) view.findViewById(R.id.not_disturb_time_cb);
            disturbView.setText((notDisturbTimes.get(position)).getFromTime() + "--"
                    + (notDisturbTimes.get(position)).getToTime());
            // The box is checked before the listener is attached, so setting its start state does
            // not mark the list as changed.
            if ((notDisturbTimes.get(position)).getIsOn().equals("YES"))
            {
                isOnBox.setChecked(true);
            }
            else
            {
                isOnBox.setChecked(false);
            }
            
            // The listener writes back to the entry at the captured position and sets isChanged,
            // so toggles are uploaded on exit without a list refresh.
            isOnBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
            {
                
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
                {
                    isChanged = true;
                    if (isChecked)
                    {
                        notDisturbTimes.get(position).setIsOn("YES");
                    }
                    else
                    {
                        notDisturbTimes.get(position).setIsOn("NO");
                    }
                    
                }
            });
            return view;
        }
        
    }
    
    /**
     * Serialises the list as a JSON array of {"isOn": ..., "time": "from-to"}, e.g.
     * [{"isOn":"YES","time":"22:00-06:30"}]; this uses a single dash, unlike the "--" shown on
     * screen.
     */
    private String notDisturbTimesToJson(ArrayList<NotDisturbTime> array)
    {
        JSONArray arr = new JSONArray();
        for (int i = 0; i < array.size(); i++)
        {
            JSONObject obj = new JSONObject();
            try
            {
                obj.put("isOn", array.get(i).getIsOn());
                obj.put("time", array.get(i).getFromTime() + "-" + array.get(i).getToTime());
                arr.put(obj);
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
        return arr.toString();
        
    }
    
    /**
     * Every change to the list and every toast goes through this handler, which runs on the thread
     * that created the activity.
     */
    private Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case REPEATED_NOT_DISTURB_TIME:
                    Toast.makeText(NotDisturbTimeActivity.this, R.string.not_disturb_time_repeat, Toast.LENGTH_SHORT)
                            .show();
                    break;
                case TOO_MANY_NOT_DISTURB_TIME:
                    Toast.makeText(NotDisturbTimeActivity.this, R.string.too_many_not_disturb_time, Toast.LENGTH_SHORT)
                            .show();
                    break;
                
                case EDIT_NOT_DISTURB_TIME:
                    isChanged = true;
                    adapter.notifyDataSetChanged();
                    break;
                case ADD_NOT_DISTURB_TIME:
                    isChanged = true;
                    NotDisturbTime time = (NotDisturbTime) msg.obj;
                    notDisturbTimes.add(time);
                    adapter.notifyDataSetChanged();
                    break;
                // Opens a menu whose item listener, MyListeners, carries the row index from
                // msg.obj.
                case SHOW_MENU_DIALOG:
                    WindowManager wm = NotDisturbTimeActivity.this.getWindowManager();
                    String[] menus = new String[] { getResources().getString(R.string.share_edit_string),
                            getResources().getString(R.string.del) };
                    menuDialog = new ShareOperateDialogs(NotDisturbTimeActivity.this, new MyListeners( (int)msg.obj), menus, wm
                            .getDefaultDisplay().getWidth());
                    menuDialog.show();
                    break;
                
                case MENU_EDIT:
                    showTimePickerDialog((int)msg.obj);
                    break;
                case MENU_DELETE:
                    isChanged = true;
                    // Removes by object rather than by index; the index comes from the message
                    // sent by the edit/delete dialog or menu.
                    notDisturbTimes.remove(notDisturbTimes.get( (int)msg.obj));
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    };
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // The list is sent only when something changed; the answer comes back in a callback that
        // switches to the UI thread before showing toasts.
        if (notDisturbTimes != null && isChanged)
        {
            commonInterface.setNotDisturbTime(notDisturbTimesToJson(notDisturbTimes),
                    new BaseInterface.HttpResponseEntityCallBack<JSONObject>()
                    {
                        
                        @Override
                        public void onResponse(final int code, String msg, JSONObject jsonObject)
                        {
                            NotDisturbTimeActivity.this.runOnUiThread(new Runnable()
                            {
                                
                                @Override
                                public void run()
                                {
                                    switch (code)
                                    {
                                        // Only code 0 stores the new list locally; code 3 shows a
                                        // failure toast and any other code is ignored.
                                        case 0:
                                            Toast.makeText(NotDisturbTimeActivity.this, R.string.change_success,
                                                    Toast.LENGTH_SHORT).show();
                                            commonInfo.setNotDisturbTimes(notDisturbTimes);
                                            Singlton.getInstance(CommonInfoManager.class).saveNotDisturbTime(
                                                    commonInfo.getNotDisturbTimeString());
                                            break;
                                        case 3:
                                            Toast.makeText(NotDisturbTimeActivity.this, R.string.set_fail,
                                                    Toast.LENGTH_SHORT).show();
                                            break;
                                    }
                                    
                                }
                            });
                            
                        }
                    });
        }
    }

    // 编辑删除
    private void showSuggestedDialog()
    {
        new MaterialDialog.Builder(this)
                .content(ItemNotDisturbTimesString + "")
                .negativeText(R.string.del)
                .positiveText(R.string.share_edit_string)
                .onNegative(new MaterialDialog.SingleButtonCallback()
                {
                    
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which)
                    {
                        mHandler.obtainMessage(MENU_DELETE, ItemPosition).sendToTarget();
                        dialog.dismiss();
                        
                    }
                })
                .onPositive(new MaterialDialog.SingleButtonCallback()
                {
                    
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which)
                    {
                        mHandler.obtainMessage(MENU_EDIT, ItemPosition).sendToTarget();
                        dialog.dismiss();
                    }
                }).show();
    }
    
    /**
     * Menu item listener that matches the tapped item's text against the edit and delete strings
     * and posts the matching message for the row it was built with.
     */
    class MyListeners implements AdapterView.OnItemClickListener
    {
        private int position;
        
        public MyListeners (int position)
        {
            this.position = position;
        }
        
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int pos, long id)
        {
            if (parent.getItemAtPosition(pos).equals(getString(R.string.share_edit_string)))
            {
                mHandler.obtainMessage(MENU_EDIT, position).sendToTarget();
            }
            else if (parent.getItemAtPosition(pos).equals(getString(R.string.del)))
            {
                mHandler.obtainMessage(MENU_DELETE, position).sendToTarget();
            }
            // The menu is dismissed whichever item was tapped, even one that matches neither
            // string.
            menuDialog.dismiss();
        }
    }
}
