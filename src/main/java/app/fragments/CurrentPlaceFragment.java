/*
 * Shows one place's name, temperature and distance, and keeps them current while the fragment is
 * started. onCreateView reads the place passed as argument "place", stores its id and binds it
 * through CurrentPlaceViewHolder. Between onStart and onStop, a PlaceSightingReceiver listens for
 * "newSightingEvent" broadcasts. When a broadcast names this fragment's placeId, the receiver
 * fetches the latest copy of the place from the app's CurrentPlacesTracker and binds it again.
 * onCreateView must run before any broadcast arrives, since the receiver uses both placeId and
 * viewHolder.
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

import androidx.fragment.app.Fragment;

import app.beacon.AppContext;
import app.events.CurrentPlacesTracker;
import app.storage.ViewCache;

import com.ralrelix.hello.android.R;
import com.ralrelix.hello.android.model.CurrentPlace;
import com.ralrelix.hello.android.model.Sighting;

/**
 * A fragment showing the details of a single current place.
 */
public class CurrentPlaceFragment extends Fragment {
    public static final int defaultIndex = 0;

    /**
     * Id of the shown place, set in onCreateView. The receiver matches broadcasts against it, and
     * the pager adapter in CurrentPlacesFragment reads it to find this page's position.
     */
    public String placeId;
    public CurrentPlaceViewHolder viewHolder;
    public PlaceSightingReceiver placeReceiver;

    public CurrentPlaceFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        CurrentPlace place = (CurrentPlace) getArguments().getSerializable("place");
        // A missing argument fails here at once instead of leaving placeId null for the receiver.
        if (place == null) {
            throw new RuntimeException("Invalid use of CurrentPlaceFragment. Missing place argument");
        }
        placeId = place.getId();
        View rootView = inflater.inflate(R.layout.fragment_current_place, container, false);
        viewHolder = new CurrentPlaceViewHolder(rootView);
        viewHolder.bindPlace(place);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // A new receiver is made on each registration, and onStop unregisters that same instance.
        placeReceiver = this.new PlaceSightingReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("newSightingEvent");
        getActivity().registerReceiver(placeReceiver, intentFilter);
    }

    @Override
    public void onStop() {
        super.onStop();
        getActivity().unregisterReceiver(placeReceiver);
    }

    public class CurrentPlaceViewHolder extends ViewCache {

        public CurrentPlaceViewHolder(View rootView) {
            super(rootView);
        }

        /**
         * Expects a CurrentPlace as the first argument. The name is always set. Temperature and
         * distance come from the last sighting and are blanked when there is none, so a rebind
         * never leaves old values on screen.
         */
        public void bindPlace(Object...objects) {
            CurrentPlace place = (CurrentPlace) objects[0];
            TextView nameView = (TextView) findView(R.id.place_name);
            TextView tempView = (TextView) findView(R.id.place_temperature);
            TextView distView = (TextView) findView(R.id.place_distance);

            nameView.setText(place.getName());

            Sighting sighting = place.getLastSighting();
            if (sighting != null) {
                // A temperature equal to Integer.MAX_VALUE is shown as blank instead of as a
                // number.
                if (sighting.getTemperature() != Integer.MAX_VALUE) {
                    tempView.setText(sighting.getTemperature() + "\u00B0");
                } else {
                    tempView.setText("");
                }
                // Example: rssi -60 is not above -42 but is above -75, so the text reads "Nearby
                // (-60)". An rssi of -30 gives "Immediate (-30)", and -80 gives "Far (-80)".
                String distanceDescription = sighting.getRssi() > -42 ? "Immediate" : sighting.getRssi() > -75 ? "Nearby" : "Far";
                distView.setText(distanceDescription + " (" + sighting.getRssi() + ")");
            } else {
                tempView.setText("");
                distView.setText("");
            }
        }
    }

    public class PlaceSightingReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Because equals is called on placeId, a broadcast without a "placeId" extra simply
            // doesn't match.
            String intentPlaceId = intent.getStringExtra("placeId");
            if (placeId.equals(intentPlaceId)) {
                CurrentPlacesTracker tracker = AppContext.getInstance().currentPlacesTracker;
                CurrentPlace place;
                // When there is no tracker, or the place is no longer tracked, the view keeps its
                // previous data.
                if (tracker != null) {
                    place = tracker.findPlace(placeId);
                } else {
                    place = null;
                }
                if (place != null) {
                    viewHolder.bindPlace(place);
                }
            }
        }

    }
}
