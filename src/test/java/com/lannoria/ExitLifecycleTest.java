/*
 * Checks that exit finishes the Activity and kills the app's own process. Also checks that after
 * the lifecycle calls end in onDestroy, a recharge no longer reaches any listener that would show
 * a toast.
 */
package com.lannoria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Process;

import com.bodong.dpaysdk.DPayManager;
import com.lannoria.platform.LannoRiaPlatform;
import com.lannoria.thirdparty.ThirdPartySdk;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/** Exit, and the Activity lifecycle. */
public class ExitLifecycleTest extends GameTestBase {

	@Test
	public void exitFinishesTheGame() throws Exception {
		initPlatform();
		LannoRiaPlatform.getInstance().getSdk().exit();

		assertTrue(activity.isFinishing());
		// ShadowProcess records the pid given to killProcess instead of ending the JVM, and
		// wasKilled reads that record.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void lifecycleRunsAndDestroyClearsPayListeners() throws Exception {
		initPlatform();
		login(true);
		ThirdPartySdk sdk = LannoRiaPlatform.getInstance().getSdk();
		sdk.onResume();
		sdk.onPause();
		sdk.onStop();
		sdk.onDestroy();

		// The recharge is started directly on the pay SDK. Its listeners run as a task posted to
		// the main looper, so the looper is idled to deliver them, and zero toasts means no
		// listener reacted.
		DPayManager.startRechargeActivity(activity, "order", "{}", 6);
		ShadowLooper.idleMainLooper();
		assertEquals(0, ShadowToast.shownToastCount());
	}
}
