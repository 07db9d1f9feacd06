/*
 * Lists past trips as street addresses for picking a place. Each row reverse-geocodes either the
 * trip's end or its start coordinates and shows the first address line; the isDestination flag
 * given to the constructor makes that choice once for every row. Tapping a row hands its whole
 * HistoryEntry to the OnLocationClickListener, and the caller reads whatever it needs from it.
 */
package com.selvoro.pelangitaxicustomer.adapter;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvoro.pelangitaxicustomer.R;
import com.selvoro.pelangitaxicustomer.trip.HistoryEntry;
import com.selvoro.pelangitaxicustomer.trip.TransactHistory;

import java.io.IOException;
import java.util.List;

public class LocationAdapter extends RecyclerView.Adapter {

    private List<HistoryEntry> locations;
    private OnLocationClickListener listener;
    private Context context;

    private boolean isDestination;

    public LocationAdapter(Context context, List<HistoryEntry> locations, OnLocationClickListener listener, boolean isDestination) {
        this.locations = locations;
        this.listener = listener;
        this.context = context;
        this.isDestination = isDestination;
    }

    @Override
    public int getItemCount() {
        // The list must not be null here; there is no empty fallback.
        return locations.size();
    }

    @Override
    public LocationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.location_picker_item,
                parent, false);
        return new LocationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // RecyclerView calls this untyped override; the cast holds because onCreateViewHolder only
        // creates LocationViewHolder.
        onBindViewHolder((LocationViewHolder) holder, position);
    }

    public void onBindViewHolder(LocationViewHolder holder, int position) {
        holder.bind(locations.get(position), listener);
    }

    public class LocationViewHolder extends RecyclerView.ViewHolder {

        TextView addressText;
        View container;

        public LocationViewHolder(View itemView) {
            super(itemView);
            addressText = (TextView) itemView.findViewById(R.id.location_picker_item_address);
            container = itemView.findViewById(R.id.location_picker_item);
        }

        void bind(final HistoryEntry entry, final OnLocationClickListener listener) {
            // getFromLocation is synchronous and asked for at most one result, so each bind waits
            // for the lookup to finish.
            Geocoder geocoder = new Geocoder(context);
            TransactHistory trans = entry.getTransact();
            addressText.setText("");
            try {
                List<Address> addressList;
                // isDestination is true for MainActivity's destination list, whose rows read the end
                // coordinates; other rows use the start coordinates. Any non-numeric value throws
                // NumberFormatException, which is not caught.
                if (isDestination)
                    addressList = geocoder.getFromLocation(Double.valueOf(trans.getEndLatitude()),
                            Double.valueOf(trans.getEndLongitude()), 1);
                else
                    addressList = geocoder.getFromLocation(Double.valueOf(trans.getStartLatitude()),
                            Double.valueOf(trans.getStartLongitude()), 1);
                // When no address is found or an IOException occurs, the text stays empty, so a
                // recycled row does not keep the address from an earlier item.
                if (addressList != null && addressList.size() > 0) {
                    addressText.setText(addressList.get(0).getAddressLine(0));
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            // The listener is set again on every bind, so a recycled row reports the entry it now
            // shows and not an earlier one.
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onLocationClick(entry);
                }
            });
        }
    }

    /**
     * Receives the HistoryEntry rather than the address text, so a row whose lookup found nothing
     * can still be chosen.
     */
    public interface OnLocationClickListener {
        void onLocationClick(HistoryEntry entry);
    }
}
