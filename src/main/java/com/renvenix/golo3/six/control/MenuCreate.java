/*
 * Builds a View from a resource id by telling its kind from the id's leading hex digits: drawables
 * become ImageViews, strings become centred TextViews and layouts are inflated. The three prefixes
 * are worked out once, when the class loads, from the first field of the app's generated R string,
 * drawable and layout classes. The default text size and colour come from resources read in the
 * constructor.
 */
package com.renvenix.golo3.six.control;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.golo3.lib.R;
import com.renvenix.golo3.six.utils.L;
import com.renvenix.golo3.tools.StringUtils;

import java.lang.reflect.Field;

public class MenuCreate {
    static final String r_packageName = "com.renvenix.golo3";
    static String stringType = typeMinMax(r_packageName + ".R$string");
    static String drawableType = typeMinMax(r_packageName + ".R$drawable");
    static String layoutType = typeMinMax(r_packageName + ".R$layout");
    private Context context;
    private LayoutInflater inflater;
    private int sp_14;
    private int white;

    public MenuCreate(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        sp_14 = context.getResources().getDimensionPixelSize(R.dimen.sp_14);
        white = ContextCompat.getColor(context, R.color.six_white);
    }


    /**
     * Loads the named R class by reflection, reads its first public field's int value and keeps
     * the first four hex characters, which in an Android resource id are the package and type
     * bytes; for example 0x7f020010 gives "7f02". Any failure, such as a missing class or a class
     * with no fields, is logged and yields null.
     */
    static String typeMinMax(String path) {
        String type = null;
        if (!StringUtils.isEmpty(path)) {
            try {
                Class<?> clazz = Class.forName(path);
                if (clazz != null) {
                    Field field = clazz.getFields()[0];
                    L.d(MenuCreate.class.getSimpleName(), "firstField", "name=" + field.getName());
                    Integer intType = field.getInt(clazz);
                    String s = Integer.toHexString(intType);
                    type = s.substring(0, 4);
                }
            } catch (Exception e) {
                L.d(MenuCreate.class.getSimpleName(), "typeMinMax", "exception=" + e.toString());
            }
        }
        return type;
    }

    /**
     * 支持文字，图片和布局
     */
    public View getView(int id) {
        try {
            String value = Integer.toHexString(id);
            // A null prefix makes startsWith throw, so the catch below returns null. An id that
            // matches none of the prefixes also returns null.
            if (value.startsWith(drawableType)) {
                ImageView imageView = new ImageView(context);
                imageView.setImageResource(id);
                return imageView;
            } else if (value.startsWith(stringType)) {
                return getView(context.getString(id));
            } else if (value.startsWith(layoutType)) {
                return inflater.inflate(id, null);
            }
        } catch (Exception e) {
        }
        return null;
    }

    public View getView(int id, int size, int color) {
        View view = null;
        try {
            String value = Integer.toHexString(id);
            // Only string ids get the requested size and colour. Other ids fall back to
            // getView(int).
            if (value.startsWith(stringType)) {
                view = getView(context.getString(id), size, color);
            } else {
                view = getView(id);
            }
        } catch (Exception e) {
        }
        return view;
    }

    public TextView getView(String content) {
        return getView(content, sp_14, white);
    }

    public TextView getView(String content, int size, int color) {
        TextView textView = new TextView(context);
        // The size is read as raw pixels, which matches sp_14 because the constructor got it
        // through getDimensionPixelSize.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        textView.setText(content);
        textView.setTextColor(color);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }
}
