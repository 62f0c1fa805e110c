/*
 * Sends GET and form POST requests through the client that TrustAllSocketFactory builds, after
 * toServer may send the url to another host. Both methods return the body as a string only for
 * status 200. They return an empty string for any other status or any exception, so a failure
 * looks the same as an empty reply. Each call builds its own client and shuts down its connection
 * manager before returning.
 */
package com.draroren.ccflowing.net;

import android.util.Log;

import com.draroren.ccflowing.util.StringUtils;

import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.util.EntityUtils;

public final class NetHelper {
	@SuppressWarnings("unused")
	public static String get(String url) {
		String result = "";
		HttpClient client = TrustAllSocketFactory.createClient();
		try {
			HttpGet get = new HttpGet(toServer(url));
			HttpResponse response = client.execute(get);
			HttpEntity entity = response.getEntity();
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				// EntityUtils takes the charset from the response headers and falls back to
				// ISO-8859-1 when none is given; post always decodes as UTF-8.
				result = EntityUtils.toString(entity);
			}
			client.getConnectionManager().shutdown();
			Log.e("result", "读取数据" + result);
		} catch (Exception e) {

			Log.e("NetHelper",
					"______________读取数据失败" + e.toString() + "_____________");
			result = "";
			client.getConnectionManager().shutdown();
		}
		return result;
	}

	@SuppressWarnings("unused")
	public static String post(final String url,List params) {
		String result = "";
		final String sendUrl = buildParams(url, params);
		
		
		
		final HttpClient client = TrustAllSocketFactory.createClient();
		try {
			HttpPost post = new HttpPost(toServer(url));
			post.addHeader("Content-Type",
					"application/x-www-form-urlencoded; charset=UTF-8");

			post.addHeader(
					"User-Agent",
					"Mozilla/5.0 (Windows NT 6.1) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/31.0.1650.63");
			@SuppressWarnings("deprecation")
			UrlEncodedFormEntity encodedFormEntity = new UrlEncodedFormEntity(
					params, "UTF-8");
			// The parameters are form-encoded as UTF-8 in the body, which matches the Content-Type
			// header.
			post.setEntity(encodedFormEntity);
			HttpResponse response = client.execute(post);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				byte[] bytes = EntityUtils.toByteArray(response.getEntity());
				result = new String(bytes, "UTF-8");
			}
			client.getConnectionManager().shutdown();
		} catch (Exception e) {
			Log.e("NetHelper",
					"______________读取数据失败" + e.toString() + "_____________");
			e.printStackTrace();
			result = "";
			client.getConnectionManager().shutdown();
		}
		return result;
	}

	/**
	 * With the system property ccflowing.server set (e.g. http://127.0.0.1:8765), the url's path
	 * and query go to that server; unset, the url is returned as written.
	 */
	private static String toServer(String url) {
		String server = System.getProperty("ccflowing.server");
		return server == null ? url : url.replaceFirst("^[^:/?#]+://[^/?#]*", server);
	}

	/**
	 * Appends &name=value for each parameter with a non-empty value, without encoding it. For
	 * example, a?x=1 with k=v and e="" gives a?x=1&k=v.
	 */
	private static String buildParams(String url, List params) {

		if (params != null) {
			try {
				for (int i = 0; i < params.size(); i++) {
					String name = ((NameValuePair) params.get(i)).getName();
					if (!StringUtils.isEmpty(((NameValuePair) params.get(i))
							.getValue())) {

						String value = ((NameValuePair) params.get(i))
								.getValue();
						url += "&" + name.toString() + "=" + value.toString();
						Log.i("NetHelper",
								name.toString() + "------->" + value.toString());
					}
				}

			} catch (Exception e) {

				e.printStackTrace();
			}

		}
		Log.i("NetHelper", url);
		return url;
	}

}
