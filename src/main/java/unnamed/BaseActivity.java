package unnamed;

import android.app.Activity;

/**
 * Common base of the home screen; a plain Activity.
 */
public class BaseActivity extends Activity {
}
