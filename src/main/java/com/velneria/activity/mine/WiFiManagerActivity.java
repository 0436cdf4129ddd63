/*
 * Shows the Wi-Fi name and password of the device whose serial number arrives in the intent, and
 * sends new values when the owner taps set. One of three paths is chosen in onCreate. When
 * isSupport is true, DeviceLogic does the remote read and update, and replies come back as events
 * 4 and 5 in onMessageReceive. For 4G devices, ObdApiManage logs in and then chains a serial check
 * and a Wi-Fi read. Otherwise GoloWifiSettings queries on a pool thread and reports through
 * onSuccess and onConnectStatus, whose flags decide whether a set tap sends or re-queries and
 * whether the reconnect dialog appears.
 */
package com.velneria.activity.mine;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.bht.R;
import com.renvenix.golo3.databinding.ActivityGoloWifiBinding;
import com.renvenix.golo3.interfaces.car.connector.callback.SettingsCallBack;
import com.renvenix.golo3.interfaces.car.connector.interfaces.GoloWifiSettings;
import com.renvenix.golo3.interfaces.car.connector.model.GoloWiFiBean;
import com.renvenix.golo3.obdapi.ObdApiManage;
import com.renvenix.golo3.obdapi.interfaces.ObdApiInterface;
import com.renvenix.golo3.obdapi.interfaces.ObdGetWifiStatusInterface;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.logic.vehicle.DeviceLogic;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.six.utils.L;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.ThreadPoolManager;
import com.renvenix.golo3.utils.ConnectorTool;
import com.renvenix.golo3.view.GoloProgressDialog;
import com.velneria.utils.InputKey;

import java.util.HashMap;
import java.util.Map;

