/*
 * Thin wrappers over fastjson's JSON for maps, lists, objects and serialization. Only parseObject
 * catches parse errors and returns null; the others let exceptions reach the caller.
 */
package app.util;

import com.alibaba.fastjson.JSON;

import java.util.List;
import java.util.Map;

/**
 * app.util [工具包]
 *
 * @描述: json 转换工具
 */

public class JsonUtils {

    public static Map<String, Object> parseMap(String json) {
        return JSON.parseObject(json, Map.class);
    }

    public static <T> List<T> parseList(String json, Class<T> c) {
        return JSON.parseArray(json, c);
    }

    public static <T> T parseObject(String json, Class<T> c) {
        try {
            return JSON.parseObject(json, c);
        } catch (Exception e) {
        }
        return null;
    }

    public static String toJson(Object obj) {
        return JSON.toJSONString(obj);
    }
}
