/*
 * Stand-in for the Android support library's ListFragment (com.android.support:support-v4): the framework
 * ListFragment, placed by FragmentActivity's support fragment manager.
 */
package android.support.v4.app;

public class ListFragment extends android.app.ListFragment {
}
