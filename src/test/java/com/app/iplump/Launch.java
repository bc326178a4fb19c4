/*
 * Manual entry point that starts the app's launcher activity through the manifest's launch intent
 * and prints, without asserting, what the splash opened.
 */
package com.app.iplump;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Starts the app as a launcher does, lets the splash pass and prints the screen that opened. Run
 * by the README's start command; left out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void start() throws ClassNotFoundException {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// asSubclass throws if the launcher class is not an Activity.
		Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		Activity splash = Robolectric.buildActivity(launcher, intent).setup().get();
		System.out.println("Started " + intent.getComponent().getClassName());
		// Three seconds of looper time, the splash delay AppStartTest checks.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Intent next = shadowOf(splash).getNextStartedActivity();
		// Reports nothing when no activity was started within that time.
		System.out.println("Opened " + (next == null ? "nothing" : next.getComponent().getClassName()));
	}
}
