/*
 * Delivers diagnosis, data stream, upgrade and device-version results to the client app,
 * preferring a bound IDiagnoseService and falling back to broadcasts. getInstance creates one
 * shared object whose constructor binds to DiagnoseCallBackService. The ServiceConnection sets
 * mService when the binding comes up and clears it when it drops. Each reporting method calls the
 * remote method if mService is set; otherwise it logs and sends an Intent with its own action and
 * extras, limited to CLIENT_PACKAGE. A RemoteException is logged, never thrown. onUnBindService
 * releases the binding and drops the shared instance, so the next getInstance binds again.
 */
package com.renvenix.golo3.helper.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.renvenix.golo3.tools.ErrorLogUtils;
import com.ifoer.expedition.util.DiagnoseService;

import java.util.ArrayList;
import java.util.List;

public class DiagnoseServiceUtil {
	private Context mContext;
	/**
	 * Set only by conn. It is null until the binding completes and again after a disconnect or
	 * unbind, and every null period sends reports out as broadcasts.
	 */
	public IDiagnoseService mService = null;
	private static DiagnoseServiceUtil mInstance = null;
	private static final String CLIENT_PACKAGE = "com.renvenix.golo3";
	/**
	 * True when bindService accepted the request; onUnBindService unbinds only in that case.
	 */
	private boolean mBound = false;

	public static DiagnoseServiceUtil getInstance(Context context) {
		// Only the first caller's context is kept; later context arguments are ignored while an
		// instance exists.
		if (mInstance == null) {
			mInstance = new DiagnoseServiceUtil(context);
		}
		return mInstance;
	}

	private DiagnoseServiceUtil(Context context) {
		mContext = context;
		Intent intent = new Intent();
		// An explicit component in the client package, so the bind targets exactly this service
		// class.
		ComponentName cpn = new ComponentName(CLIENT_PACKAGE, "com.renvenix.golo3.helper.service.DiagnoseCallBackService");
		intent.setComponent(cpn);
		if (mService == null) {
			// bindService returns before the connection is made, so right after construction
			// mService is still null and reports go out as broadcasts until onServiceConnected
			// runs. conn is already set here because field initializers run before the constructor
			// body.
			mBound = mContext.bindService(intent, conn, Context.BIND_AUTO_CREATE);
		}
	}