public class WiFiManagerActivity extends BaseActivity implements
		SettingsCallBack {

	ActivityGoloWifiBinding binding;
	/**
	 * Set by onSuccess or status 0 and cleared by other non-1000 statuses; on the non-4G path,
	 * updatePsw sends only when this or getSucccess is true.
	 */
	private boolean isConnected;
	private DeviceLogic deviceLogic;
	/**
	 * Read with default false, so a missing extra selects the local paths; onDestroy also uses it
	 * to pick the cleanup.
	 */
	private boolean isSupport;
	private String serialNo;
	/**
	 * Stays false when the extra is absent, and then updatePsw refuses every change.
	 */
	private boolean belong;
	/**
	 * The setting* pair holds the last values read from or confirmed by the device, while the
	 * other pair holds the user's input. updatePsw sends nothing when the input equals both
	 * setting* values.
	 */
	private String settingWifiName, settingWifiPassword, wifiPassword, wifiName;
	/**
	 * Created only on the non-support, non-4G path, so it is null on the other two.
	 */
	private GoloWifiSettings wifiSettingTask;
	VehicleLogic vehicleLogic;
	private ObdApiManage obdWifiManage;
	// wifi配置是否成功
	private boolean getSucccess;
	/**
	 * Cleared before each query or set and set again by onSuccess, so status 1000 prompts a
	 * reconnect only when no reply has arrived since the last request.
	 */
	private boolean isConnectedWiFi = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = DataBindingUtil.inflate(inflater, R.layout.activity_golo_wifi, null, false);
		
		
		
		initView(R.drawable.six_back, R.string.golo_wifi, binding.getRoot(),new int[0]);
		  
		Intent intent = getIntent();
		// serialNo may stay null; the SSID cache lookup below is skipped when it is empty.
		if (intent.hasExtra("serialNo")) {
			serialNo = intent.getStringExtra("serialNo");
		}
		if (intent.hasExtra("belong")) {
			belong = intent.getBooleanExtra("belong", true);
		}
		isSupport = intent.getBooleanExtra("isSupport", false);

		binding.txtSn.setText(serialNo);
		binding.txtSet.setOnClickListener(this);
		binding.etWifiName.setKeyListener(new InputKey(InputKey.validChars));
		binding.etWifiPwd.setKeyListener(new InputKey(InputKey.validChars));
		if (isSupport) {// 支持远程查询wifi
			deviceLogic = new DeviceLogic(this);
			// Registers for events 4 and 5, the update and read replies handled in
			// onMessageReceive.
			deviceLogic.addListener1(this, 4, 5);
			GoloProgressDialog.showProgressDialog(this, R.string.loading);
			Map<String, String> params = new HashMap<String, String>();
			params.put("serial_no", serialNo);
			deviceLogic.getWifiState(params);
		} else {
			vehicleLogic = Singlton.getInstance(VehicleLogic.class);
			if (VehicleLogic.isGolo4G(serialNo)) {
				obdWifiManage = new ObdApiManage(context);
				QueryWiFiSSID();
			} else {
				wifiSettingTask = new GoloWifiSettings(this, 10 * 1000);
				if (!StringUtils.isEmpty(serialNo)) {
					// Pre-fills the name with the SSID cached by saveWiFiSSID in onSuccess, so a
					// name shows before the device answers.
					wifiName = ConnectorTool.getWiFiSSID(serialNo);
				}
			}

			initWIFIData();
			// The 4G path has already started its own query through QueryWiFiSSID.
			if (!VehicleLogic.isGolo4G(serialNo))
				startTaskThread();

		}
	}

	

	/**
	 * 根据车控类型，选择是否可以编辑Wifi名称
	 */
	private void initWIFIData() {
		// For 4G devices the fields are filled only from the getWIFIStatus reply, so any text is
		// cleared here.
		if (VehicleLogic.isGolo4G(serialNo)) {
			binding.etWifiName.setText("");
			binding.etWifiPwd.setText("");
		}
		if (vehicleLogic.isCurrentCarGoloX())
			binding.etWifiName.setEnabled(false);
		else
			binding.etWifiName.setEnabled(true);

		if (!VehicleLogic.isGolo4G(serialNo)) {
			if (wifiName != null && !wifiName.equals("")) {
				binding.etWifiName.setText(wifiName);
			}
		}


	}

	/**
	 * 消息处理线程，查询WiFi名称
	 */
	private void startTaskThread() {
		// The runnable given with the progress dialog stops the settings task, cancels this
		// activity's pool threads and closes the screen.
		showProgressDialog(getString(R.string.string_loading), new Runnable() {

			@Override
			public void run() {
				wifiSettingTask.stop();
				ThreadPoolManager.getInstance(WiFiManagerActivity.this.getClass().getName())
						.cancelTaskThreads(WiFiManagerActivity.this.getClass().getName(), true);
				finishActivity();
			}
		});
		ThreadPoolManager.getInstance(getClass().getName()).startTaskThread(
				new Runnable() {

					@Override
					public void run() {
						// Skips the query if the thread was interrupted, for example by the cancel
						// above.
						if (!Thread.currentThread().isInterrupted()) {
							isConnectedWiFi = false;
							wifiSettingTask.queryWiFiSSID(serialNo);
						}
					}
				});
	}

	/**
	 * 获取4G车控的WiFi名称以及密码
	 */
	private void QueryWiFiSSID() {
		if (VehicleLogic.isGolo4G(serialNo)) {// 4G
			showProgressDialog(getString(R.string.string_loading),
					new Runnable() {

						@Override
						public void run() {
							obdWifiManage.logout();
							finishActivity();
						}
					});
			// Starts a chain of calls: login, then getSNStatus, then getWIFIStatus. Any nonzero
			// result along the way dismisses the progress dialog and shows the reconnect hint.
			obdWifiManage.login("admin", "admin", new ObdApiInterface() {

				@Override
				public void OnResult(int result) {
					if (result != 0) {
						
						GoloProgressDialog.dismissProgressDialog(context);
						showDialog(getString(R.string.reconnect_wifi_hint));
					} else {
						
						obdWifiManage.getSNStatus(new ObdGetWifiStatusInterface() {

							@Override
							public void OnResult(int nResult, String SSID,
									String pszSN) {
								GoloProgressDialog.dismissProgressDialog(context);
								if (nResult != 0) {
									showDialog(getString(R.string.reconnect_wifi_hint));
									return;
								}
								// Only the first 12 characters of the returned SN are compared, so
								// an SN with extra trailing characters still matches serialNo.
								if (serialNo.equals(pszSN.substring(0, 12))) {
									obdWifiManage
											.getWIFIStatus(new ObdGetWifiStatusInterface() {

												@Override
												public void OnResult(
														int nResult,
														String SSID, String pwd) {
													GoloProgressDialog
															.dismissProgressDialog(context);
													
													if (nResult != 0) {
														
														showDialog(getString(R.string.reconnect_wifi_hint));
														
														return;
													}
													binding.etWifiName
															.setText(SSID);
													binding.etWifiPwd
															.setText(pwd);
													// Kept as the baseline, so tapping set with
													// unchanged values sends nothing.
													settingWifiName = SSID;
													settingWifiPassword = pwd;

												}
											});
								} else {
									
									//序列号不一致，提示重连
									showDialog(getString(R.string.reconnect_wifi_hint));
								}

							}
						});

					}
				}
			});
		}

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.txt_set) {// 设置
			updatePsw();
		}
	}

	/**
	 * 内部方法 更新密码
	 */
	private void updatePsw() {
		if (!belong) {
			showToast(R.string.no_authority_modify);
		} else {
			if (isSupport) {
				wifiName = binding.etWifiName.getText().toString();
				wifiPassword = binding.etWifiPwd.getText().toString();
				int length = wifiName.length();
				// The range is inclusive: a 7-character name is rejected and a 16-character one is
				// accepted; the password check below works the same way.
				if (length < 8 || length > 16) {
					showToast(R.string.wifi_name_digit_limit);
				} else {
					int tempLength = wifiPassword.length();
					if (tempLength < 8 || tempLength > 16) {
						showToast(R.string.wifi_pwd_digit_limit);
					} else {
						GoloProgressDialog.showProgressDialog(this,
								R.string.loading);
						deviceLogic.updateWifi(serialNo, wifiName, wifiPassword);
					}
					
				}
			} else {
				// Without a 4G device or a reply from the device, the tap does not send anything.
				// It falls to the else branch and queries the SSID again.
				if (VehicleLogic.isGolo4G(serialNo) || isConnected|| getSucccess) {
					wifiName = binding.etWifiName.getText().toString();
					wifiPassword = binding.etWifiPwd.getText().toString();
					
					// The name length is checked only for non-4G devices; for 4G only the password
					// length is checked.
					if (!VehicleLogic.isGolo4G(serialNo)) {
						int length = wifiName.length();
						if (length < 8 || length > 16) {
							showToast(R.string.wifi_name_digit_limit);
							return;
						}
					}
				
					int tempLength = wifiPassword.length();
					if (tempLength < 8 || tempLength > 16) {
						showToast(R.string.wifi_pwd_digit_limit);
					}
					else {
						if (!VehicleLogic.isGolo4G(serialNo)) {
							if (!StringUtils.isEmpty(wifiName)
									&& !StringUtils.isEmpty(wifiPassword)) {
								// Sends only if the name or password differs from the device
								// values; if both are unchanged, nothing happens and no toast is
								// shown.
								if (!wifiName.equals(settingWifiName)
										|| !wifiPassword
												.equals(settingWifiPassword)) {
									// Resets both flags so that an error or 1000 status before the
									// cmd 10 reply brings up the reconnect dialog.
									getSucccess = false;
									isConnectedWiFi = false;
									wifiSettingTask.setWiFiSSIDAndPassword(
											serialNo, wifiName, wifiPassword);
									GoloProgressDialog.showProgressDialog(
											context, R.string.string_sending);
								}

							} else {
								showToast(R.string.input_null_remind);
							}

						} else {
							if (!StringUtils.isEmpty(wifiName)
									&& !StringUtils.isEmpty(wifiPassword)) {
								if (!wifiName.equals(settingWifiName)
										|| !wifiPassword
												.equals(settingWifiPassword)) {
									GoloProgressDialog.showProgressDialog(
											context, R.string.string_sending);
									obdWifiManage.setWIFI(wifiName,
											wifiPassword, new ObdApiInterface() {

												@Override
												public void OnResult(int result) {
													GoloProgressDialog
															.dismissProgressDialog(context);
													if (result != 0) {
														showToast(R.string.car_set_fail);
													} else {
														showToast(R.string.setting_success);
													}

												}
											});
								}

							} else {
								showToast(R.string.input_null_remind);
							}

						}
					
					}
				} else {
					isConnectedWiFi = false;
					wifiSettingTask.queryWiFiSSID(serialNo);

				}

			}

		}

	}

	@Override
	public void onMessageReceive(Object sender, int eventID, Object... args) {
		super.onMessageReceive(sender, eventID, args);
		if (sender instanceof DeviceLogic) {
			switch (eventID) {
			case 4:// 修改wifi接收
				GoloProgressDialog.dismissProgressDialog(this);
				// args[0] is the result code; on 0 the screen closes with a success toast,
				// otherwise args[1] is shown as the message.
				int code = Integer.parseInt(args[0].toString());
				if (code == 0) {
					finishActivity();
					showToast(R.string.setting_success);
				} else {
					showToast(args[1].toString());
				}
				break;
			case 5:// 获取wifi密码接收
				GoloProgressDialog.dismissProgressDialog(this);
				int code1 = Integer.parseInt(args[0].toString());
				if (code1 == 0) {
					// The name is at args[3] and the password at args[4]; the cursor is moved to
					// the end of the name.
					binding.etWifiName.setText(args[3].toString());
					binding.etWifiName.setSelection(binding.etWifiName.getText().length());
					binding.etWifiPwd.setText(args[4].toString());
				}
				break;
			}
		}
	}

	@Override
	public void onSuccess(GoloWiFiBean results) {
		L.e("wifi_debug", "WIFI   onSuccess  方法   GoloWiFiBean="+ (null==results?"null":results.toString()));
		isConnected = true;
		GoloProgressDialog.dismissProgressDialog(context);
		isConnectedWiFi = true;
		// Cmd 8 brings the name and starts the password query, cmd 4 brings the password and marks
		// success, and cmd 10 confirms a set.
		switch (results.getCmdCode()) {
		case 4:
			settingWifiPassword = results.getValue();
			if (!StringUtils.isEmpty(settingWifiPassword)) {
				binding.etWifiPwd.setText(settingWifiPassword);
			}
			getSucccess = true;
			break;
		case 8:
			settingWifiName = results.getValue();
			if (!StringUtils.isEmpty(settingWifiName)) {
				binding.etWifiName.setText(settingWifiName);
				ConnectorTool.saveWiFiSSID(serialNo, settingWifiName);
				
			}
			// Returns early with isConnectedWiFi false, because the password reply is still
			// pending.
			isConnectedWiFi = false;
			wifiSettingTask.queryWiFiPassword(serialNo);
			return;
		case 10:// 配置
			showToast(R.string.setting_success);
			// A confirmed set makes the input the new baseline and caches the SSID for the next
			// visit.
			settingWifiName = wifiName;
			settingWifiPassword = wifiPassword;
			binding.etWifiName.setText(settingWifiName);
			binding.etWifiPwd.setText(settingWifiPassword);
			ConnectorTool.saveWiFiSSID(serialNo, settingWifiName);//修改
			showDialog(getString(R.string.setting_wifi_success_hint));
			getSucccess = true;
			break;
		}
	}

	
	@Override
	public void onConnectStatus(int statusCode, String msg) {
		L.e("wifi_debug", "WIFI   onConnectStatus  方法   statusCode="+statusCode+" msg="+msg);
		GoloProgressDialog.dismissProgressDialog(context);
		// Status 0 marks the device connected. 1000 prompts only if no reply has arrived since the
		// last request, and any other code marks it disconnected and prompts unless a read or set
		// has succeeded.
		if (statusCode == 0) {
			isConnected = true;
		} else if (statusCode == 1000) {
			if (!isConnectedWiFi) {
				showDialog(getString(R.string.reconnect_wifi_hint));
			}
		} else {
			isConnected = false;

			if (!getSucccess) {
				showDialog(getString(R.string.reconnect_wifi_hint));

			}

		}
	}

	/**
	 * 内部方法 显示提示对话框
	 * 
	 * @param title
	 */
	private void showDialog(String title) {
		// Cancel closes the screen, while the positive button opens the system Wi-Fi settings and
		// leaves this screen open for a retry.
		MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
		builder.content(title).negativeText(R.string.Cancel)
				.positiveText(R.string.immediately_connect)
				.onNegative(new MaterialDialog.SingleButtonCallback() {
					@Override
					public void onClick(@NonNull MaterialDialog dialog,
							@NonNull DialogAction which) {
						finishActivity();

					}
				}).onPositive(new MaterialDialog.SingleButtonCallback() {
					@Override
					public void onClick(@NonNull MaterialDialog dialog,
							@NonNull DialogAction which) {
						
						
						context.startActivity(new Intent(
								Settings.ACTION_WIFI_SETTINGS));
						dialog.dismiss();
					}

				}).show();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The cleanup mirrors the path chosen in onCreate; the isSupport path creates neither
		// object, so nothing is released here.
		if (!isSupport) {
			if (!VehicleLogic.isGolo4G(serialNo)) {
				wifiSettingTask.stop();
			} else {
				obdWifiManage.logout();

			}
		}
	}

}
