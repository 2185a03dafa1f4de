// Stand-in for the support library's AppCompatActivity, which no reachable registry serves:
// a plain android.app.Activity, since main and result call only Activity's own members.
package android.support.v7.app;

import android.app.Activity;

/**
 * Adds nothing to Activity, unlike the support library's class, which adds AppCompat theming and
 * an action bar.
 */
public class AppCompatActivity extends Activity {
}
