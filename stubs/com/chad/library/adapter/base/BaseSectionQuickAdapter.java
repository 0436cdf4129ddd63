// Stand-in for BRVAH 2.x BaseSectionQuickAdapter. The tree only names the type (an overload of
// setAdapter); no section adapter is built, so this is the plain single-layout adapter.
package com.chad.library.adapter.base;

import java.util.List;

public abstract class BaseSectionQuickAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    public BaseSectionQuickAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }
}
