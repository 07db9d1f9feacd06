// Stand-in for the support library's FragmentManager (also its shortened name's a(int)): finds fragments through
// the activity's framework FragmentManager.
package android.support.v4.app;

public class FragmentManager {
    private final android.app.FragmentManager manager;

    public FragmentManager(android.app.FragmentManager manager) {
        this.manager = manager;
    }

    public Fragment findFragmentById(int id) {
        return (Fragment) manager.findFragmentById(id);
    }

    public Fragment a(int id) {
        return findFragmentById(id);
    }
}
