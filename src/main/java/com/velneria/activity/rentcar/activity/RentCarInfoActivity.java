/*
 * Shows one rentable car and lets the user book it. The car passed in under the "rentCarInfo"
 * extra is drawn at once by refreshData. queryShareCarState then asks CarShareLogic for the
 * current record by car id. That reply and the booking result both come back through
 * onMessageReceive as events 16 and 17, and a fresh record is redrawn. The submit button sends a
 * booking for status 1 or opens the call prompt for status 4, and a successful booking re-queries
 * the car so the button text follows the new status.
 */
package com.velneria.activity.rentcar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.bht.R;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.renvenix.golo3.six.logic.rent.CarShareLogic;
import com.renvenix.golo3.six.logic.rent.RentCarInfo;
import com.renvenix.golo3.tools.DateUtil;
import com.renvenix.golo3.utils.GoloIntentManager;
import com.velneria.utils.BannerImageLoader;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 租车详情
 */
public class RentCarInfoActivity extends BaseActivity {
	// Banner
	private Banner mBanner;
	private TextView mTv_car_rent_name, mTv_car_rent_price_hour, mTv_rent_cartype,
					mTv_car_rent_distance, mTv_get_car_address, mTv_return_car_address;
	private TextView mTv_rent_start_time, mTv_rent_end_time, mTv_total_rent_tmie;
	private Button	mBtn_consummate_submit;
	// 传入参数
	private RentCarInfo mRentCarInfo;
	/**
	 * Rental window as strings of seconds since the epoch, taken from the launching intent;
	 * refreshData multiplies them by 1000 and the booking request forwards them unchanged.
	 */
	private String rentStartTime;
	private String rentEndTime;
	// 判断车辆状态
	private CarShareLogic  mCarShareLogic;
	/**
	 * Builder of the latest prompt and the dialog it showed; showMyDialog dismisses shownDialog
	 * before building a new one so prompts do not stack.
	 */
	private MaterialDialog.Builder dialog;
	private MaterialDialog shownDialog;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Created and registered for events 16 and 17 before any request is sent, so replies reach
		// onMessageReceive.
		mCarShareLogic = new CarShareLogic(this);
		// 16: 根据车辆ID获取车辆信息, 17: 租车预定
		mCarShareLogic.addListener1(this, 16, 17);
		this.initView(R.drawable.six_back, R.string.mine_rent_car_info,
				R.layout.activity_rent_car_info);

