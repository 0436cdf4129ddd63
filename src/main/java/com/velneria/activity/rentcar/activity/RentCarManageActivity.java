/*
 * Collects the owner's rental terms for one car and uploads them. Tapping either address label
 * opens PoiSearchActivity, and each result stores the address text and writes its coordinates into
 * the shared params map. The save button then adds car id, price, phone and both addresses to that
 * map and calls upDateCarInfo. The reply arrives as event 8, which closes the progress dialog,
 * shows the server message and closes the screen on success.
 */
package com.velneria.activity.rentcar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.bht.R;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.logic.rent.CarShareLogic;
import com.renvenix.golo3.six.logic.rent.RentCarInfo;

import java.util.Map;

/**
 *  出租管理信息界面
 * 
 */

public class RentCarManageActivity extends BaseActivity{

	private EditText mEt_rental_price, mEt_mine_phone_number;
	private TextView mTv_get_car_address, mTv_return_car_address;
	private Button	mBtn_consummate_save;

	/**
	 * Request codes that tell onActivityResult which address the picked place fills.
	 */
	private final int REQUEST_ADDRESS_GET_CAR = 100;
	private final int REQUEST_ADDRESS_RETURN_CAR = 101;
	// 取车、还车地址
	private String address_get_car;
	private String address_return_car;
	// 业务逻辑
	private CarShareLogic mCarShareLogic;
	private RentCarInfo mRentCarInfo;
	/**
	 * Shared between onActivityResult, which adds pickup and return coordinates, and the save
	 * click, which adds the rest; created in initUI before any result can arrive.
	 */
	private Map<String, String> params;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mCarShareLogic = new CarShareLogic(this);
		// Only event 8, the upload result, is routed to this activity.
		mCarShareLogic.addListener(this, 8);

		this.initView(R.drawable.six_back, R.string.car_rent_manage,
				R.layout.activity_rental_manage);

		this.initUI();
	}

	@Override
	protected void onDestroy() {
		if (mCarShareLogic != null) {
			mCarShareLogic.removeListener(this);
		}
		super.onDestroy();
	}

	private void initUI() {
		params = new ArrayMap<>();
		// The car whose terms are edited; without it the save button still validates input but
		// sends nothing.
		mRentCarInfo = (RentCarInfo) getIntent().getSerializableExtra("rentCarInfo");
		mEt_rental_price = (EditText) findViewById(R.id.et_rental_price);
		mTv_get_car_address = (TextView) findViewById(R.id.tv_get_car_address);
		mTv_return_car_address = (TextView) findViewById(R.id.tv_return_car_address);
		mEt_mine_phone_number = (EditText) findViewById(R.id.et_mine_phone_number);
		mBtn_consummate_save = (Button) findViewById(R.id.btn_consummate_save);

		mTv_get_car_address.setOnClickListener(this);
		mTv_return_car_address.setOnClickListener(this);
		mBtn_consummate_save.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
			case R.id.tv_get_car_address:
				showActivityForResult(PoiSearchActivity.class, REQUEST_ADDRESS_GET_CAR);
				break;
			case R.id.tv_return_car_address:
				showActivityForResult(PoiSearchActivity.class, REQUEST_ADDRESS_RETURN_CAR);
				break;
			case R.id.btn_consummate_save:
				// Checks run in order price, pickup address, return address, phone; the first
				// empty one shows its toast and stops the save.
				String price = mEt_rental_price.getText().toString();
				if (TextUtils.isEmpty(price)) {
					showToast("请输入租用金额");
					return;
				}
				if (TextUtils.isEmpty(address_get_car)) {
					showToast("请选择取车地址");
					return;
				}
				if (TextUtils.isEmpty(address_return_car)) {
					showToast("请选择还车地址");
					return;
				}
				String phone = mEt_mine_phone_number.getText().toString();
				if (TextUtils.isEmpty(phone)) {
					showToast("请输入手机号");
					return;
				}
				if(mRentCarInfo != null && mCarShareLogic != null) {
					showProgressDialog(R.string.loading);
					// 上传出租管理信息
					params.put("carId", mRentCarInfo.getCar_id());
					params.put("carRental", price);
					params.put("carReatPhone", phone);
					params.put("carPickUpAddress", address_get_car);
					params.put("carReturnAddress", address_return_car);
					mCarShareLogic.upDateCarInfo(params, null);
				}
				break;

			default:
				break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case REQUEST_ADDRESS_GET_CAR:
				if (data != null) {
					// The picked result must carry address, lon and lat extras; lon and lat are
					// parsed as doubles and written back, so "113" is stored as "113.0".
					address_get_car = data.getExtras().getString("address");
					mTv_get_car_address.setText(address_get_car);
					double cur_lon=Double.parseDouble(data.getStringExtra("lon"));
					double cur_lat=Double.parseDouble(data.getStringExtra("lat"));
					params.put("carPickUpLng", String.valueOf(cur_lon));
					params.put("carPickUpLat", String.valueOf(cur_lat));
				}
				break;
			case REQUEST_ADDRESS_RETURN_CAR:
				if (data != null) {
					address_return_car = data.getExtras().getString("address");
					mTv_return_car_address.setText(address_return_car);
					double cur_lon=Double.parseDouble(data.getStringExtra("lon"));
					double cur_lat=Double.parseDouble(data.getStringExtra("lat"));
					params.put("carReturnLng", String.valueOf(cur_lon));
					params.put("carReturnLat", String.valueOf(cur_lat));
				}
				break;
		}
	}

	@Override
	public void onMessageReceive(Object sender, int eventID, Object... args) {
		super.onMessageReceive(sender, eventID, args);
		if(sender instanceof CarShareLogic) {
			this.dismissProgressDialog();
			// args[0] must be a String holding the code; the cast and parse run for every
			// CarShareLogic event, after the dialog is closed.
			int code = Integer.valueOf((String) args[0]);
			switch (eventID) {
				// 更新出租管理信息
				case 8:
					// Both outcomes show the server message from args[1]; only code 0 closes the
					// screen.
					if(code == 0) {
						showToast(args[1].toString());
						finishActivity();
					} else {
						showToast(args[1].toString());
					}
					break;

				default:
					break;
			}
		}
	}
}
