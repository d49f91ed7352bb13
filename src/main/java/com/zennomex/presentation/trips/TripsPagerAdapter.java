/*
 * Feeds a fixed array of trip list fragments to a ViewPager: the page count is the array length,
 * and each position returns the array entry at that index.
 */
package com.zennomex.presentation.trips;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zennomex.presentation.trips.content.TripsListFragment;

public class TripsPagerAdapter extends FragmentPagerAdapter {

    private final TripsListFragment[] fragments;

    public TripsPagerAdapter(FragmentManager fm, TripsListFragment[] fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.length;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }
}
