/*
 * Runs a vehicle's dynamic configuration against the server through a VehicleConfigInterface, as a
 * chain of asynchronous callbacks: prepareDynamicConfig calls beginDynamicConfig, which leads to
 * downloadConfigSuccessFile or downloadConfigFailedOrOBDFile, and both reach downloadConfigFile.
 * After the download is unzipped, downloadConfigFile writes the license, records the config paths
 * and writes dpusys.ini. When a model's own package is missing or fails, the chain falls back to
 * the EOBD2 package, and a finished model package goes on to request EOBD2 as well. Per-vehicle
 * state is kept through PreferenceHelper under keys of the form "<prefix>_<serialNo>", and later
 * steps read what earlier callbacks stored. The static isSingleEOBD flag decides where a finished
 * EOBD2 path is stored.
 */
package com.renvenix.golo3.utils;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.renvenix.golo3.R;
import com.renvenix.golo3.car.vehicle.activity.VehicleDynamicConfigFollowingActivity;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.interfaces.car.config.interfaces.VehicleConfigInterface;
import com.renvenix.golo3.interfaces.car.config.model.CarBrand;
import com.renvenix.golo3.interfaces.car.config.model.ConfigDetailVersionData;
import com.renvenix.golo3.interfaces.car.config.model.OneKeyDiag;
import com.renvenix.golo3.interfaces.car.config.model.OneKeyDiagData;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.tools.FileTool;
import com.renvenix.golo3.tools.PreferenceHelper;
import com.renvenix.golo3.tools.Utils;
import com.renvenix.golo3.view.GoloProgressDialog;
import com.ifoer.expedition.ndk.MakeLicense;
import com.velneria.utils.ConfigFileDownLoad;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * 功能：车型配置工具类
 */

public class VehicleConfigTools {

    //车型配置文件信息
    private static final String LOCATE_CONFIG_FILE_INFO = "locate_config_file_info";

    //车型配置ini信息
    private static final String LOCATE_CONFIG_INI_INFO = "locate_config_ini_info";

    /**
     * Preference file holding most per-vehicle keys; the single EOBD path is stored in a separate
     * file named by OBD_VEHICLE_FILE_PATH.
     */
    private static final String VEHICLE_CONFIG_PREFERENCES = "vehicle_config_preferences";

    //后台该车型是否存在车型配置文件
    private static final String IS_MODEL_CONFIG_EXIST_AT_SERVER = "is_model_config_exist_at_server";

    //标志车型配置是否成功
    private static final String IS_VEHICLE_CONFIG_SUCCESS = "is_vehicle_config_success";

    //标志车型配置文件路径（可能是车型配置文件，也可能是EOBD文件）
    private static final String CONFIG_FILE_PATH = "config_file_path";

    //标志EOBD文件路径
    private static final String OBD_FILE_PATH = "obd_file_path";

    //标志单独zip EOBD文件路径
    public static final String OBD_VEHICLE_FILE_PATH = "obd_vehicle_file_path";

    //该车型服务器文件不存在code
    private static final int CONFIG_FAIL_FILE_NO_EXIST = 405;

    //配置成功后服务器资源文件包不存在code
    private static final int CONFIG_SUCCESS_FILE_NO_EXIST = 606;

    /**
     * Soft name of the EOBD package; it is passed as soft_name and also compared against autoCode
     * to tell a fallback download from a model download.
     */
    public static final String EOBD2 = "EOBD2";

    /**
     * Marker stored as the config file path when the server has no model package, so readers of
     * getConfigFilePath can detect that case.
     */
    public static final String VEHICLE_CONFIG_FILE_NO_EXITS_MODEL = "vehicle_config_file_no_exits_model";

    /**
     * Read inside the unzip callback, so its value when the unzip finishes decides where the EOBD
     * path goes, not its value when the download started.
     */
    public static boolean isSingleEOBD = false;

    /*******************************************车型动态配置服务流程接口***************************************************/

