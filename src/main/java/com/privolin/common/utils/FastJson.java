package com.privolin.common.utils;

import com.alibaba.fastjson.JSON;

/**
 * JSON to and from beans with fastjson.
 */
public class FastJson {

    /**
     * Parses an object into clazz, or a JSON array into a List of clazz. Empty or unreadable text
     * gives null.
     */
    @SuppressWarnings("unchecked")
    public static <T> T pareseObject(String json, Class<?> clazz) {
        if (json == null || json.trim().isEmpty()) {
            return null;
        }
        try {
            if (json.trim().startsWith("[")) {
                return (T) JSON.parseArray(json, clazz);
            }
            return (T) JSON.parseObject(json, clazz);
        } catch (RuntimeException e) {
            L.e("FastJson", "unreadable json: " + e.getMessage());
            return null;
        }
    }

    public static String toJson(Object object) {
        return JSON.toJSONString(object);
    }
}
