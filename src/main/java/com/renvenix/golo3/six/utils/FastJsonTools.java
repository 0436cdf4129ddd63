package com.renvenix.golo3.six.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.util.TypeUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/**
 * JSON to and from objects through fastjson. A String field given a JSON object or array gets
 * that JSON's text (so ServerBean.data holds the reply's data as text). Parsing never throws:
 * text that does not parse gives null.
 */
public final class FastJsonTools {

    private FastJsonTools() {
    }

    public static <T> T parseObject(String json, Class<T> cls) {
        try {
            return JSON.parseObject(json, cls);
        } catch (Exception e) {
            return null;
        }
    }

    public static Object parseObject(String json, Type type) {
        try {
            return JSON.parseObject(json, type);
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> List<T> parseArray(String json, Class<T> cls) {
        try {
            return JSON.parseArray(json, cls);
        } catch (Exception e) {
            return null;
        }
    }

    public static String toJSONString(Object object) {
        return JSON.toJSONString(object);
    }

    /**
     * Copies each entry of values into the field of obj (or of its superclasses) with the same
     * name, converting the text to the field's type ("12" to an int field gives 12). Keys without
     * such a field, and values that do not convert, are skipped.
     */
    public static void flectSetValue(Object obj, Map<String, String> values) {
        if (obj == null || values == null) {
            return;
        }
        for (Class<?> cls = obj.getClass(); cls != null && cls != Object.class; cls = cls.getSuperclass()) {
            for (Field field : cls.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isFinal(modifiers)
                        || !values.containsKey(field.getName())) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    field.set(obj, TypeUtils.cast(values.get(field.getName()), field.getGenericType(),
                            ParserConfig.getGlobalInstance()));
                } catch (Exception e) {
                    // left as it was
                }
            }
        }
    }
}
