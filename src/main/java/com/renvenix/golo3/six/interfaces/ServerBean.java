/*
 * Holds a parsed server reply, made up of a numeric code, a message, a debug message and a data
 * string, and converts the data string into the type a caller asks for. Conversion happens only
 * when code is 0 and data is non-empty; otherwise both converters return null. changeData2Class
 * takes the target class directly, while changeData2Type reads it reflectively from the first type
 * argument of a class's first generic interface.
 */
package com.renvenix.golo3.six.interfaces;

import com.renvenix.golo3.six.config.ServerReturnCode;
import com.renvenix.golo3.six.utils.FastJsonTools;
import com.renvenix.golo3.tools.StringUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description 服务器返回的json数据对象
 */

public final class ServerBean {
    /**
     * Defaults to REQUEST_EXCEPTION, so a bean created with new, as the synchronous path in
     * GoloInterface does, counts as failed.
     */
    public int code = ServerReturnCode.REQUEST_EXCEPTION;
    public String data;


    private String msg;
    private String debug_msg;

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setDebug_msg(String debug_msg) {
        this.debug_msg = debug_msg;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getMsg(){
        // Prefers msg and falls back to debug_msg when msg is empty. When both are empty it
        // returns msg itself, which is null or empty.
        return StringUtils.isEmpty(msg) ? StringUtils.isEmpty(debug_msg) ? msg : debug_msg : msg;
    }

    private boolean checkData(){
        return code == 0 && !StringUtils.isEmpty(data);
    }
    /**
     * 把实体类里的data对象数据转换为指定的类型数据
     * @param classes
     * @param <T>
     * @return
     */
    public <T> T changeData2Class(Class<T> classes){
        if (!checkData()){
            return null;
        }
        // JSONObject and JSONArray are built from the text, with parse errors mapped to null.
        // String returns the text as is. Any other class is handed to FastJsonTools.
        if (classes.equals(JSONObject.class)){
            try {
                return (T) new JSONObject(data);
            }catch (JSONException e) {
                return null;
            }
        }else if (classes.equals(JSONArray.class)){
            try {
                return (T) new JSONArray(data);
            }catch (JSONException e) {
                return null;
            }
        }else if (classes.equals(String.class)){
            return (T) data;
        }else {
            return FastJsonTools.parseObject(data, classes);
        }
    }

    /**
     * 按classes实现的第一个泛型接口的类型参数转换data
     * @param classes 实现了泛型接口的类
     * @return
     */
    public <T> T changeData2Type(Class<T> classes){
        if (!checkData()){
            return null;
        }

        // Index 0 on both arrays means classes must declare at least one interface and that
        // interface must be parameterized; otherwise this line or the cast below throws instead of
        // returning null. For a class implementing X<List<Car>>, type is List<Car> itself, which
        // is passed whole to the Type overload of parseObject.
        Type mySuperClass = classes.getGenericInterfaces()[0];
        // 获取第一个类型参数的真实类型
        Type type = ((ParameterizedType) mySuperClass) .getActualTypeArguments()[0];

        if (type.equals(JSONObject.class)){
            try {
                return (T) new JSONObject(data);
            }catch (JSONException e) {
                return null;
            }
        }else if (type.equals(JSONArray.class)){
            try {
                return (T) new JSONArray(data);
            }catch (JSONException e) {
                return null;
            }
        }else if (type.equals(String.class)){
            return (T) data;
        }else {
            return (T) FastJsonTools.parseObject(data, type);
        }
    }
}
