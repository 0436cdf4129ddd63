/*
 * Builds a screen from a data-bound base layout holding a title bar (left button, centred title,
 * row of right menus) and a body area. Subclasses call one initView overload after super.onCreate;
 * every title-bar overload funnels into the protected four-argument version, which runs only once,
 * and the reset methods swap single parts afterwards. leftView and middleView track the views
 * currently in the title bar so checkReset can remove them before new ones are added. Clicks go to
 * leftClick, which by default finishes the screen, and to rightClick with the menu's position.
 */
package com.renvenix.golo3.six.control;

import android.content.Context;
import android.content.res.Resources;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.golo3.lib.R;
import com.renvenix.golo3.lib.databinding.SixActivityBaseBinding;
import com.renvenix.golo3.message.MessageEventCodeManager;
import com.renvenix.golo3.tools.PropertyListener;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.Utils;

/**
 * @Description 基础类
 */
public class BaseActivity extends BaseWithLoadingViewActivity implements View.OnClickListener,
		PropertyListener {

    /**
     * 全局布局
     */
    protected SixActivityBaseBinding baseBinding;
    protected Context context;
    public LayoutInflater inflater;
    public Resources resources;

    public int intervalHeight;

    public int intervalColor;

    /**
     * 中间标题view
     */
    protected View middleView;
    /**
     * 右边标题布局
     */
    public LinearLayout title_right_layout;

    /**
     * 单独标题view
     */
    protected View singleTitleView;
    protected View bodyView;
    protected View leftView;

    private ViewGroup titleLayout;

    private MenuCreate menuCreate;

    private boolean init;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resources = getResources();
        context = this;
        inflater = LayoutInflater.from(context);
        menuCreate = new MenuCreate(this);
        // Stores the colour resource id, not a resolved colour value.
        intervalColor = R.color.six_bg;
        // Height in pixels, converted from the dp_16 dimension.
        intervalHeight = (int) resources.getDimension(R.dimen.dp_16);

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Sent each time the activity returns from the stopped state, through the shared
        // MessageEventCodeManager.
        Singlton.getInstance(MessageEventCodeManager.class).fireEvent(2451);
    }

    @Override
    public void onMessageReceive(Object oservable, int arg, Object... obj) {
        // No codes are handled here; subclasses override to react to events.
        switch (arg) {
            default:
                break;
        }
    }

    /**
     * 检测是否需要重置view
     */
    private void checkReset(ViewGroup viewGroup, View... views) {

        // The group is emptied completely, while the listed views are removed one by one from
        // titleLayout; null entries are skipped, so this is harmless before any title exists.
        if (viewGroup != null) {
            viewGroup.removeAllViews();
        }
        if (views != null && views.length > 0) {
            for (int i = views.length - 1; i >= 0; i--) {
                if (views[i] != null) {
                    titleLayout.removeView(views[i]);
                }
            }
        }
    }

    /**
     * 设置标题布局
     *
     * @param leftResID   左边按钮
     * @param middleResID 标题
     * @param bodyResID   内容布局
     * @param rigthResIDs 右边菜单
     */
    public void initView(int leftResID, int middleResID, int bodyResID,
                         int... rigthResIDs) {
        // The body is inflated with no parent, so its root layout params are dropped; resetBody
        // supplies CoordinatorLayout params instead.
        initView(leftResID, menuCreate.getView(middleResID),
                inflater.inflate(bodyResID, null), rigthResIDs);
    }

    /**
     * 设置标题布局
     *
     * @param leftResID   左边按钮
     * @param middleView  标题view
     * @param bodyResID   内容布局
     * @param rigthResIDs 右边菜单
     */
    public void initView(int leftResID, View middleView, int bodyResID,
                         int... rigthResIDs) {
        initView(leftResID, middleView, inflater.inflate(bodyResID, null),
                rigthResIDs);
    }

    /**
     * 设置标题布局
     *
     * @param leftResID   左边按钮
     * @param middleText  中间标题
     * @param bodyResID   内容布局
     * @param rigthResIDs 右边菜单
     */
    public void initView(int leftResID, String middleText, int bodyResID,
                         int... rigthResIDs) {
        initView(leftResID, menuCreate.getView(middleText),
                inflater.inflate(bodyResID, null), rigthResIDs);
    }

    /**
     * 设置标题布局
     *
     * @param leftResID   左边按钮
     * @param middleResID 中间标题
     * @param body        内容布局
     * @param rigthResIDs 右边菜单
     */
    public void initView(int leftResID, int middleResID, View body,
                         int... rigthResIDs) {
        initView(leftResID, menuCreate.getView(middleResID), body, rigthResIDs);
    }

    /**
     * 设置标题布局
     *
     * @param leftResID   左边按钮
     * @param middleText  中间标题
     * @param body        内容布局
     * @param rigthResIDs 右边菜单
     */
    public void initView(int leftResID, String middleText, View body,
                         int... rigthResIDs) {
        initView(leftResID, menuCreate.getView(middleText), body, rigthResIDs);
    }

    /**
     * 设置标题布局
     *
     * @param leftResID   左边按钮
     * @param middleView  标题view
     * @param body        内容布局
     * @param rigthResIDs 右边菜单
     */
    protected void initView(int leftResID, View middleView, View body,
                            int... rigthResIDs) {
        // Only the first call builds the layout; later calls are ignored, so use the reset methods
        // to change a built screen.
        if (init) {
            return;
        }
        // init is false here, so this sets it to true.
        init = !init;

        baseBinding = DataBindingUtil.setContentView(this, R.layout.six_activity_base);
        // bodyLayout is assigned before any reset call because resetBody and the load view attach
        // to it.
        bodyLayout = baseBinding.bodyLayout;
        title_right_layout = baseBinding.titleRightLayout;
        titleLayout = baseBinding.titleLayout;
        // title_right_layout and titleLayout must already be set, since the reset methods add to
        // them.
        resetTitleLeftMenu(leftResID);
        resetTitleMiddleMenu(middleView);
        resetTitleRightMenu(rigthResIDs);
        resetBody(body);
    }

    /**
     * 设置body
     *
     * @param bodyResID
     */
    public void initView(int bodyResID) {
        initView(inflater.inflate(bodyResID, null));
    }

    /**
     * 设置body
     *
     * @param body
     */
    public void initView(View body) {
        if (body == null) {
            return;
        }
        // Unlike the title-bar overloads, this skips the base layout and adds the body straight to
        // the window content, with no title bar and without setting init; a null body leaves
        // bodyLayout unchanged.
        bodyLayout = (FrameLayout) findViewById(android.R.id.content);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        bodyLayout.addView(body, layoutParams);
    }

    /**
     * 设置body
     *
     * @param bodyResID
     */
    public void initMergetView(int bodyResID) {
        bodyLayout = (FrameLayout) findViewById(android.R.id.content);
        // Inflates with attachToRoot true, so a layout whose root is a merge tag lands directly in
        // the content frame.
        inflater.inflate(bodyResID, bodyLayout, true);
    }

    /**
     * 重置标题栏
     *
     * @param leftResID   左边按钮
     * @param middleResID 标题
     * @param rigthResIDs 右边菜单
     */
    public void resetTitle(int leftResID, int middleResID, int... rigthResIDs) {
        resetTitle(leftResID, menuCreate.getView(middleResID), rigthResIDs);
    }

    /**
     * 重置标题栏
     *
     * @param leftResID      左边按钮
     * @param tempMiddleView 标题view
     * @param rigthResIDs    右边菜单
     */
    public void resetTitle(int leftResID, View tempMiddleView, int... rigthResIDs) {

        // Empties the right menu row and removes the left and middle views before each part is
        // rebuilt.
        checkReset(title_right_layout, leftView, middleView, singleTitleView);
        resetTitleLeftMenu(leftResID);
        resetTitleMiddleMenu(tempMiddleView);
        resetTitleRightMenu(rigthResIDs);
    }

    /**
     * 重置左边按钮
     *
     * @param leftResID 左边按钮
     */
    public void resetTitleLeftMenu(int leftResID) {
        checkReset(null, leftView, singleTitleView);
        // A null view from menuCreate leaves the title without a left button.
        View tempLeftView = menuCreate.getView(leftResID);
        if (tempLeftView == null) {
            return;
        }
        // The returned view may be a wrapper, so the listener and leftView refer to it rather than
        // the original view.
        tempLeftView = createClickViewGroup(tempLeftView);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // No position rules are added, so the button sits at the start of the title bar and fills
        // its height.
        titleLayout.addView(tempLeftView, layoutParams);
        tempLeftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leftClick(v);
            }
        });
        leftView = tempLeftView;
    }

    /**
     * 重置标题栏内容
     *
     * @param middleResID 标题
     */
    public void resetTitleMiddleMenu(int middleResID) {

        View tempMiddleView = menuCreate.getView(middleResID);
        resetTitleMiddleMenu(tempMiddleView);
    }

    /**
     * 重置标题栏内容
     *
     * @param middleText 标题
     */
    public void resetTitleMiddleMenu(String middleText) {

        View middleTempView = menuCreate.getView(middleText);
        resetTitleMiddleMenu(middleTempView);
    }

    /**
     * 重置标题栏内容
     *
     * @param middleTempView 标题
     */
    public void resetTitleMiddleMenu(View middleTempView) {
        checkReset(null, middleView, singleTitleView);
        if(middleTempView==null){
            return;
        }
        // Only a plain TextView is styled; subclasses fail the exact class match and keep their
        // own look.
        if (middleTempView.getClass().equals(TextView.class)) {
            TextView textView = (TextView) middleTempView;
            // Size in pixels from the sp_20 dimension, text white.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.sp_20));
            textView.setTextColor(ContextCompat.getColor(this, android.R.color.white));
        }
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Centred in the title bar regardless of the left and right parts.
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleLayout.addView(middleTempView, layoutParams);
        middleView = middleTempView;
    }

    /**
     * 重置右边按钮
     *
     * @param resIDs 右边按钮
     */
    public void resetTitleRightMenu(int... resIDs) {
        checkReset(title_right_layout, singleTitleView);

        // A null array counts as zero menus and hides the row.
        int length = resIDs == null ? 0 : resIDs.length;
        if (title_right_layout != null) {

            title_right_layout.setVisibility(length <= 0 ? View.GONE
                    : View.VISIBLE);

            for (int i = 0; i < length; i++) {
                View view = menuCreate.getView(resIDs[i]);
                view = createClickViewGroup(view);
                // The tag is the index in the call, so resetTitleRightMenu(a, b) makes a click on
                // b call rightClick(1, v).
                view.setTag(i);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rightClick((Integer) v.getTag(), v);
                    }
                });
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                title_right_layout.addView(view, layoutParams);
            }
        }
    }

    /**
     * 隐藏右边的图标
     */
    public void resetRightTitleMenuVisible(boolean isVisible, int... indexs) {
        // With no indexes the whole row is shown or hidden; otherwise only the listed children
        // change, and out-of-range indexes are ignored, e.g. {0, 5} with two menus affects only
        // index 0.
        if (indexs == null || indexs.length == 0) {
            title_right_layout.setVisibility(isVisible ? View.VISIBLE
                    : View.GONE);
        } else {
            int menuCount = title_right_layout.getChildCount();
            if (menuCount <= 0) {
                return;
            }
            for (int i : indexs) {
                if (i >= 0 && i < menuCount) {
                    title_right_layout.getChildAt(i).setVisibility(
                                    isVisible ? View.VISIBLE : View.GONE);
                }
            }
        }
    }

    /**
     * The exact class decides the treatment: TextView and ImageView get the selector background
     * and padding from the dp_12 and dp_14 dimensions themselves, any other view is wrapped in a
     * centred LinearLayout with that background. Callers must use the returned view, which may
     * differ from srcView.
     */
    View createClickViewGroup(View srcView) {
        Class<?> clazz = srcView.getClass();
        int pading_6 = (int) resources.getDimension(R.dimen.dp_12);
        int pading_8 = (int) resources.getDimension(R.dimen.dp_14);

        if (clazz.equals(TextView.class)) {
            srcView.setBackgroundResource(R.drawable.six_title_selector);
            srcView.setPadding(pading_6, 0, pading_6, 0);
        } else if (clazz.equals(ImageView.class)) {
            srcView.setBackgroundResource(R.drawable.six_title_selector);
            srcView.setPadding(pading_6, pading_8, pading_6, pading_8);
        } else {
            // 其他类型的view用带点击背景的布局包裹
            LinearLayout linearLayout = new LinearLayout(this);
            linearLayout.setBackgroundResource(R.drawable.six_title_selector);
            linearLayout.setGravity(Gravity.CENTER);
            linearLayout.setPadding(pading_6, 0, pading_6, 0);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            linearLayout.addView(srcView, layoutParams);
            srcView = linearLayout;
        }
        return srcView;
    }

    /**
     * 重置body布局
     *
     * @param body
     */
    public void resetBody(View body) {
        // The previous body is removed first; a null body only removes it.
        if (bodyView != null && bodyLayout != null) {
            bodyLayout.removeView(bodyView);
        }
        if (body != null) {
            bodyView = body;
            CoordinatorLayout.LayoutParams p = new CoordinatorLayout.LayoutParams(
                    CoordinatorLayout.LayoutParams.MATCH_PARENT,
                    CoordinatorLayout.LayoutParams.MATCH_PARENT);
            // ScrollingViewBehavior places the body below the AppBarLayout and lets it scroll with
            // the title bar.
            p.setBehavior(new AppBarLayout.ScrollingViewBehavior());
            bodyLayout.addView(bodyView, p);
        }
    }

    /**
     * 右边按钮点击方法
     *
     * @param position 标题右边位置
     * @param v        点击对象
     */
    protected void rightClick(int position, View v) {

    }

    /**
     * 左边按钮被点击
     *
     * @param v
     */
    protected void leftClick(View v) {
        // Rapid repeat clicks are dropped before the screen is finished.
        if (Utils.isTooWorryClick()) {
            return;
        }
        finishActivity();
    }

    public View getRightMenuView(int position) {
        if (title_right_layout == null) {
            // Thrown before initView has set the right menu row.
            throw new ExceptionInInitializerError("please init view");
        }
        int chilidViewCount = title_right_layout.getChildCount();
        // Returns the added view, which is the wrapper for views other than TextView or ImageView,
        // or null for an index outside 0 to child count minus one.
        return position >= 0 && position < chilidViewCount ? title_right_layout
                .getChildAt(position) : null;
    }

    @Override
    public void onClick(View v) {
        // Only filters rapid clicks; it performs no action of its own.
        if (Utils.isTooWorryClick()) {
            return;
        }
    }

    public void setTitleBarScrollGone() {
        // Requires initView to have run and titleLayout to carry AppBarLayout params, or the cast
        // fails.
        final AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) titleLayout.getLayoutParams();
        params.setScrollFlags(5);
    }

    public void handSystemUI(){
        // On API 21 and later the content is laid out behind a transparent status bar; older
        // versions are left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }
}
