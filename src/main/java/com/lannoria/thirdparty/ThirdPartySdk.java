/*
 * Connects the DPayManager payment SDK to the platform's ThirdSdkAdapter contract. init builds the
 * channel, reads the build.properties asset into Config, then fetches appid and appkey from the
 * pay-config endpoint. login needs those keys: it configures DPayManager and registers listeners,
 * and their onLogin checks the session against the mobile-auth endpoint. pay checks the DPay
 * login, requests an order id from the pay-order endpoint, then opens the DPay recharge screen.
 * State passes through static Config fields and the inherited channel and versionName, so init
 * must finish before login, and login before pay.
 */
package com.lannoria.thirdparty;

import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.bodong.dpaysdk.DPayManager;
import com.bodong.dpaysdk.entity.DPayRechargeOrder;
import com.bodong.dpaysdk.listener.DPayLoginListener;
import com.bodong.dpaysdk.listener.DPayRechargeListener;
import com.bodong.dpaysdk.listener.DPaySDKExitListener;
import com.bodong.dpaysdk.listener.DPaySwitchAccountListener;
import com.umeng.analytics.MobclickAgent;
import com.lannoria.pay.PayOrderInfo;
import com.lannoria.platform.LannoRiaPlatform;
import com.lannoria.platform.LannoRiaPlatformJNI;
import com.lannoria.platform.ZenHelper;
import com.lannoria.platform.common.BaseHelper;
import com.lannoria.platform.common.DialogHelper;
import com.lannoria.platform.common.RequestListener;
import com.lannoria.platform.common.ThirdSdkAdapter;
import com.lannoria.platform.exception.ZenException;
import com.lannoria.platform.net.AsyncZenRunner;
import com.lannoria.platform.net.NetworkParameters;
import com.lannoria.platform.update.UpdateHelper;
import com.lannoria.sdk.Config;
import com.lannoria.sdk.LoginUserInfo;
import com.lannoria.sdk.NetworkConfig;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 第三方融合sdk接口类，请勿删除
 */
public class ThirdPartySdk extends ThirdSdkAdapter {
	
	/** 接入点金平台类型 **/
	public static final int APP_PLAT_TYPE = 1;
	/**
	 * Combined channel set by init and exposed statically; for example channel "abc" with
	 * subChannel "x" gives "abc.x".
	 */
	public static String channel2nd;
	
	/**
	 * Context given to init and used by every later call (assets, toasts, dialogs, DPayManager),
	 * so init must run first.
	 */
	private Context mContext;
	private Properties properties;
	
	private boolean isAppForeground = true;
	
	private final static String PELSATRO = "pelsatro";	//点金
	/**
	 * Set to true only when the pay-config response holds both a non-empty appid and a non-empty
	 * appkey.
	 */
	private boolean isGameInit = false;		//是否在config表中获取到APPID,APPKEY
	
	
	@Override
	public void init(Context context, RequestListener onInitListener) {
		// channel and subChannel used below are inherited fields of the adapter.
		super.init(context, onInitListener);
		mContext = context;
		
		/**组合渠道号与子渠道号*/
		if (TextUtils.isEmpty(channel))
			channel = "365you";
		// An empty subChannel leaves channel as it is; an empty channel falls back to "365you"
		// before any suffix is added.
		if (!TextUtils.isEmpty(subChannel))
			channel = channel + "." + subChannel;
		channel2nd = channel;
		
		/**获取IMEI号码*/
		String imei = BaseHelper.getDeviceId(mContext);
		// A null or empty device id is stored as an empty string, so the imei request parameter is
		// never null.
		if (!TextUtils.isEmpty(imei))
			Config.imei = imei;
		else
			Config.imei = "";

		/** 检查网络是否连接 **/
		if (!isNetOk(context)) {
			// When offline, isNetOk has already shown its dialog; no config is read and
			// onInitListener is not notified by this call.
			return;
		}
		
		/**获取build.properties文件中GAME_ID, WEB_SERVER, PAY_TYPE_SDK*/
		readBuildFile(onInitListener);
		
		/**从服务器获取点金用于计费的appid,appkey*/
		if(Config.paySdkType!=null && !Config.paySdkType.equals("") 
				&& Config.gameId!=null && !Config.gameId.equals("")){
			// Integer.parseInt throws NumberFormatException if pay_type_sdk is not an integer;
			// when the properties read fails and gameId is still unset, this request is skipped.
			initThirdPartyInfo(Integer.parseInt(Config.paySdkType), onInitListener);
		}
		
	}
	
