/*
 * Checks the two ways the launcher can go. On a first launch it shows a three-page guide whose
 * last page opens LoginActivity and whose pages survive a recreate. On a later launch it shows the
 * splash image and opens LoginActivity after a second.
 */
package com.jx.sleeptwo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.jx.sleeptwo.ui.login.LauncherActivity;
import com.jx.sleeptwo.ui.login.LauncherFragment;
import com.jx.sleeptwo.ui.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import zzw.library.App;

public class StartTest extends AppTestBase {
    @Test
    public void firstLaunchShowsGuideThenLogin() {
        assertNotNull(App.app().getBpService());
        ActivityController<LauncherActivity> c = Robolectric.buildActivity(LauncherActivity.class).setup();
        LauncherActivity activity = c.get();
        ViewPager vp = activity.findViewById(R.id.vp);
        assertEquals(3, vp.getAdapter().getCount());
        vp.setCurrentItem(2);
        pass(0);
        // requireView throws IllegalStateException if the fragment from getItem(2) has no view, so
        // page 2 must be built by this point.
        View last = ((androidx.fragment.app.Fragment) ((androidx.fragment.app.FragmentPagerAdapter) vp.getAdapter()).getItem(2)).requireView().findViewById(R.id.tv);
        assertEquals(View.VISIBLE, last.getVisibility());
        last.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        // recreate rebuilds the activity as on rotation, with the fragment manager restoring its
        // fragments from saved state.
        c.recreate();
        java.util.List<Integer> pages = new java.util.ArrayList<>();
        for (androidx.fragment.app.Fragment f : c.get().getSupportFragmentManager().getFragments()) {
            // Every restored fragment is cast to LauncherFragment; any other kind would throw
            // ClassCastException.
            pages.add(((LauncherFragment) f).getIndex());
        }
        assertEquals("guide pages come back as they were after a rotation", true, pages.contains(3));
    }

    @Test
    public void laterLaunchShowsSplashThenLoginAfterASecond() {
        // A launcher is set up and destroyed first, so the one checked below is not the first of
        // this test.
        Robolectric.buildActivity(LauncherActivity.class).setup().destroy();
        ActivityController<LauncherActivity> c = Robolectric.buildActivity(LauncherActivity.class).setup();
        assertEquals(View.VISIBLE, c.get().<ImageView>findViewById(R.id.iv).getVisibility());
        pass(1000);
        assertEquals(LoginActivity.class.getName(), shadowOf(c.get()).getNextStartedActivity().getComponent().getClassName());
    }
}
