/*
 * Holds process-wide static settings: asset key names, and values filled at init from the
 * properties asset, the device and the pay-config server.
 */
package com.lannoria.sdk;

/**
 * 点金游戏平台配置文件
 */
public class Config {
	
	public static final String BUILD_FILE = "build.properties";
	public static final String GAME_ID = "zen_game_id";
	public static final String PAY_TYPE_SDK = "pay_type_sdk";
	public static final String WEB_SERVER = "365you_web_server";
	
	public static String gameId;
	public static String paySdkType;
	public static String webServer;
	public static String appID_pelsatro;
	public static String appKEY_pelsatro;
	public static String imei;
	public static String ndLoginUin;
	
	
}
