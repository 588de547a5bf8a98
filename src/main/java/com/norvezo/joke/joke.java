/*
 * Hosts the cocos2d-x JavaScript engine in an Android activity and gives the script side static
 * entry points for device identity, push notifications, sharing, encrypted key-value storage,
 * downloads, feedback and payment. Almost every static method reaches the activity through the
 * single static thisActivity, which onCreate sets, so those calls need onCreate to have run first:
 * some check for null and fall back, others dereference it directly. UI work is posted to mHandler
 * so it runs on the main thread. Polled results such as the share status live in static fields,
 * and the payment result goes back to script through runJSFunc on the GL thread.
 */
package com.norvezo.joke;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.velvovio.linkallpayment.Payment;
import com.velvovio.linkallpayment.PaymentListener;
import com.velvovio.linkallpayment.utiltools.AES;
import com.tencent.android.tpush.XGLocalMessage;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.tmgp.joke.R;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.UserInfo;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;
import com.umeng.update.UmengUpdateAgent;
import com.norvezo.joke.dialog.WebViewDialog;
import com.norvezo.joke.util.FileUtil;
import com.norvezo.joke.util.Report;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class is registered as its own Handler.Callback, but handleMessage handles nothing, so
 * mHandler is used only to run posted Runnables.
 */
public class joke extends Cocos2dxActivity implements Handler.Callback {

    /**
     * 装载主动态库
     */
    static
    {
    	// Runs once when the class is loaded, so the native library is bound before any native
    	// method such as onExit or runJSFunc can be called.
    	System.loadLibrary("cocos2djs");
    }

    /**
     * Native hooks supplied by the loaded library: onExit runs before the process is killed in the
     * quit dialog, and runJSFunc calls a script function by name with a string argument, which is
     * JSON text in the payment callback.
     */
    public static native void onExit();
    public static native void runJSFunc(String funcName, String params);

    /**
     * 当前运行的Activity
     */
    private static joke thisActivity = null;
    /**
     * Returns the activity stored by the latest onCreate, or null if onCreate has not run yet.
     */
    public static joke instance()
    {
    	return thisActivity;
    }

    /**
     * 主线程的Handler
     */
    Handler mHandler = new Handler(this);

    /**
     * 是否从push消息打开游戏
     */
    private boolean isFromPushMessage = false;

    /**
     * 进入游戏的pushMessage数据
     */
    private String pushMessageCustomData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the getUDID calls below, because getUDID reads thisActivity and returns
        // an empty string while it is null.
        thisActivity = this;

        // umeng
        UMGameAgent.setDebugMode(false);
        UMGameAgent.init(this);

        // 同步用户反馈数据
        FeedbackAgent agent = new FeedbackAgent(getContext());
        agent.sync();

        UmengUpdateAgent.setUpdateOnlyWifi(false);
        UmengUpdateAgent.update(this);

