/*
 * Sends account changes to the server: binding a mobile number with a verification code, changing
 * the password, and unbinding the mobile number with a password. Each method builds a small
 * parameter map and posts it through the inherited postServer. modifyPassword first runs the
 * passwords through getMD5Str for every type except "2".
 */
package com.renvenix.golo3.interfaces.im.mine.interfaces;

import android.content.Context;

import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.interfaces.GoloInterface;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 个人信息相关设置
 *
 */
public class PersonalInformationInterface extends GoloInterface {


    public PersonalInformationInterface(Context context) {
        super(context);
    }

    /**
     * 修改手机号
     */
    public void userinfoBindTel(String mobile, String verify_code, final BaseInterface.HttpResponseEntityCallBack<JSONObject> callBack) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("mobile", mobile);
        params.put("verify_code", verify_code);
        // The type is fixed to "1" for every bind request, so callers cannot choose it.
        params.put("type", "1");
        postServer(InterfaceConfig.USERINFO_BIND_TEL, params, callBack);
    }

    /**
     * @param type "2" 时明文提交 pw，其余情况提交 MD5 值
     */
    public void modifyPassword(String pw, String chpw, String type, final BaseInterface.HttpResponseEntityCallBack callBack) {
        Map<String, String> params = new HashMap<String, String>();
        // Putting the literal first means a null type does not throw. It falls through to the last
        // branch and is put into the map as is.
        if ("1".equals(type)) {
            pw = getMD5Str(pw);
            chpw = getMD5Str(chpw);
            params.put("pw", pw);
            params.put("chpw", chpw);
        } else if ("2".equals(type)) {
            // Type "2" sends only pw, unhashed, and chpw is ignored.
            params.put("pw", pw);
        } else {
            // Any other type hashes both values but sends the first under "chpw" and the second
            // under "repw". For example, type "3" with pw "a" and chpw "b" posts chpw=MD5("a") and
            // repw=MD5("b").
            pw = getMD5Str(pw);
            chpw = getMD5Str(chpw);
            params.put("chpw", pw);
            params.put("repw", chpw);
        }
        params.put("type", type);
        postServer(InterfaceConfig.USERINFO_SET_PASSWORD, params, callBack);
    }

    /**
     * 新解绑
     */
    public void unbindMobileNew(String password, final BaseInterface.HttpResponseEntityCallBack callBack) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("password", password);
        postServer(InterfaceConfig.USER_UNBIND_TEL, params, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
            @Override
            public void onResponse(int position, String serial_no, JSONObject jsonObject) {
                // The wrapper forwards position, serial number and JSON reply unchanged to the
                // caller's callback.
                callBack.onResponse(position, serial_no, jsonObject);

            }
        });
    }

    /**
     * 获取字符串的MD5值
     */
    private String getMD5Str(String str) {
        MessageDigest messageDigest = null;

        try {
            messageDigest = MessageDigest.getInstance("MD5");

            messageDigest.reset();

            // The string's UTF-8 bytes are hashed, and the 16-byte digest becomes a 32-character
            // lowercase hex string.
            messageDigest.update(str.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            System.out.println("NoSuchAlgorithmException caught!");
            System.exit(-1);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        byte[] byteArray = messageDigest.digest();

        StringBuffer md5StrBuff = new StringBuffer();

        for (int i = 0; i < byteArray.length; i++) {
            // Masking with 0xFF turns a negative byte into the range 0..255, so -1 becomes "ff".
            // Single-digit values are padded, so 0x05 becomes "05" rather than "5", which keeps
            // every byte at two characters.
            if (Integer.toHexString(0xFF & byteArray[i]).length() == 1)
                md5StrBuff.append("0").append(Integer.toHexString(0xFF & byteArray[i]));
            else
                md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
        }

        return md5StrBuff.toString();
    }

}
