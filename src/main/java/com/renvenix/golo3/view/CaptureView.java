package com.renvenix.golo3.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** A still picture laid over the map (six_map_base_layout); hidden until an image is set. */
public class CaptureView extends ImageView {

    public CaptureView(Context context) {
        super(context);
    }

    public CaptureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
