package de.th.scorecounter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Lets the saved games be swiped left and right; the subclass decides in onSwiped what a swipe
 * does.
 */
public abstract class SwipeToDeleteCallbackSpiele extends ItemTouchHelper.SimpleCallback {

    public SwipeToDeleteCallbackSpiele(Context context) {
        super(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                          @NonNull RecyclerView.ViewHolder target) {
        return false;
    }
}
