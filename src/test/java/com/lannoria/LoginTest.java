/*
 * Tests login through the pay SDK and the server's login check. Auto-login returns a login JSON
 * for the pay SDK's current user; a non-automatic login goes through an account switch; an empty
 * app key fails; and a refused session shows a toast and ends in an account switch.
 */
package com.lannoria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.bodong.dpaysdk.DPayManager;
import com.lannoria.platform.LannoRiaPlatform;
import com.lannoria.sdk.Config;
import com.lannoria.sdk.LoginUserInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Login through the pay SDK and the platform server. */
public class LoginTest extends GameTestBase {

	private static final String SWITCHED = "客户端知道你切换帐号了哦～";

	/**
	 * An account switch is detected only by this fixed message being logged under the "pelsatro"
	 * tag, which Robolectric's ShadowLog records.
	 */
	private static boolean switchedAccount() {
		return ShadowLog.getLogsForTag("pelsatro").stream().anyMatch(l -> l.msg.equals(SWITCHED));
	}

	@Test
	public void autoLoginEndsWithTheSignedInUser() throws Exception {
		initPlatform();
		JSONObject json = new JSONObject(login(true).response);

		// The pay SDK gives every sign-in a new number, so the expected id is read back from it
		// rather than fixed.
		String userId = String.valueOf(DPayManager.getUserId());
		assertEquals(1, json.getInt("platType"));
		assertFalse(json.getBoolean("isGuest"));
		assertEquals(userId, json.getString("uin"));
		// login_note is a JSON string nested inside the response, so it is parsed a second time.
		assertEquals(userId, new JSONObject(json.getString("login_note")).getString("userId"));
		assertEquals(userId, LoginUserInfo.getInstance().userId);
		assertFalse(switchedAccount());
	}

	@Test
	public void loginWithoutAutoLoginSwitchesAccount() throws Exception {
		initPlatform();
		Result result = login(false);

		assertTrue(switchedAccount());
		assertEquals(String.valueOf(DPayManager.getUserId()), new JSONObject(result.response).getString("uin"));
	}

	@Test
	public void noAppIdOrAppKeyIsAnError() throws Exception {
		initPlatform();
		// The key is cleared after init has fetched it, so only the login step sees it empty.
		Config.appKEY_pelsatro = "";

		assertNotNull(login(true).error);
	}

	@Test
	public void refusedSessionShowsMessageAndSwitchesAccount() throws Exception {
		initPlatform();
		// For another game id the server answers the login check with ret 0 and its failure
		// message, which login shows as a toast. The test waits for that toast, restores the id,
		// then waits for the login to complete as a switched account.
		Config.gameId = "another game";
		Result result = new Result();
		LannoRiaPlatform.getInstance().getSdk().login(true, result);
		await(() -> "登录验证失败".equals(ShadowToast.getTextOfLatestToast()));
		Config.gameId = GAME_ID;
		await(result::isDone);

		assertTrue(switchedAccount());
		assertEquals(LoginUserInfo.getInstance().userId, new JSONObject(result.response).getString("uin"));
	}
}