	public void setResult(List<FaultModel> faults) {
		try {
			if (mService != null) {
				mService.onFaultResult(faults);
			} else {
				ErrorLogUtils.log("DiagnoseServiceUtils", "setResult ------>" + " mService = null", "ing");
				Intent intent = new Intent("com.golo3.action.Fault_Result");
				// The cast requires faults to be an ArrayList on this path; any other List type
				// throws ClassCastException, which the RemoteException catch does not handle.
				intent.putParcelableArrayListExtra("val", (ArrayList<FaultModel>) faults); // 客户端数据
				sendToClient(intent);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
			ErrorLogUtils.log("DiagnoseServiceUtils", "setResult ------>" + " RemoteException", "ing");
		}

	}

	public void setDataStreamList(List<DataStreamModel> dsList) {
		try {
			if (mService != null) {
				mService.onDataStreamResult(dsList);
			} else {
				ErrorLogUtils.log("DiagnoseServiceUtils", "setDataStreamList ------->" + " mService = null", "ing");
				Intent intent = new Intent("com.golo3.action.DataStream_Result");
				// The same ArrayList cast rule as in setResult applies to dsList here.
				intent.putParcelableArrayListExtra("data_stream", (ArrayList<DataStreamModel>) dsList); // 客户端定义的数据包名
				sendToClient(intent);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
			ErrorLogUtils.log("DiagnoseServiceUtils", "setDataStreamList ------->" + " RemoteException", "ing");
		}
	}

	public void setDiagProgress(int progress) {
		try {
			if (mService != null) {
				mService.onDiagProgress(progress);
				// Only the remote path logs the progress value itself.
				ErrorLogUtils.log("DiagnoseServiceUtils", "setDiagProgress -------->" + " progress=" + progress, "ing");
			} else {
				ErrorLogUtils.log("DiagnoseServiceUtils", "setDiagProgress -------->" + " mService = null", "ing");
				Intent intent = new Intent("com.golo3.action.Diagnose_Progress");
				intent.putExtra("progress", progress);
				sendToClient(intent);
			}

		} catch (RemoteException e) {
			e.printStackTrace();
			ErrorLogUtils.log("DiagnoseServiceUtils", "setDiagProgress -------->" + " RemoteException", "ing");
		}
	}

	public void onBTConnectFail() {
		// When this flag is true, the failure is not reported at all, on either path.
		if (!DiagnoseService.golo1s_diagcomp) {
			try {
				if (mService != null) {
					mService.onBTConnectFail();
				} else {
					ErrorLogUtils.log("DiagnoseServiceUtils", "onBTConnectFail -------->" + " mService = null", "ing");
					Intent intent = new Intent("com.golo3.action.Diagnose_BT_Connect_Fail");
					sendToClient(intent);
				}
			} catch (RemoteException e) {
				e.printStackTrace();
				ErrorLogUtils.log("DiagnoseServiceUtils", "onBTConnectFail -------->" + " RemoteException", "ing");
			}
		}
	}

	/**
	 * 诊断失败回调
	 */
	public void onDiagnoseFail(int errorCode) {
		try {
			if (mService != null) {
				mService.onDiagnoseFail(errorCode);
			} else {
				ErrorLogUtils.log("DiagnoseServiceUtils", "onDiagnoseFail ------->" + " mService = null", "ing");
				Intent intent = new Intent("com.golo3.action.Diagnose_Fail");
				intent.putExtra("error_code", errorCode);
				sendToClient(intent);
			}

		} catch (RemoteException e) {
			e.printStackTrace();
			ErrorLogUtils.log("DiagnoseServiceUtils", "onDiagnoseFail ------->" + " RemoteException", "ing");
		}
	}

	/**
	 * 诊断进入系统异常回调
	 */
	public void onDiagGoinSystemError() {
		try {
			if (mService != null) {
				mService.onDiagGoinSystemError();
			} else {
				ErrorLogUtils.log("DiagnoseServiceUtils", "onDiagGoinSystemError ------->" + " mService = null", "ing");
				Intent intent = new Intent("com.golo3.action.diag_go_in_system_error");
				sendToClient(intent);
			}

		} catch (RemoteException e) {
			e.printStackTrace();
			ErrorLogUtils.log("DiagnoseServiceUtils", "onDiagGoinSystemError ------->" + " RemoteException", "ing");
		}
	}

	/**
	 * 动态库升级失败回调
	 */
	public void onUpgradeError(int errorCode) {
		try {
			if (mService != null) {
				mService.onUpgradeError(errorCode);
			} else {
				ErrorLogUtils.log("DiagnoseServiceUtils", "onUpgradeError ------->" + " mService = null", "ing");
				Intent intent = new Intent("com.golo3.action.DownloadBin_Upgrade_Error");
				intent.putExtra("downloadbin_upgrade_error_code", errorCode);
				sendToClient(intent);
			}

		} catch (RemoteException e) {
			e.printStackTrace();
			ErrorLogUtils.log("DiagnoseServiceUtils", "onUpgradeError ------->" + " RemoteException", "ing");
		}
	}

	/**
	 * 动态库升级完成回调
	 */
	public void onUpgradeComplete() {
		try {
			if (mService != null) {
				mService.onUpgradeComplete();
			} else {
				ErrorLogUtils.log("DiagnoseServiceUtils", "onUpgradeComplete ------->" + " mService = null", "ing");
				Intent intent = new Intent("com.golo3.action.DownloadBin_Upgrade_Complete");
				sendToClient(intent);
			}

		} catch (RemoteException e) {
			e.printStackTrace();
			ErrorLogUtils.log("DiagnoseServiceUtils", "onUpgradeComplete ------->" + " RemoteException", "ing");
		}
	}

	/**
	 * 动态库升级进度回调
	 */
	public void onUpgradeProgress(int progress) {
		try {
			if (mService != null) {
				mService.onUpgradeProgress(progress);
			} else {
				ErrorLogUtils.log("DiagnoseServiceUtils", "onUpgradeProgress ------->" + " mService = null", "ing");
				Intent intent = new Intent("com.golo3.action.DownloadBin_Upgrade_Progress");
				intent.putExtra("downloadbin_upgrade_progress", progress);
				sendToClient(intent);
			}

		} catch (RemoteException e) {
			e.printStackTrace();
			ErrorLogUtils.log("DiagnoseServiceUtils", "onUpgradeProgress ------->" + " RemoteException", "ing");
		}
	}

	/**
	 * 获取dpu版本回调
	 * 
	 * @param serialNo
	 *            : 设备序列号
	 * @param dpuVersion
	 *            : dpu版本号
	 */
	public void onCallbackDPUVersion(String serialNo, String dpuVersion) {
		try {
			if (mService != null) {
				mService.onCallbackDPUVersion(serialNo, dpuVersion);
			} else {
				ErrorLogUtils.log("DiagnoseServiceUtils", "onCallbackDPUVersion ------->" + " mService = null", "ing");
				Intent intent = new Intent("com.golo3.action.DPU_Version");
				intent.putExtra("device_serialno", serialNo);
				intent.putExtra("dpu_version", dpuVersion);
				sendToClient(intent);
			}

		} catch (RemoteException e) {
			e.printStackTrace();
			ErrorLogUtils.log("DiagnoseServiceUtils", "onCallbackDPUVersion ------->" + " RemoteException", "ing");
		}
	}

	public void onExaminationComplete(ArrayList<FaultModel> faultList, ArrayList<DataStreamModel> dsList) {
		try {
			if (mService != null) {
				mService.onExaminationComplete(faultList, dsList);
			} else {
				ErrorLogUtils.log("DiagnoseServiceUtils", "onExaminationComplete ------->" + " mService = null", "ing");
				Intent intent = new Intent("com.golo3.action.examination_complete");
				// The fault list uses the same extra name as setResult and the data stream list
				// the same as setDataStreamList, so one receiver can read both.
				intent.putParcelableArrayListExtra("val", faultList);
				intent.putParcelableArrayListExtra("data_stream", dsList);
				sendToClient(intent);
			}

		} catch (RemoteException e) {
			e.printStackTrace();
			ErrorLogUtils.log("DiagnoseServiceUtils", "onExaminationComplete ------->" + " RemoteException", "ing");
		}
	}

	/**
	 * 诊断成功回调，返回获取到的FaultCode和数据流信息
	 * 
	 * @param fault_sys_list
	 *            : 包含故障码信息
	 * @param dsList
	 *            ：包含数据流信息
	 */
	public void onDiagnoseResult(ArrayList<FaultSysBean> fault_sys_list, ArrayList<DataStreamModel> dsList) {
		try {
			if (mService != null) {
				mService.onDiagnoseResult(fault_sys_list, dsList);
			} else {
				ErrorLogUtils.log("DiagnoseServiceUtils", "onDiagnoseResult ------->" + " mService = null", "ing");
				Intent intent = new Intent("com.golo3.action.diagnose_result");
				intent.putParcelableArrayListExtra("fault_result", fault_sys_list);
				intent.putParcelableArrayListExtra("data_stream_result", dsList);
				sendToClient(intent);
			}

		} catch (RemoteException e) {
			e.printStackTrace();
			ErrorLogUtils.log("DiagnoseServiceUtils", "onDiagnoseResult ------->" + " RemoteException", "ing");
		}
	}

	/**
	 * 返回车辆全系统诊断结束信息
	 */
	public void onDiagnoseComplete(String jsonResult) {
		try {
			if (mService != null) {
				mService.onDiagnoseComplete(jsonResult);
			} else {
				ErrorLogUtils.log("DiagnoseServiceUtils", "onDiagnoseComplete -------->" + " mService = null", "ing");
				Intent intent = new Intent("com.golo3.action.diagnose.completes");
				intent.putExtra("result", jsonResult);
				sendToClient(intent);
			}
		} catch (RemoteException e) {
			ErrorLogUtils.log("DiagnoseServiceUtils", "onDiagnoseComplete -------->" + " RemoteException", "ing");
		}
	}

	private void sendToClient(Intent intent) {
		// Setting the package limits delivery to receivers inside the client app.
		intent.setPackage(CLIENT_PACKAGE);
		mContext.sendBroadcast(intent);
	}

	private ServiceConnection conn = new ServiceConnection() {
		@Override
		public void onServiceDisconnected(ComponentName name) {
			// Calls made after a disconnect go to broadcasts until onServiceConnected fires again.
			mService = null;
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// asInterface returns the local object when the service runs in this process, or a
			// proxy when it runs in another.
			mService = IDiagnoseService.Stub.asInterface(service);
		}
	};

	/**
	 * Unbinds whenever the bind succeeded. Clearing mInstance makes the next getInstance build a new
	 * object and bind again.
	 */
	public void onUnBindService() {
		ErrorLogUtils.log("DiagnoseServiceUtils", "onUnBindService", "ing");
		if (mBound) {
			mContext.unbindService(conn);
			mBound = false;
		}
		// Cleared even when not bound, so any caller still holding this object falls back to
		// broadcasts.
		mService = null;
		mInstance = null;
	}

}