	private void readBuildFile(RequestListener onInitListener) {
		/** 读取Assets中配置文件 **/
		properties = new Properties();
		// try-with-resources closes the asset stream even when loading fails.
		try (InputStream is = mContext.getAssets().open(Config.BUILD_FILE)) {
			properties.load(is);

			// gameId has no default and may stay null; webServer and paySdkType fall back to
			// defaults when their keys are absent.
			Config.gameId = properties.getProperty(Config.GAME_ID);
			Config.webServer = properties.getProperty(Config.WEB_SERVER,
					NetworkConfig.DEFAULT_SERVER);
			Config.paySdkType = properties.getProperty(Config.PAY_TYPE_SDK, "20");
		} catch (IOException e) {
			// On a read failure the listener gets onError, but init still goes on to the gameId
			// and paySdkType check.
			onInitListener.onError(new ZenException("读取Assets文件出错"));
			e.printStackTrace();
		}
	}
	
	/**
	 *	从服务器(/wap/paycom/getPayConfig)获取融合SDK的APPID,APPKEY
	 */
	private void initThirdPartyInfo(int payType, final RequestListener authListener) {
		final RequestListener requestListener = new RequestListener() {
			
			@Override
			public void onError(ZenException e) {
				BaseHelper.handleException(e);	//网络请求出错信息
				if (authListener != null)
					authListener.onError(e);
			}
			
			@Override
			public void onComplete(String response) {
				//先把得到的数据成为一个JSONObject
				final JSONObject jsonObject = BaseHelper.string2JSON(response);	//response:网络请求返回的信息内容
				if(jsonObject!=null){
					// The JSON is read and Config is updated inside a Runnable posted to the
					// platform handler, so authListener is called on that handler's thread.
					LannoRiaPlatform.getInstance().getHandler().post(new Runnable() {
						
						@Override
						public void run() {
							try {
								// getString throws JSONException for a missing key, which the
								// catch reports through onError; present but empty values reach
								// the else branch instead.
								String appId = jsonObject.getString("appid");
								String appKey = jsonObject.getString("appkey");
								if(authListener==null){
									Log.e(PELSATRO, "点金未配置requestListener");
								}else if (!TextUtils.isEmpty(appId)
										&& !TextUtils.isEmpty(appKey)) {
									Config.appID_pelsatro = appId;
									Config.appKEY_pelsatro = appKey;
									isGameInit = true;
									authListener.onComplete(null);
								} else {
									authListener.onError(new ZenException(
											"获取APPID, APPKEY失败"));
								}
							} catch (JSONException e) {
								e.printStackTrace();
								if (authListener != null)
									authListener.onError(new ZenException("获取APPID, APPKEY失败"));
							}
						}
					});
				}else{
					authListener.onError(new ZenException("jsonObject为空"));
				}
			}
		};
		// Sends PayType and gameId as GET parameters to the URL fixed when NetworkConfig was
		// initialized.
		NetworkParameters params = new NetworkParameters();
		params.add("PayType",payType);		//支付类型
		params.add("gameId",Config.gameId); //游戏编号
		AsyncZenRunner.request(NetworkConfig.PAY_CONFIG_SERVER, params, "GET", requestListener);	//NetworkConfig.PAY_CONFIG_SERVER接口
		
	}
	
	@Override
	public void login(boolean isAutoLogin, RequestListener onLoginListener) {
		/** 检查网络是否连接 **/
		if (!isNetOk(mContext)) {
			// Offline: a dialog is shown and onLoginListener is not called.
			return;
		}
		// 注册点金登录回调接口
		if (onLoginListener == null) {
			Log.e(PELSATRO, "登录没有设置回调");
		} else {
			thirdPartyLogin(isAutoLogin, onLoginListener);
		}
	}
	
