/* Stand-in for the channel pay SDK's listener (com.bodong.dpaysdk), not the real SDK. */
package com.bodong.dpaysdk.listener;

import com.bodong.dpaysdk.entity.DPayRechargeOrder;

public interface DPayRechargeListener {

	void onRechargeSubmitted(DPayRechargeOrder order);

	void onRechargeFinished(DPayRechargeOrder order);
}
