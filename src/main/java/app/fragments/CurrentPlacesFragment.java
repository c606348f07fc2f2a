/*
 * Shows the current places as tabbed pages, one CurrentPlaceFragment each, or a label explaining
 * why there are none. getCurrentPlaces takes a snapshot of the tracker's list, and refreshPlaces
 * pushes that snapshot into PlacesPagerAdapter and rebuilds the tabs. A PlacesChangeReceiver,
 * registered between onStart and onStop, calls refreshPlaces on every "currentPlacesChangeEvent"
 * broadcast. onStart also refreshes once, so the list is current each time the screen returns.
 * onCreateView must have set the views and the adapter before onStart, because refreshPlaces uses
 * them.
 */
package app.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.beacon.AppContext;
import app.events.CurrentPlacesTracker;
import app.storage.SettingsStore;

import com.ralrelix.hello.android.R;
import com.ralrelix.hello.android.model.CurrentPlace;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A fragment containing a tabbed view.
 */
public class CurrentPlacesFragment extends Fragment {
    public static final int defaultIndex = 0;

    public PlacesPagerAdapter pagerAdapter;
    public PlacesChangeReceiver placesReceiver;

    public View noPlacesView;
    public TextView noPlacesReasonText;
    public ViewPager viewPager;
    public TabLayout tabLayout;

    /**
     * Returns an empty list while the started setting is off or no tracker exists. Otherwise it
     * returns a copy, so the adapter never iterates the tracker's live list.
     */
    public final List<CurrentPlace> getCurrentPlaces() {
        AppContext context = AppContext.getInstance();
        if (!SettingsStore.isGimbalStarted(getContext())) {
            return new ArrayList<CurrentPlace>();
        }
        CurrentPlacesTracker tracker = context.currentPlacesTracker;
        List<CurrentPlace> places;
        if (tracker != null) {
            // Copying while holding the list's lock stops other code that locks the same list from
            // changing it mid-copy.
            synchronized (tracker.places) {
                places = new ArrayList<>(tracker.places);
            }
        } else {
            places = Collections.emptyList();
        }
        return places;
    }

    public final void refreshPlaces() {
        // show a little label instructing to go out and trigger a place if no places yet
        String reason;
        // getCurrentPlaces is called again below, so the label and the pages each work from their
        // own snapshot.
        if (getCurrentPlaces().size() > 0) {
            noPlacesView.setVisibility(View.INVISIBLE);
        } else {
            String monitorDisabled = getString(R.string.place_monitor_disabled);
            // When monitoring runs, the label says the user is at no place; otherwise it says
            // monitoring is disabled.
            reason = (SettingsStore.isGimbalStarted(getContext()) ? getString(R.string.not_at_any_place) : monitorDisabled);
            noPlacesReasonText.setText(reason);
            noPlacesView.setVisibility(View.VISIBLE);
            noPlacesReasonText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_accent));
        }

        // The tab layout is set up again after the data changes, so tab titles follow the new
        // place names from getPageTitle().
        pagerAdapter.places = getCurrentPlaces();
        // getCount already reflects the new list at this point. Example: version 0 with three new
        // places becomes 4, so the pages get ids 4, 5 and 6 instead of 0, 1 and 2, and
        // FragmentPagerAdapter calls getItem for them rather than reattaching fragments stored
        // under the old ids.
        pagerAdapter.itemVersion += (long) (pagerAdapter.getCount() + 1);
        pagerAdapter.notifyDataSetChanged();
        tabLayout.setupWithViewPager(viewPager);
    }

    public class PlacesPagerAdapter extends FragmentPagerAdapter {

        /**
         * Snapshot from getCurrentPlaces, replaced as a whole on each refresh.
         */
        public List<CurrentPlace> places;
        public long itemVersion = 0;

        public PlacesPagerAdapter() {
            super(CurrentPlacesFragment.this.getChildFragmentManager());
            places = getCurrentPlaces();
        }

        @Override
        public int getCount() {
            return places.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return places.get(position).getName();
        }

        /**
         * Linear search by id. The value -2 is PagerAdapter.POSITION_NONE, which makes the pager
         * remove that page.
         */
        int getIndexOfPlace(String placeId) {
            for (int i = 0; i < places.size(); i++) {
                if (places.get(i).getId().equals(placeId)) {
                    return i;
                }
            }
            // the place is no longer current
            return -2;
        }

        /**
         * A page for the place at that position, which it gets as argument "place".
         */
        @Override
        public Fragment getItem(int position) {
            CurrentPlaceFragment fragment = new CurrentPlaceFragment();
            Bundle arguments = new Bundle();
            arguments.putSerializable("place", places.get(position));
            fragment.setArguments(arguments);
            return fragment;
        }

        /**
         * Moves on with itemVersion, so pages made before a refresh are not reused for its data.
         */
        @Override
        public long getItemId(int position) {
            return itemVersion + position;
        }

        @Override
        public int getItemPosition(Object item) {
            // The pager asks for this after notifyDataSetChanged. A page whose place moved gets
            // its new index, and a page whose place left is removed.
            String placeId = ((CurrentPlaceFragment) item).placeId;
            return getIndexOfPlace(placeId);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflate, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflate.inflate(R.layout.fragment_current_places, container, false);
        pagerAdapter = new PlacesPagerAdapter();
        noPlacesView = rootView.findViewById(R.id.no_places_view);
        noPlacesReasonText = (TextView) rootView.findViewById(R.id.no_places_reason_text);

        // Set up the ViewPager with the sections adapter.
        viewPager = (ViewPager) rootView.findViewById(R.id.current_places_view_pager);

        viewPager.setAdapter(pagerAdapter);
        // Keeps up to ten pages on each side of the shown one alive, so their fragments and
        // sighting receivers are not torn down while swiping.
        viewPager.setOffscreenPageLimit(10);

        tabLayout = (TabLayout) rootView.findViewById(R.id.current_places_tab_layout);
        // Tabs are bound once here and again in each refreshPlaces.
        tabLayout.setupWithViewPager(viewPager);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        placesReceiver = this.new PlacesChangeReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("currentPlacesChangeEvent");
        getActivity().registerReceiver(placesReceiver, intentFilter);
        refreshPlaces();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregisters the receiver created in the latest onStart.
        getActivity().unregisterReceiver(placesReceiver);
    }

    public class PlacesChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshPlaces();
        }
    }
}
