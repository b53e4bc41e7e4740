/*
 * Tests platform init against the local server. A normal run fills Config from the build file, the
 * manifest and the server. A stopped server, or one for another game, makes init report an error.
 * Empty channel meta-data gives a default channel name with the sub-channel appended, and with no
 * network init stops at a dialog.
 */
package com.lannoria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Process;
import android.provider.Settings;

import com.lannoria.platform.LannoRiaPlatform;
import com.lannoria.sdk.Config;
import com.lannoria.server.GameServer;
import com.lannoria.thirdparty.ThirdPartySdk;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;

/** Start and init, a pay config that fails, and no network. */
public class InitTest extends GameTestBase {

	@Test
	public void initReadsBuildFileAndManifestAndKeepsPayConfig() throws Exception {
		// The pay config fields are cleared first, so the assertions below can pass only if this
		// init fetched app1 and key1 from the server.
		Config.appID_pelsatro = null;
		Config.appKEY_pelsatro = null;
		Result result = initPlatform();

		assertNull(result.error);
		// A successful init finishes with no error and hands back no response text.
		assertNull(result.response);
		assertEquals(GAME_ID, Config.gameId);
		assertEquals("20", Config.paySdkType);
		assertEquals("http://127.0.0.1:18365", Config.webServer);
		assertEquals("app1", Config.appID_pelsatro);
		assertEquals("key1", Config.appKEY_pelsatro);
		assertEquals("pelsatro", ThirdPartySdk.channel2nd);
	}

	@Test
	public void payConfigFailureEndsInitWithError() throws Exception {
		server.stop();
		assertNotNull(initPlatform().error);

		// For another game id the server answers getPayConfig with an empty JSON object, and init
		// must report that as an error too.
		server = GameServer.start(activity, "another game", "app1", "key1");
		assertNotNull(initPlatform().error);
	}

	@Test
	public void emptyChannelIsDefaultAndSubChannelIsAppended() throws Exception {
		// The manifest meta-data is edited through the package manager shadow before init, because
		// init reads it at that moment.
		Bundle metaData = shadowOf(activity.getPackageManager())
				.getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData;
		metaData.putString("zen_channel", "");
		metaData.putString("zen_sub_channel", "s1");
		initPlatform();

		// An empty channel falls back to a default name, and the sub-channel is joined to it with
		// a dot.
		assertEquals("365you.s1", ThirdPartySdk.channel2nd);
	}

	@Test
	public void noNetworkStopsAtDialog() throws Exception {
		// With no active network, BaseHelper.isConnected is false.
		shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		Result result = new Result();
		LannoRiaPlatform.getInstance().init(activity, result);
		// The looper is idled only once instead of using await, because neither init callback is
		// expected in this path.
		ShadowLooper.idleMainLooper();

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("网络连接失败，请设置网络！", shadowOf(dialog).getMessage().toString());
		// The positive button opens wireless settings and leaves the game running; the negative
		// one then exits through finish and killProcess.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
		assertFalse(activity.isFinishing());

		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(activity.isFinishing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		// Init never reports back here: neither onComplete nor onError runs.
		assertFalse(result.isDone());
	}
}
