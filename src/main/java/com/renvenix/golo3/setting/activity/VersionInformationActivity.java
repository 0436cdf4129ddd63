/*
 * Shows the new version and its notes from the intent extras, then downloads the package on a
 * background thread into the apk directory and opens the installer when it finishes. The worker
 * thread writes the shared progress field and sends DOWN_UPDATE, DOWN_OVER or ERROR messages to
 * mHandler, which updates the progress bar and buttons on the UI thread. Cancel sets
 * interceptFlag, and the worker checks it after each chunk it writes. The worker also stops once
 * downLoadThread points to a newer thread. If a file with the same name and the reported length
 * already exists, the download is skipped and the install starts directly.
 */
package com.renvenix.golo3.setting.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.tools.FileTool;
import com.renvenix.golo3.tools.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 版本升级
 * @Title: VersionInformationActivity.java
 * @ClassName: VersionInformationActivity
 */
public class VersionInformationActivity extends BaseActivity {
	/**
	 * The message codes work out to 1, 2 and 3, so the three cases stay distinct.
	 */
	private static final int DOWN_UPDATE = 1;
	private static final int DOWN_OVER = DOWN_UPDATE + 1;
	private static final int ERROR = 2 + DOWN_UPDATE;
	private String path;
	private String mFileName;
	private TextView version;
	private TextView version2;
	private EditText versionImfo;

	// 更新进度条
	private ProgressBar mProgress;
	private TextView tvPercentage;
	private RelativeLayout rlProgress;
	private Button update;
	private Context mContext;
	// 当前的进度
	private int progress;
	/**
	 * Volatile so a running worker sees the field replaced when a new download starts, and exits
	 * because it is no longer the current thread.
	 */
	private volatile Thread downLoadThread;
	// 是否需要拦截
	private boolean interceptFlag = false;
	/**
	 * Static, so the apk directory is resolved once when the class loads.
	 */
	private static String mPath = FileTool.getApkPath();