    /**
     * 开始车型动态配置请求前的准备工作
     *
     * @param configManager
     * @param currCar
     */
    public static void prepareDynamicConfig(final VehicleConfigInterface configManager, final CarCord currCar) {
        // Cleared at the start of every configuration run.
        isSingleEOBD = false;
        // The brand response only decides whether a VIN must be filled in; the flow continues in
        // the callback whatever the code is.
        configManager.getCarBrandList(currCar.getSerial_no(), currCar.getAuto_code(), Utils.getRequestLanguage(), new BaseInterface.HttpResponseEntityCallBack<CarBrand>() {
            @Override
            public void onResponse(int code, String msg, CarBrand result) {
                if (code == 0) {
                    String vinCode = currCar.getCar_brand_vin();
                    // 必须有VIN码而读取到的VIN码为空时，使用12345678901234567
                    if (result.getIsMustVin()
                            == 1) {
                        // Counts null, blank, or the literal text "null" after trimming as a
                        // missing VIN, so " null " is replaced too.
                        if (vinCode == null || vinCode.trim().equals("") || vinCode.trim().equals("null")) {
                            // Fixed 17-character VIN written into the car record when the server
                            // demands a VIN and none was read.
                            currCar.setCar_brand_vin("12345678901234567");
                        }
                    }
                }

                // Called for every response code, so a failed brand lookup does not stop
                // configuration.
                beginDynamicConfig(configManager, currCar);
            }
        });
    }

    /**
     * 开始车型配置
     * 1.code=0 表示返回一个OneKeyDiagInfo实例,EndFlag为0表示配置完成,1需要配置车辆特定的运行参数
     * 2.其他表示车型配置失败
     * 3.执行相关的操作时，如果出错,code不为0
     * 4.配置失败时，执行EOBD配置
     * 5.配置成功或失败都需要下载EOBD配置文件
     *
     * @param configManager 车型配置管理实体类
     * @param currCar 当前选中车型档案
     */
    public static void beginDynamicConfig(final VehicleConfigInterface configManager, final CarCord currCar) {
        // Dispatches on the response code first and then on EndFlag: 0 is a finished config, 1
        // needs extra parameters, and any other value fails like a non-zero code.
        configManager.beginDynamicConfig(currCar, new BaseInterface.HttpResponseEntityCallBack<OneKeyDiagData>() {
            @Override
            public void onResponse(int code, String msg, OneKeyDiagData result) {
                //code=0 表示返回一个OneKeyDiagInfo实例,EndFlag为0表示配置完成,1需要配置车辆特定的运行参数
                if (code == 0) {
                    // The result is used without a null check when code is 0.
                    OneKeyDiag diagData = result.getOneKeyDiag();
                     //1.正常流程 动态配置
                    if (diagData.getEndFlag() == 0) {
                        // 保存config文件状态
                        saveConfigSuccessState(currCar.getSerial_no(), true);
                        // Only the finished-config path stores a success state and fetches the
                        // success package.
                        downloadConfigSuccessFile(configManager, currCar.getSerial_no(), currCar.getAuto_code());
                    } else if (diagData.getEndFlag() == 1) { //2.需要配置车辆特定的运行参数
                        // The flow pauses for user input here, so the progress dialog is closed
                        // before leaving.
                        GoloProgressDialog.dismissProgressDialog(configManager.context);
                        // configManager.context is cast to Activity below, so this path needs an
                        // Activity context; the result comes back with request code 0.
                        Intent intent = new Intent(configManager.context, VehicleDynamicConfigFollowingActivity.class);
                        intent.putExtra("conditionId", diagData.getConditionId());
                        intent.putExtra("value", diagData.getValue());
                        ((Activity) configManager.context).startActivityForResult(intent, 0);
                    } else { //3.其他都是异常流程  动态配置失败
                        // 保存config文件状态
                        saveConfigSuccessState(currCar.getSerial_no(), false);
                        // autoCode is passed as both soft_name and autoCode, so
                        // downloadConfigFailedOrOBDFile takes its soft_name.equals(autoCode)
                        // branch and first requests the model's own package.
                        downloadConfigFailedOrOBDFile(configManager, currCar.getSerial_no(), currCar.getAuto_code(), currCar.getAuto_code());
                    }
                } else {
                    ///////车型配置失败流程 更新eobd
                    // 保存config文件状态
                    saveConfigSuccessState(currCar.getSerial_no(), false);
                    // A non-zero code takes the same failure path as an unexpected EndFlag.
                    downloadConfigFailedOrOBDFile(configManager, currCar.getSerial_no(), currCar.getAuto_code(), currCar.getAuto_code());
                }

            }
        });

    }

