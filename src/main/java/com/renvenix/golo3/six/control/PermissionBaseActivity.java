/*
 * Base activity that runs the runtime-permission flow and reports the outcome through a
 * PermissionCallBack. A caller hands permissions to isNeedPermission; those already granted are
 * dropped and the rest are requested, with the request code and callback stored.
 * onRequestPermissionsResult sorts the denials by whether the system would still show a rationale,
 * then calls one callback method. requestPermissionRationales can open the app's system settings
 * page, and on return onActivityResult re-checks the denied permissions kept in needPermissions.
 */
package com.renvenix.golo3.six.control;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.renvenix.golo3.control.SuperActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class PermissionBaseActivity extends SuperActivity {
    public static final int REQUEST_SETTING_CODE = 1999;
    private int requestCode;
    private PermissionCallBack callBack;
    private boolean isShowPermission;
    public List<String> needPermissions;

    /**
     * 判断某种权限是否需要
     *
     * @param needPermissions 需要的权限的集合 不需要时直接成功
     */
    private void isNeedPermissions(int requestCode, PermissionCallBack callBack, List<String> needPermissions) {
        // Runtime permissions exist only from API 23. Below that, everything counts as granted and
        // onAllSuccessful fires at once.
        int versionCode = Build.VERSION.SDK_INT;
        if (versionCode >= 23) {
            if (needPermissions == null || needPermissions.isEmpty()) {
                if (callBack != null) {
                    callBack.onAllSuccessful(requestCode);
                }
                return;
            }
            // Granted entries are removed in place, so the list must be mutable. isNeedPermission
            // passes a fresh ArrayList because a list from Arrays.asList is fixed-size and throws
            // on remove.
            for (Iterator<String> iterator = needPermissions.iterator(); iterator.hasNext(); ) {
                String permission = iterator.next();
                int checkSelfPermission = ContextCompat.checkSelfPermission(this, permission);
                if (checkSelfPermission == PackageManager.PERMISSION_GRANTED) {
                    iterator.remove();
                }
            }
            if (needPermissions.isEmpty()) {
                if (callBack != null) {
                    callBack.onAllSuccessful(requestCode);
                }
            } else {
                // The code and callback are stored only when a request is actually sent, so
                // results are matched against the latest request.
                this.requestCode = requestCode;
                this.callBack = callBack;
                ActivityCompat.requestPermissions(this, needPermissions.toArray(new String[needPermissions.size()]), requestCode);
            }
        } else {
            if (callBack != null) {
                callBack.onAllSuccessful(requestCode);
            }
        }
    }

    public void isNeedPermission(int requestCode, PermissionCallBack callBack, String... permissions) {
        List<String> needPermissions = null;
        if (permissions != null && permissions.length > 0) {
            needPermissions = Arrays.asList(permissions);
        }
        if (needPermissions != null && !needPermissions.isEmpty()) {
            isNeedPermissions(requestCode, callBack, new ArrayList<>(needPermissions));
        } else {
            isNeedPermissions(requestCode, callBack, null);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == this.requestCode) {
            if (grantResults.length == 0) {
                // An interrupted request delivers empty arrays: it was cancelled, nothing was granted.
                return;
            }
            int i = 0;
            int length = grantResults.length;
            // needPermissions is replaced with only the denied permissions, which is the list a
            // later return from settings re-checks.
            needPermissions = new ArrayList<>();
            List<String> cannelGetPermission = new ArrayList<>();
            for (; i < length; i++) {
                String permission = permissions[i];
                int result = grantResults[i];
                if (result != PackageManager.PERMISSION_GRANTED) {
                    needPermissions.add(permission);
                    // No rationale after a denial usually means the user chose not to be asked
                    // again, so only the settings page can grant that permission.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                        cannelGetPermission.add(permission);
                    }
                }
            }
            if (!needPermissions.isEmpty()) {
                // Example: CAMERA denied with do-not-ask-again and STORAGE denied normally give
                // sizes 1 and 2, so otherPermissionNotGet fires. allPermissionDialogsNotShow fires
                // only when every denied permission lacks a rationale.
                if (cannelGetPermission.size() == needPermissions.size()) {
                    // 全部勾选 不再询问
                    if (callBack != null) {
                        callBack.allPermissionDialogsNotShow(requestCode);
                    }
                } else {
                    if (callBack != null) {
                        callBack.otherPermissionNotGet(requestCode);
                    }
                }
            } else {
                if (callBack != null) {
                    callBack.onAllSuccessful(requestCode);
                }
            }
        }
    }

    /**
     * 弹出dialog
     */
    public void requestPermissionRationales(String content) {
        // The flag stops a second dialog stacking on an open one. The dialog cannot be cancelled
        // by back or by an outside touch, so its two buttons are the only paths that clear the
        // flag.
        if (!isShowPermission) {
            isShowPermission = true;
            // 弹出dialog提示用户跳转到设置界面
            new MaterialDialog.Builder(this).title("权限申请").content(content).negativeText("取消").onNegative(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    if (callBack != null) {
                        callBack.cannelSetting();
                    }
                    isShowPermission = false;
                }
            }).positiveText("设置").onPositive(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    dialog.dismiss();
                    // 跳转到系统设置界面
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    intent.setData(uri);
                    startActivityForResult(intent, REQUEST_SETTING_CODE);
                    isShowPermission = false;
                }
            }).cancelable(false).canceledOnTouchOutside(false).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SETTING_CODE) {
            // Re-runs the check with the saved request code, callback and denied list, so
            // permissions granted in settings now lead to onAllSuccessful. A null list, as before
            // any result has arrived, is also reported as success.
            isNeedPermissions(this.requestCode, callBack, needPermissions);
        }
    }

    /**
     * The first three methods report the outcome of a check or of a request result. cannelSetting
     * is called only from the rationale dialog's cancel button.
     */
    public interface PermissionCallBack {
        // 权限全部允许
        void onAllSuccessful(int requestCode);

        // 被拒绝的权限全部被设置为不再提示
        void allPermissionDialogsNotShow(int requestCode);

        // 权限至少有一个被拒绝    并且安卓子系统存在该权限的友情提示
        void otherPermissionNotGet(int requestCode);

        // 取消权限设置
        void cannelSetting();
    }
}
