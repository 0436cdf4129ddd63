/*
 * Base list adapter for car-group share entries. It holds the entity list and, in the constructor,
 * loads its drawables, typed array, dimensions, colors and strings from the context's resources
 * once, so row binding can reuse them instead of looking them up for each row. setData swaps the
 * list and triggers a redraw, and getCount and getItem read from that list. getView returns null
 * here, so row views have to come from an override. BaseViewHolder groups view references for the
 * attitude, comment, expand, time and line areas.
 */
package com.renvenix.golo3.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.im.group.CarGroupShareManager;
import com.renvenix.golo3.friends.activity.VoicePlayImpl;
import com.renvenix.golo3.interfaces.im.group.model.CarGroupShareEntity;
import com.renvenix.golo3.tools.Singlton;

import java.util.ArrayList;
import java.util.List;

public class CarGroupShareBaseAdapter extends BaseAdapter {

	/**
	 * Never null after the constructor or setData, because both replace a null argument with a new
	 * empty list.
	 */
	protected List<CarGroupShareEntity> carGroupShareEntities;
	protected Context context;
	protected LayoutInflater inflater;
	protected Drawable manDrawable;
	protected Drawable womanDrawable;

	protected int green_text_color;

	protected Resources resources;
	protected int blackColor;
	protected int replayLength;

	protected int dp_2;
	protected int sp_12;

	protected int dp_120;

	protected int dp_80;

	protected String userComment;
	protected String toUserComment;
	protected String reply;

	protected TypedArray attitudeArray;
	protected PopupWindow popupWindow;
	protected String myUid;

	protected CarGroupShareManager carGroupShareManager;

	private String playPosition = "-1";

	private int activityType = 0;

	private AnimationDrawable animaition;

	/**
	 * A non-null list is kept by reference, not copied, so later changes the caller makes to it
	 * show up after the next notifyDataSetChanged.
	 */
	public CarGroupShareBaseAdapter(Context context,
			List<CarGroupShareEntity> carGroupShareEntities) {
		if (carGroupShareEntities == null) {
			this.carGroupShareEntities = new ArrayList<CarGroupShareEntity>();
		} else {
			this.carGroupShareEntities = carGroupShareEntities;
		}
		this.context = context;
		this.carGroupShareManager = Singlton
				.getInstance(CarGroupShareManager.class);
		// Must run after context is assigned, since every lookup in initData goes through
		// context.getResources().
		initData();
	}

	private void initData() {
		inflater = LayoutInflater.from(context);
		resources = context.getResources();
		manDrawable = resources
				.getDrawable(R.drawable.friends_male);
		womanDrawable = resources
				.getDrawable(R.drawable.friends_female);

		// The TypedArray is obtained once and held for the adapter's whole lifetime.
		attitudeArray = resources
				.obtainTypedArray(R.array.attidute_images);
		

		// The int cast truncates the pixel size, while getDimensionPixelSize on the next line
		// rounds it. For example, 2.6px becomes 2 here but would become 3 through the rounding
		// call.
		dp_2 = (int) resources.getDimension(R.dimen.dp_2);
		sp_12 = resources.getDimensionPixelSize(R.dimen.sp_12);

		userComment = resources.getString(R.string.user_comment);

		dp_80 = (int) resources.getDimension(R.dimen.dp_80);
		dp_120 = (int) resources.getDimension(R.dimen.dp_120);
		toUserComment = resources.getString(R.string.touser_comment);

		blackColor = resources.getColor(android.R.color.black);
		green_text_color = resources.getColor(R.color.six_link);
		reply = resources.getString(R.string.car_group_reply);
		// Holds the character count of the maintenance_reply string, not of the reply string
		// loaded just above.
		replayLength = resources.getString(R.string.maintenance_reply).length();

		// Default listener, which setVoicePlayListener can replace later.
		voicePlayImpl = new VoicePlayImpl();
	}

	/**
	 * A null or empty argument becomes a fresh empty list, so the caller's empty list is not kept.
	 * The notifyDataSetChanged call then makes the list view query getCount and redraw.
	 */
	public void setData(List<CarGroupShareEntity> carGroupShareEntities) {
		if (carGroupShareEntities == null || carGroupShareEntities.isEmpty()) {
			this.carGroupShareEntities = new ArrayList<CarGroupShareEntity>();
		} else {
			this.carGroupShareEntities = carGroupShareEntities;
		}
		notifyDataSetChanged();
	}

	private VoicePlayImpl voicePlayImpl;// 语音播放监听

	public void setVoicePlayListener(VoicePlayImpl voicePlayImpl) {
		this.voicePlayImpl = voicePlayImpl;
	}

	@Override
	public int getCount() {
		return carGroupShareEntities == null ? 0 : carGroupShareEntities.size();
	}

	@Override
	public Object getItem(int position) {
		// Has no bounds check, so a position outside 0..size-1 throws IndexOutOfBoundsException.
		return carGroupShareEntities.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids equal positions, so the same entity can get a different id after setData.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return null;
	}

	/**
	 * A non-static inner class, so each holder keeps a reference to its adapter instance.
	 */
	public class BaseViewHolder {
		public View attitudeView;
		public TextView attitudeTextView;
		public View reviewView;
		public LinearLayout commentLayout;
		public TextView oneTextView;
		public TextView twoTextView;
		public TextView expandTextView;
		public TextView timeTextView;
		public View lineView;
		public View commtent_and_attitude_layout;
	}
}
