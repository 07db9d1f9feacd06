/*
 * Fills a RecyclerView with past trips, one history_recycler_item row per HistoryEntry. Each
 * holder looks up its views once in its constructor. bind then writes the driver's avatar, the
 * rating, the driver name with the trip code, the getNopol and getNoLambung values, the trip total
 * as Indonesian currency, and the date with the time.
 */
package com.selvoro.pelangitaxicustomer.adapter;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvoro.pelangitaxicustomer.AvatarLoader;
import com.selvoro.pelangitaxicustomer.R;
import com.selvoro.pelangitaxicustomer.trip.HistoryEntry;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class HistoryAdapter extends RecyclerView.Adapter {

    private OnItemClickListener listener;
    private List<HistoryEntry> entries;
    private Context context;

    public HistoryAdapter(List<HistoryEntry> entries, Context context, OnItemClickListener listener) {
        this.listener = listener;
        this.entries = entries;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of throwing.
        if (entries != null) return entries.size();
        return 0;
    }

    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView adds the row itself.
        View itemView = LayoutInflater.from(context).inflate(
                R.layout.history_recycler_item, parent, false);
        return new HistoryViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // RecyclerView calls this untyped override; the cast holds because onCreateViewHolder only
        // creates HistoryViewHolder.
        onBindViewHolder((HistoryViewHolder) holder, position);
    }

    public void onBindViewHolder(HistoryViewHolder holder, int position) {
        holder.bind(entries.get(position), position, listener);
    }

    public interface OnItemClickListener {

    }


    public class HistoryViewHolder extends RecyclerView.ViewHolder {
        CircleImageView picture;
        TextView rate, name, plate, price, date;
        ImageView image;

        public HistoryViewHolder(final View itemView) {
            super(itemView);
            this.picture = (CircleImageView) itemView.findViewById(R.id.history_recycler_item_picture);
            this.rate = (TextView) itemView.findViewById(R.id.history_recycler_item_rate);
            this.name = (TextView) itemView.findViewById(R.id.history_recycler_item_name);
            this.plate = (TextView) itemView.findViewById(R.id.history_recycler_item_plate);
            this.price = (TextView) itemView.findViewById(R.id.history_recycler_item_price);
            this.date = (TextView) itemView.findViewById(R.id.history_recycler_item_date);
            this.image = (ImageView) itemView.findViewById(R.id.history_recycler_item_image);
        }

        void bind(final HistoryEntry entry, final int position, final OnItemClickListener listener) {
            String driverPicture = entry.getDriver().getPicture();
            // Throws on an empty driver name; the first letter is what AvatarLoader is given along
            // with the driver's picture.
            String letter = entry.getDriver().getName().substring(0, 1);
            AvatarLoader.bindAvatar(context, picture, image, driverPicture, letter);
            String rating = entry.getTransact().getRating();
            // Both branches give the same value: a rating equal to the text "null" is shown as
            // "0", and anything else is shown unchanged. java.util.Objects only exists from API 19
            // (KITKAT), hence the version check.
            String rates = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) ? (!Objects.equals(rating, "null")) ? rating : "0" :
                    (!"null".equals(rating)) ? rating : "0";
            rate.setText(String.format(context.getString(R.string.format_5), rates));
            name.setText(String.format(context.getString(R.string.format_dash), entry.getDriver().getName(), entry.getTransact().getCode()));
            plate.setText(String.format(context.getString(R.string.format_dash), entry.getDriver().getNopol(), entry.getDriver().getNoLambung()));
            // Locale "in"/"ID" formats the amount as Indonesian rupiah.
            NumberFormat format = NumberFormat.getCurrencyInstance(new Locale("in", "ID"));
            // getTotal must hold an integer string; a value such as "15000.5" or "" makes
            // Integer.valueOf throw NumberFormatException.
            this.price.setText(format.format(Integer.valueOf(entry.getTransact().getTotal())));
            date.setText(String.format(context.getString(R.string.format_dash), entry.getTransact().getDate(), entry.getTransact().getTime()));
        }
    }

}
