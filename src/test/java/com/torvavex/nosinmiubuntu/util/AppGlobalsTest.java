/*
 * Checks that the host creates AppGlobals as the application and that its startup sets a static
 * image loader backed by an LruBitmapCache. It also checks that the analytics manager is created
 * once, on the first call that passes a Context.
 */
package com.torvavex.nosinmiubuntu.util;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.novoda.imageloader.core.cache.LruBitmapCache;
import com.torvavex.framework.util.AnalyticsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppGlobalsTest {

	@Test
	public void elHostArrancaAppGlobalsConSuCargadorDeImagenes() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof AppGlobals);
		assertTrue(AppGlobals.getImageLoader().getCacheManager() instanceof LruBitmapCache);
	}

	@Test
	public void elAnalyticsManagerSeCreaUnaVez() {
		Application app = RuntimeEnvironment.getApplication();
		// The no-argument getter only returns what exists and does not create one.
		assertNull(AppGlobals.getAnalyticsManager());
		AnalyticsManager primero = AppGlobals.getAnalyticsManager(app);
		// Another Context gets back the same instance, so the manager is created once.
		assertSame(primero, AppGlobals.getAnalyticsManager(app.getBaseContext()));
		assertSame(primero, AppGlobals.getAnalyticsManager());
	}
}
