/* Stand-in for the channel pay SDK's listener (com.bodong.dpaysdk), not the real SDK. */
package com.bodong.dpaysdk.listener;

public interface DPaySDKExitListener {

	void onExit();
}
