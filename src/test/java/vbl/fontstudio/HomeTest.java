/*
 * Tests the home screen against a local stub server that serves an app list. The server starts
 * once per class, and before each test resetApp points the app at it, clears the activity's static
 * lists and reloads the expected names and links from the stub's JSON file into apps. The tests
 * start home, wait for the grid to fill, and compare the shown names and the started VIEW intents
 * with the served entries: the first six for the home grid, the rest for the back list. Offline
 * cases go through setOnline, which sets the active network the connectivity shadow reports.
 * ExitTest reuses the server and these static helpers.
 */
package vbl.fontstudio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import appserver.AppListServer;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import unnamed.AdItem;
import unnamed.AppConfig;
import vbl.fontstudio.blendmod.BlendActivity;
import vbl.fontstudio.fontsmod.TextFontActivity;
import vbl.fontstudio.splash.MainActivity;

/** The home screen (splash.MainActivity) with the stub app-list server; ExitTest uses its helpers. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	/**
	 * Shared by every test here and by ExitTest; resetApp reads its URL, so startServer must run
	 * before any reset.
	 */
	static AppListServer server;
	/** The served apps in file order: app_name -> app_link. */
	static final LinkedHashMap<String, String> apps = new LinkedHashMap<String, String>();

	@BeforeClass
	public static void startServer() throws Exception {
		// Port 0 is passed here, while Launch passes DEFAULT_PORT; the app finds the server only
		// through the URL set on AppConfig in resetApp.
		server = AppListServer.start(0);
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@Before
	public void reset() throws Exception {
		resetApp();
	}

	/** Points the app at the server, empties the static lists and grants storage (asked before). */
	static void resetApp() throws Exception {
		// Granted up front so home starts without asking; storagePermissionIsAskedAndAnswered
		// denies it to see the request.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// Set before any MainActivity is built, since home loads its list as it starts.
		AppConfig.appListUrl = server.getAppListUrl();
		// The lists are static, so clearing them gives each test a home with no in-memory list
		// left from an earlier one.
		MainActivity.appList.clear();
		MainActivity.backAppList.clear();
		// The same file the stub serves; its "data" array holds objects with app_name and
		// app_link.
		JSONArray data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/appserver/apps.json")),
				StandardCharsets.UTF_8)).getJSONArray("data");
		// The ordered map keeps file order for served; putting the same names again keeps their
		// positions.
		for (int i = 0; i < data.length(); i++)
			apps.put(data.getJSONObject(i).getString("app_name"), data.getJSONObject(i).getString("app_link"));
	}

	/** The served names from index from (inclusive) to to (exclusive). */
	static Set<String> served(int from, int to) {
		// With ten served apps, served(6, 10) is the names at indices 6 to 9 as a set, so
		// comparisons ignore grid order; subList throws if to exceeds the count.
		return new HashSet<String>(new ArrayList<String>(apps.keySet()).subList(from, to));
	}

	/** Online or offline (a disconnected mobile network), as the system's connectivity reports it. */
	static void setOnline(boolean online) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Both the detailed and the simple state follow online; the network is mobile, subtype 0,
		// marked available.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
				online ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true,
				online ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
	}

	/** Starts home and waits until its grid shows count apps, each with its icon. */
	static MainActivity startHome(Intent intent, int count) throws Exception {
		MainActivity home = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		ViewGroup grid = home.findViewById(R.id.gridview1);
		// Children can appear before their icons load, so both the count and the icons must hold
		// before the limit passes.
		assertTrue(TestImages.waitFor(() -> grid.getChildCount() == count && iconsShown(grid), 20000));
		return home;
	}

	static boolean iconsShown(ViewGroup grid) {
		for (int i = 0; i < grid.getChildCount(); i++) {
			// An icon with no drawable has not loaded yet; an empty grid returns true, which is
			// why callers also check the count.
			if (((ImageView) grid.getChildAt(i).findViewById(R.id.appicon)).getDrawable() == null)
				return false;
		}
		return true;
	}

	static String nameAt(ViewGroup grid, int position) {
		return ((TextView) grid.getChildAt(position).findViewById(R.id.appname)).getText().toString();
	}

	/**
	 * A set, so the grid's order does not matter and equal names count once.
	 */
	static Set<String> names(ViewGroup grid) {
		Set<String> found = new HashSet<String>();
		for (int i = 0; i < grid.getChildCount(); i++)
			found.add(nameAt(grid, i));
		return found;
	}

	/**
	 * The data is compared as a parsed Uri, so the expected link must parse to the same Uri.
	 */
	static void assertView(Intent intent, String url) {
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(Uri.parse(url), intent.getData());
	}

	/** The launcher starts MainActivity and its grid shows the first six served apps. */
	@Test
	public void launcherStartsHomeWithFirstSixApps() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// The manifest's launcher entry must resolve to MainActivity.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		MainActivity home = startHome(launch, 6);
		assertEquals(served(0, 6), names((ViewGroup) home.findViewById(R.id.gridview1)));
	}

	/** The lists are saved, each grid app opens its own link, the policy text opens the policy. */
	@Test
	public void homeSavesListsAndOpensLinks() throws Exception {
		MainActivity home = startHome(null, 6);
		String[] keys = { MainActivity.mainListKey, MainActivity.backListKey };
		for (int k = 0; k < 2; k++) {
			Set<String> saved = new HashSet<String>();
			// Reads back what home saved under each key: key 0 the first six served apps, key 1
			// the rest.
			for (AdItem item : MainActivity.loadAppList(home, keys[k]))
				saved.add(item.getTitle());
			assertEquals(k == 0 ? served(0, 6) : served(6, apps.size()), saved);
		}

		ViewGroup grid = home.findViewById(R.id.gridview1);
		for (int i = 0; i < 6; i++) {
			// The link expected is looked up by the name each child shows, so the check holds
			// whatever order the grid uses.
			grid.getChildAt(i).performClick();
			assertView(shadowOf(home).getNextStartedActivity(), apps.get(nameAt(grid, i)));
		}
		home.findViewById(R.id.txtpolicy).performClick();
		assertView(shadowOf(home).getNextStartedActivity(), AppConfig.privacyPolicyUrl);
	}

	/** Offline, a start shows the saved list; a grid tap only toasts and the policy opens nothing. */
	@Test
	public void offlineShowsSavedListAndOpensNothing() throws Exception {
		// This first start is online, so home saves the list; the in-memory lists are then cleared
		// and the network dropped, so the next home can only show the saved one.
		startHome(null, 6);
		MainActivity.appList.clear();
		MainActivity.backAppList.clear();
		setOnline(false);
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		ViewGroup grid = home.findViewById(R.id.gridview1);
		assertEquals(served(0, 6), names(grid));

		// Offline, a tap shows a toast and starts nothing.
		grid.getChildAt(0).performClick();
		assertEquals("Start Internet Connection", ShadowToast.getTextOfLatestToast());
		home.findViewById(R.id.txtpolicy).performClick();
		assertNull(shadowOf(home).getNextStartedActivity());
	}

	/** Started offline with nothing saved, the grid fills 4 s after the network comes up. */
	@Test
	public void networkComingUpRefreshesAfterDelay() throws Exception {
		// Offline with nothing saved, home starts with an empty grid.
		setOnline(false);
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		ViewGroup grid = home.findViewById(R.id.gridview1);
		assertEquals(0, grid.getChildCount());

		setOnline(true);
		home.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// After 3900 ms of main-looper time no refresh has run, so the grid stays empty for the
		// next 300 ms check.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3900));
		assertFalse(TestImages.waitFor(() -> grid.getChildCount() > 0, 300));
		// The extra 100 ms reaches the 4000 ms delay; the fetch then runs and the grid fills to
		// six.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertTrue(TestImages.waitFor(() -> grid.getChildCount() == 6, 20000));
		assertEquals(served(0, 6), names(grid));
	}

	/**
	 * A device without a mobile radio, its wifi off: a connectivity broadcast schedules nothing.
	 * Destroyed, home leaves no network receiver registered.
	 */
	@Test
	public void networkReceiverWithoutMobileRadioAndAfterDestroy() throws Exception {
		setOnline(false);
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No mobile network info and a disconnected wifi: the broadcast finds no network to react
		// to.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, false,
				NetworkInfo.State.DISCONNECTED));
		controller.get().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// Idling 5000 ms passes the 4 s delay, so an empty grid shows nothing was scheduled.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
		assertEquals(0, ((ViewGroup) controller.get().findViewById(R.id.gridview1)).getChildCount());

		controller.destroy();
		// Destroy must unregister the receiver; any NetworkChangeReceiver still listed fails.
		for (ShadowApplication.Wrapper wrapper : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers())
			assertFalse(wrapper.getBroadcastReceiver() instanceof MainActivity.NetworkChangeReceiver);
	}

	/** Without the permission the start asks for it and the answer is toasted; with it, no ask. */
	@Test
	public void storagePermissionIsAskedAndAnswered() throws Exception {
		setOnline(false);
		// Denied, so the start must ask with request code 1.
		shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
		assertEquals(1, request.requestCode);
		assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
		// Both answers are fed to the same request, and each toast is checked in turn.
		home.onRequestPermissionsResult(1, request.requestedPermissions,
				new int[] { PackageManager.PERMISSION_GRANTED });
		assertEquals("Permission Granted", ShadowToast.getTextOfLatestToast());
		home.onRequestPermissionsResult(1, request.requestedPermissions,
				new int[] { PackageManager.PERMISSION_DENIED });
		assertEquals("Permission Denied", ShadowToast.getTextOfLatestToast());

		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		home = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Granted, the start asks nothing, so no request is recorded.
		assertNull(shadowOf(home).getLastRequestedPermission());
	}

	/** Each feature button shows its word; blend, text and album open directly, the others pick. */
	@Test
	public void featureButtonsOpenTheirScreens() throws Exception {
		setOnline(false);
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		int[] ids = { R.id.blend1, R.id.font1, R.id.album1, R.id.pip1, R.id.blendpro1, R.id.typeface1 };
		String[] words = { "Blend", "Font", "Album", "PIP", "Blend Pro", "Typeface" };
		Class<?>[] screens = { BlendActivity.class, TextFontActivity.class, MyCreationActivity.class };
		// Action and request code joined, e.g. Intent.ACTION_PICK plus 222 gives
		// "android.intent.action.PICK222"; index 0 is pip, 1 blend pro, 2 typeface.
		String[] picks = { Intent.ACTION_PICK + 222, Intent.ACTION_GET_CONTENT + 1, Intent.ACTION_GET_CONTENT + 1 };
		for (int i = 0; i < 6; i++) {
			// The label is the first child of each feature container.
			TextView button = (TextView) ((ViewGroup) home.findViewById(ids[i])).getChildAt(0);
			assertEquals(words[i], button.getText().toString());
			button.performClick();
			if (i < 3) {
				Intent started = shadowOf(home).getNextStartedActivity();
				assertEquals(screens[i].getName(), started.getComponent().getClassName());
				// Builds the started screen with its intent, so a screen that fails to start fails
				// the test.
				Robolectric.buildActivity(screens[i].asSubclass(Activity.class), started).setup();
			} else {
				ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
				Intent inner = pick.intent.getParcelableExtra(Intent.EXTRA_INTENT);
				// The chooser wraps the pick intent in EXTRA_INTENT; its action and the request
				// code are checked together.
				assertEquals(picks[i - 3], inner.getAction() + pick.requestCode);
				assertEquals("image/*", inner.getType());
			}
		}
	}
}
