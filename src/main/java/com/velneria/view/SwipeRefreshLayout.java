package com.velneria.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;

/**
 * Pull-to-refresh in two directions over one child view. A pull down at the top is the support
 * library's refresh (TOP); a pull up once the child cannot scroll further down is BOTTOM. Both show
 * the spinner until setRefreshing(false). setDirection limits which pulls are taken.
 */
public class SwipeRefreshLayout extends android.support.v4.widget.SwipeRefreshLayout {
    private SwipeRefreshLayoutDirection direction = SwipeRefreshLayoutDirection.BOTH;
    private OnRefreshListener listener;
    private final int pullDistance;
    private float downY;

    public SwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        pullDistance = ViewConfiguration.get(context).getScaledTouchSlop() * 4;
        super.setOnRefreshListener(new android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (listener != null) listener.onRefresh(SwipeRefreshLayoutDirection.TOP);
            }
        });
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setDirection(SwipeRefreshLayoutDirection direction) {
        this.direction = direction;
    }

    @Override
    public boolean canChildScrollUp() {
        // Blocking the top pull leaves only the bottom one.
        return direction == SwipeRefreshLayoutDirection.BOTTOM || super.canChildScrollUp();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (direction != SwipeRefreshLayoutDirection.TOP && isEnabled() && !isRefreshing()
                        && downY - ev.getY() > pullDistance && !contentCanScrollDown()) {
                    setRefreshing(true);
                    if (listener != null) listener.onRefresh(SwipeRefreshLayoutDirection.BOTTOM);
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean contentCanScrollDown() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The other child is the library's spinner, an ImageView.
            if (!(child instanceof ImageView)) return child.canScrollVertically(1);
        }
        return false;
    }

    public interface OnRefreshListener {
        void onRefresh(SwipeRefreshLayoutDirection direction);
    }
}
