/*
 * Binds each saved game, a list of string columns in the database's column order, to an item_spiel
 * row showing its name, date and players. The adapter keeps the caller's list, not a copy, so
 * removeItem and restoreItem change that list in place and notify the view at the same index,
 * which lets a swiped-away game be put back where it was.
 */
package de.th.scorecounter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;

/**
 * Shows the saved games. Each row holds id, timestamp, name, players, rounds, status, extra, mode
 * and max as strings.
 */
public class RecyclerViewSpieleAdapter extends RecyclerView.Adapter<RecyclerViewSpieleAdapter.MyView> {

    private final List<List<String>> data;
    private final Context context;

    public RecyclerViewSpieleAdapter(List<List<String>> data, Context context) {
        this.data = data;
        this.context = context;
    }

    @NonNull
    @Override
    public MyView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyView(LayoutInflater.from(context).inflate(R.layout.item_spiel, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyView holder, int position) {
        // Columns follow the saved-game order: 1 is the timestamp, 2 the name, 3 the players.
        List<String> spiel = data.get(position);
        holder.tvName.setText(spiel.get(2));
        // Column 1 holds epoch milliseconds as text; it is parsed and shown in the locale's medium
        // date and short time format, and non-numeric text throws NumberFormatException.
        holder.tvDatum.setText(DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT)
                .format(new Date(Long.parseLong(spiel.get(1)))));
        // Names are stored as "Anna#Ben#".
        holder.tvSpieler.setText(String.join(", ", spiel.get(3).split("#")));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public List<List<String>> getData() {
        return data;
    }

    public List<String> getItem(int position) {
        return data.get(position);
    }

    /**
     * Removes and then notifies, so the view animates the row out at that index; restoreItem with
     * the same item and position undoes it.
     */
    public void removeItem(int position) {
        data.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * The position must lie in 0..size; the item is inserted there and the view is told of one
     * insertion.
     */
    public void restoreItem(List<String> item, int position) {
        data.add(position, item);
        notifyItemInserted(position);
    }

    public static class MyView extends RecyclerView.ViewHolder {

        public TextView tvName, tvDatum, tvSpieler;

        public MyView(View view) {
            super(view);
            tvName = view.findViewById(R.id.tvName);
            tvDatum = view.findViewById(R.id.tvDatum);
            tvSpieler = view.findViewById(R.id.tvSpieler);
        }
    }
}
