package com.renvenix.golo3.six.config;

/**
 * @ClassName: ServerReturnCode
 * @Description: 返回码
 */
public final class ServerReturnCode {

    /**
     * 成功
     */
    public static final int SUCCESSFUL = 0;

    /**
     * 未分类异常
     */
    public static final int EXCEPTION = -1;

    /**
     * 请求超时
     */
    public static final int TIME_OUT = -9998;

    /**
     * 网络连接失败
     */
    public static final int NET_WORK_FAIL = -9999;

    /**
     * 请求异常
     */
    public static final int REQUEST_EXCEPTION = -9997;

    /**
     * 当前状态无数据
     */
    public static final int NO_DATA = -9996;

    /**
     * 取消下载
     */
    public static final int DOWNLOAD_CANNNEL = -9995;

    /**
     * 对象为null
     */
    public static final int OBJECT_IS_NULL = -9994;

    /**
     * 不是文件类型
     */
    public static final int IS_NOT_FILE_TYPE = -9992;

    /**
     * 安装包不存在
     */
    public static final int FILE_NOT_EXISTS = -9993;

    /**
     * 安装异常
     */
    public static final int INSTALL_EXCEPTION = -9991;
    /**
     * 代号错误
     */
    public static final int CODE_ERROR = 1025;
    /**
     * 定位失败
     */
    public final static int GET_LOCATION_FAIL = 1026;

}
