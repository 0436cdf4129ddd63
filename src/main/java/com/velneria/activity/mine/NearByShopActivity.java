/*
 * Lists shops near the device's location. onCreate registers for TrackClient messages 1 (location
 * fix) and 2 (failure) and for BusinessLogic message 3 (shop list), then starts locating. A fix
 * stores the coordinates and requests a page of shops. Each successful result is appended to
 * mRecordList, which NearShopListAdapter displays. Pull-up load-more asks for the next page with
 * the same coordinates, and tapping a shop opens ShopInformationActivity.
 */
package com.velneria.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.View;

import com.android.bht.R;
import com.baidu.location.BDLocation;
import com.renvenix.golo3.six.logic.business.BusinessInfo;
import com.renvenix.golo3.six.logic.business.BusinessLogic;
import com.renvenix.golo3.six.logic.map.utils.TrackClient;
import com.renvenix.golo3.tools.PropertyListener;
import com.renvenix.golo3.tools.StringUtils;
import com.velneria.GoloApplication;
import com.velneria.activity.RecyclerViewActivity;
import com.velneria.view.MyRecyclerViewAdapter;
import com.velneria.view.SwipeRefreshLayoutDirection;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 周边商店列表
 */

public class NearByShopActivity extends RecyclerViewActivity implements PropertyListener
{
	private NearShopListAdapter nearShopListAdapter;

	private BusinessLogic businessLogic;
	private TrackClient trackClient;
	/**
	 * The same list instance is given to the adapter and indexed by click positions. Pages are
	 * only appended to it, and it is cleared in onDestroy.
	 */
	private ArrayList<BusinessInfo> mRecordList = new ArrayList<>();
	private double longitude;
	private double latitude;
	/**
	 * Sent as the "offset" parameter; it starts at 1 and grows by one on each load-more. For
	 * example, the second load-more sends offset 3.
	 */
	private int page = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		initRecyclerView(R.drawable.six_back, R.string.nearby_shop, 0);
		businessLogic = new BusinessLogic(context);
		trackClient = new TrackClient(GoloApplication.context);
		// The ids 1, 2 and 3 registered here are the msgID values that onMessageReceive switches
		// on.
		trackClient.addListener1(this, 1, 2);
		businessLogic.addListener(this, 3);

		//设置下拉布局
		setDirection(SwipeRefreshLayoutDirection.BOTTOM);

		nearShopListAdapter = new NearShopListAdapter(context, mRecordList);
		myRecyclerView.setAdapter(nearShopListAdapter);
		nearShopListAdapter.itemClick(new MyRecyclerViewAdapter.ClickListener()
		{
			@Override
			public void itemClick(View view, int position)
			{
				nearShopListAdapter.checkPosition(position);
				BusinessInfo businessInfo = mRecordList.get(position);
				// A shop without a public id is still highlighted but opens nothing.
				if (businessInfo != null && !StringUtils.isEmpty(businessInfo.getPublic_id()))
				{
					Intent intent = new Intent(context, ShopInformationActivity.class);
					intent.putExtra("eventType", 1);
					intent.putExtra("shopID", businessInfo.getPublic_id());
					showActivity(intent);
				}
			}
		});
		location();
	}

	//定位，获取经纬度
	private void location()
	{
		showLoadView(R.string.loading);
		trackClient.StartTrack(true);
	}

	/**
	 * 获取附近的商店列表
	 */
	private void requestShopList(double _lontitude, double _latitude, int page)
	{
		// Each request asks for type "2", up to 20 shops, at the current page as offset, with the
		// coordinates as decimal strings.
		Map<String, String> params = new ArrayMap<>();
		params.put("type", String.valueOf("2"));
		params.put("offset", String.valueOf(page));
		params.put("length", String.valueOf(20));
		params.put("lon", String.valueOf(_lontitude));
		params.put("lat", String.valueOf(_latitude));
		businessLogic.getNearbyShopList(params);
	}

	@Override
	public void onLoadMore()
	{
		super.onLoadMore();
		// The page is advanced before the request. A failure's retry reuses the current page, so
		// the failed page is requested again rather than skipped.
		page++;
		requestShopList(longitude, latitude, page);
	}

	@Override
	public void onMessageReceive(Object sender, int msgID, Object... params)
	{
		super.onMessageReceive(sender, msgID, params);
		if (sender instanceof BusinessLogic)
		{
			switch (msgID)
			{
				case 3:
					// params[0] carries the result code, and on 0, params[1] carries the parsed
					// list.
					int code_data = Integer.valueOf(params[0].toString());
					switch (code_data)
					{
						case 0:
							List<BusinessInfo> parseList = (ArrayList<BusinessInfo>) params[1];
							dismissLoadView();
							// addAll appends, so pages accumulate in request order.
							mRecordList.addAll(parseList);
							nearShopListAdapter.setNewData(mRecordList);
							break;
						default:
							loadFail4ErrorCode(code_data, new View.OnClickListener()
							{
								@Override
								public void onClick(View view)
								{
									requestShopList(longitude, latitude, page);
								}
							});
							break;
					}
					break;
			}
		} else if (sender instanceof TrackClient)
		{
			// Tracking stops on any location message, so each call to location() yields a single
			// fix. The failure retry calls location() again to get a new one.
			trackClient.stopTrack();
			switch (msgID)
			{
				case 1://获取定位信息
					BDLocation location = (BDLocation) params[0];
					longitude = location.getLongitude();
					latitude = location.getLatitude();
					//请求商店列表
					requestShopList(longitude, latitude, page);
					break;
				case 2://定位失败
					locationFail();
					break;
			}
		}
	}

	void locationFail()
	{

		loadFail(getString(R.string.pre_location_fail_try), new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				location();
			}
		});
	}

	@Override
	protected void onDestroy()
	{
		// Cleanup cancels pending shop requests, empties the list, detaches this listener from
		// TrackClient and stops tracking.
		super.onDestroy();
		if (businessLogic != null)
		{
			businessLogic.cannelRequest();
			businessLogic = null;
		}
		if (mRecordList != null)
		{
			mRecordList.clear();
			mRecordList = null;
		}
		if (null != trackClient)
		{
			trackClient.removeListener(this);
			trackClient.stopTrack();
		}
	}
}
