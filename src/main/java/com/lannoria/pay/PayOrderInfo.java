/*
 * Parses the game's pay request JSON into product id, count and price, and sets wellDefined only
 * when all three are usable; text that fails to parse leaves the fields at their Java defaults.
 */
package com.lannoria.pay;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏支付请求信息
 */
public class PayOrderInfo {

	public String productId;
	public int amount;
	public double price;
	/** 解析成功，goodsid不为空，数量和价格大于0 **/
	public boolean wellDefined;

	public PayOrderInfo(String json) {
		try {
			JSONObject obj = new JSONObject(json);
			productId = obj.optString("goodsid");
			amount = obj.optInt("goodscount");
			price = obj.optDouble("price");
			// Missing keys give "", 0 and NaN, and NaN > 0 is false. So
			// {"goodsid":"p1","goodscount":2} fails on price, while
			// {"goodsid":"p1","goodscount":2,"price":3} passes.
			wellDefined = !TextUtils.isEmpty(productId) && amount > 0 && price > 0;
		} catch (JSONException e) {
			wellDefined = false;
		}
	}
}
