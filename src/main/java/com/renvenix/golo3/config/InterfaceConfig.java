package com.renvenix.golo3.config;

/**
 * 接口Action常量。Each value is the gateway action "module.method"; the config_urls reply maps it
 * to its URL (see ConfigLogic). CONFIG_NO and CONFIG_AREA are not actions: they name the
 * config_urls version/area parameters and the keys those values are cached under.
 */
public final class InterfaceConfig {
    // 配置
    public static final String CONFIG_URLS = "config.urls";
    public static final String CONFIG_NO = "config_no";
    public static final String CONFIG_AREA = "config_area";
    public static final String CONFIG_ICON_URLS = "config.icon_urls";
    public static final String PUBLIC_ADVERT_LIST = "public.advert_list";

    // 用户/登录
    public static final String LOGIN = "user.login";
    public static final String THIRDPARTYLOGIN = "user.third_party_login";
    public static final String REGISTER = "user.register";
    public static final String PREFECT_INFO = "user.prefect_info";
    public static final String USER_SET_CONF = "user.set_conf";
    public static final String USER_UNBIND_TEL = "user.unbind_tel";
    public static final String USER_GET_CONTACT = "user.get_contact";
    public static final String USERINFO_SET_PASSWORD = "userinfo.set_password";
    public static final String USERINFO_BIND_TEL = "userinfo.bind_tel";
    public static final String VERIFY_REQ_SEND_CODE = "verify.req_send_code";
    public static final String VERIFY_REQUEST_SEND_CODE = "verify.request_send_code";
    public static final String VERIFY_RESET_PASS = "verify.reset_pass";
    public static final String VERIFY_UPDATE_SERIAL_NO_VERSION = "verify.update_serial_no_version";
    public static final String FRIEND_DETAIL = "friend.detail";
    public static final String UBIND_IS_PAYWORD = "ubind.is_payword";
    public static final String UBIND_SET_PAYWORD = "ubind.set_payword";
    public static final String UBIND_FIND_PAYWORD = "ubind.find_payword";
    public static final String ORDER_CREATE = "order.create";
    public static final String PAY_CHECK = "pay.check";

    // 我的车辆
    public static final String MINE_CAR_GET_CAR_INFO_LIST = "mine_car.get_car_info_list";
    public static final String MINE_CAR_SAVE_MINE_CAR_INFO = "mine_car.save_mine_car_info";
    public static final String MINE_CAR_UPDATE_MINE_CAR = "mine_car.update_mine_car";
    public static final String MINE_CAR_REMOVE_MINE_CAR = "mine_car.remove_mine_car";
    public static final String MINE_CAR_CHANGE_CAR_SERIAL = "mine_car.change_car_serial";
    public static final String MINE_CAR_GET_BIND_SHOP = "mine_car.get_bind_shop";
    public static final String MINE_CAR_QUERY_MARKET_CAR_TYPE = "mine_car.query_market_car_type";
    public static final String MINE_CAR_QUERY_X431_CAR_SERIES = "mine_car.query_x431_car_series";
    public static final String MINE_CAR_QUERY_INSURANCE_COMPANY_LIST = "mine_car.query_insurance_company_list";
    public static final String MINE_CAR_DELETE_MINE_CAR_INSURANCE = "mine_car.delete_mine_car_insurance";
    public static final String MINE_CAR_DELETE_MINE_CAR_YEAR_CHECK_RECORD = "mine_car.delete_mine_car_year_check_record";
    public static final String MINE_CAR_QUERY_MINE_CAR_FEE_OIL = "mine_car.query_mine_car_fee_oil";
    public static final String MINE_CAR_SAVE_MINE_CAR_FEE = "mine_car.save_mine_car_fee";
    public static final String MINE_CAR_DELETE_MINE_CAR_FEE = "mine_car.delete_mine_car_fee";
    public static final String SET_DEFAULT_CEHICLE = "mine_car.set_default_vehicle";
    public static final String GOLO_CAR_GET_MAINTAIN_LIST = "golo_car.get_maintain_list";
    public static final String GOLO_CAR_GET_MAINTAIN_RECORD_BY_TIME = "golo_car.get_maintain_record_by_time";
    public static final String GOLO_CAR_SAVE_MAINTAIN_RECORD = "golo_car.save_maintain_record";
    public static final String GOLO_CAR_REMOVE_MAINTAIN_RECOED = "golo_car.remove_maintain_record";
    public static final String GOLO_CAR_SAVE_MAINTAIN_SETTING = "golo_car.save_maintain_setting";
    public static final String GOLO_CAR_NEW_ADD_OLI_LIST = "golo_car.new_add_oil_list";
    public static final String GOLO_CAR_NEW_REMOVE_OIL_RECORD = "golo_car.new_remove_oil_record";
    public static final String GOLO_CAR_GET_HONGBAO_TYPE = "golo_car.get_hongbao_type";
    public static final String SELLER_SHOP_GET_MILEAGE = "seller_shop.get_mileage";
    public static final String SELLER_SHOP_MIANTIAN_LIST = "seller_shop.maintain_list";
    public static final String SHOP_INFO = "shop.info";
    public static final String LBS_GET_NEARBY_PUBLIC = "lbs.get_nearby_public";
    public static final String SIM_CARD_GET_FLOW_BY_SERIAL = "sim_card.get_flow_by_serial";

