/*
 * Stand-in for Umeng's FeedbackAgent: no feedback server, so sync has nothing to fetch. The user
 * info's contact map is kept in local storage (SharedPreferences "umeng_feedback"), where a new
 * agent reads it back; startFeedbackActivity opens FeedbackActivity, a plain screen that shows it.
 */
package com.umeng.fb;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.umeng.fb.model.UserInfo;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FeedbackAgent {
    private final Context context;

    public FeedbackAgent(Context context) {
        this.context = context;
    }

    static SharedPreferences storage(Context context) {
        return context.getSharedPreferences("umeng_feedback", Context.MODE_PRIVATE);
    }

    public void sync() {
        Log.i("FeedbackAgent", "sync: no feedback server, no replies");
    }

    public UserInfo getUserInfo() {
        String stored = storage(context).getString("contact", null);
        if (stored == null) {
            return null;
        }
        Map<String, String> contact = new HashMap<String, String>();
        try {
            JSONObject json = new JSONObject(stored);
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                contact.put(key, json.getString(key));
            }
        } catch (Exception e) {
            Log.e("FeedbackAgent", "stored user info unreadable", e);
        }
        UserInfo info = new UserInfo();
        info.setContact(contact);
        return info;
    }

    public void setUserInfo(UserInfo info) {
        storage(context).edit().putString("contact", new JSONObject(info.getContact()).toString()).commit();
    }

    public void startFeedbackActivity() {
        context.startActivity(new Intent(context, FeedbackActivity.class));
    }
}
