/*
 * Builds an empty-state view through data binding and configures it with chainable calls that set
 * the hint text, a retry click on the whole view and an optional action button. getRootView hands
 * the view to the caller to add to its own layout.
 */
package com.renvenix.golo3.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;

import com.renvenix.golo3.lib.R;
import com.renvenix.golo3.lib.databinding.SixNoDataLayoutBinding;
import com.renvenix.golo3.tools.StringUtils;

/**
 * 6心 加载无数据界面
 *
 */
public class NodataView {
    SixNoDataLayoutBinding binding;

    public NodataView(Context context) {
        // Inflated with no parent and not attached, so the root has no layout params until the
        // caller adds it.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.six_no_data_layout, null, false);
    }

    /**
     * This overload takes a string resource id, which setText resolves.
     */
    public NodataView msg(int msg) {
        binding.txtHint.setText(msg);
        return this;
    }

    public NodataView msg(String msg) {
        binding.txtHint.setText(msg);
        return this;
    }

    /**
     * A null listener leaves any earlier listener on the root as it was.
     */
    public NodataView tryClick(final View.OnClickListener onClickListener) {
        if (onClickListener != null) {
            binding.getRoot().setOnClickListener(onClickListener);
        }
        return this;
    }

    public NodataView btnMsg(String btnMsg, final View.OnClickListener onClickListener) {
        // The button is made visible only when both the text and the listener are given; otherwise
        // its visibility stays as the layout defines it.
        if (!StringUtils.isEmpty(btnMsg) && onClickListener != null) {
            binding.txtEvaluate.setVisibility(View.VISIBLE);
            binding.txtEvaluate.setText(btnMsg);
            binding.txtEvaluate.setOnClickListener(onClickListener);
        }
        return this;
    }

    public View getRootView() {
        return binding.getRoot();
    }
}
