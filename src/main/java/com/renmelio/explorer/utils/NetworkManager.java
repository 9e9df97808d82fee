/*
 * Sends form-encoded POST requests and downloads files over HttpURLConnection, going through the
 * mobile default proxy when one is set. Each request first refreshes the proxy, then opens a
 * connection with 30-second connect and read timeouts. Failures are printed and become a null
 * string or false rather than being thrown. Constructing an instance also installs
 * PlatformHostnameVerifier as the process-wide HTTPS hostname verifier.
 */
package com.renmelio.explorer.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

/**
 * 访问网络的管理类
 */
public class NetworkManager {

	private Context context;
	private int connectTimeout = 30000;
	private int readTimeout = 30000;
	
	private Proxy proxy = null;
	
	
	public NetworkManager(Context ctx) {
		this.context = ctx;
		installHostnameVerifier();
	}
	
	private void configureProxy() {
		ConnectivityManager manager = (ConnectivityManager) this
				.context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();

		// A proxy is taken only on an available mobile connection that has a default host set;
		// otherwise the field keeps whatever it already held.
		if ((null != info) && info.isAvailable() && info.getType() == ConnectivityManager.TYPE_MOBILE) {
			String host = android.net.Proxy.getDefaultHost();
			int port = android.net.Proxy.getDefaultPort();
			if (null != host) {
				InetSocketAddress proxyAddress = new InetSocketAddress(host,
						port);
				this.proxy = new Proxy(Proxy.Type.HTTP, proxyAddress);
			} 
		} 

	}
	
	
	private void installHostnameVerifier() {
		// This replaces the default for every HttpsURLConnection in the process, not just this
		// manager's.
		HttpsURLConnection.setDefaultHostnameVerifier(new PlatformHostnameVerifier(this));
	}

	/**
	 * 发送post请求
	 */
	public String post(Map map, String urlString) {
		HttpURLConnection httpConn = null;
		String returnStr = null;
		configureProxy();
		List<BasicNameValuePair> lvps = new ArrayList<BasicNameValuePair>();
		// The raw map is read as String entries, so a non-String key or value fails with
		// ClassCastException here, outside the try block.
		Set<Map.Entry<String, String>> entrySet = map.entrySet();
		for(Map.Entry<String, String> entry:entrySet){
			lvps.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
		}
		UrlEncodedFormEntity httpEntity;
		InputStream is = null;
		try {
			// Any IOException, including an unsupported charset, a refused connection or an error
			// status when the input stream is read, leaves returnStr null.
			httpEntity = new UrlEncodedFormEntity(lvps, "utf-8");			
			// 设置网络连接
			URL url = new URL(urlString);
			if (null != proxy) {
				httpConn = (HttpURLConnection) url.openConnection(proxy);
			} else {
				httpConn = (HttpURLConnection) url.openConnection();
			}

			// 设置连接超时
			httpConn.setConnectTimeout(connectTimeout);

			// 设置读取超时
			httpConn.setReadTimeout(readTimeout);

			//是否需要输出
			httpConn.setDoOutput(true);
			
			httpConn.addRequestProperty("Content-type", "application/x-www-form-urlencoded;charset=utf-8");  

			// setDoOutput above makes this a POST, and the encoded form is streamed as its body
			// once the connection is up.
			httpConn.connect();//建立连接

			OutputStream out = httpConn.getOutputStream();//建立输出流，向指向的URL传入参数  
			httpEntity.writeTo(out); 
			out.flush();

			is = httpConn.getInputStream();
			returnStr = ShellUtils.readStream(is);
			Log.d("NetworkManager", "response "+returnStr);

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			httpConn.disconnect();
		}
		return returnStr;
	}

	/**
	 * 下载文件
	 */
	public boolean downloadFile(Context context, String urlString,
			String filePath) {

		HttpURLConnection httpConn = null;
		InputStream is = null;
		configureProxy();
		boolean result = false;
		FileOutputStream fos = null;
		try {
			// 设置网络连接
			URL url = new URL(urlString);
			if (null != proxy) {
				httpConn = (HttpURLConnection) url.openConnection(proxy);
			} else {
				httpConn = (HttpURLConnection) url.openConnection();
			}

			// 设置连接超时
			httpConn.setConnectTimeout(connectTimeout);

			// 设置读取超时
			httpConn.setReadTimeout(readTimeout);

			httpConn.setDoInput(true);
			httpConn.connect();

			is = httpConn.getInputStream();
			File file = new File(filePath);
			// createNewFile does nothing when the file already exists, and FileOutputStream then
			// truncates it; a missing parent directory makes one of them throw.
			file.createNewFile();
			fos = new FileOutputStream(file);
			byte[] temp = new byte[1024];
			int i = 0;
			// The loop stops at the end of the stream; result becomes true only after every chunk
			// is written and both streams are closed.
			while ((i = is.read(temp)) > 0) {
				fos.write(temp, 0, i);
			}
			fos.close();
			is.close();
			result = true;
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// These closes cover a failure partway through; after a normal finish they repeat
			// closes that already happened.
			try {
				if (fos != null)
					fos.close();
				if (is != null)
					is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (httpConn != null)
				httpConn.disconnect();
		}
		return result;
	}
}
