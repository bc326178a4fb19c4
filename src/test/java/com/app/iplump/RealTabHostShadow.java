/*
 * Empty Robolectric shadows that override no methods, leaving the framework's own TabHost code to
 * run under tests.
 */
package com.app.iplump;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's own TabHost shadow adds no indicator views; this empty one lets the real TabHost
 * run, so MainActivity's tab icons and tab clicks work.
 */
@Implements(TabHost.class)
public class RealTabHostShadow extends ShadowViewGroup {

	/**
	 * The same for TabSpec, so its real indicator setup runs.
	 */
	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpecShadow {
	}
}
