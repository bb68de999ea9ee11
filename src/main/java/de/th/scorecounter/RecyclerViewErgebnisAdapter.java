/*
 * Shows the sorted results in a RecyclerView: each list entry becomes one row with its points,
 * player name and a rank taken from its position.
 */
package de.th.scorecounter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class RecyclerViewErgebnisAdapter extends RecyclerView.Adapter<RecyclerViewErgebnisAdapter.MyView> {

    private final List<ArrayList<String>> list;

    public RecyclerViewErgebnisAdapter(List<ArrayList<String>> list) {
        this.list = list;
    }

    @Override
    public MyView onCreateViewHolder(ViewGroup parent,
                                     int viewType) {
        View itemView = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_ergebnis,
                        parent,
                        false);

        return new MyView(itemView);
    }

    @Override
    public void onBindViewHolder(final MyView holder, final int position) {

        holder.tvPunkte.setText(list.get(position).get(0));
        holder.tvSpieler.setText(list.get(position).get(1));
        // The rank comes from the position, not the points: position 0 shows "#1", so equal points
        // still receive different ranks.
        String strPlatz = "#" + (position + 1);
        holder.tvPlatz.setText(strPlatz);

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the three row views once per inflated row, so binding only sets their text.
     */
    public static class MyView extends RecyclerView.ViewHolder {

        public TextView tvPunkte;
        public TextView tvSpieler;
        public TextView tvPlatz;

        public MyView(View view) {
            super(view);
            tvPunkte = view.findViewById(R.id.tvPunkte);
            tvSpieler = view.findViewById(R.id.tvSpieler);
            tvPlatz = view.findViewById(R.id.tvPlatz);
        }
    }
}