		// initUI must run before queryShareCarState because it reads mRentCarInfo from the intent,
		// and the query uses that record's car id.
		this.initUI();
		this.queryShareCarState();
	}

	private void initUI() {
		// A missing extra leaves mRentCarInfo null, and refreshData then draws nothing.
		mRentCarInfo = (RentCarInfo) getIntent().getSerializableExtra("rentCarInfo");
		rentStartTime = getIntent().getStringExtra("rentStartTime");
		rentEndTime = getIntent().getStringExtra("rentEndTime");
		mBanner = (Banner) findViewById(R.id.banner);
		mTv_car_rent_name = (TextView) findViewById(R.id.tv_car_rent_name);
		mTv_car_rent_price_hour = (TextView) findViewById(R.id.tv_car_rent_price_hour);
		mTv_rent_cartype = (TextView) findViewById(R.id.tv_rent_cartype);
		mTv_car_rent_distance = (TextView) findViewById(R.id.tv_car_rent_distance);
		mTv_get_car_address = (TextView) findViewById(R.id.tv_get_car_address);
		mTv_return_car_address = (TextView) findViewById(R.id.tv_return_car_address);
		mTv_rent_start_time = (TextView) findViewById(R.id.tv_rent_start_time);
		mTv_rent_end_time = (TextView) findViewById(R.id.tv_rent_end_time);
		mTv_total_rent_tmie = (TextView) findViewById(R.id.tv_total_rent_tmie);
		mBtn_consummate_submit = (Button) findViewById(R.id.btn_consummate_submit);
		mBtn_consummate_submit.setOnClickListener(this);
		// 数据初始化
		this.refreshData(mRentCarInfo);
	}

	/**
	 * 查询车辆状态信息
	 */
	private void queryShareCarState() {
		if(mCarShareLogic != null) {
			// 根据carID查询车辆信息
			Map<String, String> shareParams = new HashMap<String, String>();
			// The car id comes from the intent record on the first call and from the latest server
			// record after a booking.
			shareParams.put("carId", mRentCarInfo.getCar_id());
			mCarShareLogic.getCarInfoByCarID(shareParams);
		}
	}



	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
			case R.id.btn_consummate_submit:
				// Nothing happens when the car record or logic is missing, or when the status is
				// neither 1 nor 4.
				if(mRentCarInfo != null && mCarShareLogic != null) {
					// 可出租
					if(mRentCarInfo.getCar_status() == 1) {
						// 用户立即预约
						this.showProgressDialog("预定中...");
						Map<String, String> params = new HashMap<String, String>();
						params.put("carId", mRentCarInfo.getCar_id());
						params.put("userOldId", ApplicationConfig.getUserId());
						UserInfoManager userInfoManager = UserInfoManager.getInstance();
						// userName falls back from nick_name to user_name to an empty string, so
						// the key is always present; an empty nick name with user name "abc" sends
						// "abc".
						if(TextUtils.isEmpty(userInfoManager.getUserInfo().nick_name)) {
							if(TextUtils.isEmpty(userInfoManager.getUserInfo().user_name)) {
								params.put("userName", "");
							} else {
								params.put("userName", userInfoManager.getUserInfo().user_name);
							}
						} else {
							params.put("userName", userInfoManager.getUserInfo().nick_name);
						}
						params.put("userPhone", TextUtils.isEmpty(userInfoManager.getMobile()) ? "" : userInfoManager.getMobile());
						// Start and end times are sent in the same seconds form they arrived in.
						params.put("rentStartTime", rentStartTime);
						params.put("rentEndTime", rentEndTime);
						mCarShareLogic.userReservedCar(params);
					} else if(mRentCarInfo.getCar_status() == 4) {
						// 已预约
						showMyDialog(4);
					}
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onMessageReceive(Object sender, int eventID, Object... args) {
		super.onMessageReceive(sender, eventID, args);
		if(sender instanceof CarShareLogic) {
			switch (eventID) {
				// 根据车辆ID获取车辆信息
				case 16:
					// args[0] carries the result code as text and args[1] the payload: the car
					// record on 0, a message to toast on other codes; -1 is ignored silently.
					int code1 = Integer.valueOf(args[0].toString());
					switch (code1) {
						case -1:
							break;
						case 0:
							mRentCarInfo = (RentCarInfo) args[1];
							refreshData(mRentCarInfo);
							break;

						default:
							this.showToast(args[1].toString());
							break;
					}
					break;
				// 租车预定
				case 17:
					int code2 = Integer.valueOf(args[0].toString());
					// The progress dialog opened by onClick is closed before the code is examined,
					// so it closes for every outcome.
					this.dismissProgressDialog();
					switch (code2) {
						// 未进行身份认证
						case -2:
							showMyDialog(-2);
							break;
						// 预定成功
						case 0:
							showMyDialog(0);
							// Re-querying after a successful booking reloads the car record, so
							// status and button text follow the server.
							this.queryShareCarState();
							break;

						default:
							this.showToast(args[1].toString());
							break;
					}
					break;

				default:
					break;
			}
		}
	}

	/**
	 * 显示提示对话框
	 */
	private void showMyDialog(final int code) {
		// Any prompt still showing is dismissed before a new builder is made; the isFinishing
		// check skips that dismissal while the activity is closing.
		if (dialog != null && !isFinishing()) {
			if (shownDialog != null && shownDialog.isShowing()) {
				shownDialog.dismiss();
			}
			dialog = null;
		}
		dialog = new MaterialDialog.Builder(this);
		// Codes -2, -3, -4, 0 and 4 each set their own text; any other code shows only the title
		// and buttons.
		if (code == -2) {
			dialog.content("请先进行身份认证");
		} else if (code == -3) {
			dialog.content("请先完善车辆信息");
		}else if (code == -4) {
			dialog.content("请填写出租管理信息");
		} else if (code == 0) {
			dialog.content("预约成功\n请拨打车主电话确认取车位置");
		} else if (code == 4) {
			dialog.content("已经预约过该车辆\n是否立即拨打车主电话确认取车位置");
		}
		shownDialog = dialog.title("提示")
				.negativeText(R.string.cancel)
				.positiveText(R.string.confirm)
				// 确认
				.onPositive(new MaterialDialog.SingleButtonCallback() {
					@Override
					public void onClick(@NonNull MaterialDialog dialog,
											@NonNull DialogAction which) {
						Intent intent = new Intent();
						// On confirm, -2 opens identity certification carrying the current car
						// record, 0 and 4 dial the owner's phone, and other codes just close the
						// dialog.
						if (code == -2) {
							intent.setClass(RentCarInfoActivity.this, IDCardCertificationActivity.class);
							// 传入车辆详情信息
							intent.putExtra("rentCarInfo", mRentCarInfo);
							showActivity(intent);
						}else if (code == 0) {
							GoloIntentManager.actionCall(RentCarInfoActivity.this,
									mRentCarInfo.getCar_rent_phone());
						} else if (code == 4) {
							GoloIntentManager.actionCall(RentCarInfoActivity.this,
									mRentCarInfo.getCar_rent_phone());
						}
						dialog.dismiss();
					}
				}).show();
	}

	/**
	 * 刷新数据
	 */
	private void refreshData(RentCarInfo rentCarInfo) {
		// A null record leaves every view as it was.
		if (rentCarInfo != null) {
			// 轮播控件加载图片集合
			List<String> imageUrls = new ArrayList<>();

			String car_surface = rentCarInfo.getCar_surface();
			// The banner gets a single-image list only when a surface image URL exists; otherwise
			// it is not started.
			if (car_surface != null) {
				imageUrls.add(car_surface);
				// 设置图片加载器
				mBanner.setImages(imageUrls)
						.setImageLoader(new BannerImageLoader())
						.start();
			}
			if (!TextUtils.isEmpty(rentCarInfo.getCar_brand())) {
				mTv_car_rent_name.setText(rentCarInfo.getCar_brand());
			}
			if(TextUtils.isEmpty(rentCarInfo.getCar_type())) {
				mTv_car_rent_name.setText(rentCarInfo.getCar_brand());
			}else {
				mTv_car_rent_name.setText(rentCarInfo.getCar_brand()+ " | "+rentCarInfo.getCar_type());
			}
			if (!TextUtils.isEmpty(rentCarInfo.getCar_rental())) {
				mTv_car_rent_price_hour.setText("￥" + rentCarInfo.getCar_rental() + "/天");
			}
			// Gear box, seats and emission are joined without checks, giving for example
			// "AT|5座|1.6L" for AT, 5 and 1.6L.
			mTv_rent_cartype.setText(rentCarInfo.getCar_gear_box() + "|" + rentCarInfo.getCar_seat() + "座" + "|"
					+ rentCarInfo.getCar_emission());
			if (!TextUtils.isEmpty(rentCarInfo.getDistance())) {
				mTv_car_rent_distance.setText(rentCarInfo.getDistance() + "km");
			}
			if (!TextUtils.isEmpty(rentCarInfo.getCar_pickup_address())) {
				mTv_get_car_address.setText(rentCarInfo.getCar_pickup_address());
			}
			if (!TextUtils.isEmpty(rentCarInfo.getCar_return_address())) {
				mTv_return_car_address.setText(rentCarInfo.getCar_return_address());
			}
			// The start, end and total labels are set only when both times are present.
			if (!TextUtils.isEmpty(rentStartTime) && !TextUtils.isEmpty(rentEndTime)) {
				// 12-10 07:00至 12-11 07:00    共 0天2小时
				//租赁时间
				mTv_rent_start_time.setText(DateUtil.TimeStamp2Date(rentStartTime, "MM-dd HH:mm") + "至");
				mTv_rent_end_time.setText(DateUtil.TimeStamp2Date(rentEndTime, "MM-dd HH:mm"));
				// The second strings must be numeric; they are parsed and scaled to milliseconds,
				// so start "3600" and end "10800" give Dates 7,200,000 ms apart for getDisTimeStr
				// to format.
				mTv_total_rent_tmie.setText("共 " + DateUtil.getDisTimeStr(new Date(Long.parseLong(rentStartTime)*1000),
						new Date(Long.parseLong(rentEndTime)*1000)));
			}
			// Button text follows status: 1 invites booking, 4 shows the owner's phone, and other
			// statuses keep the current text.
			if(rentCarInfo.getCar_status() == 1) {
				mBtn_consummate_submit.setText("立即预约");
			} else if(rentCarInfo.getCar_status() == 4) {
				mBtn_consummate_submit.setText("车主电话:" + rentCarInfo.getCar_rent_phone());
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregisters this activity from CarShareLogic so later events are not delivered to it.
		if(mCarShareLogic != null){
			mCarShareLogic.removeListener(this);
		}
	}
}
