/*
 * Declares the login callback that Java code passes to the game's native library, carrying a
 * result code and an info string.
 */
package com.lannoria.platform;

/**
 * 回调游戏：由游戏的native代码实现
 */
public class LannoRiaPlatformJNI {

	public static native void onLoginBack(int result, String info);
}
