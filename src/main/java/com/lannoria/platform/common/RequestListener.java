/*
 * Receives a request's outcome: the response text on success, or a ZenException on failure.
 */
package com.lannoria.platform.common;

import com.lannoria.platform.exception.ZenException;

/**
 * 请求结果回调接口
 */
public interface RequestListener {

	void onComplete(String response);

	void onError(ZenException e);
}
