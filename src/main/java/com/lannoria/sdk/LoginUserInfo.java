/*
 * Process-wide holder of the signed-in user's data: setJsonUserInfo keeps the given JSON and
 * copies its userId into the public field.
 */
package com.lannoria.sdk;

import org.json.JSONObject;

/**
 * 登录认证后的用户信息
 */
public class LoginUserInfo {

	private static final LoginUserInfo instance = new LoginUserInfo();

	public String userId;
	private JSONObject jsonUserInfo;

	public static LoginUserInfo getInstance() {
		return instance;
	}

	public void setJsonUserInfo(JSONObject json) {
		jsonUserInfo = json;
		// optString gives "" for an absent key, so userId is never null after this call; a null
		// json throws.
		userId = json.optString("userId");
	}
}
