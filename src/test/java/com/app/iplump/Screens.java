/*
 * Test helpers that start MainActivity, switch tabs by clicking indicator views, and drain the
 * main looper after each step so that posted work finishes before assertions.
 */
package com.app.iplump;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.app.ActionBar;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

/**
 * Drives MainActivity as a user does: tabs by clicks, and the main looper run after each step.
 */
class Screens {

	static ActivityController<MainActivity> startMain() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		// setup() runs create through resume, and idling then runs whatever those callbacks
		// posted.
		idle();
		return controller;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void tab(MainActivity activity, int index) {
		FragmentTabHost host = (FragmentTabHost) activity.findViewById(android.R.id.tabhost);
		// Clicking the indicator view takes the same path as a user's tap.
		host.getTabWidget().getChildTabViewAt(index).performClick();
		idle();
	}

	static boolean upShown(MainActivity activity) {
		return (activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0;
	}

	/** Runs the main looper until the condition holds, for work done on other threads. */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Up to 250 polls 20 ms apart, about five seconds, idling between them so results posted
		// to the main thread arrive.
		for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
			Thread.sleep(20);
			idle();
		}
		// A final check lets a condition met on the last pass succeed.
		assertTrue("timed out", condition.getAsBoolean());
	}
}
