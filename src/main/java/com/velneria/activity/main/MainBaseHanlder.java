/*
 * Base for one bottom tab. Subclasses fill in the title and drawable ids and say whether the tab
 * needs login. This class inflates the tab view and switches its text color and icon between the
 * selected and normal states, and it supplies empty lifecycle hooks. The refresh methods act only
 * on the view stored by getBottomMenuView, so they do nothing until it has run.
 */
package com.velneria.activity.main;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.bht.R;
import com.renvenix.golo3.control.BaseFragment;
import com.renvenix.golo3.six.control.BaseActivity;

public abstract class MainBaseHanlder {
    protected BaseActivity superActivity;
    protected View bottomMenuView;
    /**
     * String and drawable resource ids, set by subclass constructors before getBottomMenuView
     * reads them.
     */
    protected int title;
    protected int select_drawalbe;
    protected int normal_drawable;
    protected int text_color;
    protected int text_select_color;
    protected String tag;

    public MainBaseHanlder(BaseActivity superActivity) {
        this.superActivity = superActivity;
        // The normal and selected text colors are resolved once, here.
        text_color = ContextCompat.getColor(superActivity, R.color.six_content);
        text_select_color = ContextCompat.getColor(superActivity, R.color.six_green_normal);
    }

    public BaseFragment getFragment(Bundle bundle) {
        // By default a tab has no page; a tab with a page overrides this.
        return null;
    }

    public String getTag() {
        // The simple class name is what the "tag" intent extra is matched against, e.g.
        // "MineHanlder".
        return getClass().getSimpleName();
    }

    public abstract boolean isClickNeedLogin();

    //用来重置标题内容
    public void resetTitleView() {

    }

    /**
     * Showing also resets the title bar; hiding only restores the normal look.
     */
    public void userVisible(boolean show) {
        if(show) {
            resetTitleView();
            refreshSelectBottomMenuView();
        }
        else
            refreshUnSelectBottomMenuView();
    }

    public void rightClick(int clickIndex, View view) {

    }

    public void leftClick(View view) {

    }

    //获取底部的菜单试图
    public View getBottomMenuView() {
        View view = superActivity.inflater.inflate(R.layout.single_bottom_layout, null);
        // Kept so that later selection changes and subclasses update this same view.
        bottomMenuView = view;
        TextView textView = (TextView) view.findViewById(android.R.id.text1);
        textView.setText(title);
        textView.setTextColor(text_color);
        ImageView imageView = (ImageView) view.findViewById(R.id.img);
        imageView.setImageResource(normal_drawable);
        return view;
    }

    //未选中状态的View
    public void refreshUnSelectBottomMenuView() {
        if(bottomMenuView != null) {
            TextView textView = (TextView) bottomMenuView.findViewById(android.R.id.text1);
            textView.setTextColor(text_color);
            ImageView imageView = (ImageView) bottomMenuView.findViewById(R.id.img);
            imageView.setImageResource(normal_drawable);
        }
    }

    public void refreshSelectBottomMenuView() {
        if(bottomMenuView != null) {
            TextView textView = (TextView) bottomMenuView.findViewById(android.R.id.text1);
            textView.setTextColor(text_select_color);
            ImageView imageView = (ImageView) bottomMenuView.findViewById(R.id.img);
            imageView.setImageResource(select_drawalbe);
        }
    }

    public void onReset() {//因为示例没销毁，所以销毁之前要通知一下
        //关闭Fragment更新。
    }

    public void onAttach() {
        //用来组件加载之后的更新方式
    }

    public void onNewIntent(Bundle bundle) {
        //重新传入参数，并更新的方式
    }

    public void onResume(){}

    public void onDestory() {

    }

}
