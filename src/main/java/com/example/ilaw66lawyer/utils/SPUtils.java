/*
 * Wraps one private SharedPreferences file for the whole app. Each getter returns a fixed default
 * when its key is absent. put and get choose the typed accessor from the runtime type of the value
 * or default. Two fixed key lists let clearAccount drop the login state and removeNote drop the
 * note draft, each in one batched edit.
 */
package com.example.ilaw66lawyer.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.ilaw66lawyer.base.InitApplication;

/**
 * SharedPreferences 工具类，所有数据存在同一个文件里
 */
public class SPUtils {

    /**
     * All keys live in this single file, so names must be unique across every feature that uses
     * the class.
     */
    private static final String FILE_NAME = "ilaw_sp";

    /** 登录账号相关的键，退出或令牌失效时清除 */
    private static final String[] ACCOUNT_KEYS = {"access_token", "loginStatus", "lawyerId", "lawyerIdName",
            "isInternal", "delFlag", "scorePrivilege", "isOnWork", "mark", "formalPhoto", "isModifyAvatar"};

    /** 写笔记时暂存的草稿 */
    private static final String[] NOTE_KEYS = {"noteTitle", "noteType", "noteTypeStr", "notePublic", "noteMain",
            "noteAnswer", "noteLocallaws", "noteNationallaws"};

    private static SharedPreferences getSp() {
        // The application context is used so callers need no Context; the file is reopened by name
        // on every call.
        return InitApplication.getAppContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void saveString(String key, String value) {
        // apply writes asynchronously and returns at once.
        getSp().edit().putString(key, value).apply();
    }

    public static String getString(String key) {
        // A missing key reads as an empty string, never null.
        return getSp().getString(key, "");
    }

    public static void saveBoolean(String key, boolean value) {
        getSp().edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key) {
        // A missing key reads as false.
        return getSp().getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getSp().getBoolean(key, defValue);
    }

    public static void saveLong(String key, long value) {
        getSp().edit().putLong(key, value).apply();
    }

    public static long getLong(String key) {
        // A missing key reads as 0.
        return getSp().getLong(key, 0);
    }

    /**
     * 按值的类型保存
     */
    public static void put(String key, Object value) {
        // Integer, Boolean, Long and Float each get their own typed slot; anything else is stored
        // as String.valueOf(value), so null is stored as the text "null" and a Double becomes its
        // decimal text.
        SharedPreferences.Editor editor = getSp().edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    /**
     * 按默认值的类型读取
     */
    public static Object get(String key, Object defValue) {
        // The type of defValue picks the accessor, so it must match how the key was stored; a key
        // stored as a String but read with an Integer default makes SharedPreferences throw
        // ClassCastException.
        SharedPreferences sp = getSp();
        if (defValue instanceof Integer) {
            return sp.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof Long) {
            return sp.getLong(key, (Long) defValue);
        } else if (defValue instanceof Float) {
            return sp.getFloat(key, (Float) defValue);
        }
        // Reaching this line requires defValue to be a String or null; any other type fails this
        // cast.
        return sp.getString(key, (String) defValue);
    }

    public static boolean contains(Context context, String key) {
        // Opens the same file through the caller's context rather than the application context.
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).contains(key);
    }

    /**
     * 清除登录信息（手机号保留，方便再次登录）
     */
    public static void clearAccount() {
        // Only the keys in ACCOUNT_KEYS are removed; every other key in the file survives.
        SharedPreferences.Editor editor = getSp().edit();
        for (String key : ACCOUNT_KEYS) {
            editor.remove(key);
        }
        editor.apply();
    }

    /**
     * 清除笔记草稿
     */
    public static void removeNote() {
        // Removes only the draft keys in NOTE_KEYS, batched into a single apply.
        SharedPreferences.Editor editor = getSp().edit();
        for (String key : NOTE_KEYS) {
            editor.remove(key);
        }
        editor.apply();
    }
}