    /**
     * Service获取config文件版本id的回调接口
     *
     * @param serialNo
     * @param autoCode
     */
    public static void downloadConfigSuccessFile(final VehicleConfigInterface configManager, final String serialNo, final String autoCode) {
        // Asks for the version id of the package produced by the successful config.
        configManager.getConfigSuccessVersionId(serialNo, Utils.getRequestLanguage(), new BaseInterface.HttpResponseEntityCallBack<ConfigDetailVersionData>() {
            @Override
            public void onResponse(int code, String msg, ConfigDetailVersionData result) {
                //a.保存文件配置
                if (code == 0) {
                    // Marked as existing before the INI request and the download start, because
                    // the unzip callback checks this flag.
                    saveModelConfigExistState(serialNo, true);

                    //b.请求Service获取ini信息
                    getConfigedSuccessINIInfo(configManager, serialNo);
                    // Neither this download nor the INI request above waits for the other; the
                    // unzip callback writes whatever INI text is stored at that moment.
                    downloadConfigFile(configManager, serialNo, String.valueOf(result.getVersionDetailId()), autoCode, result.getVersionNo(), result.getUploadTime(), autoCode);
                } else if (code == CONFIG_SUCCESS_FILE_NO_EXIST) {
                    // 服务器资源文件包不存在  更新eobd
                    saveConfigFilePath(serialNo, VEHICLE_CONFIG_FILE_NO_EXITS_MODEL);
                    saveModelConfigExistState(serialNo, false);
                    // Code 606 means the config succeeded but its package is missing; the stored
                    // path becomes the marker and the EOBD2 package is fetched instead.
                    downloadConfigFailedOrOBDFile(configManager, serialNo,EOBD2, autoCode);
                } else {
                    //所有异常流程  更新eobd
                    // 保存config文件状态
                    saveConfigFilePath(serialNo, VEHICLE_CONFIG_FILE_NO_EXITS_MODEL);
                    saveModelConfigExistState(serialNo, false);
                    // Every other non-zero code gets the same fallback as 606.
                    downloadConfigFailedOrOBDFile(configManager, serialNo,EOBD2, autoCode);
                }

            }
        });
    }

    /**
     * 获取EOBD版本id，下载EOBD配置文件 配置失败或者EOBD流程
     */
    public static void downloadConfigFailedOrOBDFile(final VehicleConfigInterface configManager, final String serialNo, final String soft_name, final String autoCode) {
        // 获取版本id
        configManager.getConfigDetailVersionId(serialNo, soft_name, Utils.getRequestLanguage(), new BaseInterface.HttpResponseEntityCallBack<ConfigDetailVersionData>() {
            @Override
            public void onResponse(int code, String msg, final ConfigDetailVersionData result) {
                // Code 0: fetch the matching INI text, optionally clear an old EOBD2 zip, then
                // download.
                if (code == 0) {
                   //a.保存文件配置
                    if (soft_name.equals(autoCode)) {//下载车型配置文件，获取车型的ini信息
                        // A model package request (soft_name equals autoCode) marks the model as
                        // present and fetches its INI.
                        saveModelConfigExistState(serialNo, true);
                        getConfigedFailOrOBDINIInfo(configManager, serialNo, autoCode);

                    } else if (!getModelConfigExistState(serialNo)) {//后台不存在车型配置文件，获取EOBD的ini信息
                        // For an EOBD2 request, the EOBD2 INI is fetched only when the model has
                        // no package, so a model's own INI is not replaced.
                        getConfigedFailOrOBDINIInfo(configManager, serialNo, EOBD2);
                    }
                    try {
                        // Only when EOBD2 is fetched for a real model is the old zip of the same
                        // version removed before downloading.
                        if (!autoCode.equals(EOBD2) && soft_name.equals(EOBD2)) {
                            // Version dots become underscores in the zip name; for example "1.02"
                            // with language L gives "EOBD2_V1_02_L".
                            String version = result.getVersionNo().replace(".", "_");
                            String fileName = EOBD2 + "_V" + version + "_" + Utils.getRequestLanguage();
                            // Path is "<getPath4Name(serialNo)>L/zip/EOBD2_V1_02_L.zip" for the
                            // example above.
                            String filePath = String.format("%s%s/zip/%s.zip", FileTool.getPath4Name(serialNo), Utils.getRequestLanguage(), fileName);
                            File file = new File(filePath);
                            if (file.exists()) {
                                file.delete();
                            }
                        }
                    }catch (Exception e){
                        // Any failure while removing the zip is only logged, and the download
                        // still proceeds.
                        e.printStackTrace();
                    }

                    //b.下载文件包
                    downloadConfigFile(configManager, serialNo, String.valueOf(result.getVersionDetailId()), soft_name, result.getVersionNo(), result.getUploadTime(), autoCode);
                } else if (code == CONFIG_FAIL_FILE_NO_EXIST && !soft_name.equals(EOBD2)) {
                    //该车型服务器文件不存在 改为下载EOBD配置文件
                    saveConfigFilePath(serialNo, VEHICLE_CONFIG_FILE_NO_EXITS_MODEL);
                    saveModelConfigExistState(serialNo, false);
                    // Code 405 for a model package falls back to EOBD2; the soft_name check keeps
                    // an EOBD2 request from retrying itself, so the recursion stops after one
                    // level.
                    downloadConfigFailedOrOBDFile(configManager, serialNo, EOBD2, autoCode);
                } else if (!soft_name.equals(EOBD2)) {//车型配置文件获取失败，改为下载EOBD配置文件
                    // 保存config文件状态
                    saveConfigFilePath(serialNo, VEHICLE_CONFIG_FILE_NO_EXITS_MODEL);
                    saveModelConfigExistState(serialNo, false);
                    // Any other failure of a model package also falls back to EOBD2, with the same
                    // marker and flag.
                    downloadConfigFailedOrOBDFile(configManager, serialNo, EOBD2, autoCode);
                } else {
                    // Only a failed EOBD2 request ends the chain with an error; the UI calls are
                    // posted through the shared handler instead of running in the callback.
                    ApplicationConfig.handler.post(new Runnable() {

                        @Override
                        public void run() {
                            // 所有的异常流程都提示下载失败
                            GoloProgressDialog.dismissProgressDialog(configManager.context);
                            Utils.showToast(configManager.context, R.string.config_download_failed);
                        }
                    });
                }

            }
        });
    }

