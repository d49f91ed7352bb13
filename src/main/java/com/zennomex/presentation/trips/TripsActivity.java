/*
 * Shows trips in two tabs, previous trips at index 0 and upcoming trips at index 1, each backed by
 * a TripsListFragment inside a ViewPager. onCreate injects the presenter and builds the fragments
 * and the pager adapter. The adapter and the tabs are wired up only in onDialogDismissed, and only
 * on its first call. The presenter is attached and started in onStart, detached in onStop, and
 * saves its state into presenterState on each pause. Selecting a tab moves the pager and starts
 * that fragment's presenter, and onTripAction selects a tab by index once tabs exist.
 */
package com.zennomex.presentation.trips;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.zennomex.di.ComponentProvider;
import com.zennomex.presentation.trips.content.TripsDialogView;
import com.zennomex.presentation.trips.content.TripsListFragment;
import com.zennomex.presentation.trips.presenter.TripsScreenPresenter;
import com.zennomex.ui.BaseActivity;
import com.zennomex.util.ToolbarKt;
import com.google.android.material.tabs.TabLayout;

import pro.taxi777.Taxi777.R;

public class TripsActivity extends BaseActivity implements TripsDialogView, TabLayout.OnTabSelectedListener {

    /**
     * Slot i holds the fragment made by newInstance(i), shown on page and tab i; the same array is
     * handed to TripsPagerAdapter.
     */
    private final TripsListFragment[] fragments = new TripsListFragment[2];
    public TripsScreenPresenter presenter;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private TripsPagerAdapter pagerAdapter;

    @Override
    public void onTripAction(int tabPosition) {
        // With two fragments only 0 and 1 pass; any other index throws, even before any tabs
        // exist.
        if (tabPosition < 0 || tabPosition >= fragments.length) {
            throw new IllegalArgumentException("Invalid tab index: " + tabPosition + ". Max index: " + (fragments.length - 1));
        }
        // Before onDialogDismissed has added tabs the count is 0, so the call does nothing after
        // the range check.
        if (tabLayout.getTabCount() > 0) {
            TabLayout.Tab currentTab = tabLayout.getTabAt(tabPosition);
            if (currentTab != null) {
                currentTab.select();
            }
        }
    }

    @Override
    public void onDialogDismissed() {
        // Tabs being present means setup already ran; returning early keeps repeat calls from
        // adding duplicate tabs and listeners.
        if (tabLayout.getTabCount() != 0) return;
        viewPager.setAdapter(pagerAdapter);
        TabLayout.Tab historyTab = tabLayout.newTab();
        historyTab.setText(getString(R.string.previous_trips_caps));
        // TabLayout selects the first tab added to an empty layout, and that happens before this
        // activity is registered as listener below, so onTabSelected is not called for it.
        tabLayout.addTab(historyTab);
        TabLayout upcomingTab = tabLayout;
        TabLayout.Tab upcomingTripsTab = upcomingTab.newTab();
        upcomingTripsTab.setText(getString(R.string.upcoming_trips_caps));
        upcomingTab.addTab(upcomingTripsTab);
        // Swiping pages updates the selected tab, and the tab listener below moves the pager,
        // keeping both in step.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(this);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The same tab.getPosition() value also indexes fragments, so it must stay below fragments.length.
        viewPager.setCurrentItem(tab.getPosition());
        fragments[tab.getPosition()].startPresenter();
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to happen before onStart uses presenter; the component is released again
        // in onDestroy.
        ComponentProvider.INSTANCE.getTripsComponent().injectTrips(this);
        setContentView(R.layout.activity_trips);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.trips_history);
        ToolbarKt.attachToolbar(this, toolbar, true);
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.trips_pager);
        fragments[0] = TripsListFragment.newInstance(0);
        fragments[1] = TripsListFragment.newInstance(1);
        // The adapter is kept here but is only set on the pager in onDialogDismissed.
        pagerAdapter = new TripsPagerAdapter(getSupportFragmentManager(), fragments);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ComponentProvider.INSTANCE.releaseTripsComponent();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared first so keys left from an earlier pause do not survive into the new save.
        presenterState.clear();
        presenter.saveState(presenterState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Attaching here pairs with detaching in onStop, so the presenter holds this view only
        // while the activity is started.
        presenter.attach(this, savedPresenterState);
        presenter.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.detach(this);
    }
}
