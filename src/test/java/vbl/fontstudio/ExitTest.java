package vbl.fontstudio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vbl.fontstudio.HomeTest.*;

import android.content.Intent;
import android.widget.GridView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import vbl.fontstudio.splash.Exit_Ad;
import vbl.fontstudio.splash.MainActivity;

/**
 * The exit screen (splash.Exit_Ad) as back on home opens it: the grid of the apps from entry 6 on,
 * their links, rate, yes and no, online and offline.
 */
@RunWith(RobolectricTestRunner.class)
public class ExitTest {

	@BeforeClass
	public static void serve() throws Exception {
		HomeTest.startServer();
	}

	@AfterClass
	public static void unserve() {
		HomeTest.stopServer();
	}

	@Before
	public void reset() throws Exception {
		resetApp();
	}

	/** Home with the served lists, then back: the exit screen built from the intent home starts. */
	static Exit_Ad backFromHome(MainActivity home) {
		home.onBackPressed();
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(Exit_Ad.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(Exit_Ad.class, intent).setup().get();
	}

	@Test
	public void backOpensExitWithBackListAndItsControls() throws Exception {
		Exit_Ad exit = backFromHome(startHome(null, 6));
		GridView grid = exit.findViewById(R.id.list_exit);
		int rest = apps.size() - 6;
		assertTrue(TestImages.waitFor(() -> grid.getChildCount() == rest && iconsShown(grid), 20000));
		assertEquals(served(6, apps.size()), names(grid));
		for (int i = 0; i < rest; i++) {
			grid.performItemClick(grid.getChildAt(i), i, i);
			assertView(shadowOf(exit).getNextStartedActivity(), apps.get(nameAt(grid, i)));
		}

		exit.findViewById(R.id.btnRate).performClick();
		assertView(shadowOf(exit).getNextStartedActivity(), "market://details?id=vbl.fontstudio");

		exit.findViewById(R.id.btnno).performClick();
		Intent home = shadowOf(exit).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
		assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		MainActivity again = Robolectric.buildActivity(MainActivity.class, home).setup().get();
		assertEquals(served(0, 6), names(again.findViewById(R.id.gridview1)));

		exit.findViewById(R.id.btnyes).performClick();
		assertTrue(exit.isFinishing());
	}

	/** Offline the grid shows the saved back list (with or without the in-memory one), taps open
	 * nothing and rate only toasts; back online, a tap opens the app that the grid shows. */
	@Test
	public void offlineShowsSavedBackListAndOpensNothing() throws Exception {
		MainActivity home = startHome(null, 6);
		setOnline(false);
		Exit_Ad exit = backFromHome(home);
		GridView grid = exit.findViewById(R.id.list_exit);
		assertEquals(served(6, apps.size()), names(grid));

		grid.performItemClick(grid.getChildAt(0), 0, 0);
		exit.findViewById(R.id.btnRate).performClick();
		assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(exit).getNextStartedActivity());

		MainActivity.backAppList.clear();
		exit = backFromHome(home);
		grid = exit.findViewById(R.id.list_exit);
		assertEquals(served(6, apps.size()), names(grid));
		setOnline(true);
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		assertView(shadowOf(exit).getNextStartedActivity(), apps.get(nameAt(grid, 0)));
	}
}
