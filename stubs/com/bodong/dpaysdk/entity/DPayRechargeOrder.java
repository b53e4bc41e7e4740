/* Stand-in for the channel pay SDK's recharge order (com.bodong.dpaysdk), not the real SDK. */
package com.bodong.dpaysdk.entity;

public class DPayRechargeOrder {

	public String rechargeId;
	public String uRechargeId;
	public String extra;
	/** 0 not yet paid, 1 paid, 2 failed */
	public int status;
	public float money;
	public int amount;
}