    // 车控
    public static final String CAR_CONTROL_GET_CAR_CONTROL_SUPPORT_ITEMS = "car_control.get_car_control_support_items";
    public static final String CAR_CONTROL_GET_VALIDATE_CODE = "car_control.get_validate_code";
    public static final String CAR_CONTROL_PROBATION_CAR_CONTROL = "car_control.probation_car_control";
    public static final String CAR_CONTROL_SEND_CAR_CONTROL_COMMAND = "car_control.send_car_control_command";
    public static final String CAR_CONTROL_SERVICE_NEW_CONFIG = "car_control.service_new_config";
    public static final String CAR_CONTROL_VALIDATE_CHANGE_MOBILE_CODE = "car_control.validate_change_mobile_code";
    public static final String CAR_CONTROL_VALIDATE_MOBILE_BINDING = "car_control.validate_mobile_binding";

    // 设备/诊断
    public static final String DEVICE_SUPPORT = "device.support";
    public static final String WIFI_STATE = "device.wifi_state";
    public static final String GET_DEVICE_STATUS = "device.get_device_status";
    public static final String GOLO_DEVICE_CONFIG = "golo_device.config";
    public static final String GET_EXAMINE_MODE = "product.get_examine_mode";
    public static final String PRODUCT_CHECK_PRODUCT_UPDATE = "product.check_product_update";
    public static final String PRODUCT_PUB_UNBIND_PUB = "product.pub_unbind_pub";
    public static final String QUERY_SERIAL_NO_MAX_VERSION = "product.query_serial_no_max_version";
    public static final String DIAGSOFT_DOWNLOAD = "diagsoft.download";
    public static final String ONE_KEY_DIAG_ONE_KEY_DIAG_CALC = "one_key_diag.one_key_diag_calc";
    public static final String ONE_KEY_DIAG_GET_CAR_BRAND_LIST_FOR_DBSCAR_PRO = "one_key_diag.get_car_brand_list_for_dbscar_pro";
    public static final String ONE_KEY_DIAG_GET_CONFIGED_INI_FILE_INFO = "one_key_diag.get_configed_ini_file_info";
    public static final String ONE_KEY_DIAG_GET_DIAG_SOFT_MAX_VERSION_BY_SERIAL_NO = "one_key_diag.get_diag_soft_max_version_by_serial_no";
    public static final String ONE_KEY_DIAG_GET_OBD_VERSION_DETAIL_ID = "one_key_diag.get_obd_version_detail_id";
    public static final String ONE_KEY_DIAG_GET_ODB_INI_FILE_INFO = "one_key_diag.get_obd_ini_file_info";
    public static final String REMOTE_DIAGNOSTICS_SEND_REMOTE_DIAGNOSTICS = "remote_diagnostics.send_remote_diagnostics";
    public static final String REPAIR_CASE_GET_INFO_BY_VIN = "repair_case.get_info_by_vin";
    public static final String REPAIR_CASE_GET_INFO_PTINFO = "repair_case.get_info_ptinfo";
    public static final String DATASTREAM_GETDFDATALISTT = "datastream.get_df_data_list";
    public static final String DATASTREAM_GETDSANDGPS = "datastream.get_ds_and_gps";
    public static final String DATASTREAM_GET_DATA_STREAM_THRESHOLD = "datastream.get_data_stream_threshold";
    public static final String WARNING_GET_ITEMS = "warning.get_items";
    public static final String WARNING_PARAM_SET = "warning.param_set";
    public static final String REPORT_LIST = "report.list";
    public static final String LAST_REPORT = "report.last_report";
    public static final String REPORT_UPLOAD = "report.upload";

