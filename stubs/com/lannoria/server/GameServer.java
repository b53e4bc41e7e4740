/*
 * Stand-in for the LannoRia game server that the SDK calls (not the real server): a small HTTP
 * server on 127.0.0.1, at the port of 365you_web_server in assets/build.properties, serving the
 * one game (id, appid, appkey) that it is started with.
 */
package com.lannoria.server;

import android.content.Context;
import android.text.TextUtils;

import com.lannoria.sdk.Config;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class GameServer {

	private final HttpServer server;
	private final String gameId;
	private final String appId;
	private final String appKey;

	private GameServer(int port, String gameId, String appId, String appKey) throws IOException {
		this.gameId = gameId;
		this.appId = appId;
		this.appKey = appKey;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/wap/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				byte[] body;
				try {
					body = answer(exchange.getRequestURI()).toString().getBytes("UTF-8");
				} catch (JSONException e) {
					throw new IOException(e);
				}
				exchange.sendResponseHeaders(200, body.length);
				OutputStream os = exchange.getResponseBody();
				os.write(body);
				os.close();
			}
		});
		server.start();
	}

	/** Starts the server at the port that the context's build.properties names. */
	public static GameServer start(Context context, String gameId, String appId, String appKey) throws IOException {
		Properties properties = new Properties();
		InputStream is = context.getAssets().open(Config.BUILD_FILE);
		properties.load(is);
		is.close();
		int port = URI.create(properties.getProperty(Config.WEB_SERVER)).getPort();
		return new GameServer(port, gameId, appId, appKey);
	}

	public void stop() {
		server.stop(0);
	}

	private JSONObject answer(URI uri) throws JSONException, IOException {
		Map<String, String> query = new HashMap<String, String>();
		StringBuilder signed = new StringBuilder();
		boolean signOk = false;
		String raw = uri.getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			String[] kv = pair.split("=", 2);
			String key = URLDecoder.decode(kv[0], "UTF-8");
			String value = kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "";
			if (key.equals("sign"))
				signOk = value.equals(md5(signed.toString()));
			query.put(key, value);
			signed.append(signed.length() > 0 ? "&" : "").append(key).append('=').append(value);
		}
		JSONObject json = new JSONObject();
		String path = uri.getPath();
		if (path.equals("/wap/paycom/getPayConfig")) {
			if (gameId.equals(query.get("gameId")))
				json.put("appid", appId).put("appkey", appKey);
		} else if (path.equals("/wap/mdong/login")) {
			if (gameId.equals(query.get("gameId")) && !TextUtils.isEmpty(query.get("SessionId")))
				json.put("ret", 1).put("userId", query.get("Uin")).put("userName", query.get("userName"));
			else
				json.put("ret", 0).put("msg", "登录验证失败");
		} else if (path.equals("/wap/paycom/getPayInfo")) {
			if (gameId.equals(query.get("gameid")) && !TextUtils.isEmpty(query.get("uid")) && !TextUtils.isEmpty(query.get("pid")) && signOk)
				json.put("ret", 1).put("data", UUID.randomUUID().toString());
			else
				json.put("ret", 0).put("data", "订单信息有误");
		}
		return json;
	}

	private static String md5(String s) throws IOException {
		try {
			return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))));
		} catch (NoSuchAlgorithmException e) {
			throw new IOException(e);
		}
	}
}
