/*
 * Dispatches named requests, each carrying a string payload that is usually JSON, to platform
 * helpers on the joke class, to file and report utilities, and to UMGameAgent analytics calls, and
 * returns a string reply. analyze is the only public entry point. It calls _func, which matches
 * the action through a chain of string comparisons and passes any unmatched action on to _stat for
 * the stat_ analytics actions. Many replies are {"c":...} JSON, but some actions return a bare
 * number, path, "1"/"0" or an empty string. Any exception thrown during dispatch becomes
 * RET_ERROR.
 */
package com.norvezo.joke;

import android.app.Activity;
import android.util.Log;

import com.umeng.analytics.game.UMGameAgent;
import com.norvezo.joke.util.FileUtil;
import com.norvezo.joke.util.Report;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestHelper {
	
	/**
	 * Reply codes: 0 means no branch matched the action, 1 means success, and -1 means an
	 * exception was caught.
	 */
	public static final String RET_NOT_HANDLED = "{\"c\":0}";
	public static final String RET_HANDLED = "{\"c\":1}";
	public static final String RET_ERROR = "{\"c\":-1}";
	
	//action: 请求的名称, 按此分派处理
	//data: 请求附带的数据
	//返回值: 调用成功: {"c":1,...}
	//        未处理: {"c":0}  出错: {"c":-1}
	public static String analyze(Activity activity, String action, String data){
		String result;
		
		// JSONException is caught first so that a malformed payload or a missing key gets its own
		// log line; the general catch stops any other failure from reaching the caller.
		try {
			result = _func(activity, action, data);
		}
		catch(JSONException e){
			Log.d("analyze","json parse error:" + data);
			result = RET_ERROR;
		}
		catch(Exception e){
			Log.d("analyze","error:" + data);
			result = RET_ERROR;
		}
		return result;
	}
	
	/**
	 * Starts from an empty string, so actions that never assign a result, such as showTips, reply
	 * with "".
	 */
	private static String _func(Activity activity, String action, String data) throws JSONException{
		String result = "";
		if("getSystemRunTimeMS".equals(action)){
			// Concatenation turns the number into its decimal text, for example 1234 becomes
			// "1234", with no JSON wrapper.
			result = "" + joke.getSystemRunTimeMS();
		}
		else if("getNetworkState".equals(action)){
			result = joke.getNetworkState();
		}
		else if("showTips".equals(action)){
			joke.showTips(data);
		}
		else if("getPhoneInfo".equals(action)){
			result = joke.getPhoneInfo();
		}
		else if("clearLocalNotices".equals(action)){
			joke.clearLocalNotifications();
			result = "1";
		}
		else if("addLocalNotice".equals(action)){
			// getString and getLong throw when a key is missing, so the notification is not added
			// and analyze replies RET_ERROR.
			JSONObject json = new JSONObject(data);
			String title = json.getString("title");
			String content = json.getString("content");
			long timeStamp = json.getLong("timestamp");
			
			joke.addLocalNotification(title, content, timeStamp);
			
			result = "1";
		}
		else if("isFromPushMessage".equals(action)){
			if(joke.isFromPushMessage())
				result = "1";
			else
				result = "0";
		}
		else if("getPushMessageCustomData".equals(action)){
			result = joke.getPushMessageCustomData();
		}
		else if("ybk_pay".equals(action)){
			JSONObject json = new JSONObject(data);
			String callback = "";
			// callback is optional and defaults to empty, while the other five keys are required.
			if(json.has("callback"))
				callback = json.getString("callback");
			joke.ybk_pay(json.getString("prefix"),
					json.getString("goodname"),
					json.getString("goodid"),
					json.getString("costmoney"),
					json.getString("id"),callback);
			result = RET_HANDLED;
		}
		else if("func_show_feedback".equals(action)){
			JSONObject json = new JSONObject(data);
			joke.showFeedback(json);
			result = RET_HANDLED;
		}
		else if("social_share".equals(action)){
			JSONObject json = new JSONObject(data);
			// Every share field is optional and keeps its default when absent, so a payload of {}
			// shares to "wx" with the title "no title".
			String platform = "wx";//wx:微信
			String title = "no title";
			String url = "no url";
			String image = "";
			String content = "";
			if(json.has("platform"))
				platform = json.getString("platform");
			if(json.has("title"))
				title = json.getString("title");
			if(json.has("url"))
				url = json.getString("url");
			if(json.has("image"))
				image = json.getString("image");
			if(json.has("content"))
				content = json.getString("content");
			
			String ret = "0";//不成功
			if(joke.socialShare(platform, title, url, image, content))
				ret = "1";
			
			// d is a quoted "1" or "0", for example {"c":1,"d":"1"} after a successful share.
			result = "{\"c\":1,\"d\":\"" + ret + "\"}";
		}
		else if("query_social_share_result".equals(action)){
			// Appending "" converts the query result to its text form whatever its type.
			String ret = joke.querySocialShareResult() + "";
			result = "{\"c\":1,\"d\":\"" + ret + "\"}";
		}
		else if("get_umeng_online_config".equals(action)){
			JSONObject json = new JSONObject(data);
			String key = json.getString("key");
			String def = json.getString("default");
			String ret = joke.getUmengConfigString(key, def);
			// JSONObject quotes and escapes ret, so a config value that contains quotes still
			// yields valid JSON.
			JSONObject resultJson = new JSONObject();
			resultJson.put("c", 1);
			resultJson.put("d", ret);
			
			result = resultJson.toString();
		}
		else if("get_app_info".equals(action)){
			String ret = joke.getAppInfo();
			// ret is inserted without quotes, so getAppInfo must return JSON text itself for the
			// reply to parse.
			result = "{\"c\":1,\"d\":" + ret + "}";
		}
		else if("get_update_path".equals(action)){
			// Despite the action name, this returns the cache path as bare text.
			result = joke.getCachePath();
		}
		else if("get_external_cache_path".equals(action)){
			result = joke.getExternalCachePath();
		}
		else if("open_url_in_browser".equals(action)){
			JSONObject json = new JSONObject(data);
			String url = json.getString("url");
			joke.openUrlInBrowser(url);
			result = "{\"c\":1}";
		}
		else if("show_notice".equals(action)){//显示通知
			JSONObject json = new JSONObject(data);
			int _type = json.getInt("type");
			String _data = json.getString("data");
			joke.showNotice(_type, _data);
			result = "{\"c\":1}";
		}
		else if("clear_shared_string".equals(action)){//清除
			JSONObject json = new JSONObject(data);
			joke.clearSharedString(json.getString("category"));
			result = "{\"c\":1}";
		}
		else if("remove_shared_string".equals(action)){//删除
			JSONObject json = new JSONObject(data);
			String category = json.getString("category");
			String key = json.getString("key");
			joke.removeSharedString(category,key);
			result = "{\"c\":1}";
		}
		else if("install_package".equals(action)){//安装APK
			JSONObject json = new JSONObject(data);
			String file = json.getString("file");
			FileUtil.installPackage(activity, file);
			result = "{\"c\":1}";
		}
		else if("open_url".equals(action)){//打开URL
			JSONObject json = new JSONObject(data);
			String url = json.getString("url");
			// Handled exactly like open_url_in_browser.
			joke.openUrlInBrowser(url);
			result = "{\"c\":1}";
		}
		else if("calc_file_md5".equals(action)){//计算文件MD5
			JSONObject json = new JSONObject(data);
			String file = json.getString("file");
			String ret = joke.getFileMD5(file);
			result = "{\"c\":1,\"d\":\"" + ret + "\"}";
		}
		else if("get_ext_download_path".equals(action)){//外部存储下载目录
			String ret = joke.getExternalStorageDownloadsDirectoryPath();
			result = "{\"c\":1,\"d\":\"" + ret + "\"}";
		}
		else if("keep_screen_on".equals(action)){//保持屏幕常亮
			JSONObject json = new JSONObject(data);
			String on = json.getString("on");
			// "yes", "true" or "1", compared case-insensitively, turns the screen lock on; any
			// other text, for example "no", turns it off.
			boolean _on = 
					on.equalsIgnoreCase("yes") || 
					on.equalsIgnoreCase("true") || 
					on.equalsIgnoreCase("1");
			joke.setKeepScreenOn(_on);
			result = "{\"c\":1}";
		}
		else if("report".equals(action)){
			JSONObject json = new JSONObject(data);
			// A new Report is created for each call, and it receives only the "d" string.
			new Report(activity).report(json.getString("d"));
			result = "{\"c\":1}";
		}
		else if("reportErrorToUM".equals(action)){
			Log.d("stat", "js error java:" + data);
			// The raw payload is reported without parsing, so a non-JSON error text cannot fail
			// here.
			UMGameAgent.reportError(activity, data);
			result = "";
		}
		else
			result = _stat(activity, action, data);
		
		return result;
	}
	
	/**
	 * Forwards game analytics events to UMGameAgent. Each branch reads required keys from the JSON
	 * payload and replies {"c":1}. An unknown action returns {"c":0}.
	 */
	private static String _stat(Activity activity, String action, String data) throws JSONException{
		String result = "";
		if("stat_level_start".equals(action)){
			JSONObject json = new JSONObject(data);
			String level = json.getString("level");
			UMGameAgent.startLevel(level);
			result = "{\"c\":1}";
		}
		else if("stat_level_fail".equals(action)){
			JSONObject json = new JSONObject(data);
			String level = json.getString("level");
			UMGameAgent.failLevel(level);
			result = "{\"c\":1}";
		}
		else if("stat_level_finish".equals(action)){
			JSONObject json = new JSONObject(data);
			String level = json.getString("level");
			UMGameAgent.finishLevel(level);
			result = "{\"c\":1}";
		}
		else if("stat_pay_v_currency".equals(action)){
			JSONObject json = new JSONObject(data);
			double money = json.getDouble("money");
			double coin = json.getDouble("coin");
			int source = json.getInt("source");
			// The call with two doubles and an int records a currency purchase, while the branch
			// below uses the overload that also takes an item.
			UMGameAgent.pay(money, coin, source);
			result = "{\"c\":1}";
		}
		else if("stat_pay_prop".equals(action)){
			JSONObject json = new JSONObject(data);
			double money = json.getDouble("money");
			String item = json.getString("item");
			int number = json.getInt("number");
			double price = json.getDouble("price");
			int source = json.getInt("source");
			// Java picks the pay overload from the argument types: here a String item, an int
			// count and a double price.
			UMGameAgent.pay(money, item, number, price, source);
			result = "{\"c\":1}";
		}
		else if("stat_use_v_currency".equals(action)){
			JSONObject json = new JSONObject(data);
			String item = json.getString("item");
			int number = json.getInt("number");
			double price = json.getDouble("price");
			UMGameAgent.buy(item, number, price);
			result = "{\"c\":1}";
		}
		else if("stat_use_prop".equals(action)){
			JSONObject json = new JSONObject(data);
			String item = json.getString("item");
			int number = json.getInt("number");
			double price = json.getDouble("price");
			UMGameAgent.use(item, number, price);
			result = "{\"c\":1}";
		}
		else if("stat_setPlayerInfo".equals(action)){
			JSONObject json = new JSONObject(data);
			String id = json.getString("id");
			int age = json.getInt("age");
			int gender = json.getInt("gender");
			String source = json.getString("source");
			UMGameAgent.setPlayerInfo(id, age, gender, source);
			result = "{\"c\":1}";
		}
		else if("stat_setPlayerLevel".equals(action)){
			JSONObject json = new JSONObject(data);
			String level = json.getString("level");
			UMGameAgent.setPlayerLevel(level);
			result = "{\"c\":1}";
		}
		else if("stat_bonus_v_currency".equals(action)){
			JSONObject json = new JSONObject(data);
			double coin = json.getDouble("coin");
			int trigger = json.getInt("trigger");
			UMGameAgent.bonus(coin, trigger);
			result = "{\"c\":1}";
		}
		else if("stat_bonus_prop".equals(action)){
			JSONObject json = new JSONObject(data);
			String item = json.getString("item");
			// This action reads its count from "num", whereas the other item actions read
			// "number".
			int num = json.getInt("num");
			double price = json.getDouble("price");
			int trigger = json.getInt("trigger");
			UMGameAgent.bonus(item, num, price, trigger);
			result = "{\"c\":1}";
		}
		else
			result = "{\"c\":0}";
		
		return result;
	}
}
