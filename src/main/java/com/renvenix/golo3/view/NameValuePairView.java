/*
 * A compound view that inflates a two-TextView name/value layout into itself and fills both texts
 * from the NameValuePairView XML attributes; setters and getters change or read the text later.
 */
package com.renvenix.golo3.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renvenix.golo3.R;

/**
 * 名称值处理对组件
 *
 */
public class NameValuePairView extends FrameLayout {

    private TextView tvPairName;
    private TextView tvPairValue;

    /**
     * Attribute 0 of the styleable fills the name and attribute 1 the value. A missing attribute
     * gives null, which the TextView shows as empty text.
     */
    @SuppressLint("Recycle")
    public NameValuePairView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.layout_widget_name_value_pair, this);
        tvPairName = (TextView) findViewById(R.id.tv_pair_name);
        tvPairValue = (TextView) findViewById(R.id.tv_pair_value);

        TypedArray typeArray = getContext().obtainStyledAttributes(attrs, R.styleable.NameValuePairView);
        tvPairName.setText(typeArray.getString(0));
        tvPairValue.setText(typeArray.getString(1));
        typeArray.recycle();
    }

    public void setPairName(CharSequence pairName) {
        tvPairName.setText(pairName);
    }

    /**
     * Returns the current display text as a String, including any text set through the setter.
     */
    public String getPairName(){
        return tvPairName.getText().toString();
    }

    public void setPairValue(CharSequence pairValue) {
        tvPairValue.setText(pairValue);
    }

    public String getPairValue(){
        return tvPairValue.getText().toString();
    }


}