    /**
     * 下载配置文件
     */
    private static void downloadConfigFile(final VehicleConfigInterface configManager, final String serialNo, String versionDetailID, final String soft_name, final String version, final String uploadTime, final String configFilesave) {
        // 根据版本id查下载地址
        configManager.downloadConfigFile(versionDetailID, serialNo, soft_name, Utils.getRequestLanguage(), new ConfigFileDownLoad(configManager.context, serialNo, configManager), new FileTool.UnZipFileListener() {
            @Override
            public void onUnZipFileFinish(String zipFilePath, String targetFilePath) {
                // Runs after the downloaded zip has been unpacked into targetFilePath.
                Log.e("downloadConfigFile", "解压完成！");
                //解压完成后，更新license
                String configFilePath = String.format("%s/CR_VII/VEHICLES/%s/V%s", targetFilePath, soft_name, version);
                // The config path keeps the dots in the version; for example EOBD2 at "1.02" gives
                // "<target>/CR_VII/VEHICLES/EOBD2/V1.02".
                MakeLicense makeLicense = new MakeLicense();
                String versionsPaths = String.format("%s/LICENSE.DAT", configFilePath);
                // With licensing off, the unpacked tree is deleted and nothing is recorded: no
                // path, no INI, no broadcast and no EOBD2 follow-up.
                if (!ApplicationConfig.isLICENSE) {
                    FileTool.deleFile(targetFilePath);
                    return;
                }
                // Builds the license from the zip into the LICENSE.DAT file inside the config
                // folder.
                makeLicense.autoMakeLicense(zipFilePath, versionsPaths);
                //解压完成后，更新配置文件地址，并且更新dpusys.ini文件
                if (soft_name.equals(EOBD2)) {
                    // A single EOBD download only records its path in the separate preference
                    // file; no INI or version info is written.
                    if (isSingleEOBD) {
                        saveSingleOBDFilePath(serialNo, configFilePath);
                    } else {
                        // The EOBD path is always recorded, but EOBD becomes the active config
                        // (version info and dpusys.ini) only when the model has no package of its
                        // own.
                        saveOBDFilePath(serialNo, configFilePath);
                        if (!getModelConfigExistState(serialNo)) {
                            // Stored as "version,uploadTime", for example "1.02,<uploadTime>".
                            saveLocateConfigFileInfo(serialNo, String.format("%s,%s", version, uploadTime));
                            saveDpusysIni(configFilePath, getLocateConfigedINIInfo(serialNo));
                        }
                    }
                    // 通知配置文件下载完成
                    configManager.context.sendBroadcast(new Intent("configfile_download_finish"));
                } else {//下载车型配置文件完成
                    // A model package becomes the active config: path, dpusys.ini and version
                    // info, then the EOBD2 package is requested with configFilesave as autoCode.
                    saveConfigFilePath(serialNo, configFilePath);
                    saveDpusysIni(configFilePath, getLocateConfigedINIInfo(serialNo));
                    saveLocateConfigFileInfo(serialNo, String.format("%s,%s", version, uploadTime));
                    // 车型配置文件下载成功后下载eobd升级包
                    downloadConfigFailedOrOBDFile(configManager, serialNo,EOBD2, configFilesave);
                }
            }
        });
    }

