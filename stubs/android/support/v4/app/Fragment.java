// Stand-in for the support library's Fragment: the framework's own fragment, so a layout <fragment> tag can create it.
package android.support.v4.app;

public class Fragment extends android.app.Fragment {
}
