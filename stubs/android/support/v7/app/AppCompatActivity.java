// Stand-in for the support library's AppCompatActivity: a framework Activity with the support fragment manager
// (getSupportFragmentManager, shortened f) and action bar (getSupportActionBar).
package android.support.v7.app;

import android.app.Activity;
import android.support.v4.app.FragmentManager;

public class AppCompatActivity extends Activity {
    public FragmentManager getSupportFragmentManager() {
        return new FragmentManager(getFragmentManager());
    }

    public FragmentManager f() {
        return getSupportFragmentManager();
    }

    public ActionBar getSupportActionBar() {
        android.app.ActionBar bar = getActionBar();
        return bar == null ? null : new ActionBar(bar);
    }
}
