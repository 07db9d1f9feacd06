// Stand-in for android.support.v7.app.e, the shortened name of AppCompatActivity: a(Toolbar) sets the toolbar as the
// action bar, h() returns the action bar.
package android.support.v7.app;

import android.support.v7.widget.Toolbar;

public class e extends AppCompatActivity {
    public void a(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    public ActionBar h() {
        return getSupportActionBar();
    }
}
