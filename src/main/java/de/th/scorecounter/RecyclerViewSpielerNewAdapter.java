/*
 * Adds removal to the player-list adapter, for the players chosen for a new game, by editing the
 * shared list and notifying that position.
 */
package de.th.scorecounter;

import android.content.Context;

import java.util.ArrayList;

/**
 * Shows the players chosen for the new game.
 */
public class RecyclerViewSpielerNewAdapter extends RecyclerViewSpielerpoolAdapter {

    public RecyclerViewSpielerNewAdapter(ArrayList<String> list, Context context) {
        super(list);
    }

    public void removeItem(int position) {
        list.remove(position);
        notifyItemRemoved(position);
    }
}
