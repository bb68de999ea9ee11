/*
 * Binds a list of player names to item_spieler rows, one name per row. The list is read at every
 * bind, so changes made to it in place, followed by a notify call, show up.
 */
package de.th.scorecounter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Shows a list of player names, one item each.
 */
public class RecyclerViewSpielerpoolAdapter extends RecyclerView.Adapter<RecyclerViewSpielerpoolAdapter.MyView> {

    /**
     * Package-visible so the subclass can remove entries; it is the caller's list itself, so the
     * caller's edits appear here too.
     */
    final ArrayList<String> list;

    public RecyclerViewSpielerpoolAdapter(ArrayList<String> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public MyView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyView(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_spieler, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyView holder, int position) {
        holder.tvName.setText(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class MyView extends RecyclerView.ViewHolder {

        public TextView tvName;

        public MyView(View view) {
            super(view);
            tvName = view.findViewById(R.id.tvName);
        }
    }
}
