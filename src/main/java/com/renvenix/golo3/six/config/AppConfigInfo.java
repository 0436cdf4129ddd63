package com.renvenix.golo3.six.config;

public class AppConfigInfo {
    public String app_id;// 程序ID
    public String official_path; // 正式环境api网关地址
    public String test_path; // 测试环境api网关地址
    public String dev_path; // 开发环境api网关地址
    public String curPath = official_path; // 当前App的接口环境
    public String official_website; // 官网地址
    public String lease_path; // 租车(PHP)接口地址
    public String obd_api_path; // 4G连接器 json-rpc 地址
    public String connector_host; // 连接器局域网地址
    public String tpms_link; // 胎压盒连接 host:port
    public boolean debug; // debug
    public int db_version = 108;// 数据库版本信息
    public boolean log_upload; // 是否提交日志

    /**
     * 当前环境是否为正式环境
     * 
     * @return
     */
    public boolean isOfficialPath() {
        return official_path.equals(curPath);
    }
}
