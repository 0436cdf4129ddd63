/*
 * Stores each device's Wi-Fi SSID and DPU version text in one shared preference file, and reports
 * a downloaded BIN version to the server. Every key is a fixed prefix joined to the serial number,
 * so values for different devices never clash. The version info is kept as two comma-separated
 * parts. The upload callback reads the stored pair, keeps the first part and replaces the second
 * with the reported version. It writes only when the server returns code 0.
 */
package com.renvenix.golo3.utils;

import com.renvenix.golo3.interfaces.car.connector.interfaces.ConnectorManagerInterface;
import com.renvenix.golo3.message.BaseResult;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.tools.GoloLog;
import com.renvenix.golo3.tools.PreferenceHelper;

public class ConnectorTool {
    private static final String GOLO_CONNECTOR_PREFERENCES = "golo_connector_preferences";
    private static final String WIFI_SSID = "wifi_ssid";
    private static final String DPU_VERSION_INFO = "dpu_version_info";

    /**
     * <p>
     * 功能描述：保存wifi SSID
     * </p>
     *
     * @param wiFiSSID
     */
    public static void saveWiFiSSID(String serial_no, String wiFiSSID) {
        // The key is the prefix plus "_" plus the serial. For example, serial "A1" gives the key
        // "wifi_ssid_A1".
        PreferenceHelper.write(ApplicationConfig.context, GOLO_CONNECTOR_PREFERENCES, String.format("%s_%s", WIFI_SSID, serial_no), wiFiSSID);
    }

    /**
     * <p>
     * 功能描述：获取wifi SSID
     * </p>
     *
     * @return
     */
    public static String getWiFiSSID(String serial_no) {
        return PreferenceHelper.readString(ApplicationConfig.context, GOLO_CONNECTOR_PREFERENCES, String.format("%s_%s", WIFI_SSID, serial_no));
    }

    public static void saveDpuVersionInfo(String serial_no, String versionInfo) {
        PreferenceHelper.write(ApplicationConfig.context, GOLO_CONNECTOR_PREFERENCES, String.format("%s_%s", DPU_VERSION_INFO, serial_no), versionInfo);
    }

    public static String getDpuVersionInfo(String serial_no){
        // The default "V,V" makes sure that split(",") in the upload callback yields two parts
        // even when nothing has been stored yet, so versions[0] exists.
        return PreferenceHelper.readString(ApplicationConfig.context, GOLO_CONNECTOR_PREFERENCES, String.format("%s_%s", DPU_VERSION_INFO, serial_no), "V,V");

    }

    public static void uploadDownloadBINVersion(ConnectorManagerInterface connectorManager, final String serial_no, final String version){
        // Runs asynchronously through the connector manager; the stored version pair changes only
        // inside the callback, after the server answers.
        connectorManager.updateDownloadBINVersion(serial_no, version, new BaseInterface.HttpResponseEntityCallBack<BaseResult>() {
            @Override
            public void onResponse(int code, String msg, BaseResult result) {
                if (code == 0) {
                    GoloLog.v("updateDownloadBINVersion", msg);
                    // Worked example: stored "V1,V2" with version "V3" saves "V1,V3". With nothing
                    // stored, the default gives "V,V3".
                    String[] versions = getDpuVersionInfo(serial_no).split(",");
                    saveDpuVersionInfo(serial_no, String.format("%s,%s", versions[0], version));
                } else {
                    // On a nonzero code only an error is logged, and the stored version info stays
                    // as it was.
                    GoloLog.e("updateDownloadBINVersion", String.format("提交downloadBIN版本失败，serial_no=%s, version=%s", serial_no, version));
                }
            }
        });
    }
}
