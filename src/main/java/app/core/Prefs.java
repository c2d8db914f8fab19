/*
 * Stores app settings in one private SharedPreferences file. Typed save helpers wrap each value in
 * an EditAction and commit it through a fresh editor, while getters read directly with a fallback
 * default. Login flag, token, versions, city and download id are global keys. Per-user values live
 * inside one JSON string under "user_data", nested by the current user's id, so they are parsed
 * and rewritten whole on every save.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Pair;

import java.util.HashMap;
import java.util.Map;

import app.util.AppUtils;
import app.util.JsonUtils;
import top.syvivo.common.MyApplication;

public class Prefs {

    public static void saveSearchHistory(String value) {
        saveString("search_history", value);
    }

    public static String getSearchHistory() {
        return getPrefs().getString("search_history", "");
    }

    public static void saveToken(String value) {
        saveString("token", value);
    }

    public static String getToken() {
        return getPrefs().getString("token", "");
    }

    public static void saveLatestVersionKnown(String value) {
        saveString("latest_version_user_knew", value);
    }

    public static String getLatestVersionKnown() {
        // Until something is saved, this returns the installed version name, so the current
        // version counts as already known.
        return getPrefs().getString("latest_version_user_knew",
                AppUtils.getVersionName(MyApplication.getContext()));
    }

    public static void saveVersionBeforeInstall() {
        saveString("version_before_install",
                AppUtils.getVersionName(MyApplication.getContext()));
    }

    public static String getVersionBeforeInstall() {
        return getPrefs().getString("version_before_install", "");
    }

    public static void saveDownloadTaskId(long value) {
        saveLong("download_task_id", value);
    }

    public static long getDownloadTaskId() {
        // -1 means no download id has been saved.
        return getPrefs().getLong("download_task_id", -1);
    }

    public static void saveCity(long id, String name) {
        saveLong("city_id", id);
        saveString("city_name", name);
    }

    public static Pair<Long, String> getCity() {
        // Gives (-1, null) when no city was saved; id and name are written by two separate
        // commits.
        long id = getPrefs().getLong("city_id", -1);
        String name = getPrefs().getString("city_name", null);
        return new Pair<>(id, name);
    }

    public static void markLoggedIn(String token) {
        saveBoolean("has_logged", true);
        saveToken(token);
    }

    /**
     * Clears the logged-in flag but still stores the given token in place of the old one.
     */
    public static void markLoggedOut(String token) {
        saveBoolean("has_logged", false);
        saveToken(token);
    }

    public static boolean isLoggedIn() {
        return getPrefs().getBoolean("has_logged", false);
    }

    public static void savePublishHouseId(long id) {
        saveUserData("last_publish_house_with_building_id", id);
    }

    public static long getPublishHouseId() {
        Object result = getUserData("last_publish_house_with_building_id");
        // The value is parsed from its string form, so whatever numeric type the JSON parser
        // returned becomes a long; -1 when this user has no entry.
        return result == null ? -1 : Long.parseLong(result.toString());
    }

    public static void saveTaskId(int taskId) {
        Prefs.saveInt("task_id", taskId);
    }

    // Per-user values, kept as a JSON map keyed by the current user's id
    public static void saveUserData(String key, Object value) {
        // Read-modify-write of the whole map: user 42 saving ("k", 5) into {"7":{...}} yields
        // {"7":{...},"42":{"k":5}}, leaving other users' entries intact.
        String userData = getPrefs().getString("user_data", null);
        Map<String, Map<String, Object>> map;
        if (userData == null) {
            map = new HashMap<>();
        } else {
            Map<?, ?> tmp = JsonUtils.parseObject(userData, Map.class);
            @SuppressWarnings("unchecked") Map<String, Map<String, Object>> cast = (Map<String, Map<String, Object>>) tmp;
            map = cast;
        }

        // Outer keys are the user id as a string, which is the same form getUserData looks up.
        String userId = "" + MyApplication.userInfo.getId();
        Map<String, Object> dataMap = map.get(userId);
        if (dataMap == null) {
            dataMap = new HashMap<>();
            map.put(userId, dataMap);
        }
        dataMap.put(key, value);

        Prefs.saveString("user_data", JsonUtils.toJson(map));
    }

    public static Object getUserData(String key) {
        String prefString = getPrefs().getString("user_data", null);
        // Absent or empty JSON, an unknown user, or a missing key all yield null.
        if (TextUtils.isEmpty(prefString)) {
            return null;
        }
        Map<String, Map<String, Object>> map = JsonUtils.parseObject(prefString, Map.class);
        Map<String, Object> dataMap = map.get(MyApplication.userInfo.getId() + "");
        if (dataMap == null) return null;
        return dataMap.get(key);
    }

    public static void saveString(String key, String value) {
        commit(new StringPref(key, value));
    }

    public static void saveInt(String key, int value) {
        commit(new IntPref(key, value));
    }

    public static void saveBoolean(String key, boolean value) {
        commit(new BooleanPref(key, value));
    }

    public static void saveLong(String key, long value) {
        commit(new LongPref(key, value));
    }

    public static void commit(EditAction action) {
        SharedPreferences.Editor editor = getPrefs().edit();
        action.applyTo(editor);
        // commit() writes synchronously, so the value is on disk when a save helper returns; its
        // boolean result is ignored.
        editor.commit();
    }

    public static SharedPreferences getPrefs() {
        // Every accessor opens the same file name, so all keys here share one store.
        return MyApplication.getContext().getSharedPreferences("yilou", Context.MODE_PRIVATE);
    }

    /**
     * One put applied to an editor; commit supplies the editor and saves it.
     */
    public interface EditAction {
        void applyTo(SharedPreferences.Editor editor);
    }

}
