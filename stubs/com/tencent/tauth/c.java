/*
 * Stand-in for the QQ sign-in SDK's session. No QQ sign-in service can be had here: login signs
 * in at once with the stand-in's own made-up token and nickname below.
 */
package com.tencent.tauth;

import android.os.Handler;

import org.json.JSONObject;

import java.util.Collections;

public final class c {

	/** The stand-in's made-up access token. */
	public static final String STAND_IN_TOKEN = "qq-stand-in-token";
	/** The stand-in's made-up QQ nickname. */
	public static final String STAND_IN_NICKNAME = "qq-stand-in-user";

	private String accessToken;

	/**
	 * The access token of the signed-in user; null before login.
	 */
	public String a() {
		return accessToken;
	}

	/**
	 * Signs in and sends the user's info, a JSONObject with "nickname", to the handler as message 0.
	 */
	public void login(Handler handler) {
		accessToken = STAND_IN_TOKEN;
		handler.obtainMessage(0, new JSONObject(Collections.singletonMap("nickname", STAND_IN_NICKNAME))).sendToTarget();
	}
}
