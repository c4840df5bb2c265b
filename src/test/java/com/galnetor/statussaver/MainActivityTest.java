/*
 * Starts the real activity under Robolectric and checks that its toolbar, banner and four tabs
 * appear, with titles taken from the drawer menu. It then checks that picking the saved-videos
 * drawer entry selects the fourth page and tab and closes the drawer.
 */
package com.galnetor.statussaver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import androidx.core.view.GravityCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsWithToolbarTabsDrawerAndBannerAndTheDrawerSwitchesTheTab() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertTrue(activity.toolbar.isShown());
        assertTrue(activity.adView.isShown());
        assertEquals(4, activity.tabLayout.getTabCount());
        assertEquals("Status Images", activity.tabLayout.getTabAt(0).getText().toString());
        assertEquals("Saved Videos", activity.tabLayout.getTabAt(3).getText().toString());

        // Opening without animation makes the drawer open at once, so the check below does not
        // wait on a slide.
        activity.drawer_layout.openDrawer(GravityCompat.START, false);
        assertTrue(activity.drawer_layout.isDrawerOpen(GravityCompat.START));
        // Goes through the menu, so the activity's item-selected listener runs as it would on a
        // tap.
        activity.navigationView.getMenu().performIdentifierAction(R.id.nav_saved_videos, 0);
        // The drawer slides shut on draw passes, which Robolectric does not run by itself.
        for (int frame = 0; frame < 50; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            activity.drawer_layout.computeScroll();
        }

        // Position 3 is the saved-videos entry's order value, and the tab strip follows the pager
        // to it.
        assertEquals(3, activity.viewPager.getCurrentItem());
        assertEquals(3, activity.tabLayout.getSelectedTabPosition());
        assertFalse(activity.drawer_layout.isDrawerOpen(GravityCompat.START));
        assertSame(activity.toolbar, activity.findViewById(R.id.toolbar));
    }
}