	/**
	 * 将获取到点金appid, appkey调用点金SDK初始化方法和登录过程
	 * @param isAutoLogin
	 * @param onLoginListener
	 */
	private void thirdPartyLogin(boolean isAutoLogin, RequestListener onLoginListener) {
		// The keys come only from initThirdPartyInfo, so if that request has not finished or has
		// failed, login fails here at once.
		if(TextUtils.isEmpty(Config.appID_pelsatro) || TextUtils.isEmpty(Config.appKEY_pelsatro)){
			onLoginListener.onError(new ZenException("在config中获取APPID, APPKEY失败"));
		}else{
			// 设置 AppId, AppKey
			DPayManager.init(mContext);
			DPayManager.setAppId(Config.appID_pelsatro);
			DPayManager.setAppKey(Config.appKEY_pelsatro);
			DPayManager.setChannelId(510502);
			DPayManager.setRequestedOrientation(0);
			setListeners(onLoginListener);
			
			// 登录
			if (isAutoLogin) {
				DPayManager.login(mContext);
				
				// 切换账号
			} else {
				DPayManager.switchAccount(mContext);
			}
		}
	}
	
	// 充值回调
	private DPayRechargeListener mDPayRechargeListener = new DPayRechargeListener() {
		/**
		 * 应用调用接口 开始充值后的回调
		 * 回调参数 DPayRechargeOrder 为支付详细信息
		 * rechargeId 充值订单号(平台返回支付信息 orderid)
		 * uRechargeId 开发者传入充值订单号(整个充值流程开发者传入的订单号)
		 * extra 额外信息(根据开发者情况传入 可空)
		 * money 用户充值金额（人民币, 单位 : 元）
		 * amount 用户充值金额（游戏币, 单位 : 游戏中显示）
		 */
		@Override
		public void onRechargeSubmitted(DPayRechargeOrder order) {
			Log.i(PELSATRO, "订单已经提交平台服务器：" + order.rechargeId + " 开发者传入订单号：" + order.uRechargeId + " extra："
					+ order.extra + " 用户充值金额（人民币）："+ order.money +" 用户充值金额（游戏币）："+ order.amount);
		}

		/**
		 * 应用调用接口 支付完成返回信息
		 * 回调参数 DPayRechargeOrder 为支付详细信息
		 * rechargeId 充值订单号(平台返回支付信息 orderid)
		 * uRechargeId 开发者传入充值订单号(整个充值流程开发者传入的订单号) 可空
		 * extra 额外信息(根据开发者情况传入 可空)
		 * status 充值订单状态( 0未到账 1成功到账 2失败 )
		 * money 用户充值金额（人民币, 单位 : 元）
		 * amount 用户充值金额（游戏币, 单位 : 游戏中显示）
		 */
		@Override
		public void onRechargeFinished(DPayRechargeOrder order) {
			if(order != null){
				int rechargeResult = order.status;
				String rechargeId = order.rechargeId;
				String uRechargeId = order.uRechargeId;
				String extra = order.extra;
				float money = order.money;
				int amount = order.amount;
				// Status values follow the doc comment above; any other value shows no toast but
				// is still logged.
				if (rechargeResult == 1) {
					System.out.println("充值成功");
					Toast.makeText(mContext, "购买成功", Toast.LENGTH_SHORT).show();
				} else if (rechargeResult == 0) {
					System.out.println("充值未到账");
					Toast.makeText(
							mContext,
							"支付申请已提交，请耐心等候，如1分钟后还未到账，请退出重试，如有问题，请点击求助！",
							Toast.LENGTH_LONG).show();
				} else if(rechargeResult == 2){
					System.out.println("充值失败");
					Toast.makeText(mContext,"购买失败",Toast.LENGTH_SHORT).show();
				}
				Log.i(PELSATRO, "充值订单号：" + rechargeId + " 开发者传入订单号：" + uRechargeId + " extra："
						+ extra + " 充值订单状态："+ rechargeResult + " 用户充值金额（人民币）："+ money +" 用户充值金额（游戏币）："+ amount);
			}else{
				// A null order only produces a log line.
				Log.i(PELSATRO,"感谢使用点金游戏平台充值，欢迎下次回来～");
			}
		}

	};
	
	
	/**
	 * 融合SDK的用户信息认证
	 * @param isSwitchAccount : 是否切换账号
	 * @param loginListener : 登录回调接口
	 */
	private void authLogin(final boolean isSwitchAccount,
			final RequestListener loginListener) {
		final LannoRiaPlatform platform = LannoRiaPlatform.getInstance();
		// Reads the current DPay session once onLogin reports a logged-in user; getUserId is
		// turned into its decimal string.
		String userId = String.valueOf(DPayManager.getUserId());
		String sessionId = DPayManager.getSessionId();
		String userName = DPayManager.getUserName();
		NetworkParameters params = buildParameter(userId, userName, sessionId);
		AsyncZenRunner.request(NetworkConfig.MOBILE_AUTH_SERVER, params, "GET", new RequestListener() {

			@Override
			public void onError(ZenException e) {
				loginListener.onError(e);
			}

			@Override
			public void onComplete(String response) {
				BaseHelper.log("auth", response);
				JSONObject json = BaseHelper.string2JSON(response);
				if (json == null) {
					platform.showToast("登录服务器返回异常，请您稍后重试");
					loginListener.onError(new ZenException("登录服务器返回异常，请您稍后重试"));
					return;
				}
				// optInt gives 0 when ret is missing or not numeric, which sends the response down
				// the failure branch.
				final int ret = json.optInt("ret");
				if (ret == 1) {	//token认证，/wap/mdong/login
					// LannoRiaPlatform's user info is filled here, and getPayInfo later reads
					// LoginUserInfo's userId for its uid parameter.
					LoginUserInfo.getInstance().setJsonUserInfo(json);
					// isSwitchAccount is passed on as onLoginFinish's isGuest flag.
					JSONObject jsonObject = onLoginFinish(json, isSwitchAccount);

					loginListener.onComplete(jsonObject.toString());
				} else {
					String data = json.optString("msg");
					BaseHelper.log(PELSATRO, new ZenException(ret, data).toString());
					// After a rejection, login(false, ...) is posted to the handler and reopens
					// DPay's switchAccount with the same listener, so a rejected session leads to
					// another account switch.
					platform.getHandler().post(new Runnable() {

						@Override
						public void run() {
							login(false, loginListener); // 如果登录验证出错，则提示切换账号
						}

					});
					platform.showToast(data);
				}

			}

		});
	}
	