	private Button btnCancel;
	private String remark;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView(R.drawable.six_back, R.string.version_update, R.layout.im_selfinfo_update_edition);
		mContext = this;
		init();
	}

	private void init() {
		remark = getIntent().getStringExtra("content");
		path = getIntent().getStringExtra("url");
		mFileName = path.substring(path.lastIndexOf("/"));
		mProgress = (ProgressBar) findViewById(R.id.pb_update_dialog);
		rlProgress = (RelativeLayout) findViewById(R.id.rl_progress);
		tvPercentage = (TextView) findViewById(R.id.tv_percentage_update_dialog);
		btnCancel = (Button) findViewById(R.id.btn_cancel_update_dialog);
		btnCancel.setOnClickListener(clickListener);
		update = (Button) findViewById(R.id.update);
		update.setOnClickListener(clickListener);
		version = (TextView) findViewById(R.id.new_version);
		version2 = (TextView) findViewById(R.id.new_version2);
		versionImfo = (EditText) findViewById(R.id.version_imfo);
		versionImfo.setText(mContext.getString(R.string.update_one) + getIntent().getStringExtra("version") + "\n" + mContext.getString(R.string.update_two) + remark);
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.update:
				if (Utils.isNetworkAccessiable(VersionInformationActivity.this)) {
					rlProgress.setVisibility(View.VISIBLE);
					tvPercentage.setVisibility(View.VISIBLE);
					mProgress.setVisibility(View.VISIBLE);
					progress = 0;
					mProgress.setProgress(progress);
					tvPercentage.setText(progress + "%");
					update.setVisibility(View.GONE);
					btnCancel.setVisibility(View.VISIBLE);
					// Clears any earlier cancel so the new worker does not stop after its first
					// chunk.
					interceptFlag = false;
					downloadApk();
				} else {
					Toast.makeText(VersionInformationActivity.this, R.string.network_error, 1000).show();
				}
				break;
			case R.id.btn_cancel_update_dialog:
				// The UI resets at once, but the worker only stops after writing its next chunk;
				// it then deletes the partial file.
				interceptFlag = true;
				rlProgress.setVisibility(View.GONE);
				update.setVisibility(View.VISIBLE);
				btnCancel.setVisibility(View.GONE);
				break;
			default:
				break;
			}
		}
	};
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DOWN_UPDATE:
				// Reads the shared field at handling time, so queued messages may all show the
				// latest value.
				mProgress.setProgress(progress);
				tvPercentage.setText(progress + "%");
				break;
			case DOWN_OVER:
				rlProgress.setVisibility(View.GONE);
				tvPercentage.setVisibility(View.GONE);
				mProgress.setVisibility(View.GONE);
				update.setVisibility(View.VISIBLE);
				btnCancel.setVisibility(View.GONE);
				installApk();
				break;
			case ERROR:
				// Removes the partial file so a later length check cannot match it.
				File f = new File(mPath + mFileName);
				if (f.exists()) {
					f.delete();
				}
				rlProgress.setVisibility(View.GONE);
				tvPercentage.setVisibility(View.GONE);
				mProgress.setVisibility(View.GONE);
				update.setVisibility(View.VISIBLE);
				btnCancel.setVisibility(View.GONE);
				Toast.makeText(VersionInformationActivity.this, R.string.update_error, Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	};


	private void downloadApk() {
		File file = new File(mPath);
		if (!file.exists()) {
			file.mkdirs();
		}
		// Each download tap starts a new thread and replaces the reference, and an older worker
		// stops when it sees the change.
		downLoadThread = new Thread(mdownApkRunnable);
		downLoadThread.start();
	}

	private void installApk() {
		File apkfile = new File(mPath + mFileName);
		// If the file is missing, nothing happens and no message is shown.
		if (!apkfile.exists()) {
			return;
		}
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(i);
	}

	private Runnable mdownApkRunnable = new Runnable() {
		@Override
		public void run() {
			HttpURLConnection conn = null;
			InputStream is = null;
			FileOutputStream fos = null;
			try {
				URL url = new URL(path);
				conn = (HttpURLConnection) url.openConnection();
				conn.connect();
				// HttpURLConnection returns -1 when the server does not report a length.
				int length = conn.getContentLength();
				File ApkFile = new File(mPath + mFileName);
				// A file with matching size counts as already downloaded and goes straight to
				// DOWN_OVER; the finally block still closes the connection.
				if (ApkFile.exists() && ApkFile.length() == length) {
					mHandler.obtainMessage(DOWN_OVER).sendToTarget();
					return;
				}
				// 已存在的，自动覆盖,不用提示
				deleteAllFiles(new File(mPath));
				// Clears every file under the apk directory first, not just a previous copy of
				// this package.
				File outputFile = new File(mPath + mFileName);
				is = conn.getInputStream();
				fos = new FileOutputStream(outputFile);
				int count = 0;
				byte[] buf = new byte[1024];
				do {
					int numread = is.read(buf);
					count += numread;
					// For example, 51200 bytes of 102400 gives 50.
					progress = (int) (((float) count / length) * 100);
					// 更新进度
					mHandler.sendEmptyMessage(DOWN_UPDATE);
					// read returns -1 at end of stream, which ends the loop and sends DOWN_OVER.
					if (numread <= 0) {
						// 下载完成
						mHandler.sendEmptyMessage(DOWN_OVER);
						break;
					}
					fos.write(buf, 0, numread);
					// Stops after a cancel, or when this thread has been superseded by a newer
					// download.
					if (interceptFlag || downLoadThread != Thread.currentThread()) {// 取消下载
						break;
					}
				} while (true);
				//是否需要删除文件
				if(interceptFlag){
					// A cancelled download leaves a partial file, so it is removed here.
					File f = new File(mPath + mFileName);
					if (f.exists()) {
						f.delete();
					}
				} 
			} catch (MalformedURLException e) {
				e.printStackTrace();
				// Each failure path sends ERROR, and the handler then deletes the file and
				// restores the buttons.
				mHandler.sendEmptyMessage(ERROR);
			} catch (IOException e) {
				e.printStackTrace();
				mHandler.sendEmptyMessage(ERROR);
			} catch (Exception e) {
				mHandler.sendEmptyMessage(ERROR);
			} finally {
				// Runs on every exit, including the early return for an existing file.
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (conn != null) {
					conn.disconnect();
				}
			}
		}
	};

	/**
	 * Recurses into subdirectories and deletes their files but leaves the directories themselves;
	 * a missing or unreadable root lists as null, and nothing is done.
	 */
	private void deleteAllFiles(File root) {
		File[] files = root.listFiles();
		if (files != null) {
			for (File f : files) {
				if (f.isDirectory()) {
					deleteAllFiles(f);
				} else if (f.exists()) {
					try {
						f.delete();
					} catch (Exception e) {

					}
				}
			}
		}
	}

}
