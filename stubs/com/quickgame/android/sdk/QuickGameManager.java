// Stand-in for the QuickGame sign-in and billing SDK: it signs users in locally, answers every
// payment unpaid and logs what it is handed.
package com.quickgame.android.sdk;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.quickgame.android.sdk.bean.QGOrderInfo;
import com.quickgame.android.sdk.bean.QGRoleInfo;
import com.quickgame.android.sdk.bean.QGUserData;
import com.quickgame.android.sdk.firebase.HWFirebaseManager;
import com.quickgame.android.sdk.model.QGUserHolder;

import java.util.UUID;

public class QuickGameManager {

	public interface SDKCallback {
		void onLoginFinished(QGUserData data, QGUserHolder result);
		void onInitFinished(boolean result, String message);
		void onLogout();
		void onGooglePlaySub(String productId, String productName, boolean status, boolean ispaid);
	}

	public interface QGPaymentCallback {
		void onPaySuccess(String message, String data, String signature, String productId);
		void onPayFailed(String message, String data, String signature);
		void onPayCancel(String message, String data, String signature);
	}

	private static final QuickGameManager instance = new QuickGameManager();
	private SDKConfig config;
	private SDKCallback callback;
	private QGUserData user;

	public static QuickGameManager getInstance() {
		return instance;
	}

	private static void log(String message) {
		Log.i("QuickGame", message);
	}

	public void setSdkConfig(SDKConfig config) {
		this.config = config;
		log("setSdkConfig " + config);
	}

	public HWFirebaseManager getFirebaseManager(Activity activity) {
		return new HWFirebaseManager();
	}

	public void init(Activity activity, String productCode, SDKCallback callback) {
		this.callback = callback;
		log("init " + productCode);
		// Answers success synchronously, before init returns and without any network check, so the
		// callback runs inside the caller's init call.
		callback.onInitFinished(true, "init done");
	}

	public void login(Activity activity) {
		signIn(false);
	}

	public void freeLogin(Activity activity) {
		signIn(true);
	}

	private void signIn(boolean guest) {
		// The uid is the first eight characters of a random UUID and the token a whole one, so
		// every sign-in produces a new user. The real SDK gets these from QuickGame's servers.
		user = new QGUserData(UUID.randomUUID().toString().substring(0, 8), UUID.randomUUID().toString(), guest);
		log("login uid=" + user.getUid() + " guest=" + guest);
		// The callback runs inside login itself. It is the one stored by the last init.
		callback.onLoginFinished(user, new QGUserHolder(1));
	}

	public QGUserData getUser() {
		return user;
	}

	public void logout(Activity activity) {
		user = null;
		log("logout");
		callback.onLogout();
	}

	public void pay(Activity activity, QGOrderInfo order, QGRoleInfo role, QGPaymentCallback paymentCallback) {
		log("pay " + order + " " + role);
		paymentCallback.onPayFailed("unpaid", "", "billing stand-in: unpaid");
	}

	public void showFloatView(Activity activity) {
		log("showFloatView");
	}

	public void submitRoleInfo(String uid, QGRoleInfo role) {
		log("submitRoleInfo " + uid + " " + role);
	}

	public void updateRoleInfo(boolean isNewRole, QGRoleInfo role) {
		log("updateRoleInfo " + isNewRole + " " + role);
	}

	public void trackAdjustEvent(String token) {
		log("trackAdjustEvent " + token);
	}

	public void trackAdjustEvent(String token, String orderId, double amount, String currency) {
		log("trackAdjustEvent " + token + " " + orderId + " " + amount + " " + currency);
	}

	public void tapDBPaySuccess(String userToken, String orderId, int amount, String currency, String payment) {
		log("tapDBPaySuccess " + orderId + " " + amount + " " + currency);
	}

	public void onCreate(Activity activity) {
		log("onCreate");
	}

	public void onStart(Activity activity) {
		log("onStart");
	}

	public void onResume(Activity activity) {
		log("onResume");
	}

	public void onPause(Activity activity) {
		log("onPause");
	}

	public void onStop(Activity activity) {
		log("onStop");
	}

	public void onDestroy(Activity activity) {
		log("onDestroy");
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		log("onActivityResult " + requestCode + " " + resultCode);
	}
}
