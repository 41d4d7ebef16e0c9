/*
 * Stand-in for the Android support library's FragmentActivity (com.android.support:support-v4), which no
 * registry here serves at the version the app needs: an Activity whose support fragment manager is the
 * framework's FragmentManager.
 */
package android.support.v4.app;

import android.app.Activity;
import android.app.FragmentManager;

public class FragmentActivity extends Activity {

    public FragmentManager getSupportFragmentManager() {
        return getFragmentManager();
    }
}