    /**
     * Makes sure configFilePath exists as a folder and replaces dpusys.ini inside it with
     * iniFileContent.
     */
    private static void saveDpusysIni(String configFilePath, String iniFileContent) {
        File file = new File(configFilePath);
        if (!file.exists()) {// 判断文件夹是否存在，如果不存在就新建一个
            // mkdirs also creates any missing parent folders.
            file.mkdirs();
        }

        FileWriter fwriter = null;

        try {
            String strFile = file.getAbsolutePath() + "/dpusys.ini";
            File file1 = new File(strFile);
            // Deletes and recreates the file so that only the new content remains.
            if (file1.exists()) {
                file1.delete();
            }
            file1.createNewFile();

            // FileWriter encodes the text with the platform default charset.
            fwriter = new FileWriter(strFile);
            fwriter.write(iniFileContent);

        } catch (IOException ex) {
            // On an I/O failure the INI may be missing or partly written; the error is only
            // logged.
            ex.printStackTrace();
        } finally {
            // Flush and close run in finally so the file handle is released even after a write
            // error.
            if (fwriter != null) {
                try {
                    fwriter.flush();
                    fwriter.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * 获取车型配置成功后返回的ini文件信息
     *
     * @param serialNo
     */
    public static void getConfigedSuccessINIInfo(final VehicleConfigInterface configManager, final String serialNo) {
        // The INI text is stored only on code 0; after a failure the previously stored text stays
        // and is what later dpusys.ini writes use.
        configManager.getConfigedSuccessINIInfo(serialNo, Utils.getRequestLanguage(), new BaseInterface.HttpResponseEntityCallBack<String>() {
            @Override
            public void onResponse(int code, String msg, String result) {
                if (code == 0) {
                    saveLocateConfigedINIInfo(serialNo, result);
                }
            }
        });
    }

    /**
     * 车型配置失败或EOBD返回的文件信息
     *
     * @param serialNo 车型流水号
     * @param softName
     */
    public static void getConfigedFailOrOBDINIInfo(final VehicleConfigInterface configManager, final String serialNo, final String softName) {
        // Same storage as the success variant, but the text is fetched for softName (the model's
        // auto code or EOBD2).
        configManager.getConfigFailOrOBDINIInfo(serialNo, softName, Utils.getRequestLanguage(), new BaseInterface.HttpResponseEntityCallBack<String>() {
            @Override
            public void onResponse(int code, String msg, String result) {
                if (code == 0) {
                    saveLocateConfigedINIInfo(serialNo, result);
                }
            }
        });
    }

    /**
     * 获取config请求Service获取Ini文件信息
     * @param serialNo 车辆序列号
     */
    public static String getLocateConfigedINIInfo(String serialNo) {
        // For serial number S the key is "locate_config_ini_info_S" in the
        // vehicle_config_preferences file.
        return PreferenceHelper.readString(ApplicationConfig.context, VEHICLE_CONFIG_PREFERENCES, String.format("%s_%s", LOCATE_CONFIG_INI_INFO, serialNo));
    }

    /**
     * 保存config请求Service获取Ini文件信息
     * @param serialNo 车辆序列号
     */
    public static void saveLocateConfigedINIInfo(String serialNo, String locateConfigedINIInfo) {
        PreferenceHelper.write(ApplicationConfig.context, VEHICLE_CONFIG_PREFERENCES, String.format("%s_%s", LOCATE_CONFIG_INI_INFO, serialNo),
                locateConfigedINIInfo);
    }

    /**
     * 获取当前的车型配置文件信息，这里包括版本号和上传时间
     * @param serialNo 车辆序列号
     */
    public static String getLocateConfigFileInfo(String serialNo) {
        // Holds the "version,uploadTime" text written after an unzip.
        return PreferenceHelper.readString(ApplicationConfig.context, VEHICLE_CONFIG_PREFERENCES, String.format("%s_%s", LOCATE_CONFIG_FILE_INFO, serialNo));
    }

    /**
     * 保存当前的车型配置文件信息，这里包括版本号和上传时间
     * @param serialNo 车辆序列号
     */
    public static void saveLocateConfigFileInfo(String serialNo, String locateConfigFileInfo) {
        PreferenceHelper.write(ApplicationConfig.context, VEHICLE_CONFIG_PREFERENCES, String.format("%s_%s", LOCATE_CONFIG_FILE_INFO, serialNo),
                locateConfigFileInfo);
    }

    /**
     * 获取当前车型是否存在车型配置文件
     * @param serialNo 车辆序列号
     */
    public static boolean getModelConfigExistState(String serialNo) {
        // Read by the download flow to decide whether EOBD2 becomes the active config.
        return PreferenceHelper.readBoolean(ApplicationConfig.context, VEHICLE_CONFIG_PREFERENCES, String.format("%s_%s", IS_MODEL_CONFIG_EXIST_AT_SERVER, serialNo));
    }

    /**
     * 保存当前车型是否存在车型配置文件
     * @param serialNo 车辆序列号
     */
    public static void saveModelConfigExistState(String serialNo, boolean exist) {
        PreferenceHelper.write(ApplicationConfig.context, VEHICLE_CONFIG_PREFERENCES, String.format("%s_%s", IS_MODEL_CONFIG_EXIST_AT_SERVER, serialNo), exist);
    }

    /**
     * 保存配置成功与否状态
     * @param serialNo 车辆序列号
     */
    public static void saveConfigSuccessState(String serialNo, boolean success) {
        // Written here but not read in this class.
        PreferenceHelper.write(ApplicationConfig.context, VEHICLE_CONFIG_PREFERENCES, String.format("%s_%s", IS_VEHICLE_CONFIG_SUCCESS, serialNo), success);
    }

    /**
     * 获取配置文件路径
     * @param serialNo 车辆序列号
     */
    public static String getConfigFilePath(String serialNo) {
        // May return the VEHICLE_CONFIG_FILE_NO_EXITS_MODEL marker instead of a folder path.
        return PreferenceHelper.readString(ApplicationConfig.context, VEHICLE_CONFIG_PREFERENCES, String.format("%s_%s", CONFIG_FILE_PATH, serialNo));
    }

    /**
     * 保存配置文件路径
     * @param serialNo 车辆序列号
     */
    public static void saveConfigFilePath(String serialNo, String path) {
        PreferenceHelper.write(ApplicationConfig.context, VEHICLE_CONFIG_PREFERENCES, String.format("%s_%s", CONFIG_FILE_PATH, serialNo), path);
    }

    /**
     * 获取EOBD配置文件路径
     * @param serialNo 车辆序列号
     */
    public static String getOBDFilePath(String serialNo) {
        // Set after every non-single EOBD2 unzip, whether or not a model package exists.
        return PreferenceHelper.readString(ApplicationConfig.context, VEHICLE_CONFIG_PREFERENCES, String.format("%s_%s", OBD_FILE_PATH, serialNo));
    }

    /**
     * 保存EOBD配置文件路径
     * @param serialNo 车辆序列号
     */
    public static void saveOBDFilePath(String serialNo, String path) {
        PreferenceHelper.write(ApplicationConfig.context, VEHICLE_CONFIG_PREFERENCES, String.format("%s_%s", OBD_FILE_PATH, serialNo), path);
    }

    public static void saveSingleOBDFilePath(String serialNo, String path) {
        // Uses the same key as saveOBDFilePath but a different preference file, so the two paths
        // for one serial number never overwrite each other.
        PreferenceHelper.write(ApplicationConfig.context, OBD_VEHICLE_FILE_PATH, String.format("%s_%s", OBD_FILE_PATH, serialNo), path);
    }

    public static String readSingleOBDFilePath(String serialNo) {
        // Reads from the separate single EOBD preference file written by saveSingleOBDFilePath.
        return PreferenceHelper.readString(ApplicationConfig.context, OBD_VEHICLE_FILE_PATH, String.format("%s_%s", OBD_FILE_PATH, serialNo));
    }
}
