/*
 * Supplies the two pages of the home screen pager: the home page first and bookmarks second.
 */
package com.dordalor.thepowerofnow.adapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dordalor.thepowerofnow.fragments.BookmarksFragment;
import com.dordalor.thepowerofnow.fragments.HomeFragment;

public class HomePagerAdapter extends FragmentPagerAdapter {
    public HomePagerAdapter(@NonNull FragmentManager fm) {
        super(fm);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {

        // Position 1 gives bookmarks; 0, and any other value, gives home.
        if (position == 1) {
            return BookmarksFragment.newInstance();
        } else {
            return HomeFragment.newInstance();
        }

    }

    @Override
    public int getCount() {
        // Fixed at two pages, matching the positions that getItem handles.
        return 2;
    }


}