	/**
	 * 融合SDK登录验证参数
	 */
	private NetworkParameters buildParameter(String userId, String userName, String sessionId) {
		NetworkParameters params = new NetworkParameters();
		params.add("gameId", Config.gameId);
		params.add("channel", channel);
		params.add("version", versionName);

		params.add("imei", Config.imei);
		params.add("carrier", BaseHelper.getSimOperator(mContext));
		params.add("network", BaseHelper.getNetworkTypeName(mContext));
		
		// The DPay user id, name and session go out under the keys Uin, userName and SessionId,
		// next to the device and channel fields above.
		params.add("Uin", userId);
		params.add("userName", userName);
		params.add("SessionId", sessionId);
		return params;
	}
	
	/**
	 * 组装登录结果JSON数据
	 */
	protected JSONObject onLoginFinish(JSONObject userInfo, boolean isGuest) {
		// 组装JSON数据
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("platType", APP_PLAT_TYPE);	//平台类型，点金游戏平台->=1
			jsonObject.put("isGuest", isGuest);			//true or false
			jsonObject.put("uin", userInfo.optString("userId"));		//认证返回的用户id
			jsonObject.put("username", Build.MODEL);			//当前用户名，用手机型号
			// login_note carries the whole auth response as text, while uin takes only its userId
			// field.
			jsonObject.put("login_note", userInfo.toString());		//用于第三方登录的字符串
			jsonObject.put("note", "");								//用户自定义字符串
		} catch (JSONException e) {
			// A JSONException leaves the later keys unset and still returns the partly filled
			// object.
			e.printStackTrace();
		}
		return jsonObject;
	}
	
	/**
	 * Logout does nothing here.
	 */
	@Override
	public void logout(boolean cancelAutoLogin, RequestListener listener) {
		
	}

	@Override
	public void pay(String payInfoStr, RequestListener listener) {
		// 先判断是否登录了点金通行证
		if (!DPayManager.isUserLoggedIn()) {
			// With no DPay user logged in, the purchase is dropped: a toast is shown and
			// login(false, ...) opens the account switch, and the outcome goes to
			// LannoRiaPlatformJNI.onLoginBack (1 with the login JSON, 0 with the error message).
			BaseHelper.showToast("很抱歉，您当前未登录点金通行证，请您通过点金账号重新登录后进行购买。",
					mContext);
			login(false, new RequestListener() {

				@Override
				public void onError(ZenException e) {
					String errorMsg = BaseHelper.handleException(e);
					LannoRiaPlatformJNI.onLoginBack(0, errorMsg);
				}

				@Override
				public void onComplete(String response) {
					LannoRiaPlatformJNI.onLoginBack(1, response);
				}
			});

		} else {
			// trim allows whitespace around pay_type_sdk; payInfoStr itself is checked inside
			// getPayInfo.
			int payType = Integer.parseInt(Config.paySdkType.trim());
			getPayInfo(payInfoStr, payType);	//payType为第三方融合类型请求支付订单信息，payInfoStr游戏对应支付信息
		}
	}
	
	/**
	 * Same flow as pay above, except that payInfoStr is checked with PayOrderInfo here before
	 * getPayInfo parses and checks it again.
	 */
	public void pay(String payInfoStr, RequestListener listener, String fastBuyInfo)
	{
		// 先判断是否登录了点金通行证
		if (!DPayManager.isUserLoggedIn()) {
			BaseHelper.showToast("很抱歉，您当前未登录点金通行证，请您通过点金账号重新登录后进行购买。",
					mContext);
			login(false, new RequestListener() {

				@Override
				public void onError(ZenException e) {
					String errorMsg = BaseHelper.handleException(e);
					LannoRiaPlatformJNI.onLoginBack(0, errorMsg);
				}

				@Override
				public void onComplete(String response) {
					LannoRiaPlatformJNI.onLoginBack(1, response);
				}
			});

		} else {
			
			PayOrderInfo payInfo = new PayOrderInfo(payInfoStr);
			if (!payInfo.wellDefined) {
				BaseHelper.showToast("支付请求信息有误", mContext);
			}else{
				int payType = Integer.parseInt(Config.paySdkType.trim());
				getPayInfo(payInfoStr, payType);	//payType为第三方融合类型请求支付订单信息，payInfoStr游戏对应支付信息
			}
		}
	}
	
	/**
	 * 调用/wap/paycom/getPayInfo接口获取支付订单号
	 * @param payInfoStr : 游戏对应支付信息
	 * @param payType : 第三方融合类型
	 */
	private void getPayInfo(final String payInfoStr, int payType){
		// Only a payInfoStr that PayOrderInfo marks as wellDefined goes on to a network request.
		PayOrderInfo tempPayInfo = new PayOrderInfo(payInfoStr);
		if ( !tempPayInfo.wellDefined ){
			BaseHelper.showToast("支付请求信息有误", mContext);
		}else{
			RequestListener listener = new RequestListener() {

				@Override
				public void onError(ZenException e) {
					LannoRiaPlatform.getInstance().showToast("无法获取订单信息，请您检查网络后重试");
				}

				@Override
				public void onComplete(String response) {
					final JSONObject jsonObject = BaseHelper.string2JSON(response);
					if (jsonObject == null) {
						// onError(null) reuses the network-failure toast; this listener ignores
						// its exception argument.
						onError(null);
						return;
					}
					final int ret = jsonObject.optInt("ret");
					if (ret == 1) {	//订单生成成功
						// On ret 1 the data field is the order id, passed to thirdPay together
						// with the original payInfoStr.
						String orderId = jsonObject.optString("data");
						thirdPay(payInfoStr, orderId);
					} else {
						// On failure the server's data text is shown to the user as a toast.
						String errorMsg = jsonObject.optString("data");
						LannoRiaPlatform.getInstance().showToast(errorMsg);
					}
				}
			};
			
			NetworkParameters params = new NetworkParameters();
			params.add("gameid", Config.gameId);
			params.add("payType", payType);
			params.add("uid", LoginUserInfo.getInstance().userId);
			params.add("pid", tempPayInfo.productId);	//游戏道具ID
			params.add("pnum", tempPayInfo.amount);		//游戏道具数量
			params.add("money", String.valueOf(tempPayInfo.price));		//价格
			params.add("channel", channel);				//渠道号
			params.add("imei", Config.imei);			//IMEI号码
			// buildSign runs on the parameters added up to this point, so carrier, added
			// afterwards, is not covered; moving lines across this one changes the signature.
			params.add("sign", BaseHelper.md5(params.buildSign()));		//签名结果
			params.add("carrier", BaseHelper.getSimOperator(mContext));
			
			AsyncZenRunner.request(NetworkConfig.PAY_ORDER_SERVER, params, "GET", listener);

		}
	}
	
	private void thirdPay(String payInfoStr, String order_id){
		JSONObject jsonObject = null;
		try {
			// payInfoStr is parsed again as raw JSON; if parsing fails, the purchase ends after
			// the stack trace is printed.
			jsonObject = new JSONObject(payInfoStr);
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		
		//获取点金所需传递的参数
		float price = (float) jsonObject.optDouble("price");
		// The amount is (int)(price * count), which truncates: price 6.5 and goodscount 3 give
		// 19.5, passed as 19; a missing price is NaN and casts to 0.
		int count = jsonObject.optInt("goodscount");
		
		//启动充值界面
		DPayManager.startRechargeActivity(mContext, order_id, payInfoStr, (int) (price * count));
		
	}

	@Override
	public boolean update() {
		// Always returns false.
		return false;
	}

	@Override
	public void exit() {
		// Exit is handed to ZenHelper.
		new ZenHelper(mContext).onGameExit();
	}

	public void onCreate() {
	}

	public void onStart() {
	}

	public void onPause() {
		// Umeng session tracking needs onPause and onResume in matching pairs.
		MobclickAgent.onPause(mContext);
	}

	public void onResume() {
		MobclickAgent.onResume(mContext);
	}

	public void onStop() {
		// Cleared only when the stop happens while no foreground process matches the package.
		if (!isAppOnForeground()) {
			isAppForeground = false;
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	public void onDestroy() {

		// Clears the four listeners set in setListeners, releasing the recharge listener and the
		// captured login listener.
		DPayManager.setRechargeListener(null);
		DPayManager.setSDKExitListener(null);
		DPayManager.setLoginListener(null);
		DPayManager.setSwitchAccountListener(null);
		
		UpdateHelper.getInstance().unRegisterReceiver();
	}

	public boolean isAppOnForeground() {
		// Returns a list of application processes that are running on the
		// device

		boolean isForeground = false;
		// Looks for a running process named after the package with IMPORTANCE_FOREGROUND; a null
		// process list counts as background.
		ActivityManager activityManager = (ActivityManager) mContext
				.getApplicationContext().getSystemService(
						Context.ACTIVITY_SERVICE);
		String packageName = mContext.getApplicationContext().getPackageName();

		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
				.getRunningAppProcesses();
		if (appProcesses == null)
			return isForeground;

		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
			// The name of the process that this object is associated with.
			if (appProcess.processName.equals(packageName)
					&& appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				isForeground = true;
				break;
			}
		}
		return isForeground;
	}

	public boolean isNetOk(Context context) {
		boolean netState = true;
		// Returns false and shows a dialog built on mContext, not on the argument, so mContext
		// must already be set; its buttons open wireless settings or call exit() and never re-run
		// the caller.
		if (!BaseHelper.isConnected(context)) {
			netState = false;
			DialogHelper.showDialog(mContext, "提示", "网络连接失败，请设置网络！", "设置",
					"退出", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent intent = new Intent(
									Settings.ACTION_WIRELESS_SETTINGS);
							mContext.startActivity(intent);
						}
					}, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							exit();
						}
					});
		}
		return netState;
	}
	
	/*
	 * 设置 退出 登录 切换账号 监听器
	 */
	private void setListeners(final RequestListener loginListener) {
		// Replaces any earlier DPay listeners; onLogin is the only callback that moves on, and it
		// runs authLogin only when DPay reports a logged-in user.
		DPayManager.setRechargeListener(mDPayRechargeListener);
		DPayManager.setSDKExitListener(new DPaySDKExitListener() {
			
			@Override
			public void onExit() {
				Log.i(PELSATRO, "客户端知道你退出了哦～");
			}
		});

		DPayManager.setLoginListener(new DPayLoginListener() {
			
			@Override
			public void onLogin() {
				if (DPayManager.isUserLoggedIn()) {
					Log.i(PELSATRO, "客户端知道你登录了哦～");
					Log.i(PELSATRO, "登录信息为：" + DPayManager.getUserId());
					// authLogin always gets false here, even when the login came from
					// switchAccount.
					ThirdPartySdk.this.authLogin(false, loginListener);
				}
			}
		});
		
		DPayManager.setSwitchAccountListener(new DPaySwitchAccountListener() {
			
			@Override
			public void onSwitchAccount() {
				// The account-switch callback only logs.
				Log.i(PELSATRO, "客户端知道你切换帐号了哦～");
			}
		});

	}
	
}
