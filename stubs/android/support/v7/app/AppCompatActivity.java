// Stand-in for the support library's android.support.v7.app.AppCompatActivity: a plain
// android.app.Activity whose toolbar becomes the framework action bar (so the Up arrow reaches
// onOptionsItemSelected with android.R.id.home) and whose fragments are the framework ones.
package android.support.v7.app;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.view.Window;

public class AppCompatActivity extends Activity {

    private ActionBar supportActionBar;

    public void setSupportActionBar(Toolbar toolbar) {
        // A theme with a window action bar keeps its own bar; setActionBar would refuse the toolbar.
        if (!getWindow().hasFeature(Window.FEATURE_ACTION_BAR)) {
            setActionBar(toolbar);
        }
        supportActionBar = new ActionBar(getActionBar());
    }

    /** The action bar set by setSupportActionBar, or null before it. */
    public ActionBar getSupportActionBar() {
        return supportActionBar;
    }

    public FragmentManager getSupportFragmentManager() {
        // New wrapper per call; the library returns one manager.
        return new FragmentManager(getFragmentManager());
    }
}
