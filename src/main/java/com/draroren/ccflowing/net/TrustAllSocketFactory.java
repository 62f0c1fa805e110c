/*
 * Builds the HttpClient that the network helpers use. It sends plain http on port 80 and https on
 * port 443 through this factory, with HTTP/1.1, UTF-8 content and a thread-safe connection
 * manager. Its sockets come from its own TLS context, set up with the platform default managers,
 * not from the keystore passed to the superclass. If any step throws, createClient returns a plain
 * DefaultHttpClient with default settings.
 */
package com.draroren.ccflowing.net;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;

import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;

// 验证
public final class TrustAllSocketFactory extends SSLSocketFactory {

	SSLContext sslContext;

	private TrustAllSocketFactory(KeyStore keyStore)
			throws KeyManagementException, KeyStoreException,
			NoSuchAlgorithmException, UnrecoverableKeyException {

		super(keyStore);
		sslContext = SSLContext.getInstance("TLS");
		// platform default trust managers verify the server certificate chain
		sslContext.init(null, null, null);
	}

	public static HttpClient createClient() {

		HttpClient client;
		try {
			KeyStore trustStore = KeyStore.getInstance(KeyStore
					.getDefaultType());
			// Loading with a null stream and a null password creates an empty keystore; a KeyStore
			// must be loaded before the superclass constructor can use it.
			trustStore.load(null, null);

			SSLSocketFactory socketFactory = new TrustAllSocketFactory(trustStore);
			socketFactory.setHostnameVerifier(BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
			HttpParams params = new BasicHttpParams();
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);
			SchemeRegistry registry = new SchemeRegistry();
			registry.register(new Scheme("http", PlainSocketFactory
					.getSocketFactory(), 80));
			registry.register(new Scheme("https", socketFactory, 443));
			ClientConnectionManager ccm = new ThreadSafeClientConnManager(
					params, registry);
			client = new DefaultHttpClient(ccm, params);
		} catch (Exception exception) {
			// Any failure above, including TLS setup, ends up here and leaves a client with the
			// library's default scheme registry.
			client = new DefaultHttpClient();
		}
		return client;
	}

	/**
	 * Both createSocket overrides go through sslContext, so its trust settings decide the
	 * handshake for these sockets.
	 */
	@Override
	public final Socket createSocket() throws IOException {
		return sslContext.getSocketFactory().createSocket();
	}

	@Override
	public final Socket createSocket(Socket socket, String host, int port,
			boolean autoClose) throws IOException {
		return sslContext.getSocketFactory().createSocket(socket, host, port,
				autoClose);
	}
}
