/*
 * Drives the whole flow once on a Robolectric Activity and prints each outcome instead of
 * asserting. getSdk is read only after init has finished, and every callback is waited for by
 * running the main looper.
 */
package com.lannoria;

import com.bodong.dpaysdk.DPayManager;
import com.lannoria.platform.LannoRiaPlatform;
import com.lannoria.thirdparty.ThirdPartySdk;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The example: a game starts the platform, signs a player in, pays and exits (README: the start command). */
public class ExampleGame extends GameTestBase {

	@Test
	public void run() throws Exception {
		Result init = initPlatform();
		System.out.println("init: onComplete(" + init.response + "), error " + init.error);
		ThirdPartySdk sdk = LannoRiaPlatform.getInstance().getSdk();

		Result login = login(true);
		System.out.println("login: " + login.response);

		// No listener is passed to pay, so its outcome is read from the latest toast once any
		// toast has been shown.
		sdk.pay("{\"goodsid\":\"p1\",\"goodscount\":2,\"price\":3}", null);
		await(() -> ShadowToast.getTextOfLatestToast() != null);
		System.out.println("pay: " + ShadowToast.getTextOfLatestToast());

		sdk.exit();
		// Under Robolectric, killProcess during exit only records the pid, so the test keeps
		// running after this call and can print the Activity state.
		System.out.println("exit: activity finishing " + activity.isFinishing());
	}
}
