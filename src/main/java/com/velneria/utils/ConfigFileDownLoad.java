/*
 * Shows download progress for a vehicle config file in a dialog that touch and back cannot close,
 * and clears the saved config state for the serial number when the download fails. onDownloading
 * and onResponse post their dialog work to ApplicationConfig.handler. The progress field is shared
 * with the cancel path: it is -1 until a percentage arrives and again after each response. The
 * negative button uses it to either close at once or ask for confirmation before cancelRequest is
 * called.
 */
package com.velneria.utils;

import android.content.Context;
import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.bht.R;
import com.renvenix.golo3.interfaces.car.config.interfaces.VehicleConfigInterface;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.tools.FileTool;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.Utils;
import com.renvenix.golo3.utils.VehicleConfigTools;

import java.io.File;

public class ConfigFileDownLoad implements BaseInterface.OnDownloadListener {
	private Context context;
	private MaterialDialog dialog;
	private int progress = -1;
	private MaterialDialog.Builder cannelBuilder;
	private MaterialDialog cannelDialog;
	private String serialNo;
	private VehicleConfigInterface configManager;

	public ConfigFileDownLoad(Context context, String serialNo, VehicleConfigInterface configManager) {
		this.context = context;
		this.serialNo = serialNo;
		this.configManager = configManager;

	}

	private void initDownDialog() {
		if (dialog == null) {
			MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
			// autoDismiss(false) keeps both buttons from closing the dialog on their own, so only
			// cannelDownloading and onResponse decide when it goes away.
			builder.title(context.getString(R.string.download_connector_downloadBIN))
					.negativeText(R.string.cancel).positiveText(R.string.download)
					.onNegative(new MaterialDialog.SingleButtonCallback() {
						@Override
						public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
							cannelDownloading(dialog);
						}
					}).onPositive(new MaterialDialog.SingleButtonCallback() {
						@Override
						public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

						}
					}).canceledOnTouchOutside(false).cancelable(false).autoDismiss(false);
			dialog = builder.build();
		}
		if (!dialog.isShowing()) {
			dialog.show();
		}
		// The positive button serves as the progress label and has an empty click handler;
		// progress 42 formats the downloading string with "42%".
		dialog.getActionButton(DialogAction.POSITIVE)
				.setText(String.format(context.getString(R.string.downloading), progress + "%"));
	}

	@Override
	public void onDownloading(int progress) {
		this.progress = progress;
		ApplicationConfig.handler.post(new Runnable() {

			@Override
			public void run() {
				initDownDialog();
			}
		});
	}

	@Override
	public void onResponse(final int code, final String msg, final File file) {
		ApplicationConfig.handler.post(new Runnable() {

			@Override
			public void run() {
				if (cannelDialog != null) {
					cannelDialog.dismiss();
				}
				// the progress dialog only exists once a progress update has arrived
				if (dialog != null) {
					dialog.dismiss();
				}
				// Any nonzero code is a failure: the saved path, success flag, local file info and
				// OBD path for this serial are cleared, a toast shows msg or a generic error, and
				// the file is deleted; code 0 only closes the dialogs.
				if (code != 0) {
					VehicleConfigTools.saveConfigFilePath(serialNo, null);
					VehicleConfigTools.saveConfigSuccessState(serialNo, false);
					VehicleConfigTools.saveLocateConfigFileInfo(serialNo, null);
					VehicleConfigTools.saveOBDFilePath(serialNo, null);
					if (StringUtils.isEmpty(msg)) {
						Utils.showToast(context, R.string.download_exception);
					} else {
						Utils.showToast(context, msg);
					}
					FileTool.deleFile(file);
				}
				progress = -1;
			}
		});

	}

	/**
	 * With progress -1 the dialog just closes and no request is cancelled; otherwise a
	 * confirmation built once is shown, and only its positive button cancels, leaving the progress
	 * dialog for onResponse to close.
	 */
	void cannelDownloading(MaterialDialog dialog) {
		if (progress == -1) {
			dialog.dismiss();
		} else {
			if (cannelBuilder == null) {
				cannelBuilder = new MaterialDialog.Builder(context).content("确定要取消下载吗?")
						.negativeText(R.string.Cancel).positiveText("确定")
						.onPositive(new MaterialDialog.SingleButtonCallback() {
							@Override
							public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
								dialog.dismiss();
								cannelDown();
							}
						}).canceledOnTouchOutside(false).cancelable(false);
			}
			if (cannelDialog == null || !cannelDialog.isShowing()) {
				cannelDialog = cannelBuilder.show();
			}
		}
	}

	private void cannelDown() {
		if (configManager != null) {
			configManager.cancelRequest();
		}
	}
}
