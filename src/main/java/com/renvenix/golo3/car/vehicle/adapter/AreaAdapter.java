/*
 * Shows an array of area strings in a list or grid widget, one text cell per entry. getView
 * inflates a cell once and keeps the cell's original styling in a holder stored as the view's tag.
 * When a cell is reused, that styling is restored before the new text is set. This keeps the
 * special style of the final two entries out of recycled cells that show other entries.
 */
package com.renvenix.golo3.car.vehicle.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.tools.WindowUtils;

public class AreaAdapter extends BaseAdapter {
	/**
	 * Entries are shown in array order. When this is null or empty, getCount reports 0, so no
	 * cells are requested.
	 */
	private String[] area;
	private Context mcontext;

	public AreaAdapter(Context context, String[] area) {
		this.area = area;
		this.mcontext = context;
	}

	@Override
	public int getCount() {
		return (area != null && area.length > 0) ? area.length : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the string, so callers that want the text must index
		// the array.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// New cell: record the styling from the inflated layout, so a later reuse can undo the
		// overrides applied to the last two entries.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mcontext).inflate(
					R.layout.select_plate_prefix_item, null);
			holder.textName = (TextView) convertView
					.findViewById(R.id.area_txt);
			holder.defaultBackground = holder.textName.getBackground();
			holder.defaultParams = holder.textName.getLayoutParams();
			holder.defaultPadding = new int[] { holder.textName.getPaddingLeft(),
					holder.textName.getPaddingTop(), holder.textName.getPaddingRight(),
					holder.textName.getPaddingBottom() };
			holder.defaultGravity = holder.textName.getGravity();
			holder.defaultColors = holder.textName.getTextColors();
			convertView.setTag(holder);
		} else {
			// Recycled cell: it may have shown one of the last two entries, so background, layout
			// params, padding, gravity and text colour are reset to the recorded defaults first.
			holder = (ViewHolder) convertView.getTag();
			holder.textName.setBackgroundDrawable(holder.defaultBackground);
			holder.textName.setLayoutParams(holder.defaultParams);
			holder.textName.setPadding(holder.defaultPadding[0], holder.defaultPadding[1],
					holder.defaultPadding[2], holder.defaultPadding[3]);
			holder.textName.setGravity(holder.defaultGravity);
			holder.textName.setTextColor(holder.defaultColors);
		}

		holder.textName.setText(area[position]);
		// The last two items get a distinct left/right aligned style
		if (position == area.length - 1) {
			holder.textName.setBackgroundResource(R.color.six_white);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			params.gravity = Gravity.LEFT;
			params.setMargins(0, WindowUtils.dip2px(3), WindowUtils.dip2px(3),
					WindowUtils.dip2px(3));
			holder.textName.setLayoutParams(params);
			holder.textName.setPadding(0, WindowUtils.dip2px(3),
					WindowUtils.dip2px(7), WindowUtils.dip2px(3));
			holder.textName.setGravity(Gravity.LEFT);
			ColorStateList csl = mcontext.getResources().getColorStateList(
					R.color.six_black);
			holder.textName.setTextColor(csl);
		}
		if (position == area.length - 2) {
			holder.textName.setBackgroundResource(R.color.six_white);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			params.gravity = Gravity.RIGHT;
			params.setMargins(WindowUtils.dip2px(3), WindowUtils.dip2px(3),
					0, WindowUtils.dip2px(3));
			holder.textName.setLayoutParams(params);
			holder.textName.setPadding(WindowUtils.dip2px(7),
					WindowUtils.dip2px(3), 0, WindowUtils.dip2px(3));
			holder.textName.setGravity(Gravity.RIGHT);
			ColorStateList csl = mcontext.getResources().getColorStateList(
					R.color.six_black);
			holder.textName.setTextColor(csl);
		}
		return convertView;
	}

	/**
	 * Per-cell cache of the text view and the styling it had when first inflated.
	 */
	class ViewHolder {
		TextView textName;
		Drawable defaultBackground;
		ViewGroup.LayoutParams defaultParams;
		int[] defaultPadding;
		int defaultGravity;
		ColorStateList defaultColors;
	}
}
