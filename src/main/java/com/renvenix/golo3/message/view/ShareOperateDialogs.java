package com.renvenix.golo3.message.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * A menu dialog: the given items as a list (the item objects are the strings); a tap goes to the
 * listener, which dismisses the dialog. It takes 4/5 of the given width.
 */
public class ShareOperateDialogs extends Dialog {

    public ShareOperateDialogs(Context context, AdapterView.OnItemClickListener listener, String[] items, int width) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ListView list = new ListView(context);
        list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, items));
        list.setOnItemClickListener(listener);
        setContentView(list);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = width * 4 / 5;
        getWindow().setAttributes(lp);
    }
}
