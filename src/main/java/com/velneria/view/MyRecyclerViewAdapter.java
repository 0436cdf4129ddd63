/*
 * A BaseQuickAdapter base that keeps its own reference to the current list and its size, updated
 * only through the constructor and setNewData. checkPosition uses that size to reject bad indexes,
 * and the library's click callbacks are adapted to two small listeners taking just the view and
 * position.
 */
package com.velneria.view;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MyRecyclerViewAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    protected List<T> datas;
    protected int size;

    /**
     * Binds nothing, so rows show their layout as inflated unless a subclass overrides this.
     */
    @Override
    protected void convert(K helper, T item) {

    }

    public MyRecyclerViewAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
        setSize(data);
    }

    @Override
    public void setNewData(List<T> data) {
        super.setNewData(data);
        setSize(data);
    }

    private void setSize(List<T> datas) {
        this.datas = datas;
        // A null list counts as size 0; changing the list in place leaves size stale until
        // setNewData runs again.
        size = datas != null ? datas.size() : 0;
    }


    public void checkPosition(int position) {
        // Valid range is 0 to size − 1: with size 3, positions 0, 1 and 2 pass while −1 or 3
        // throw.
        boolean pass = position < 0 || position >= size;
        if (pass) {
            throw new ArrayIndexOutOfBoundsException("position: " + position + "  size: " + size + ", position<0 || position>=getCount");
        }
    }

    public void itemClick(final ClickListener itemClick) {
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // A null listener makes item clicks do nothing.
                if (itemClick != null)
                    itemClick.itemClick(view, i);
            }
        });
    }

    public void itemLongClick(final LongClickListener longClickListener) {
        setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // With no listener the long click returns false.
                return longClickListener != null ? longClickListener.itemLongClick(view, i) : false;
            }
        });
    }

    public interface LongClickListener {

        boolean itemLongClick(View view, int pos);
    }

    public interface ClickListener {

        void itemClick(View view, int pos);

    }
}