        // push
        Log.i("joke", "UDID="+getUDID()+",release="+Build.VERSION.RELEASE);
        XGPushConfig.enableDebug(this, false);
        XGPushManager.registerPush(getApplicationContext(), getUDID());
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d("joke","onStart");
    }

    @Override
    public void onResume()
    {
    	Log.d("joke","onResume");
        // onActivityStarted returns a result only when the activity was opened by clicking a push.
        // Both fields are reset otherwise, so data from an earlier click is not reported again on
        // a later resume.
        XGPushClickedResult click = XGPushManager.onActivityStarted(this);
        if (click != null) {
            isFromPushMessage = true;
            pushMessageCustomData = click.getCustomContent();
        }
        else {
            isFromPushMessage = false;
            pushMessageCustomData = "";
        }

    	super.onResume();

        UMGameAgent.onResume(this);
        UMGameAgent.updateOnlineConfig(this);
	}
	
    @Override
    public void onPause() {
    	Log.d("joke","onPause");
        super.onPause();
        UMGameAgent.onPause(this);
    }

    @Override
    public void onStop() {
    	Log.d("joke","onStop");
        super.onStop();
    }
    
    /**
     * Builds one comma-separated line, for example "Product: x, CPU_ABI: y, MODEL: z, ...", from
     * the Build constants only, so it needs no context or permissions.
     */
    public static String getPhoneInfo(){
    	String phoneInfo = "Product: " + Build.PRODUCT;

   	 	phoneInfo += ", CPU_ABI: "+ Build.CPU_ABI;          
        phoneInfo += ", MODEL: " + Build.MODEL; 
        phoneInfo += ", SDK: " + Build.VERSION.SDK; 
        phoneInfo += ", V.RELEASE: " + Build.VERSION.RELEASE; 
   	 	phoneInfo += ", ID: "+ Build.ID;       
        phoneInfo += ", MANUFACTURER: " + Build.MANUFACTURER; 
	    return phoneInfo;
    }
    
    /**
     * 获取系统开机后的运行时间,此时间不会因为用户修改系统时间改变
     *     单位:ms
     */
    public static long getSystemRunTimeMS()
    {
    	// elapsedRealtime counts from boot and includes deep sleep, so it can measure durations
    	// that span sleep or a clock change.
    	return SystemClock.elapsedRealtime();
    }
    
    /**
     * 判断进入游戏是否通过pushMessage点击进入, 默认为false
     *@return 
     *		true:是 
     *		false:否
     */
    public static boolean isFromPushMessage() {
        // Requires onCreate to have run, because it reads the instance field through thisActivity
        // without a null check.
        return thisActivity.isFromPushMessage ;
	}
    
    /**
     * 获取push已经进入游戏的消息数据
     */
    public static String getPushMessageCustomData() {
        return thisActivity.pushMessageCustomData;
	}
    
    /**
     *	清除所有本地推送
     */
    public static void clearLocalNotifications() {
        XGPushManager.clearLocalNotifications(getContext());
	}
    
    /**
     * 推送本地push
     *@param title
     *    通知标题
     *    
     *@param content
     *    通知内容
     *    
     *@param timeStamp
     *    time_t时间戳 
     */
    public static void addLocalNotification(String title,  String content, long timeStamp) {
        // timeStamp is in seconds, so it is scaled to the milliseconds Date expects; for example
        // 3600 becomes 3,600,000 ms. The formatters use the default time zone (the locale does not
        // change it), and the day, hour and minute are passed to the push library as separate
        // strings.
        Date t = new Date(timeStamp * 1000);
        
        DateFormat fD = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        DateFormat fH = new SimpleDateFormat("HH", Locale.CHINA);
        DateFormat fM = new SimpleDateFormat("mm", Locale.CHINA);

        Log.d("joke", "addLocalNotification: "+fD.format(t)+fH.format(t)+fM.format(t));
        
        XGLocalMessage msg = new XGLocalMessage();
        msg.setType(1);
        msg.setTitle(title);
        msg.setContent(content);
        msg.setDate(fD.format(t));
        msg.setHour(fH.format(t));
        msg.setMin(fM.format(t));
        
        XGPushManager.addLocalNotification(getContext(), msg);
    }

    /**
     * 获取设备信息并转成josn字符串
     */
    public static String getDeviceInfo(Context context) {  
        try{  
            JSONObject json = new JSONObject();  
            TelephonyManager tm = (TelephonyManager) context  
                    .getSystemService(Context.TELEPHONY_SERVICE);  
  
            // The ID for SIM card or for CDMA phone. In GSM, returns null  
            String device_id = tm.getDeviceId();  
  
            WifiManager wifi = (WifiManager) context  
                    .getSystemService(Context.WIFI_SERVICE);  
  
            String mac = wifi.getConnectionInfo().getMacAddress();  
            json.put("mac", mac);  
  
            if( TextUtils.isEmpty(device_id) ){  
                device_id = mac;  
            }  
  
            if(TextUtils.isEmpty(device_id)){  
                device_id = Settings.Secure.getString(context.getContentResolver(),  
                        Settings.Secure.ANDROID_ID);  
            }  
  
            json.put("device_id", device_id);  
  
            return json.toString();  
        }catch(Exception e){  
            e.printStackTrace();   
        }  
        return null;  
    }  
    
    /**弹出退出确认框*/
    private void showQuitPrompt() {

        // The dialog cannot be cancelled, so it closes only through a button. The neutral button
        // has no listener and just dismisses it. The positive button runs native cleanup, tells
        // the analytics agent the process is ending, and then kills the process.
        AlertDialog.Builder b = new AlertDialog.Builder(this);
        b.setTitle(R.string.app_name);
        b.setMessage("确定要退出游戏吗？");
        b.setIcon(android.R.drawable.ic_dialog_alert);
        b.setPositiveButton("确定",new DialogInterface.OnClickListener() {
                           public void onClick(DialogInterface dialog,int whichButton) {

                        	   onExit();
                        	   
                               UMGameAgent.onKillProcess(joke.thisActivity);
                               android.os.Process.killProcess(android.os.Process.myPid());
                               System.exit(0);
                            }
                       });
        b.setNeutralButton("取消",null);

        b.setCancelable(false);
        b.show();
    }

    @Override
	public boolean onCreateOptionsMenu(Menu menu)
	{ 
		super.onCreateOptionsMenu(menu);

		// Group, item id and order are all 1; onOptionsItemSelected matches this same id 1 to open
		// the quit prompt.
		menu.add(1, 1, 1, "退出");
		return true; 
	}

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    { 
    	boolean result = true; 
		// Only the quit item is handled here; every other item goes to the default handling in
		// super.
		if (1 == item.getItemId()) {
			showQuitPrompt();
		}
		else {
			result = super.onOptionsItemSelected(item); 
		}
		return result;
    }
    
    /**
     * 显示文字提示框
     * @param msg
     */
    public static void showTips(final String msg)
    {
        // Posted through mHandler because a Toast must be created on the UI thread, and script
        // calls can arrive from other threads.
        thisActivity.mHandler.post(new Runnable() {
            @Override
            public void run() {
               
            	Toast.makeText(thisActivity, msg, Toast.LENGTH_SHORT).show();
            }
         });
    }


    /**
     * 获取程序的"缓存"目录路径, 如: /sdcard/Android/Data/xxx/cache
     * @return 目录的绝对路径
     */
    public static String getCachePath()
    {
    	// Returns the app-specific cache directory on external storage, so external storage must
    	// be available when this is called.
    	return getContext().getExternalCacheDir().getAbsolutePath();
    }

    /**
     * 获取程序在外置存储器的"缓存"目录路径, 如: /sdcard/Android/Data/xxx/cache
     * @return 目录的绝对路径
     */
    public static String getExternalCachePath()
    {
        return getContext().getExternalCacheDir().getAbsolutePath();
    }

    
    //分享结果：0等待，-1失败，1成功
    private static int s_nSocialShareResult = 0;
    static final UMSocialService mController = UMServiceFactory
  		          .getUMSocialService("com.umeng.share");

    /**
     * 查询分享结果
     * @return：0表示分享还在等待，1表示分享成功，-1表示分享异常或取消
     */
    public static int querySocialShareResult()
    {
        return s_nSocialShareResult;
    }
    
    /**
     * 分享
     * @param strPlatform：分享对应平台标识, 空字符串或wx表示微信好友, wx_circle表示微信朋友圈
     * @param strTitle：分享标题
     * @param strURL：分享链接
     * @param strImage：分享图片路径（UTF8编码）
     * @param strContent：分享附带内容
     * @return 始终返回true, 结果通过querySocialShareResult查询
     */
    public static boolean socialShare(final String strPlatform, 
    			final String strTitle, final String strURL, final String strImage, final String strContent)
    {
        // Reset before posting, so a poll made right after this call reads 0 (waiting) and not the
        // result of the previous share.
        s_nSocialShareResult = 0;
        
        
        thisActivity.mHandler.post(new Runnable() {
			public void run() {
				
				String appID = "";
		        
		        UMWXHandler wxHandler = new UMWXHandler(thisActivity, appID);
		        BaseShareContent shareContent = null;
		        // Only these platform values are handled: "" or "wx" shares to a single WeiXin
		        // chat, and "wx_circle" turns the handler to circle mode and uses circle content.
		        if ("".equals(strPlatform) || "wx".equals(strPlatform))
		        {
		        	wxHandler.addToSocialSDK();
		        	shareContent = new WeiXinShareContent();
		        }
		        else if ("wx_circle".equals(strPlatform))
		        {
		        	wxHandler.setToCircle(true);
				    wxHandler.addToSocialSDK();
				    shareContent = new CircleShareContent();
		        }
		        
		        shareContent.setTitle(strTitle);
		        // Empty title-less fields are skipped and only non-empty ones are set on the
		        // content; all four strings must be non-null because length() is called on them.
		        if (strURL.length() > 0) {
		        	shareContent.setTargetUrl(strURL);
         		}
		        if (strContent.length() > 0) {
		        	shareContent.setShareContent(strContent);
         		}
		        if (strImage.length() > 0) {
		        	// 分享图片: 先复制到缓存目录
		        	String text = getContext().getExternalCacheDir().getAbsolutePath();
        			File file = new File(text);
        			file.mkdirs();
        			text = text + "/share.jpg";

        			Log.d("", "dbg: image path="+text+", inImage="+strImage);
        			FileUtil.copyFile(strImage, text);
        			
			        shareContent.setShareImage(new UMImage(thisActivity, text));
		        }
		        
			    mController.setShareMedia(shareContent);
			    
			    // The target media is chosen again from strPlatform and must match the content
			    // type built above: WEIXIN_CIRCLE for "wx_circle", WEIXIN for the other case.
			    mController.postShare(getContext(), "wx_circle".equals(strPlatform) ? SHARE_MEDIA.WEIXIN_CIRCLE : SHARE_MEDIA.WEIXIN,
			    		new SocializeListeners.SnsPostListener() {
			 		
			 			@Override  
			 			public void onStart() {
			 			  
			 			}
			 			  
			 			@Override
			 			public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {  
				             // Only status 200 counts as success (1); any other code, including a
				             // cancel, records -1.
				             if (eCode == 200) 
				             {
				            	 s_nSocialShareResult = 1;
				             } 
				             else 
				             {
				            	 s_nSocialShareResult = -1;
				             }
			 			}
			        });
			    
            }
        }
        );
        
        // The post is asynchronous, so the real outcome is read later through
        // querySocialShareResult.
        return true;
    }
    
    //返回键处理
    private long __lastKeyBackTime = 0;
    private int __i = -1;
    @Override
	public boolean onKeyDown(int keyCode,KeyEvent event){
    	Log.d("","onKeyDown");
    	// The back key always opens the quit prompt and never reaches super.onKeyDown; all other
    	// keys go to the default handling.
    	if(keyCode == KeyEvent.KEYCODE_BACK){
    		showQuitPrompt();
    		return false;
    	}
    	return super.onKeyDown(keyCode, event);
    }

    /**
     * 应用程序是否在调试状态, 由于耗时操作, 结果会存储在 s_debug 内
     * 0:尚未获取 1: 在调试 2:非调试
     */
    private static int s_debug = 0;
    /**
     * Caches the result in s_debug: 0 means not yet read, 1 debuggable, 2 not debuggable. If there
     * is no activity yet or the lookup throws, it stays 0, returns false, and tries again on the
     * next call.
     */
    public static boolean isDebug()
    {
    	if (s_debug == 0 && null != thisActivity)
    	{
			try {
				PackageManager mgr = thisActivity.getPackageManager();
				ApplicationInfo info = mgr.getApplicationInfo(thisActivity.getPackageName(), 0);

				s_debug = ((info.flags & ApplicationInfo.FLAG_DEBUGGABLE)
						== ApplicationInfo.FLAG_DEBUGGABLE)?1:2;
			}
			catch (Exception ex)
			{
			}
    	}
    	return 1 == s_debug; 
    }

    /**
     * The byte is widened to an int with its sign, so the shift is masked back to 4 bits. For
     * example 0xFF (-1) gives high index 15 and low index 15, so "ff", and 0x0A gives "0a".
     */
    private static String byteToHexString(byte ib)
    {
    	char[] Digit = {'0','1','2','3','4','5','6','7','8','9','a','b','c','d','e','f'};
    	char[] ob = new char[2];
    	ob[0] = Digit[(ib >>> 4) & 0X0F];
    	ob[1] = Digit[ib & 0X0F];
    	return new String(ob);
    }

    /**
     * 把byte的数据转成16进制表示的字符串 
     * @param bytearray   待转数据
     * @return     转成16进制的字符串
     */
    public static String byteArrayToHexString(byte[] bytearray)
    {
    	// Adds two lowercase hex characters per byte, so a 16-byte MD5 digest becomes 32
    	// characters.
    	String strDigest = "";
    	for(int i=0; i< bytearray.length;i++)
    	{
    		strDigest += byteToHexString(bytearray[i]);
    	}
    	return strDigest;
    }
    
    /**
     * 计算给定字符串的MD5值
     * @param origin  待计算的字符串
     * @return        MD5值
     */
    public static String getMd5(String origin)
    {
    	// If MD5 is not available, md stays null and the input comes back unchanged. Otherwise the
    	// platform-default bytes of the string are hashed into 32 lowercase hex characters.
    	String resultString = origin;
		MessageDigest md = null;
		try 
		{
			md = MessageDigest.getInstance("MD5");
		}
		catch (NoSuchAlgorithmException e) 
		{
			e.printStackTrace();
		}
		if (null != md)
		{
			resultString = byteArrayToHexString(md.digest(resultString.getBytes()));
		}
    	return resultString;
    }
    
    /**
     * 计算给定文件MD5值
     * @param path   文件路径
     * @return MD5值, 失败时返回空字符串
     */
    public static String getFileMD5(String path)
    {
    	// FileUtil returns the raw digest bytes, or null on failure, and null becomes an empty
    	// string.
    	byte[] md5Code = FileUtil.calcFileMD5(path);
    	return null != md5Code?byteArrayToHexString(md5Code):"";
    } 

    /**
     * 异或
     * @param in
     * @param xorKey
     * @return
     */
    public static String xorString(String in, String xorKey)
    {
    	// XORs each character with the key character at the same position modulo the key length,
    	// so the key repeats. With a 4-character key, index 5 uses key index 1. Applying the same
    	// key twice gives back the input.
    	StringBuilder sb = new StringBuilder();
    	for (int i=0; i < in.length(); ++i)
    	{
    		sb.append((char)(in.charAt(i)^xorKey.charAt(i % xorKey.length())));
    	}
    	return sb.toString();
    }

    /**
     * In-memory copy of the device id. Only a 32-character value counts as valid; any other value
     * is derived or loaded again.
     */
    private static String udid = null;
    public static String getUDID()
    {
		// A value of "" (set when there is no activity) fails the length check, so the next call
		// tries again once onCreate has run.
		if (null == udid || udid.length() != 32) {
			if (null != thisActivity) {

				// The persisted copy, decrypted by loadSharedString, is used first, so the id
				// stays the same across launches even when it was generated randomly.
				String id = loadSharedString(thisActivity, "gamedata",
						"udid", "");
				if (null != id && id.length() == 32) {
					udid = id;
				} else {
					String androidId = Settings.Secure.getString(
									thisActivity.getContentResolver(),
									Settings.Secure.ANDROID_ID);
					TelephonyManager tm = (TelephonyManager) thisActivity
							.getSystemService(Context.TELEPHONY_SERVICE);

					String deviceId = tm.getDeviceId();
					// With neither a telephony id nor ANDROID_ID there is nothing stable to hash,
					// so two random UUIDs are XORed, hashed and combined. Only the save at the end
					// of this branch keeps the result stable.
					if (deviceId == null  && (androidId == null || "".equals(androidId))) {
						udid = getMd5(xorString(UUID.randomUUID().toString(), "joke")
								+ getMd5(xorString(UUID.randomUUID().toString(), "joke")));

					} else {
						if (deviceId == null)
							deviceId = xorString("", "");
						if(androidId == null)
							androidId = xorString("", "");
						// nameUUIDFromBytes gives the same UUID for the same bytes, so the result
						// depends only on the two ids: MD5 of the ANDROID_ID UUID joined with the
						// MD5 of the device-id UUID, which is 32 hex characters and passes the
						// length check.
						UUID deviceUuid = UUID.nameUUIDFromBytes(androidId.getBytes());
						String androidIdUdid = deviceUuid.toString();
						deviceUuid = UUID.nameUUIDFromBytes(deviceId.getBytes());
						String deviceUdid = deviceUuid.toString();
						udid = getMd5(androidIdUdid + getMd5(deviceUdid));
					}
					saveSharedString(thisActivity, "gamedata", "udid", udid);
				}
			} else {
				udid = "";
			}
		}
		return udid;
    }
    
    /**
     * 存储键值对
     * @param context: 安卓运行上下文
     * @param category:键值对所属的分类, 请将不同分类的数据用不同的常量区分, 方便管理
     * @param key: 键
     * @param value: 值
     */
    public static void saveSharedString(Context context, String category, String key, String value)
    {
    	try
    	{
    		// The value is encrypted with the AES helper before it is stored, and loadSharedString
    		// decrypts it. Any exception is swallowed, so a failed save leaves the previous value
    		// in place without reporting an error.
    		String s = AES.encrypt("", value); 
    		SharedPreferences data = context.getSharedPreferences(category, Context.MODE_PRIVATE); 
	    	SharedPreferences.Editor editor = data.edit(); 
	    	editor.putString(key, s); 
	    	// commit writes to disk synchronously, so a load right after this call sees the new
	    	// value.
	    	editor.commit();
    	}
    	catch(Exception ex)
    	{
    		
    	}
    }

    /**
     * 移除存储
     * @param context: 安卓运行上下文
     * @param category:键值对所属的分类, 请将不同分类的数据用不同的常量区分, 方便管理
     * @param key: 键
     */
    public static void removeSharedString(Context context, String category, String key)
    {
    	try
    	{
    		SharedPreferences data = context.getSharedPreferences(category, Context.MODE_PRIVATE); 
	    	SharedPreferences.Editor editor = data.edit(); 
	    	// Removing a key that is not present leaves the category unchanged.
	    	editor.remove(key);
	    	editor.commit();
    	}
    	catch(Exception ex)
    	{
    		
    	}
    }
    
    /**
     * 获取存储的键值对
     * @param context: 安卓运行上下文
     * @param category:键值对所属的分类, 请将不同分类的数据用不同的常量区分, 方便管理
     * @param key: 要读取的key, 如果key不存在或解密失败, 函数会返回defaultString
     */
    public static String loadSharedString(Context context, String category, String key, String defaultString)
    {
    	String ret = defaultString;
    	try
    	{
	    	SharedPreferences data = context.getSharedPreferences(category, Context.MODE_PRIVATE);
	    	// Decryption happens only for a key that exists. A missing key or a value that fails
	    	// to decrypt gives defaultString, so the raw stored ciphertext is never returned.
	    	if (data.contains(key))
	    	{
		    	ret = data.getString(key, "");
		    	
		    	try
		    	{
		    		ret = AES.decrypt("", ret);
		    	}
		    	catch(Exception ex)
		    	{
		    		ret = defaultString;
		    	}
	    	}
    	}
    	catch(Exception ex)
    	{
    		
    	}

    	return ret; 
    }
    
    
    /**
     * 清空存储
     * @param context: 安卓运行上下文
     * @param category:键值对所属的分类, 请将不同分类的数据用不同的常量区分, 方便管理
     */
    public static void clearSharedString(Context context, String category)
    {
    	try
    	{
	    	SharedPreferences data = context.getSharedPreferences(category, Context.MODE_PRIVATE);
	    	SharedPreferences.Editor editor = data.edit(); 
	    	// Removes every key in this category's preferences file; other categories are not
	    	// affected.
	    	editor.clear();
	    	editor.commit();
    	}
    	catch(Exception ex)
    	{
    		
    	}
    }
    
    /**
     * 存储键值对
     * @param category: 键值对所属的分类, 请将不同分类的数据用不同的常量区分, 方便管理
     * @param key: 键
     * @param value: 值
     */
    public static void saveSharedString(String category, String key, String value)
    {
    	// The context-free overloads below use thisActivity as the context and do nothing, or
    	// return the default, before onCreate has run.
    	if (null != thisActivity)
    	{
    		saveSharedString(thisActivity, category, key, value);
    	}
    }
    
    /**
     * 获取存储的键值对
     * @param category:键值对所属的分类, 请将不同分类的数据用不同的常量区分, 方便管理
     * @param key: 要读取的key, 如果key不存在, 函数会返回defaultString
     */
    public static String loadSharedString(String category, String key, String defaultString)
    {
    	return (null != thisActivity)?loadSharedString(thisActivity, category, key, defaultString):defaultString;
    }

    /**
     * 移除存储数据
     * @param category:键值对所属的分类, 请将不同分类的数据用不同的常量区分, 方便管理
     * @param key: 要移除的key
     */
    public static void removeSharedString(String category, String key)
    {
    	if (null != thisActivity)
    	{
    		removeSharedString(thisActivity, category, key);
    	}
    }
    
    /**
     * 清空存储 
     * @param category:键值对所属的分类, 请将不同分类的数据用不同的常量区分, 方便管理
     */
    public static void clearSharedString(String category)
    {
    	if (null != thisActivity)
    	{
    		clearSharedString(thisActivity, category);
    	}
    }
    
    /**
     * 查询网络情况，wifi,2/3g
     */
    public static String getNetworkState()
    {
    	// Returns "mobile" or "wifi". It returns "" when there is no activity, no active or
    	// available network, or the network is of another type such as ethernet.
    	String ret = "";
    	if (null != thisActivity)
    	{
            ConnectivityManager cm = (ConnectivityManager)thisActivity.getSystemService(Context.CONNECTIVITY_SERVICE);    
            NetworkInfo net = cm.getActiveNetworkInfo();
          
            if (net != null && net.isAvailable()) {    
                if(net.getType() == ConnectivityManager.TYPE_MOBILE) {
                	ret = "mobile";
                }
                if(net.getType() == ConnectivityManager.TYPE_WIFI) {
                	ret = "wifi";
                }
            }
    	}
        return ret;
    }
    
    /**
     * 从浏览器Url打开一个新的页面
     */
    public static void openUrlInBrowser(String url)
    {
    	// Opens the URL with an ACTION_VIEW intent; a failure, such as no app being able to handle
    	// the URI, is caught and only logged.
    	if (null != thisActivity)
    	{
			try
			{
	            Intent intent = new Intent();
	            intent.setAction(Intent.ACTION_VIEW);
	            Uri content_url = Uri.parse(url);
	            intent.setData(content_url); 
				thisActivity.startActivity(intent);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
    	}
    }
        
    /**
     * 显示公告对话框
     */
    public static int showNotice(final int type, final String content)
    {
    	int result;
        if (null != thisActivity) {
            thisActivity.mHandler.post(new Runnable() {

                @Override
                public void run() {
                    try {
                        WebViewDialog
                                .create(thisActivity, type, content)
                                .show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            result = 1;
        } else {
            result = 0;
        }
    	return result;
    }
    
    
    /**
     * 打开用户反馈界面
     */
    public static int showFeedback(final JSONObject params)
    {
    	int result;
        if (null != thisActivity) {
            // Runs on the UI thread after 10 ms. The contact map gets deviceId, did and screen
            // first, then every key in params, so a param with the same name, such as "did",
            // replaces the built-in value.
            thisActivity.mHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    try {
                        FeedbackAgent agent = new FeedbackAgent(thisActivity);
                        UserInfo ui = agent.getUserInfo();
                        if (ui == null) {
                            ui = new UserInfo();
                        }
                        Map<String, String> contact = ui.getContact();
                        if (contact == null) {
                            contact = new HashMap<String, String>();
                        }
                        contact.put("deviceId",
                                ((TelephonyManager) thisActivity.getSystemService(Context.TELEPHONY_SERVICE))
                                        .getDeviceId());
                        contact.put("did", getUDID());

                        DisplayMetrics dm = thisActivity.getResources().getDisplayMetrics();
                        // Stored as width x height in pixels, for example "1080x1920".
                        contact.put("screen", "" + dm.widthPixels + "x" + dm.heightPixels);

                        try {
                            JSONArray names = params.names();
                            // names() is null for an empty JSONObject, which the null check in the
                            // loop condition handles; params itself must be non-null.
                            for (int i = 0; null != names && i < names.length(); i++) {
                                String name = names.getString(i);
                                String value = params.getString(name);
                                contact.put(name, value);
                            }
                        } catch (JSONException ex) {
                            ex.printStackTrace();
                        }
                        ui.setContact(contact);
                        agent.setUserInfo(ui);

                        agent.startFeedbackActivity();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 10);
            result = 1;
        } else {
            result = 0;
        }
    	return result;
    }
    
    
    
    /**
     * 获取友盟在线配置
     */
    public static String getUmengConfigString(String key, String defValue)
    {
    	String websetting = defValue;
    	if (null != thisActivity) 
    	{
            websetting = UMGameAgent.getConfigParams(thisActivity, key);
    	}
    	return (null != websetting && websetting.length() > 0)?websetting:defValue;
    }

    /**
     * 获取应用包信息的JSON字符串
     */
    public static String getAppInfo()
    {
        String ret = "{}";
        if (null != thisActivity) 
        {
            try {
                PackageInfo info = thisActivity.getPackageManager().
                        getPackageInfo(thisActivity.getPackageName(), 0);
                // The JSON is built by hand, for example
                // {"packageName":"a.b","versionName":"1.0","versionCode":3,"pid":1234}.
                // versionCode and pid are written as numbers, and the names as quoted strings.
                ret = "{\"packageName\":\"" + info.packageName
                        + "\",\"versionName\":\"" + info.versionName
                        + "\",\"versionCode\":" + info.versionCode
                        + ",\"pid\":" + android.os.Process.myPid() + "}";
            } catch(Exception ex) {
                ex.printStackTrace();
                ret = "{}";
            }
        }
        return ret;
    }

    
    /**
     * Queues the download into the public Downloads folder with a notification shown on
     * completion. A Timer then polls its status every 500 ms, starting after 500 ms, and when it
     * succeeds installs the file as a package. Each step is reported as start, success or failed.
     */
    @SuppressLint("NewApi")
	public static void downloadFromURL(String url,String fileName, boolean onlyWifi)
    {
    	new Report(thisActivity).report("type=notice_download&a1=start");
        final DownloadManager downloadMgr = (DownloadManager) 
        		thisActivity.getSystemService(Context.DOWNLOAD_SERVICE);
        
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        
        request.setDestinationInExternalPublicDir(
                Environment.DIRECTORY_DOWNLOADS, fileName);
        
        // The id is final so the local task class below can query this download.
        final long id = downloadMgr.enqueue(request);
        final Timer timer = new Timer();
        
        // 定时查询下载状态, 成功后安装
        class DownloadStatusTask extends TimerTask
        {  
	         /**
	          * Runs on the Timer's background thread, not the UI thread. Pending or running states
	          * leave the timer going, so it polls again 500 ms later.
	          */
	         public void run()
	         {  
	        	 DownloadManager.Query q = new DownloadManager.Query();
	        	 q.setFilterById(id);
	        	 Cursor cursor = downloadMgr.query(q);
	        	 while(cursor.moveToNext())
	        	 {
	        		 int status = cursor.getInt(cursor.getColumnIndex(
	        				 DownloadManager.COLUMN_STATUS));
	        		 if (status == DownloadManager.STATUS_SUCCESSFUL) 
		        	 {
	        			 String path = cursor.getString(cursor.getColumnIndex(
		        				 DownloadManager.COLUMN_LOCAL_URI));
	        			 Log.d("joke", "download:finish, path="+path);
	        			 FileUtil.installPackage(thisActivity, path.substring(7));
	        			 timer.cancel();
	        			 new Report(thisActivity).report("type=notice_download&a1=success");
	        			 break;
		        	 }
	        		 else if (status == DownloadManager.STATUS_FAILED) 
		        	 {
	        			 String reason = cursor.getString(
		        				 cursor.getColumnIndex(DownloadManager.COLUMN_REASON));
	        			Log.d("joke", "download:failed, reason="+reason);
	        			timer.cancel();
	        			new Report(thisActivity).report("type=notice_download&a1=failed");
	        			break;
		        	 }
	        	 }
	        	 // An empty result means the download entry no longer exists, so polling stops;
	        	 // without this check the timer would keep running.
	        	 if (cursor.getCount() == 0) // 下载已被取消
	        		 timer.cancel();
	        	 cursor.close();
	         }  
	    }     
        timer.schedule(new DownloadStatusTask(), 500, 500);
    }
    
    public static String getExternalStorageDownloadsDirectoryPath()
    {
    	String path;
    	
    	// Creates the public Downloads directory when external storage is mounted and returns its
    	// path; otherwise it returns "".
    	if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
    		File _dir = new File(Environment.getExternalStoragePublicDirectory(
    				Environment.DIRECTORY_DOWNLOADS).getPath());
    		_dir.mkdirs();
			path = Environment.getExternalStoragePublicDirectory(
    				Environment.DIRECTORY_DOWNLOADS).getPath();
    	}
    	else
    	{
    		path = "";
    	}
    	return path;
    }
    
    /**
     * 设置是否保持屏幕常亮
     * 
     * @param isOn 是否
     */
    public static void setKeepScreenOn(final Boolean isOn) 
    {
      	if (null != thisActivity)
    	{
    		// The window flag is changed on the UI thread through mHandler. Exceptions in the
    		// task, including a null isOn failing to unbox, are caught and logged.
    		thisActivity.mHandler.post(new Runnable()
            {  
              @Override
    		  public void run()
    		  {
                  try {
                      if (thisActivity != null) {
                          Window window = thisActivity.getWindow() ;
                          if (window != null) {
                              if (isOn) {
                                  window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                              } else {
                                  window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                              }
                          }
                      }
                  }
                  catch (Exception ex)
                  {
                      ex.printStackTrace();
                  }
    		  }
    		});
        }
    }
    
    /**
     * 外部请求
     * 
     * @param action 操作
     * @param data 操作数据
     */
    public static String request(String action, String data) {
        // Data longer than 100 characters is logged as its first 97 characters plus "...", so the
        // logged part is at most 100 characters; a 150-character string logs as 97 + 3.
        Log.d("request", action + ": " + (data.length() > 100 ? data.substring(0, 97) + "..." : data));
        return RequestHelper.analyze(thisActivity, action, data);
    }
    
    
	/**
	 * Returning false leaves every Message unhandled; only posted Runnables are used on mHandler.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}
	
	/**
	 * Static entry for script code, which forwards to the current activity; onCreate must already
	 * have run.
	 */
	public static void ybk_pay(String strPrefix, String strGoodName,String strGoodID, String strCostMoney, String strID, String strCallBack) {
		thisActivity._ybk_pay(strPrefix, strGoodName,strGoodID, strCostMoney, strID, strCallBack);
	}
	
	private void _ybk_pay(final String strPrefix, final String strGoodName,final String strGoodID, final String strCostMoney, String strID, final String strCallBack) {
		
		thisActivity.mHandler.post(new Runnable() {
		@Override
		public void run() {
			// The order number is the prefix followed by the UDID, cut to 16 characters; for
			// example prefix "ab" keeps the first 14 UDID characters. The combined length must be
			// at least 16, which a 32-character UDID ensures.
			String strCustomOrderNo = (strPrefix + getUDID()).substring(0, 16);
			
				Log.d("", "dbg: ybk_pay, orderno="+strCustomOrderNo);
				
			Bundle bdl = new Bundle();
			bdl.putCharSequence("softcode", ""); // 软件ID（必须）
			bdl.putCharSequence("goodname", strGoodName); //商品名称（必须）
			bdl.putCharSequence("goodsubid", strGoodID); // 商品ID（必须）
			bdl.putCharSequence("company", "示例游戏工作室"); // 公司名称（必须）
			bdl.putCharSequence("costmoney", strCostMoney); // 商品价格（必须）
			bdl.putCharSequence("gamename", ""); // 游戏名称（必须）
			bdl.putCharSequence("softkey", ""); // 软件KEY（必须）
			bdl.putCharSequence("orderno", strCustomOrderNo); // 订单号（必须）
			bdl.putCharSequence("servicephone", ""); // 客服电话（必须）
			Payment.pay(thisActivity, bdl, new PaymentListener() {

				// resultCode 0为支付成功 其他为未成功
				@Override
				public void paymentResult(final int resultCode,
						final String resultStr) {
					// Only resultCode 0 counts as a successful payment; every other code is
					// treated as a failure.
					if (resultCode == 0) {
						Log.e("success------------------------", "");
					} else {
						Log.e("", "" + resultStr);
					}
					
					// The script callback runs only when a name is given, and it runs on the GL
					// thread where the script engine lives. It receives {"c":1,"errMsg":"..."} on
					// success and c of -1 otherwise, with resultStr as the message.
					if (strCallBack.length() > 0)
					{
						joke.this.runOnGLThread(new Runnable() {
							@Override
							public void run() {
								try {
									runJSFunc(strCallBack, "{\"c\":" + (resultCode == 0?"1":"-1") + ", \"errMsg\":\"" + resultStr + "\"}");
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});
					}
				}
			});
		}
		});
	}
}
