/*
 * Starts the stub server on its default port, builds the manifest's launcher activity and polls
 * the main looper until the home grid has six children or 20 s pass. It then idles a while longer
 * for icons, prints the text of each feature button and grid app, and draws the window's decor
 * view to a PNG. The server is stopped in the finally block, so a failure anywhere still frees the
 * port.
 */
package vbl.fontstudio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import appserver.AppListServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: serves the stub app list on 127.0.0.1, launches the manifest's launcher activity
 * under Robolectric, waits for the home grid, prints what the home screen shows and writes a
 * screenshot to target/screens/home.png. Run with: mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void start() throws Exception {
		AppListServer server = AppListServer.start(AppListServer.DEFAULT_PORT);
		try {
			Context context = RuntimeEnvironment.getApplication();
			Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
			// The launcher class is read from the manifest's launch intent, not named here.
			Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
					.asSubclass(Activity.class);
			Activity home = Robolectric.buildActivity(launcher, launch).setup().get();
			ViewGroup grid = home.findViewById(R.id.gridview1);
			long end = System.currentTimeMillis() + 20000;
			// Each pass runs queued main-looper tasks, then sleeps so loads on other threads can
			// post their results; fewer than six apps after 20 s does not fail the run.
			while (System.currentTimeMillis() < end && grid.getChildCount() < 6) {
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(20);
			}
			// Let Glide's icon loads arrive.
			for (int i = 0; i < 50; i++) {
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(20);
			}
			System.out.println("Launched " + launcher.getName());
			int[] buttons = { R.id.blend1, R.id.pip1, R.id.font1, R.id.blendpro1, R.id.typeface1, R.id.album1 };
			for (int id : buttons) {
				System.out.println("Button: " + String.join(" ", texts(home.findViewById(id))));
			}
			for (int i = 0; i < grid.getChildCount(); i++) {
				System.out.println("App: " + String.join(" ", texts(grid.getChildAt(i))));
			}
			View decor = home.getWindow().getDecorView();
			// Sized from the decor view as laid out by setup.
			Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
			decor.draw(new Canvas(shot));
			File out = new File("target/screens/home.png");
			// Creates target/screens when it does not yet exist.
			out.getParentFile().mkdirs();
			try (FileOutputStream os = new FileOutputStream(out)) {
				shot.compress(Bitmap.CompressFormat.PNG, 100, os);
			}
			System.out.println("Screenshot: " + out.getAbsolutePath());
		} finally {
			server.stop();
		}
	}

	/** The texts of the TextViews in a view's tree, in drawing order. */
	static List<String> texts(View view) {
		// Depth-first in child order; TextView subclasses count as text, and a TextView's own
		// children are not searched.
		List<String> found = new ArrayList<String>();
		if (view instanceof TextView) {
			found.add(((TextView) view).getText().toString());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				found.addAll(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return found;
	}
}
