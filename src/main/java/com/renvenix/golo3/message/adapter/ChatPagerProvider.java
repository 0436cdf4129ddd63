/*
 * Builds one GridView page for each run of up to PAGE_SIZE faces from FaceProvider, each page
 * ending in a delete cell. Tapping a face sends MSG_FACE to the given handler, with the face's
 * code as the message object; the delete cell sends MSG_DELETE with no object. Pages are built
 * once and hold the handler for as long as they live.
 */
package com.renvenix.golo3.message.adapter;

import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.renvenix.golo3.six.config.ApplicationConfig;

import java.util.ArrayList;

import message.provider.FaceProvider;

/**
 * The face pages of a chat input: grids of PAGE_SIZE faces and a delete key. A face sends message
 * 100000 with its code to the handler, the delete key message 100001.
 */
public class ChatPagerProvider {
    public static final int MSG_FACE = 100000;
    public static final int MSG_DELETE = 100001;
    private static final int PAGE_SIZE = 20;

    public static ArrayList<View> getFaceGridView(final Handler handler) {
        ArrayList<View> pages = new ArrayList<View>();
        for (int start = 0; start < FaceProvider.FACE_COUNT; start += PAGE_SIZE) {
            // Copies into finals because the anonymous adapter and listener can't capture the
            // changing loop variable.
            final int first = start;
            // If FACE_COUNT were 45, pages would start at 0, 20 and 40 with counts 20, 20 and 5,
            // so the last page would show 6 cells.
            final int count = Math.min(PAGE_SIZE, FaceProvider.FACE_COUNT - start);
            GridView grid = new GridView(ApplicationConfig.context);
            // With 7 columns, a full page of 20 faces plus the delete cell fills exactly 3 rows.
            grid.setNumColumns(7);
            grid.setAdapter(new BaseAdapter() {
                @Override
                public int getCount() {
                    return count + 1;
                }

                @Override
                public Object getItem(int position) {
                    // The delete cell's item is null, which is how the click listener tells it
                    // apart; a face whose code were null would act as delete.
                    return position < count ? FaceProvider.getCode(first + position) : null;
                }

                @Override
                public long getItemId(int position) {
                    return position;
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    // Reuses a recycled TextView when one is given; the styling below is reapplied
                    // each time.
                    TextView view = convertView instanceof TextView ? (TextView) convertView
                            : new TextView(parent.getContext());
                    view.setGravity(Gravity.CENTER);
                    // Size in sp, the unit of setTextSize(float); the padding on the next line is
                    // in pixels.
                    view.setTextSize(24);
                    view.setPadding(0, 12, 0, 12);
                    // The last cell is the delete key.
                    view.setText(position < count ? FaceProvider.getFace(first + position) : "\u232B");
                    return view;
                }
            });
            grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Object code = parent.getItemAtPosition(position);
                    if (code != null) {
                        // The face code rides as the message object, so the handler reads it from
                        // obj, not from arg1 or arg2.
                        handler.obtainMessage(MSG_FACE, code).sendToTarget();
                    } else {
                        handler.obtainMessage(MSG_DELETE).sendToTarget();
                    }
                }
            });
            pages.add(grid);
        }
        return pages;
    }
}
