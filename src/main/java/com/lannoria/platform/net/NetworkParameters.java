/*
 * Ordered list of key/value pairs rendered into one query string in two forms: raw text as the
 * source for a signature, and URL-encoded text for the request. Insertion order is kept and
 * duplicate keys are all kept, so both forms list the pairs in the order add was called.
 */
package com.lannoria.platform.net;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 有序的网络请求参数
 */
public class NetworkParameters {

	private final List<String[]> pairs = new ArrayList<String[]>();

	public void add(String key, String value) {
		pairs.add(new String[] { key, value });
	}

	public void add(String key, int value) {
		add(key, String.valueOf(value));
	}

	/** 签名原串：已加入的参数按顺序key=value以&连接 **/
	public String buildSign() {
		return join(false);
	}

	/** UTF-8编码后的请求参数 **/
	String encodeUrl() {
		return join(true);
	}

	private String join(boolean encode) {
		StringBuilder sb = new StringBuilder();
		try {
			for (String[] pair : pairs) {
				// The separator is written before every pair except the first, so an empty list
				// gives "".
				if (sb.length() > 0)
					sb.append('&');
				// Example: add("a", "x y") then add("n", 2) gives "a=x y&n=2" raw and "a=x+y&n=2"
				// encoded, since URLEncoder turns a space into "+".
				sb.append(encode ? URLEncoder.encode(pair[0], "UTF-8") : pair[0]).append('=')
						.append(encode ? URLEncoder.encode(pair[1], "UTF-8") : pair[1]);
			}
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is always supported, so this is not expected to happen.
			throw new IllegalStateException(e);
		}
		return sb.toString();
	}
}
