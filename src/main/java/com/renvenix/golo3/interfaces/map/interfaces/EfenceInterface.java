/*
 * Wraps two electronic-fence requests on top of GoloInterface: fetching a vehicle's or group's
 * fence list with a GET, and switching fence alarms with a POST. Each method builds a parameter
 * map, sends it, and relays the server's code, message and payload to the caller's callback.
 */
package com.renvenix.golo3.interfaces.map.interfaces;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.interfaces.map.model.EFence;
import com.renvenix.golo3.six.config.ServerReturnCode;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.interfaces.GoloInterface;
import com.renvenix.golo3.tools.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class EfenceInterface extends GoloInterface
{
	/**
	 * 构造器
	 */
	public EfenceInterface( Context context )
	{
		super( context );
	}

	/**
	 * 从服务器获取电子围栏列表数据
	 * 
	 * @param serialno
	 *            获取电子围栏的车的串号
	 * @param groupId
	 *            群组ID
	 *@param callBack
	 *            回调接口
	 */
	public void geEFenceListFromServer( String serialno,String groupId,final BaseInterface.HttpResponseEntityCallBack<List<EFence>> callBack )
	{
		HashMap<String, String> params = new HashMap<String, String>();
        // Serial number and group ID are each sent only when non-empty, so either or both can be
        // left out of the request.
        if( !StringUtils.isEmpty( serialno ) )
        	params.put( "serial_no", serialno );
        if(!StringUtils.isEmpty(groupId)){
        	params.put("group_id", groupId);
        }
		params.put("is_wgs", "1");
		getServer( InterfaceConfig.GET_EFNCE_INFO, params, new BaseInterface.HttpResponseEntityCallBack<List<EFence>>() {
			@Override
			public void onResponse(int code, String msg, List<EFence> jsonArray) {
				// A success code with a null or empty list is turned into ServerReturnCode.NO_DATA
				// so callers can tell "no fences" apart from a filled result; any other code
				// passes through unchanged.
				if( code == 0 )
				{
					if( jsonArray == null || jsonArray.isEmpty() ){
						callBack.onResponse(ServerReturnCode.NO_DATA, msg, jsonArray);
					}else{
						callBack.onResponse(code, msg, jsonArray);
					}
				}else{
					callBack.onResponse(code, msg, jsonArray);
				}
			}
		});
	}

	/**
	 * 打开或关闭电子围栏
	 * 	setting 传入带有GroupID,setting格式为:　ｇｒｏｕｐ＿ｉｄ：ｏｐｅｎ，其中：　ｏｐｅｎ：１打开，０关闭
	 * 	群ID：０表示全部车辆打开或关闭　其他值表示车队群，比如我有个车队A，群ID为７　ｓｅｔｔｉｎｇ字段可以传　７：１，７：０，０：１
	 */
	public void setMutiEfenceAlarm(String setting,final BaseInterface.HttpResponseEntityCallBack callBack){
		Map<String, String> params = new ArrayMap<String, String>();
		params.put("setting", setting);
		// The setting text is sent as given and the raw JSONObject reply is passed straight back
		// without decoding.
		postServer( InterfaceConfig.GOLO_HELP_EFENCE_SET, params, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int code, String msg, JSONObject jsonObject) {
				callBack.onResponse(code, msg, jsonObject);
			}
		});
	}
}
