/*
 * Tests pay after every test has signed in. The server's order id starts a recharge that ends in
 * the unpaid or paid toast, and fast-buy follows the same path. Bad pay info, a refused order and
 * an unreachable server each show their own toast. A pay made while logged out signs in and
 * reports to the game's native code through the shadowed JNI callback.
 */
package com.lannoria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bodong.dpaysdk.DPayManager;
import com.lannoria.pay.PayOrderInfo;
import com.lannoria.platform.LannoRiaPlatform;
import com.lannoria.platform.LannoRiaPlatformJNI;
import com.lannoria.thirdparty.ThirdPartySdk;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Pay, and pay with fast-buy info. */
@Config(shadows = PayTest.ShadowPlatformJNI.class)
public class PayTest extends GameTestBase {

	private static final String PAY_INFO = "{\"goodsid\":\"p1\",\"goodscount\":2,\"price\":3}";
	/**
	 * Toast expected when a recharge ends with status 0, which the pay SDK gives every recharge
	 * unless setNextRechargeStatus has been called.
	 */
	private static final String UNPAID = "支付申请已提交，请耐心等候，如1分钟后还未到账，请退出重试，如有问题，请点击求助！";

	/** The game's native code. */
	@Implements(LannoRiaPlatformJNI.class)
	public static class ShadowPlatformJNI {
		static volatile String loginBack;

		@Implementation
		protected static void onLoginBack(int result, String info) {
			// Records the call as result, a space, then info, so the test can split at the first
			// space while the info JSON may itself contain spaces.
			loginBack = result + " " + info;
		}
	}

	private ThirdPartySdk sdk;

	@Before
	public void signIn() throws Exception {
		// Every test starts signed in, so pay sees a session unless the test clears it.
		initPlatform();
		login(true);
		sdk = LannoRiaPlatform.getInstance().getSdk();
	}

	/**
	 * Returns the latest toast once any toast exists, so a test that already has a toast calls
	 * ShadowToast.reset first.
	 */
	private static String awaitToast() throws InterruptedException {
		await(() -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void payStartsRechargeWithServerOrder() throws Exception {
		sdk.pay(PAY_INFO, null);

		assertEquals(UNPAID, awaitToast());
		// The recharge log line carries the pay info as extra and ends with 6, the amount expected
		// for two items at price 3.
		assertTrue(ShadowLog.getLogsForTag("pelsatro").stream()
				.anyMatch(l -> l.msg.contains("extra：" + PAY_INFO) && l.msg.endsWith("（游戏币）：6")));

		// The next recharge is marked paid (1), so the same request now ends in the success toast.
		// reset removes the earlier toast so awaitToast cannot return it.
		DPayManager.setNextRechargeStatus(1);
		ShadowToast.reset();
		sdk.pay(PAY_INFO, null);
		assertEquals("购买成功", awaitToast());
	}

	@Test
	public void fastBuyPayStartsRecharge() throws Exception {
		sdk.pay(PAY_INFO, null, "fast");

		assertEquals(UNPAID, awaitToast());
	}

	@Test
	public void badPayInfoSendsNothing() throws Exception {
		sdk.pay("{\"goodscount\":2,\"price\":3}", null);
		// Nothing is awaited because no request should be made. The sleep gives any background
		// request time to show a second toast, which a count of 1 rules out.
		Thread.sleep(200);
		ShadowLooper.idleMainLooper();

		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals("支付请求信息有误", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void payInfoRules() {
		assertTrue(new PayOrderInfo(PAY_INFO).wellDefined);
		assertFalse(new PayOrderInfo("not json").wellDefined);
		// A count of 0 fails amount > 0, and on the next line a price of 0 fails price > 0.
		assertFalse(new PayOrderInfo("{\"goodsid\":\"p1\",\"goodscount\":0,\"price\":3}").wellDefined);
		assertFalse(new PayOrderInfo("{\"goodsid\":\"p1\",\"goodscount\":2,\"price\":0}").wellDefined);
	}

	@Test
	public void refusedOrderShowsServerMessage() throws Exception {
		// Fully qualified because the Config imported here is Robolectric's annotation, not the
		// SDK's Config that holds the game id.
		com.lannoria.sdk.Config.gameId = "another game";
		sdk.pay(PAY_INFO, null);

		// The server refuses the order for another game, and the text in its data field becomes
		// the toast.
		assertEquals("订单信息有误", awaitToast());
	}

	@Test
	public void noServerShowsNetworkToast() throws Exception {
		// With the server stopped the order request cannot connect, and pay shows the network
		// toast instead.
		server.stop();
		sdk.pay(PAY_INFO, null);

		assertEquals("无法获取订单信息，请您检查网络后重试", awaitToast());
	}

	@Test
	public void loggedOutPaySignsInAndCallsGame() throws Exception {
		// Running the pay SDK's init again clears its session, so no user is logged in when pay
		// starts.
		DPayManager.init(activity);
		ShadowPlatformJNI.loginBack = null;
		sdk.pay(PAY_INFO, null);

		// The not-logged-in toast is already shown when pay returns. The sign-in that follows ends
		// in the native callback with result 1 and a JSON whose uin is the new user id.
		assertTrue(ShadowToast.getTextOfLatestToast().contains("未登录"));
		await(() -> ShadowPlatformJNI.loginBack != null);
		String[] back = ShadowPlatformJNI.loginBack.split(" ", 2);
		assertEquals("1", back[0]);
		assertEquals(String.valueOf(DPayManager.getUserId()), new JSONObject(back[1]).getString("uin"));
	}
}
