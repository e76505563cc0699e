// Stand-in for the support library's android.support.v4.app.FragmentManager: a thin view of the
// activity's framework fragment manager, with findFragmentById.
package android.support.v4.app;

import android.app.Fragment;

public class FragmentManager {

    private final android.app.FragmentManager manager;

    public FragmentManager(android.app.FragmentManager manager) {
        this.manager = manager;
    }

    /** The fragment with the given view id (from a layout's fragment tag), or null. */
    public Fragment findFragmentById(int id) {
        // Gives framework fragments, not support ones.
        return manager.findFragmentById(id);
    }
}
