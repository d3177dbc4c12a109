package com.dordalor.thepowerofnow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.viewpager.widget.ViewPager;


import com.dordalor.thepowerofnow.activity.MainActivity;
import com.dordalor.thepowerofnow.fragments.BookmarksFragment;
import com.dordalor.thepowerofnow.fragments.HomeFragment;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;

import java.util.List;

public class StartTest extends AppTestBase {

    @Test
    public void launcherStartsMainWithHomeAndBookmarksPagesAndAdsOn() throws Exception {
        serve(HEADER + row("", "Book", "One", "Cat"));
        MainActivity main = startApp();

        ViewPager pager = main.findViewById(R.id.viewPager);
        assertEquals(0, pager.getCurrentItem());
        assertTrue(main.getSupportFragmentManager().getFragments().get(0) instanceof HomeFragment);
        assertTrue(main.getSupportFragmentManager().getFragments().get(1) instanceof BookmarksFragment);
        NavigationView nav = main.findViewById(R.id.nav_view);
        assertNotNull(nav.getMenu().findItem(R.id.nav_removeAds));
        assertEquals(View.VISIBLE, main.findViewById(R.id.removeAdsContainer).getVisibility());
        assertEquals(List.of("Cat"), categoryNames(main));
    }
}
