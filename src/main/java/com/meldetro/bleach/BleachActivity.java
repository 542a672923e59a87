/*
 * Connects a Unity game to the QuickGame SDK and AppsFlyer. Unity calls the public methods with
 * plain strings, and results go back through UnitySendMessage to the "SDKInterface" object. Two
 * flags, initSucceeded and needLogin, are shared between the login methods and the SDK callback so
 * that a login asked for before SDK init finishes is replayed once init succeeds. Payment and role
 * methods take one comma-separated string and map its fields by position onto SDK objects. The
 * Android lifecycle events are forwarded to the SDK after the superclass handles them.
 */
package com.meldetro.bleach;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.appsflyer.AFLogger;
import com.appsflyer.AppsFlyerLib;
import com.appsflyer.attribution.AppsFlyerRequestListener;
import com.quickgame.android.sdk.QuickGameManager;
import com.quickgame.android.sdk.SDKConfig;
import com.quickgame.android.sdk.bean.QGOrderInfo;
import com.quickgame.android.sdk.bean.QGRoleInfo;
import com.quickgame.android.sdk.bean.QGUserData;
import com.quickgame.android.sdk.firebase.HWFirebaseManager;
import com.quickgame.android.sdk.model.QGUserHolder;
import com.quickgame.android.sdk.utils.log.QGLog;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class BleachActivity extends UnityPlayerActivity {

	private QuickGameManager sdkInstance;
	/**
	 * Set only by onInitFinished when the SDK reports success; until then login requests are
	 * deferred.
	 */
	private boolean initSucceeded = false;
	/**
	 * Marks that a full login is owed; set when login is asked for before init and on logout, and
	 * never cleared in this class.
	 */
	private boolean needLogin = false;

	private static String channelId = "20018" ;
	private static String appId = "000000";
	private static String channelName = "ttw.leei.vve";
	private HWFirebaseManager firebaseManager;
	private SDKConfig sdkConfig;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		QGLog.setDebugMod(true);

		BleachSDKCallback sdkCallback = new BleachSDKCallback();
		// The config is built and set on the manager before init, so init runs with it.
		sdkConfig = new SDKConfig.Builder()
				.setMoreAppsFlyerPurchaseEvent("af_purchasex2")
				.serverToAppsFlyer()
				.build();
		sdkInstance = QuickGameManager.getInstance();
		sdkInstance.setSdkConfig(sdkConfig);
		firebaseManager = QuickGameManager.getInstance().getFirebaseManager(this);
		sdkInstance.init(this, "YOUR_QG_PRODUCT_CODE", sdkCallback);
		sdkInstance.onCreate(this);
		// AppsFlyer is initialised before start; the start listener ignores both outcomes, so an
		// AppsFlyer failure does not reach Unity.
		AppsFlyerLib.getInstance().init("YOUR_APPSFLYER_DEV_KEY", null, this);
		AppsFlyerLib.getInstance().start(getApplicationContext(), "YOUR_APPSFLYER_DEV_KEY", new AppsFlyerRequestListener() {
			@Override
			public void onSuccess() {

			}

			@Override
			public void onError(int i, String s) {

			}
		});
	}

	/**
	 * Before init succeeds this only records the request, and onInitFinished calls it again.
	 */
	public void callLogin() {
		UnityPlayer.UnitySendMessage("SDKInterface", "LuaLogError", "SDK登录");
		if (initSucceeded) {
			sdkInstance.login(this);
		} else {
			needLogin = true;
		}
	}

	/**
	 * Once needLogin is true, a guest login request becomes a full login, because the flag stays
	 * set after callLogin runs.
	 */
	public void callFreeLogin() {
		UnityPlayer.UnitySendMessage("SDKInterface", "LuaLogError", "SDK游客登录");
		if (initSucceeded) {
			if(needLogin) {
				callLogin();
			} else {
				sdkInstance.freeLogin(this);
			}
		} else {
			needLogin = true;
		}
	}

	public void cllLogout() {
		UnityPlayer.UnitySendMessage("SDKInterface", "LuaLogError", "SDK登出");
		sdkInstance.logout(this);
	}

	public String GetChannelID() {
		return channelId;
	}

	public String GetChannelName() {
		return channelName;
	}

	/**
	 * payInfo must hold at least 18 comma-separated fields or indexing throws
	 * ArrayIndexOutOfBoundsException, and a comma inside any field shifts every later field.
	 */
	public void callPay(final String payInfo) {
		String[] order = payInfo.split(",");

		/* 0productid*/      String productId = order[0];/*1productname*/ String productName = order[1];
		/*2productdesc    */ String productDesc = order[2];/*3价格单位分*/ String price = order[3];
		/*4*/               String count = order[4];      /*5区服*/ String serverId = order[5];

		/*6游戏角色id*/     String roleId = order[6];      /*7游戏角色名*/ String roleName = order[7];
		/*8支付界面显示这个货币*/  String currency = order[8];/*9透传的数据 */ String ext = order[9];

		/*10游戏角色等级*/   String roleLevel = order[10];/*11*/ String extra11 = order[11];
		/*12游戏角色VIP等级*/ String vipLevel = order[12];/*13订单号*/ String orderNo = order[13];
        /*14回调地址*/  String callbackUrl = order[14];   /*15*/ String queryOrderType = order[15];
        /*16*/ String qgAppGoodsId = order[16]; /*17*/String qgAppGoodsPrice = order[17];

		QGOrderInfo orderInfo = new QGOrderInfo();//QGOrderInfo 用于保存本次订单相关信息。
		orderInfo.setOrderSubject(productName);
		orderInfo.setProductOrderId(orderNo);
		orderInfo.setExtrasParams(ext);
		orderInfo.setGoodsId(productId);
		// Locale.ROOT keeps the decimal point fixed whatever the device locale. parse reads only a
		// leading number, so "1999x" gives 1999.
		NumberFormat format = NumberFormat.getInstance(Locale.ROOT);
		double parsedPrice;
		try {
			parsedPrice =  format.parse(price).doubleValue();
		} catch (ParseException e) {
			e.printStackTrace();
			// An unparsable price becomes an amount of 0.0 rather than aborting the payment.
			parsedPrice = 0.0;
		}
		// price is given in cents
		final double amount = parsedPrice / 100.0;
		orderInfo.setAmount(amount);
		orderInfo.setCallbackURL(callbackUrl);
		orderInfo.setSuggestCurrency(currency);
		orderInfo.setSkuType("inapp");

		QGRoleInfo roleInfo = new QGRoleInfo();
		roleInfo.setRoleId(roleId);
		roleInfo.setRoleName(roleName);
		roleInfo.setRoleLevel(roleLevel);
		// The server id from field 5 is stored as the server name here, while updateUserInfo sets
		// id and name separately.
		roleInfo.setServerName(serverId);
		roleInfo.setVipLevel(vipLevel);


		Log.e("游戏实际货币",currency);
		Log.e("订单号是==", orderNo);
		Log.e("3333333335555555553",orderInfo.getOrderSubject());
		Log.e("Unity", "SDK订单参数：" + payInfo);

		// The same price is parsed a second time as an integer in cents, truncating any fraction,
		// so "1999" stays 1999. On a parse failure it stays 0.
		int intAmount = 0;
		try {
			intAmount = format.parse(price).intValue();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		Log.e("amount",String.valueOf(intAmount));
		final int finalAmountIntValue=intAmount;
		// The success callback reports two different units. tapDBPaySuccess gets the integer
		// cents, and trackAdjustEvent gets the currency-unit amount computed above.
		sdkInstance.pay(BleachActivity.this, orderInfo, roleInfo, new QuickGameManager.QGPaymentCallback() {


            @Override
            public void onPaySuccess(String message, String data, String signature, String productId) {
                if(orderInfo.getPayType().equals("8")){
                }else if(orderInfo.getPayType().equals("30")){
                }
                sdkInstance.tapDBPaySuccess(sdkInstance.getUser().getToken(),message, finalAmountIntValue,currency,null);

                sdkInstance.trackAdjustEvent("lyedz0",message,amount,currency);
            }

            @Override
            public void onPayFailed(String message, String data, String signature) {
				Log.e("失败消息",signature);
            }

            @Override
            public void onPayCancel(String message, String data, String signature) {
            }
        });
	}

	/**
	 * gameUserInfo must hold at least 10 comma-separated fields. The local channelId read from
	 * field 9 hides the static field, which is left unchanged.
	 */
	public void updateUserInfo(String gameUserInfo) {
		Log.e("Unity","上传信息"+gameUserInfo);
		String[] info = gameUserInfo.split(",");
		/* 0roleid */
		String roleId = info[0];  /*1rolename*/    String roleName = info[1];
		/* 2serverid	     */String serverId = info[2];  /*3servername */ String serverName = info[3];
		/* 4rolelvl		 */String roleLvl = info[4];    /*5*/         String extra5 = info[5];
		/* 6rolevip  */   String vipLvl = info[6];      /*7事件类型 */          String eventType = info[7];
		/* 8 */String ingameid = info[8];/*9 */        String channelId = info[9];


		// Any event type other than these six does nothing.
		if (eventType.equals("CreateRole")|eventType.equals("Pay")|eventType.equals("EnterGame")|eventType.equals("OverNewbieTask")|eventType.equals("FirstPay")|eventType.equals("Login")) {
			QGRoleInfo gameRoleInfo = new QGRoleInfo();
			gameRoleInfo.setRoleId(roleId);
			gameRoleInfo.setRoleName(roleName);
			gameRoleInfo.setRoleLevel(roleLvl);
			gameRoleInfo.setServerId(serverId);
			gameRoleInfo.setServerName(serverName);
			gameRoleInfo.setVipLevel(vipLvl);
			boolean isNewRole = false;

			AppsFlyerLib.getInstance().setLogLevel(AFLogger.LogLevel.VERBOSE);
			AppsFlyerLib.getInstance().setDebugLog(true);
			//提交角色信息，用于我们后台识别该角色
			sdkInstance.submitRoleInfo(sdkInstance.getUser().getUid(), gameRoleInfo);

			// Only CreateRole passes true to updateRoleInfo. Pay and EnterGame pass false, and the
			// remaining three types do not call it.
			if(eventType.equals("CreateRole")){

				sdkInstance.updateRoleInfo(true, gameRoleInfo);
				sdkInstance.trackAdjustEvent("z3fmsv");
				Map<String, Object> eventValue = new HashMap<String, Object>();
				eventValue.put("af_role_id",roleId);
				AppsFlyerLib.getInstance().logEvent(getApplicationContext(),"af_create_role",eventValue);

			}else if(eventType.equals("Pay")) {
				sdkInstance.updateRoleInfo(isNewRole, gameRoleInfo);
			}else if(eventType.equals("EnterGame")){
				sdkInstance.trackAdjustEvent("lzdb6p");
				sdkInstance.updateRoleInfo(isNewRole, gameRoleInfo);
			}
			// These checks are separate ifs, but each type matches at most one of them.
			if(eventType.equals("OverNewbieTask")){
				AppsFlyerLib.getInstance().logEvent(getApplicationContext(),"af_tutorial_completion",null);
			}
			if(eventType.equals("FirstPay")){
				AppsFlyerLib.getInstance().logEvent(getApplicationContext(),"af_1stpaygift_get",null);
			}
			if(eventType.equals("Login")){
				AppsFlyerLib.getInstance().logEvent(getApplicationContext(),"af_complete_registration",null);
			}
		}else{
			return;
		}

	}


	/**
	 * Receives the SDK results and turns them into messages for Unity's "SDKInterface" object. It
	 * also changes the activity's login flags.
	 */
	private class BleachSDKCallback implements QuickGameManager.SDKCallback {

		@Override
		public void onLoginFinished(QGUserData data, QGUserHolder result) {
			// A state code of 1 is treated as success. Any other code sends onLoginFailed with no
			// detail from the result.
			if (result.getStateCode() == 1) {
				sdkInstance.showFloatView(BleachActivity.this); // 显示悬浮球
				String qgUid = data.getUid(); // QuickGame 用户 ID （唯一标识
				String token = data.getToken(); // 用户 token
				Boolean isGuest = data.isGuest(); // 是否游客
				String openType = data.getOpenType(); // 本次登录的用户 OpenType
				// The empty fields keep the message at seven fields, so Unity can split it by
				// position.
				StringBuffer stringBuffer = new StringBuffer();
				// Unity receives seven comma-separated fields: appId, channelId, uid, token and
				// three empty trailing fields.
				stringBuffer.append(appId).append(",")
						.append(channelId).append(",")
						.append(qgUid).append(",")
						.append(token).append(",")
						.append("").append(",")
						.append("").append(",")
						.append("");

				UnityPlayer.UnitySendMessage("SDKInterface", "LuaLogError", "SDK登陆成功");
				UnityPlayer.UnitySendMessage("SDKInterface", "onLoginSuccess", stringBuffer.toString());
			} else {
				UnityPlayer.UnitySendMessage("SDKInterface", "LuaLogError", "SDK登陆失败");
				UnityPlayer.UnitySendMessage("SDKInterface", "onLoginFailed", "SDK登陆失败");
			}
		}

		@Override
		public void onInitFinished(boolean result, String message) {
			if (result) {
				// The flag must be set before callLogin. Otherwise callLogin would only set
				// needLogin again, and the deferred login would be lost.
				initSucceeded = true;
				if (needLogin) callLogin();
				UnityPlayer.UnitySendMessage("SDKInterface", "LogError", "SDK初始化成功");
				UnityPlayer.UnitySendMessage("SDKInterface", "onInitSuccess", "SDK初始化成功");
			} else {
				UnityPlayer.UnitySendMessage("SDKInterface", "LogError", "SDK初始化失败");
				UnityPlayer.UnitySendMessage("SDKInterface", "onInitFailed", "SDK初始化失败");
			}
		}

		@Override
		public void onLogout() {
			// After logout, the next callFreeLogin becomes a full login.
			needLogin = true;
			UnityPlayer.UnitySendMessage("SDKInterface", "LuaLogError", "SDK登出成功");
			UnityPlayer.UnitySendMessage("SDKInterface", "onLogout", "");
		}

		@Override
		public void onGooglePlaySub(String productId, String productName, boolean status, boolean ispaid) {

		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Each lifecycle method calls super first and then passes the same event to the SDK.
		sdkInstance.onStart(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		sdkInstance.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		sdkInstance.onPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		sdkInstance.onStop(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		sdkInstance.onDestroy(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results from activities the SDK starts reach it only through this forwarding.
		sdkInstance.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Unity can call this, but it takes no action.
	 */
	public void Test(String key)
	{

	}

	/**
	 * The following getters return fixed values to Unity. GetPakMode always returns true.
	 */
	public String GetAppInfo()
	{
		return "AppInfo.txt";
	}

	public String GetBuildVersionString()
	{
		return "iv032bgd3av0daxl3d4dqfx2feqyrobp";
	}

	public boolean GetPakMode()
	{
		return true;
	}

	public String GetPakString()
	{
		return "vww8co7e5kk4uedwhrti0toqo401m26l";
	}

	public String GetVersionString()
	{
		return "25xly35g1wpfty12gouvj55vd3wvm1h6";
	}
}
