package com.renvenix.golo3.tools;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.renvenix.golo3.view.selectimg.FileConstant;

import java.io.File;

/**
 * Calls that differ between Android versions.
 */
public class CompatibilityUtils {

	/**
	 * Opens the camera to take a picture into FileConstant.SELECT_IMG_PATH/&lt;tag&gt;.jpg, the
	 * result coming back to the activity with requestCode. From Android 7 the file is handed over
	 * through the app's FileProvider ("&lt;package&gt;.fileprovider").
	 */
	public static void openCamera(Activity activity, String tag, int requestCode) {
		File file = new File(FileConstant.SELECT_IMG_PATH, tag + ".jpg");
		Uri uri;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
		} else {
			uri = Uri.fromFile(file);
		}
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		activity.startActivityForResult(intent, requestCode);
	}
}
