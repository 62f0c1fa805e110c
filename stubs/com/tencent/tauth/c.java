/*
 * Stand-in for the QQ sign-in SDK's session. No QQ sign-in service can be had here, and nothing
 * in the app starts one, so no user is signed in.
 */
package com.tencent.tauth;

public final class c {

	/**
	 * The access token of the signed-in user; null, as no one signs in.
	 */
	public String a() {
		return null;
	}
}
