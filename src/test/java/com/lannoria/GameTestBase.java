/*
 * Shared Robolectric setup: each test gets a fresh Activity, a device with a SIM operator and a
 * network type name, and a local GameServer for GAME_ID, app1 and key1, which is stopped after the
 * test. initPlatform and login start their call with a Result listener, then run the main looper
 * until that listener has been called, so callbacks from worker threads or from posted main-thread
 * tasks are all delivered inside the test.
 */
package com.lannoria;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

import com.lannoria.platform.LannoRiaPlatform;
import com.lannoria.platform.common.RequestListener;
import com.lannoria.platform.exception.ZenException;
import com.lannoria.server.GameServer;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** The game's part: an Activity, the game server stand-in for the game of build.properties, and waiting on callbacks. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {

	/**
	 * The only game id the server accepts; tests that change Config.gameId or start a server with
	 * another id get refusals.
	 */
	protected static final String GAME_ID = "1001";

	protected Activity activity;
	protected GameServer server;

	@Before
	public void startGame() throws Exception {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// the device: a SIM operator and a network type name, which Robolectric leaves null
		shadowOf(activity.getSystemService(TelephonyManager.class)).setSimOperator("46000");
		// The type name is written by reflection straight into the private mTypeName field of the
		// NetworkInfo that the ConnectivityManager returns.
		ReflectionHelpers.setField(activity.getSystemService(ConnectivityManager.class).getActiveNetworkInfo(),
				"mTypeName", "MOBILE");
		// GameServer reads its port from the same build.properties entry as the platform, so it
		// listens where init and login will call. It answers getPayConfig with app1 and key1 for
		// this game id.
		server = GameServer.start(activity, GAME_ID, "app1", "key1");
	}

	@After
	public void stopServer() {
		// Stopping the server frees the port, so the next test's server can bind to it.
		server.stop();
	}

	/** Runs the main looper until done holds, as the game's UI thread would. */
	protected static void await(BooleanSupplier done) throws InterruptedException {
		// Polls every 10 ms and idles the main looper on each round, so tasks posted to it run. A
		// condition that never holds fails the assertion after about 10 000 ms.
		for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean(); Thread.sleep(10)) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			ShadowLooper.idleMainLooper();
		}
	}

	protected Result initPlatform() throws InterruptedException {
		Result result = new Result();
		LannoRiaPlatform.getInstance().init(activity, result);
		await(result::isDone);
		return result;
	}

	protected Result login(boolean isAutoLogin) throws InterruptedException {
		Result result = new Result();
		LannoRiaPlatform.getInstance().getSdk().login(isAutoLogin, result);
		await(result::isDone);
		return result;
	}

	/**
	 * Records whichever callback arrives. The fields are volatile because callbacks may run on a
	 * worker thread while await reads them on the test thread.
	 */
	protected static class Result implements RequestListener {
		public volatile String response;
		public volatile ZenException error;
		private volatile boolean done;

		@Override
		public void onComplete(String response) {
			this.response = response;
			// done is written after the value, so a reader that sees done is also sure to see the
			// response or error.
			done = true;
		}

		@Override
		public void onError(ZenException e) {
			error = e;
			done = true;
		}

		public boolean isDone() {
			return done;
		}
	}
}