    // 轨迹/围栏/车圈
    public static final String FOOTPRINT_NEW = "footprint.new";
    public static final String MILEAGE_DATA = "track.mileage_data";
    public static final String GET_ROUTE_BLACK_PLAY = "track.get_route_back_play";
    public static final String GET_TRACK_USER_POSITION = "track.get_track_user_position";
    public static final String GET_CARGROUP_GTRACK_USER_POSITION = "track.get_cargroup_gtrack_user_position";
    public static final String GET_CAR_AVERAGE_OIL_INFO = "track.get_car_average_oil_info";
    public static final String GET_MILEAGE_RECORD_WGS = "track.get_mileage_record_wgs";
    public static final String GET_MONITOR_NEW_RECORD_WGS = "track.get_monitor_new_record_wgs";
    public static final String GET_EFNCE_INFO = "efence.get_efence_info";
    public static final String GOLO_HELP_EFENCE_SET = "golo_help.efence_set";
    public static final String CAR_GROUP_MINE_NEW_DATA = "car_group.mine_new_data";
    public static final String GROUP_DETAIL = "group.detail";
    public static final String GROUP_MEMBER_DETAIL = "group.member_detail";
    public static final String GROUP_GET_COME = "group.get_come";
    // 软件升级 / 交易记录
    public static final String APP_CHECK_UPDATE = "app.check_update";
    public static final String ORDER_TRADE_RECORD_LIST = "order.trade_record_list";

    // 帐号: 短信验证码登录, 用户基础信息, 通用设置
    public static final String LOGIN_BY_SMS_CODE = "user.login_by_sms_code";
    public static final String USER_GET_BASE_INFO = "user.get_base_info";
    public static final String USER_GET_COMMON_INFO = "user.get_common_info";
    public static final String USER_SET_NOT_DISTURB_TIME = "user.set_not_disturb_time";
    // 实时轨迹 (TraveMapApi), 行程统计 (TripRecordLogic), 搜索条件
    public static final String TRAVEL_GET_REAL = "track.get_real";
    public static final String TRAVEL_GET_REAL_BATCH = "track.get_real_batch";
    public static final String TRAVEL_GET_HISTORY = "track.get_history";
    public static final String TRIP_MONTH_STATISTICS = "trip.month_statistics";
    public static final String TRIP_MONTH_DETAIL = "trip.month_detail";
    // 聊天图片上传 (SendMessageTask)
    public static final String IM_UPLOAD_IMAGE = "im.upload_image";

    // 车辆: 支付准备, 短信提醒, 紧急联系人
    public static final String ORDER_PREPARE_PAY = "order.prepare_pay";
    public static final String WARNING_GET_SMS_ITEMS = "warning.get_sms_items";
    public static final String WARNING_SET_SMS_ITEMS = "warning.set_sms_items";
    public static final String WARNING_UPDATE_EMERGENCY_CONTACT = "warning.update_emergency_contact";
}
