/*
 * Checks that MainActivity starts with four tabs and that selecting a tab shows only that tab's
 * fragment. Fragments are matched by a tag starting with "tab", so fragments added for other
 * reasons are ignored.
 */
package com.prilania.vtbword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.prilania.vtbword.ui.activity.main.MainActivity;
import com.prilania.vtbword.ui.fragment.HomeFragment;
import com.prilania.vtbword.ui.fragment.MineFragment;
import com.prilania.vtbword.ui.fragmentNew.FileNewFragment;
import com.prilania.vtbword.ui.fragmentNew.TemplateNewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Job 1: the start. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsFourTabsAndEachTabShowsItsFragment() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        TabLayout tabs = activity.findViewById(R.id.tab_main);
        assertEquals(4, tabs.getTabCount());
        Class<?>[] kinds = {HomeFragment.class, FileNewFragment.class, TemplateNewFragment.class, MineFragment.class};
        // Walking from the last tab to the first adds every fragment before the earlier tabs are
        // checked, so each pass also proves the others are hidden, not merely absent.
        for (int i = 3; i >= 0; i--) {
            tabs.getTabAt(i).select();
            // Fragment transactions are posted to the main looper, so they run only after this
            // idle.
            shadowOf(Looper.getMainLooper()).idle();
            List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
            for (Fragment fragment : fragments) {
                if (fragment.getTag() != null && fragment.getTag().startsWith("tab")) {
                    // The class name is the failure message; visible must be true exactly for the
                    // selected tab's class.
                    assertEquals(fragment.getClass().getSimpleName(), kinds[i].isInstance(fragment), fragment.isVisible());
                }
            }
        }
    }
}
