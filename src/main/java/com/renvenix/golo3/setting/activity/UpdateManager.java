/*
 * Shows a dialog with an available version's number and notes and, when the user chooses download,
 * saves the package to a file named after the URL's last segment, showing progress on the dialog's
 * positive button and starting installation on success. The progress field doubles as the download
 * state: -1 means nothing is running, and any other value means a download is under way. That
 * state decides whether a tap starts a download and whether cancel closes the dialog or asks for
 * confirmation. Download callbacks are posted to the shared application handler before they touch
 * the dialog.
 */
package com.renvenix.golo3.setting.activity;

import android.content.Context;
import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.renvenix.golo3.R;
import com.renvenix.golo3.diag.DiagnoseUtils;
import com.renvenix.golo3.interfaces.im.mine.model.UpdateInfo;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.config.ServerReturnCode;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.interfaces.GoloInterface;
import com.renvenix.golo3.six.utils.L;
import com.renvenix.golo3.tools.FileTool;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.Utils;
import com.renvenix.golo3.utils.GoloIntentManager;

import java.io.File;

/**
 * 升级版本的管理类
 */
public class UpdateManager {
	private UpdateInfo updateInfo;
	// 当前的进度
	private int progress = -1;
	private Context context;
	/**
	 * Set when a download starts; onReponse installs this file on success and deletes it on
	 * failure.
	 */
	private File apkFile;
	/**
	 * Built on the first cancel made during a download and reused for later ones.
	 */
	private MaterialDialog.Builder cannelBuilder;
	/**
	 * Kept so onReponse can dismiss it, and so a second cancel tap does not stack another copy.
	 */
	private MaterialDialog cannelDialog;

	public UpdateManager(Context context, UpdateInfo updateInfo) {
		this.updateInfo = updateInfo;
		this.context = context;
		goloInterface = new GoloInterface(context);
	}

	/**
	 * Created in the constructor; it runs the download and is also the target of cancelRequest.
	 */
	private GoloInterface goloInterface;

	/** 开始下载版本更新 */
	public void startDownload() {
		// With no update info, nothing is shown.
		if (updateInfo != null) {
			showUpdateDialog();
		}
	}

	/** 弹出更新框 */
	private void showUpdateDialog() {
		// Back, outside taps and button auto-dismiss are all disabled, so only the code below
		// closes the dialog and the positive button can show progress text.
		new MaterialDialog.Builder(context).title(R.string.find_new_version)
				.content("版本:" + updateInfo.vision_no + "\n更新内容:\n" + updateInfo.remark)
				.negativeText(R.string.cancel).positiveText(R.string.download)
				.onNegative(new MaterialDialog.SingleButtonCallback() {

					@Override
					public void onClick(@NonNull final MaterialDialog dialog, @NonNull DialogAction which) {
						cannelDownloading(dialog);
					}

				}).onPositive(new MaterialDialog.SingleButtonCallback() {

					@Override
					public void onClick(@NonNull final MaterialDialog dialog, @NonNull final DialogAction which) {
						if (FileTool.sdCardIsUsed()) {
							// Taps on download while one is already running are ignored.
							if (progress == -1) {
								// Marks the download as running before the request starts, so a
								// repeated tap or a cancel sees it at once.
								progress = 0;
								//下载
								try {
									apkFile = FileTool.createApkFile(
											DiagnoseUtils.getFileName(updateInfo.url));
									goloInterface.downLoadByProgress(
											updateInfo.url, apkFile, null, null,
											new BaseInterface.OnDownloadListener() {

										@Override
										public void onDownloading(final int progress) {
											// The listener may run off the UI thread, so dialog
											// updates are posted to the handler.
											ApplicationConfig.handler.post(new Runnable() {

												@Override
												public void run() {
													downLoading(progress, dialog, which);
												}

											});
										}

										@Override
										public void onResponse(final int code, final String msg, final File file) {
											ApplicationConfig.handler.post(new Runnable() {

												@Override
												public void run() {
													onReponse(code, msg, dialog, which);
												}

											});

										}
									});
								} catch (Exception e) {
									Utils.showToast(context, e.toString());
									// Restores the idle state so the user can tap download again.
									progress = -1;
								}
							}
						} else {
							Utils.showToast(context, R.string.no_sd);
						}
					}
				}).canceledOnTouchOutside(false).cancelable(false).autoDismiss(false).show();
	}

	void onReponse(int code, String msg, final MaterialDialog dialog, final DialogAction which) {
		L.d(UpdateManager.class.getSimpleName(), "onResponse", "code=" + code);
		if (cannelDialog != null) {
			cannelDialog.dismiss();
		}
		// Code 0 means success, so the dialog closes and installation starts.
		if (code == 0) {
			dialog.dismiss();
			GoloIntentManager.installApk(context, apkFile, new BaseInterface.HttpResponseEntityCallBack<String>() {

				@Override
				public void onResponse(int code, String msg, String s) {
				}
			});
		} else { // 下载失败
			// A cancelled download closes the dialog; other failures keep it open and turn the
			// button back into download for a retry.
			if (code == ServerReturnCode.DOWNLOAD_CANNNEL) {
				dialog.dismiss();
			} else {
				dialog.getActionButton(which).setText(R.string.download);
			}
			if (StringUtils.isEmpty(msg)) {
				Utils.showToast(context, R.string.download_exception);
			} else {
				Utils.showToast(context, msg);
			}
			// 删除升级包
			FileTool.deleFile(apkFile);
		}
		// Every response returns to the idle state, whatever the outcome.
		progress = -1;
	}

	void downLoading(int progress, final MaterialDialog dialog, final DialogAction which) {
		L.d(UpdateManager.class.getSimpleName(), "onDownloading", "progress=" + progress);
		this.progress = progress;
		// For example, progress 42 places "42%" into the downloading text.
		String downloading = String.format(context.getString(R.string.downloading), progress + "%");
		dialog.getActionButton(which).setText(downloading);
	}

	void cannelDownloading(final MaterialDialog dialog) {
		// 如果下载还没有开始,就直接关闭
		if (progress == -1) {
			dialog.dismiss();
		} else {
			if (cannelBuilder == null) {
				cannelBuilder = new MaterialDialog.Builder(context)
						.content("确定要取消下载吗?")
						.negativeText(R.string.Cancel)
						.positiveText("确定")
						.onPositive(new MaterialDialog.SingleButtonCallback() {

							@Override
							public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
								dialog.dismiss();
								cancelRequest();
							}
						}).canceledOnTouchOutside(false).cancelable(false);
			}
			// Shows the confirmation only if it is not already on screen.
			if (cannelDialog == null || !cannelDialog.isShowing()) {
				cannelDialog = cannelBuilder.show();
			}
		}
	}

	public void cancelRequest() {
		if (goloInterface != null) {
			goloInterface.cancelRequest();
		}
	}

}
