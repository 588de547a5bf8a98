/*
 * Sends a JSON message to a server by HTTP POST and returns the server's decoded reply.
 * sendHttpEncodeMsg recovers the target URL with AES.decrypt. postEncodedJson passes the JSON
 * through AES.encrypt and B64.encode behind the prefix 1003. postRequest sends the result as form
 * field p and runs the reply through B64.decode and AES.decrypt. Failures are printed and end in
 * an empty string or null instead of an exception.
 */
package com.velvovio.linkallpayment.utiltools;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * HTTP网络交互工具类.
 *
 *
 *
 */
public final class HttpUtil
{
	private HttpUtil()
	{
		
	}
	protected static final String NETNUM_HTTP="bcuarkFBSz5peMpjorrhzpOKF8RaO284KBuGJcDLt3edD.pK98nT8.9VmfWK3TXpCXuG4HyH67MaQHt3SXNl0w==";

	/**
	* 发送post请求.
	*
	* @param url
	* 		 post连接地址.
	* @param param
	* 		 post传递参数.
	* @return 返回参数.
	*/
	private static String postRequest(final String url, final String param)
	{
		// Stays empty unless the server answers 200 and the reply decodes without error.
		String result = "";
		HttpURLConnection conn = null;
		try
		{
			URL posturl = new URL(url);
			conn = (HttpURLConnection) posturl.openConnection();
			// Send Request
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			byte[] bytes = param.getBytes("UTF-8");
			// This is the UTF-8 byte count, not the character count; for example, one Chinese
			// character counts as 3 bytes.
			conn.setRequestProperty("Content-length", bytes.length + "");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			conn.setRequestProperty("Content-Version", "1.0");
			conn.setRequestProperty("Charset", "UTF-8");
			conn.setRequestProperty("Connection", "Close");
			// Connecting and reading each get 4 seconds; a slower server ends in an IOException
			// and an empty result.
			conn.setConnectTimeout(4000);
			conn.setReadTimeout(4000);  
			OutputStream out = conn.getOutputStream();
			out.write(bytes);
			out.close();
			if (HttpURLConnection.HTTP_OK == conn.getResponseCode())
			{
				// Read Response
				StringBuffer sb = new StringBuffer();
				BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
				String line = null;
				while ((line = reader.readLine()) != null)
				{
					// readLine drops the line endings and each line gets a newline appended, so
					// the text handed to B64.decode ends with a newline.
					sb.append(line).append("\n");
				}
				reader.close();
				String encodeStr = sb.toString();
			    try
			    {
			        // The decoded bytes become a String in the platform charset before
			        // AES.decrypt, which uses the same key literal as the request side.
			        result = AES.decrypt("YOUR_AES_KEY_16B", new String(B64.decode(encodeStr)));
				} 
			    catch (Exception e) 
			    {
			    	e.printStackTrace();
			    }
			}
		}
		catch (MalformedURLException e1) 
		{
			e1.printStackTrace();
		}
		catch (IOException e2)
		{
			e2.printStackTrace();
		}
		finally
		{
			// conn is still null only if the URL could not be parsed or opened.
			if (conn != null)
			{
				conn.disconnect();
			}
		}
		return result;
	}
	
	/**
	 * 发送post请求.
	 *
	 * @param websiteUrl
	 * 		 post连接地址.
	 *
	 * @param message
	 * 		   post传递参数.
	 * @return 返回参数.
	 */
	private static String postEncodedJson(final String websiteUrl, final JSONObject message)
	{
		// Stays null if encryption or encoding throws, and the caller returns it unchanged.
		String encodedJson = null;
		String result = message.toString();
		String encodeStr;
		try
		{
		    result = AES.encrypt("YOUR_AES_KEY_16B", result);
		    // The prefix travels unencoded ahead of the Base64 text, so the body reads p=1003
		    // followed by the encoded characters.
		    encodeStr = "1003";
		    // getBytes here uses the platform default charset, unlike the explicit UTF-8 in
		    // postRequest.
		    encodeStr += new String(B64.encode(result.getBytes()));
		    encodedJson = postRequest(websiteUrl, "p=" + encodeStr);
	    
		} catch (Exception e) 
		{
		    e.printStackTrace();
		}
		return encodedJson;
	}
	
	/**
	 * 发送get请求.
	 *
	 * @return 返回请求结果.
	 */
	protected static String getMsg(String url)
	{
		// Returned only when the request throws.
		String result = "";
		HttpGet httpRequest = new HttpGet(url);
		HttpClient httpclient = new DefaultHttpClient();
		HttpParams params = httpclient.getParams();  
		// Connection and socket timeouts are 4000 ms each, matching postRequest.
		params.setParameter(HttpConnectionParams.CONNECTION_TIMEOUT, 4000);
		params.setParameter(HttpConnectionParams.SO_TIMEOUT, 4000);
		try
		{
			HttpResponse httpResponse = httpclient.execute(httpRequest);
			// The body is returned whatever the status code, because no status check is made.
			return EntityUtils.toString(httpResponse.getEntity());
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			return result;
		}
		finally
		{
			//关闭连接
			httpclient.getConnectionManager().shutdown();
		}
	}
	
	/**
	*发送Http消息获取传递数据
	 */
	public static String sendHttpEncodeMsg(JSONObject obj)
	{
		// Stays empty if decryption fails; new URL then throws MalformedURLException in
		// postRequest, so the call returns an empty string.
		String finalUrl="";
	    try
	    {
	        // The target address is kept only in encrypted form and is recovered with a separate
	        // key on every call.
	        finalUrl = AES.decrypt("YOUR_URL_KEY_16B", "DojfqBuBBSg2XTJVzI4K6FgxmWcViTWN1T8kxczJqSuypUYSqB4E/sjMIhlCcywP");
	    } catch (Exception e) 
	    {
	        e.printStackTrace();
	    }
	    // 发送post请求和获取返回值
	    return postEncodedJson(finalUrl, obj);
	}	
}
