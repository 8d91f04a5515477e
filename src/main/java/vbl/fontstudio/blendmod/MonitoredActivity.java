package vbl.fontstudio.blendmod;

import android.app.Activity;

import java.util.ArrayList;

/**
 * An Activity that tells registered listeners when it starts, stops and is destroyed. Work
 * running beside the screen (ImageUtil.runWithProgress) uses it to show, hide and drop its
 * progress dialog with the screen.
 */
public class MonitoredActivity extends Activity {

	private final ArrayList<LifeCycleListener> listeners = new ArrayList<LifeCycleListener>();

	public interface LifeCycleListener {
		void onDestroyed(MonitoredActivity activity);

		void onStarted(MonitoredActivity activity);

		void onStopped(MonitoredActivity activity);
	}

	/**
	 * Empty listener; subclasses override only the calls they need.
	 */
	public static class LifecycleAdapter implements LifeCycleListener {
		public void onDestroyed(MonitoredActivity activity) {
		}

		public void onStarted(MonitoredActivity activity) {
		}

		public void onStopped(MonitoredActivity activity) {
		}
	}

	/**
	 * A listener already registered is not added a second time.
	 */
	public void addLifeCycleListener(LifeCycleListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removeLifeCycleListener(LifeCycleListener listener) {
		listeners.remove(listener);
	}

	// Each call walks a copy of the list, because a listener may remove itself while it is told.

	@Override
	protected void onDestroy() {
		super.onDestroy();
		for (LifeCycleListener listener : new ArrayList<LifeCycleListener>(listeners)) {
			listener.onDestroyed(this);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		for (LifeCycleListener listener : new ArrayList<LifeCycleListener>(listeners)) {
			listener.onStarted(this);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		for (LifeCycleListener listener : new ArrayList<LifeCycleListener>(listeners)) {
			listener.onStopped(this);
		}
	}
}
