/*
 * Tests BleachActivity under Robolectric by calling its public entry points and checking the text
 * that the stub SDKs and the activity write to the Android log, since the stubs return nothing a
 * test could read. start() runs the activity's lifecycle, which initialises the stub SDK.
 * Afterwards, the signed-in user lives in the QuickGameManager singleton, and user() reads it
 * back. ShadowLog keeps every line from the whole test, so checks look at the joined text and,
 * where order matters, at adjacent lines split by newlines.
 */
package com.meldetro.bleach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.quickgame.android.sdk.QuickGameManager;
import com.quickgame.android.sdk.bean.QGOrderInfo;
import com.quickgame.android.sdk.bean.QGRoleInfo;
import com.quickgame.android.sdk.bean.QGUserData;
import com.quickgame.android.sdk.model.QGUserHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class BleachActivityTest {

	/**
	 * Comma-separated role record. The %s at the eighth field takes the event type. The assertions
	 * show field 0 as role id 1001, field 1 as the name, fields 2 and 3 as server id and name,
	 * field 4 as the level and field 6 as the VIP level.
	 */
	private static final String ROLE = "1001,Hero,s1,East,12,x,3,%s,7,20018";

	/**
	 * Builds an 18-field order whose fourth field is the price in cents. For example, "1999" is
	 * logged as amount=19.99. Field 0 becomes goodsId, field 1 the subject, field 8 the currency
	 * and field 13 the order number.
	 */
	private static String pay(String price) {
		return "p1,Sword,desc," + price + ",1,s1,1001,Hero,USD,ext,12,x,3,order-42,https://example.invalid/cb,q,g1,1999";
	}

	/**
	 * Built but not set up, so a test can call into the activity before its onCreate has run.
	 */
	private final ActivityController<BleachActivity> controller = Robolectric.buildActivity(BleachActivity.class);

	/**
	 * setup() drives the activity through create, start and resume, which is where the SDK init is
	 * logged.
	 */
	private BleachActivity start() {
		return controller.setup().get();
	}

	/**
	 * Drops Robolectric's LifecycleMonitor lines so that checks spanning two adjacent lines, such
	 * as those containing "\n", see only SDK and activity output.
	 */
	private static String log() {
		return ShadowLog.getLogs().stream().filter(item -> !item.tag.equals("LifecycleMonitor"))
				.map(item -> item.tag + ": " + item.msg).collect(Collectors.joining("\n"));
	}

	/**
	 * Reads the stub singleton's current user, which is null after a logout and holds a fresh
	 * random uid and token after each sign-in.
	 */
	private static QGUserData user() {
		return QuickGameManager.getInstance().getUser();
	}

	/**
	 * A non-static inner class's constructor takes its outer instance as its parameter, so
	 * reflection can build the activity's private callback. Tests use it to feed answers the stub
	 * never sends, such as failure.
	 */
	private static QuickGameManager.SDKCallback callbackOf(BleachActivity activity) throws Exception {
		Constructor<?> constructor = Class.forName(BleachActivity.class.getName() + "$BleachSDKCallback")
				.getDeclaredConstructor(BleachActivity.class);
		constructor.setAccessible(true);
		return (QuickGameManager.SDKCallback) constructor.newInstance(activity);
	}

	@Test
	public void startInitialisesTheSdkAndAnswersChannelInfo() {
		BleachActivity activity = start();
		assertTrue(log().contains("init YOUR_QG_PRODUCT_CODE"));
		assertTrue(log().contains("AppsFlyer: start YOUR_APPSFLYER_DEV_KEY"));
		assertTrue(log().contains("SDKInterface.onInitSuccess"));
		assertEquals("20018", activity.GetChannelID());
		assertEquals("ttw.leei.vve", activity.GetChannelName());
		assertTrue(activity.GetPakMode());
	}

	@Test
	public void loginSendsAppChannelUidAndToken() {
		start().callLogin();
		assertTrue(log().contains("SDKInterface.onLoginSuccess: 000000,20018," + user().getUid() + "," + user().getToken() + ",,,"));
		assertFalse(user().isGuest());
	}

	@Test
	public void loginBeforeInitIsReplayedBeforeInitSuccess() {
		// Logs in on an activity that has not been created yet. The check then requires the login
		// answer to appear earlier in the log than the init answer.
		controller.get().callLogin();
		start();
		int login = log().indexOf("onLoginSuccess");
		// Both the login >= 0 guard and the comparison are needed, because indexOf returns -1 when
		// the text is missing.
		assertTrue(login >= 0 && login < log().indexOf("onInitSuccess"));
		assertFalse(user().isGuest());
	}

	@Test
	public void freeLoginIsGuestUntilALogout() {
		BleachActivity activity = start();
		activity.callFreeLogin();
		assertTrue(user().isGuest());
		activity.cllLogout();
		assertTrue(log().contains("SDKInterface.onLogout"));
		// The stub's freeLogin always signs in as a guest, so this check expects the activity to
		// sign in with an account after a logout.
		activity.callFreeLogin();
		assertFalse(user().isGuest());
	}

	@Test
	public void failedLoginAndInitAreReported() throws Exception {
		QuickGameManager.SDKCallback callback = callbackOf(start());
		// State code 0 never comes from the stub, which always sends 1 on sign-in.
		callback.onLoginFinished(new QGUserData("u", "t", false), new QGUserHolder(0));
		assertTrue(log().contains("SDKInterface.onLoginFailed"));
		callback.onInitFinished(false, "down");
		assertTrue(log().contains("SDKInterface.onInitFailed"));
	}

	@Test
	public void payHandsTheOrderOnInUnitsAndLogsTheUnpaidAnswer() {
		start().callPay(pay("1999"));
		assertTrue(log().contains("pay goodsId=p1 subject=Sword amount=19.99 currency=USD orderNo=order-42"));
		// The stub answers every payment through onPayFailed. Its third argument is the text the
		// activity logs here.
		assertTrue(log().contains("失败消息: billing stand-in: unpaid"));
	}

	@Test
	public void payWithAnUnparsablePriceChargesZero() {
		start().callPay(pay("x"));
		// The trailing space pins the whole amount to 0.0, so a value such as 0.05 cannot match.
		assertTrue(log().contains("amount=0.0 "));
	}

	@Test
	public void payWithFewerThanEighteenFieldsThrows() {
		BleachActivity activity = start();
		// A four-field order fails as soon as a later field is read; the method does no length
		// check first.
		assertThrows(ArrayIndexOutOfBoundsException.class, () -> activity.callPay("p1,Sword,desc,1999"));
	}

	@Test
	public void paidAnswerReportsCentsToTapDbAndUnitsToAdjust() throws Exception {
		BleachActivity activity = start();
		// Logs in before the swap, so the replacement's getUser, which reads the singleton, finds
		// a signed-in user.
		activity.callLogin();
		Field sdk = BleachActivity.class.getDeclaredField("sdkInstance");
		sdk.setAccessible(true);
		// Replaces the private SDK field with a subclass whose pay answers success. Every other
		// call still uses the stub's logging code, which the assertions read.
		sdk.set(activity, new QuickGameManager() {
			@Override
			public void pay(Activity a, QGOrderInfo order, QGRoleInfo role, QGPaymentCallback callback) {
				callback.onPaySuccess("paid-1", "data", "sig", "p1");
			}

			@Override
			public QGUserData getUser() {
				return user();
			}
		});
		activity.callPay(pay("1999"));
		// The same 19.99 order reaches TapDB as the int 1999 in cents and Adjust as 19.99 in
		// units, with the order id taken from onPaySuccess's first argument.
		assertTrue(log().contains("tapDBPaySuccess paid-1 1999 USD"));
		assertTrue(log().contains("trackAdjustEvent lyedz0 paid-1 19.99 USD"));
	}

	@Test
	public void createRoleSubmitsANewRoleWithItsEvents() {
		BleachActivity activity = start();
		activity.callLogin();
		activity.updateUserInfo(String.format(ROLE, "CreateRole"));
		// The uid is the one the stub created during callLogin. The rest is the role parsed from
		// ROLE.
		assertTrue(log().contains("submitRoleInfo " + user().getUid() + " role=1001 name=Hero level=12 server=s1/East vip=3"));
		assertTrue(log().contains("updateRoleInfo true role=1001"));
		assertTrue(log().contains("trackAdjustEvent z3fmsv"));
		assertTrue(log().contains("logEvent af_create_role {af_role_id=1001}"));
	}

	@Test
	public void enterGameAndPayUpdateAnExistingRole() {
		BleachActivity activity = start();
		activity.callLogin();
		activity.updateUserInfo(String.format(ROLE, "EnterGame"));
		// The newline requires the Adjust event to be logged directly before the role update, with
		// isNewRole false.
		assertTrue(log().contains("trackAdjustEvent lzdb6p\nQuickGame: updateRoleInfo false role=1001"));
		// Clearing the log leaves only the Pay call's lines, so the check below sees no Adjust
		// event from this call.
		ShadowLog.clear();
		activity.updateUserInfo(String.format(ROLE, "Pay"));
		assertTrue(log().contains("updateRoleInfo false role=1001"));
		assertFalse(log().contains("trackAdjustEvent"));
	}

	@Test
	public void milestoneEventsGoToAppsFlyer() {
		BleachActivity activity = start();
		activity.callLogin();
		activity.updateUserInfo(String.format(ROLE, "OverNewbieTask"));
		activity.updateUserInfo(String.format(ROLE, "FirstPay"));
		activity.updateUserInfo(String.format(ROLE, "Login"));
		assertTrue(log().contains("logEvent af_tutorial_completion null"));
		assertTrue(log().contains("logEvent af_1stpaygift_get null"));
		assertTrue(log().contains("logEvent af_complete_registration null"));
		// These three event types only log AppsFlyer events and never update the role.
		assertFalse(log().contains("updateRoleInfo"));
	}

	@Test
	public void unknownEventTypeDoesNothing() {
		start().updateUserInfo(String.format(ROLE, "LevelUp"));
		assertFalse(log().contains("submitRoleInfo"));
	}

	@Test
	public void lifecycleAndActivityResultsReachTheSdk() {
		BleachActivity activity = start();
		// RESULT_OK is -1, which is why the expected line reads "7 -1".
		activity.onActivityResult(7, Activity.RESULT_OK, null);
		controller.pause().stop().destroy();
		assertTrue(log().contains("QuickGame: onCreate"));
		assertTrue(log().contains("QuickGame: onStart\n"));
		assertTrue(log().contains("QuickGame: onResume\n"));
		// A single joined run requires the activity result, then pause, stop and destroy, to reach
		// the SDK in that order.
		assertTrue(log().contains("QuickGame: onActivityResult 7 -1\nQuickGame: onPause\nQuickGame: onStop\nQuickGame: onDestroy"));
	}
}
