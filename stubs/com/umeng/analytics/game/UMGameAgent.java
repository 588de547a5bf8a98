/*
 * Stand-in for Umeng's game analytics (UMGameAgent): no analytics server. Every event is logged
 * with its values through android.util.Log, tag "UMGameAgent"; the online config is read from
 * local SharedPreferences ("umeng_online_config"), as a fetched config would be stored.
 */
package com.umeng.analytics.game;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;

public class UMGameAgent {
    private static final String TAG = "UMGameAgent";

    /**
     * Events only reach logcat, unlike Umeng's agent, which sends them to its analytics server.
     */
    private static void log(String event, Object... values) {
        Log.i(TAG, event + " " + Arrays.toString(values));
    }

    public static void setDebugMode(boolean debug) {
        log("setDebugMode", debug);
    }

    public static void init(Context context) {
        log("init", context.getPackageName());
    }

    public static void onResume(Context context) {
        log("onResume", context.getClass().getName());
    }

    public static void onPause(Context context) {
        log("onPause", context.getClass().getName());
    }

    public static void onKillProcess(Context context) {
        log("onKillProcess", context.getPackageName());
    }

    /**
     * Fetches nothing, unlike Umeng's agent, which downloads online parameters; getConfigParams
     * only returns what is already in "umeng_online_config", or "" for a missing key.
     */
    public static void updateOnlineConfig(Context context) {
        log("updateOnlineConfig", "no server: the stored config stays");
    }

    public static String getConfigParams(Context context, String key) {
        return context.getSharedPreferences("umeng_online_config", Context.MODE_PRIVATE).getString(key, "");
    }

    public static void reportError(Context context, String error) {
        log("reportError", error);
    }

    public static void startLevel(String level) {
        log("startLevel", level);
    }

    public static void failLevel(String level) {
        log("failLevel", level);
    }

    public static void finishLevel(String level) {
        log("finishLevel", level);
    }

    public static void pay(double money, double coin, int source) {
        log("pay", money, coin, source);
    }

    public static void pay(double money, String item, int number, double price, int source) {
        log("pay", money, item, number, price, source);
    }

    public static void buy(String item, int number, double price) {
        log("buy", item, number, price);
    }

    public static void use(String item, int number, double price) {
        log("use", item, number, price);
    }

    public static void setPlayerInfo(String id, int age, int gender, String source) {
        log("setPlayerInfo", id, age, gender, source);
    }

    public static void setPlayerLevel(String level) {
        log("setPlayerLevel", level);
    }

    public static void bonus(double coin, int trigger) {
        log("bonus", coin, trigger);
    }

    public static void bonus(String item, int num, double price, int trigger) {
        log("bonus", item, num, price, trigger);
    }
}
