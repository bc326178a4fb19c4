/*
 * Robolectric checks of the launch path: the splash's image per orientation and its three-second
 * hand-off, that an early exit starts nothing, that only a stored 1 skips the terms, and what each
 * terms button stores and opens. Time is moved by hand on the paused main looper, so the delay
 * costs nothing, and preferences written through the application context persist across the
 * activities of one test.
 */
package com.app.iplump;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Looper;
import android.widget.ImageView;

import com.app.iplump.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	private final Context context = RuntimeEnvironment.getApplication();

	private static void wait(int seconds) {
		// Runs the main looper's tasks that fall due within that span of virtual time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	private static int imageOf(ActivityController<SplashActivity> splash) {
		ImageView image = (ImageView) splash.get().findViewById(R.id.splashImage);
		// The drawable's source resource tells the portrait and landscape images apart.
		return shadowOf(image.getDrawable()).getCreatedFromResId();
	}

	private static String opened(Activity activity) {
		// getNextStartedActivity removes the intent it returns, so each start can be read once.
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	private String openedAfterSplash() {
		ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
		wait(3);
		return opened(splash.get());
	}

	@Test
	public void splashShowsItsImageThenOpensTheTermsAfterThreeSeconds() {
		ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
		assertEquals(R.drawable.splash, imageOf(splash));
		Configuration landscape = new Configuration(splash.get().getResources().getConfiguration());
		landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
		// After the change the controller holds the current activity, so imageOf reads its image.
		splash.configurationChange(landscape);
		assertEquals(R.drawable.splash_land, imageOf(splash));

		// At two seconds nothing has started; peek leaves any intent in place for opened to
		// consume at three.
		wait(2);
		assertNull(shadowOf(splash.get()).peekNextStartedActivity());
		wait(1);
		assertEquals(TermsAndConditions.class.getName(), opened(splash.get()));
		assertTrue(splash.get().isFinishing());
	}

	@Test
	public void leavingOrFinishingTheSplashEarlyStartsNothing() {
		ActivityController<SplashActivity> left = Robolectric.buildActivity(SplashActivity.class).setup();
		// One splash is destroyed and one is finishing before the delay; neither may start
		// anything once the time passes.
		left.pause().stop().destroy();
		ActivityController<SplashActivity> finishing = Robolectric.buildActivity(SplashActivity.class).setup();
		finishing.get().finish();
		wait(3);
		assertNull(shadowOf(left.get()).getNextStartedActivity());
		assertNull(shadowOf(finishing.get()).getNextStartedActivity());
	}

	@Test
	public void onlyAStoredOneSkipsTheTerms() {
		// A stored 2 still shows the terms: the check is for exactly 1.
		Utils.setPref(context, "termsAccepted", 2);
		assertEquals(TermsAndConditions.class.getName(), openedAfterSplash());
		Utils.setPref(context, "termsAccepted", 1);
		assertEquals(MainActivity.class.getName(), openedAfterSplash());
	}

	@Test
	public void acceptingTheTermsStoresThemAndOpensTheMainScreen() {
		TermsAndConditions terms = Robolectric.buildActivity(TermsAndConditions.class).setup().get();
		terms.findViewById(R.id.btnAccept).performClick();
		assertEquals(1, Utils.getPref(context, "termsAccepted"));
		assertEquals(MainActivity.class.getName(), opened(terms));
		assertTrue(terms.isFinishing());
	}

	@Test
	public void decliningTheTermsClosesTheAppWithoutStoring() {
		TermsAndConditions terms = Robolectric.buildActivity(TermsAndConditions.class).setup().get();
		terms.findViewById(R.id.btnDecline).performClick();
		assertTrue(terms.isFinishing());
		// 0 is getPref's default, so this proves nothing was written.
		assertEquals(0, Utils.getPref(context, "termsAccepted"));
		assertNull(shadowOf(terms).getNextStartedActivity());
	}
}
