/*
 * Shows a dialog that tracks the download of a device BIN upgrade file, driven entirely by
 * broadcasts. The first broadcast lazily builds the dialog on the receiving context, which must be
 * an Activity. Progress broadcasts move the bar. An error broadcast reveals the error text and a
 * cancel button. A complete broadcast dismisses the dialog, uploads the serial and version numbers
 * given to the constructor, and finishes the activity. The receiver unregisters itself after an
 * error or on completion, but only when the static isRegister flag is true.
 */
package com.renvenix.golo3.receiver;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.control.SuperActivity;
import com.renvenix.golo3.interfaces.car.connector.interfaces.ConnectorManagerInterface;
import com.renvenix.golo3.tools.WindowUtils;
import com.renvenix.golo3.utils.ConnectorTool;
import com.renvenix.golo3.view.GoloProgressDialog;

public class UpgradeDownloadBINReceiver extends BroadcastReceiver implements android.view.View.OnClickListener
{
	private ProgressBar mProgressBar;
	private TextView progressText;
	private Dialog dialog;
	private String serialNo;
	private String versionNo;
	private TextView tvDialogTitle;
	private TextView tvError;
	private Button btnDialogCancel;
	public static final String DOWNLOADBIN_UPGRADE_PROGRESS = "com.golo3.action.DownloadBin_Upgrade_Progress";
	public static final String DOWNLOADBIN_UPGRADE_COMPLETE = "com.golo3.action.DownloadBin_Upgrade_Complete";
	public static final String DOWNLOADBIN_UPGRADE_ERROR = "com.golo3.action.DownloadBin_Upgrade_Error";
	/**
	 * Static, so one flag serves all instances; it guards unregisterReceiver, which throws
	 * IllegalArgumentException for a receiver that is not registered.
	 */
	public static boolean isRegister = false;
	
	public UpgradeDownloadBINReceiver(String serialNo, String versionNo)
	{
		super();
		this.serialNo = serialNo;
		this.versionNo = versionNo;
	}

	/**
	 * Builds the dialog only once; the cast below means the context must be an Activity.
	 */
	private void initDownDialog(final Context context)
	{
		if (null == dialog)
		{
			dialog = new Dialog(context);
			dialog.setOnKeyListener(new DialogInterface.OnKeyListener()
			{
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
				{
					// Only the first back-key event is consumed, so back cannot close the dialog;
					// the cancel button, shown after an error, is the user's way out.
					if (keyCode == KeyEvent.KEYCODE_BACK
							&& event.getRepeatCount() == 0)
					{
						return true;
					}
					else
					{
						return false;
					}
				}

			});
			dialog.setCanceledOnTouchOutside(false);// 点击外边不关闭
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			View v = LayoutInflater.from(context).inflate(
					R.layout.daig_download_car_config_dialog_layout, null);
			tvDialogTitle = (TextView) v.findViewById(R.id.tv_dialog_title);
			mProgressBar = (ProgressBar) v
					.findViewById(R.id.pb_dialog_download_progress);
			tvError = (TextView) v.findViewById(R.id.tv_dialog_error);
			progressText = (TextView) v
					.findViewById(R.id.tv_dialog_download_progress);
			btnDialogCancel = (Button)v.findViewById(R.id.btn_dialog_cancel);
			btnDialogCancel.setOnClickListener(this);
			tvDialogTitle.setText(R.string.upgrade_downloadbin_file);
			tvError.setText(R.string.upgrade_downloadbin_failed);
			// Hidden during download; onReceive reveals it on error.
			btnDialogCancel.setVisibility(View.GONE);
			dialog.setContentView(v);
			dialog.getWindow().setBackgroundDrawableResource(
					android.R.color.transparent);// 背景透明
			int[] screenWidthAndHeight = WindowUtils.getScreenWidthAndHeight();
			// 设置dialog的宽度占屏幕的90%
			WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
			// Division happens first, so a 1080-pixel width gives 1080 / 10 * 9 = 972, and 1085
			// also gives 972.
			lp.width = screenWidthAndHeight[0] / 10 * 9;
			// -2 is WRAP_CONTENT, so the height follows the layout.
			lp.height = -2;
			dialog.getWindow().setAttributes(lp);

			progressText.setText("0%");
			mProgressBar.setProgress(0);

			// 显示dialog
			if (((Activity) context).isFinishing() || dialog.isShowing())
			{
				// The dialog is built but not shown if the activity is closing or the dialog is
				// already up.
				return;
			}
			dialog.show();// 显示
		}
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		// Whichever broadcast comes first creates the dialog.
		if (null == dialog)
		{
			initDownDialog(context);
		}
		String action = intent.getAction();
		if (action.equals(DOWNLOADBIN_UPGRADE_ERROR))
		{
			// Any separate progress spinner is closed first; the dialog stays open with the error
			// text and cancel button.
			GoloProgressDialog.dismissProgressDialog(context);
			tvError.setVisibility(View.VISIBLE);
			btnDialogCancel.setVisibility(View.VISIBLE);
			if (isRegister)
			{
				context.unregisterReceiver(this);
			}
		}
		else if (action.equals(DOWNLOADBIN_UPGRADE_PROGRESS))
		{
			GoloProgressDialog.dismissProgressDialog(context);
			// Defaults to 0 when the extra is missing; the value is used directly as a percentage.
			int upgradePro = intent.getIntExtra("downloadbin_upgrade_progress", 0);
			mProgressBar.setProgress(upgradePro);
			progressText.setText(upgradePro+"%");
		}
		else if (action.equals(DOWNLOADBIN_UPGRADE_COMPLETE))
		{
			// The bar is set to 100% before the dialog is dismissed.
			mProgressBar.setProgress(100);
			progressText.setText("100%");
			if (null != dialog)
			{
				if (dialog.isShowing())
				{
					dialog.dismiss();
				}
			}
			if (isRegister)
			{
				context.unregisterReceiver(this);
			}
			// 上传大文件版本号
			ConnectorManagerInterface connectorInterface = new ConnectorManagerInterface(context);
			// After the upload the context is cast to SuperActivity and finished, so the complete
			// broadcast must reach such an activity.
			ConnectorTool.uploadDownloadBINVersion(connectorInterface, serialNo, versionNo);

			((SuperActivity)context).finishActivity();
		}		
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		// Only dismisses the dialog; after an error the receiver may already be unregistered.
		case R.id.btn_dialog_cancel:
			if (dialog != null && dialog.isShowing())
			{
				dialog.dismiss();
			}
			break;
		default:
			break;
		}
	}
}
