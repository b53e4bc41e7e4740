/*
 * Builds endpoint URLs from Config.webServer when this class initializes, so webServer must be set
 * first; the compile-time DEFAULT_SERVER is inlined without triggering that.
 */
package com.lannoria.sdk;

/**
 * 网络接口配置类
 */
public class NetworkConfig {
	public static final String DEFAULT_SERVER = "http://www.gamesite.example";
	
	/** 移动游戏认证服务接口 **/
	public static final String MOBILE_AUTH_SERVER = Config.webServer+"/wap/mdong/login";

	/** 支付配置服务接口 */
	public static final String PAY_CONFIG_SERVER = Config.webServer+"/wap/paycom/getPayConfig";

	/** 支付下单服务接口 */
	public static final String PAY_ORDER_SERVER = Config.webServer+"/wap/paycom/getPayInfo";
	
}
