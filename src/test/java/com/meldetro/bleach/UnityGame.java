/*
 * Runs as a JUnit test only so that Robolectric supplies the Android runtime and manifest. The
 * output becomes a transcript: each call is echoed with "> ", a non-void result with "< ", and
 * every log line appears in between.
 */
package com.meldetro.bleach;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The start: launches the app's activity as Android does, then plays the Unity game's part, calling
 * the activity's public methods by name from the file that -Dcalls names, one call a line: a method
 * name, optionally followed by a space and its one String argument.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityGame {

	@Test
	public void play() throws Exception {
		// Sends every Log call to standard output as it happens, interleaved with the echoed
		// calls.
		ShadowLog.stream = System.out;
		// Android's getLaunchIntentForPackage returns null when no launcher activity is declared,
		// which would make the next line throw.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("ttw.leei.vve");
		Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, launch).setup();
		Activity activity = controller.get();
		// If -Dcalls is not set, Paths.get receives null and throws before any call is made.
		for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
			if (line.isBlank()) continue;
			// The limit of 2 keeps the argument whole, commas and spaces included. For example,
			// "callPay p1,Sword ..." splits into "callPay" and "p1,Sword ...".
			String[] call = line.split(" ", 2);
			System.out.println("> " + line);
			// getMethod finds only public methods, inherited ones included. A line with an
			// argument needs an overload taking exactly one String.
			Method method = call.length == 1 ? type.getMethod(call[0]) : type.getMethod(call[0], String.class);
			Object result = call.length == 1 ? method.invoke(activity) : method.invoke(activity, call[1]);
			// A method returning null prints "< null".
			if (method.getReturnType() != void.class) System.out.println("< " + result);
		}
		controller.pause().stop().destroy();
	}
}
