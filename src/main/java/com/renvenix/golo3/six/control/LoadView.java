/*
 * Switches a parent container between its normal children, a full-size loading view and a failure
 * view supplied by the caller. Each public method first hides or shows every child through
 * initContentView, then creates or toggles the loading view through initLoadView. The helpers must
 * run in that order. The failure view added by loadFail is kept and removed on the next show,
 * dismiss or fail call.
 */
package com.renvenix.golo3.six.control;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvenix.golo3.lib.R;
import com.renvenix.golo3.lib.databinding.SixLoadingViewLayoutBinding;

/**
 * 封装加载框
 */
public class LoadView {
    private Context context;
    private ViewGroup viewParent;
    private SixLoadingViewLayoutBinding binding;
    private View loadView;
    private View loadFailView;

    public LoadView(Context context, ViewGroup viewParent) {
        this.context = context;
        this.viewParent = viewParent;
    }

    /**
     * Reuses a loading view already inside the parent if one with load_base_progress is found.
     * Otherwise it inflates one with no parent and adds it stretched to fill the parent.
     */
    void initLoadView(boolean isLoad) {
        loadView = viewParent.findViewById(R.id.load_base_progress);
        if (loadView == null) {
            binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.six_loading_view_layout, null, false);
            loadView = binding.getRoot();
            ViewGroup.LayoutParams parm = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            viewParent.addView(loadView, parm);
        }
        loadView.setVisibility(isLoad ? View.VISIBLE : View.GONE);
    }

    void initContentView(boolean isShow) {
        // 获取当前父容器的子views，并设置为显示或隐藏
        if (loadFailView != null) {
            viewParent.removeView(loadFailView);
        }
        // Once added, the loading view is one of these children too, so this loop toggles it as
        // well. That is why initLoadView runs afterwards to set the loading view's own state last.
        int count = viewParent.getChildCount();
        for (int i = 0; i < count; i++) {
            viewParent.getChildAt(i).setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 显示加载视图
     */
    public void showLoadingView(int contentId) {
        showLoadingView(context.getString(contentId));
    }

    /**
     * 显示加载视图
     */
    public void showLoadingView(String content) {
        if (viewParent == null) {
            throw new NullPointerException("viewParent is null");
        }
        initContentView(false);
        initLoadView(true);
        binding.loadText.setText(content);
    }

    /**
     * 关闭加载视图
     */
    public void dismissLoadView() {
        if (viewParent == null) {
            throw new NullPointerException("viewParent is null");
        }
        initContentView(true);
        initLoadView(false);
    }

    /**
     * 加载失败
     */
    public void loadFail(View loadFailView) {
        if (viewParent == null) {
            throw new NullPointerException("viewParent is null");
        }
        initContentView(false);
        initLoadView(false);
        // With a null view the parent is left with everything hidden. A non-null view is stored so
        // the next call can remove it again.
        if (loadFailView != null) {
            ViewGroup.LayoutParams parm = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            viewParent.addView(loadFailView, parm);
            this.loadFailView = loadFailView;
        }
    }
}
