/*
 * Lists the stored games from DBAdapterSpiele and lets the user delete or open one by swiping.
 * addSpieleToRV reads each row into a list of nine strings, index 0 holding the row id, and
 * enableSwipeToDeleteAndUndo then attaches swipe handling to the same RecyclerView, so the two
 * must run in that order. Swiping left removes a game from list and database, except the one whose
 * id equals the shared DS_ID, and offers an undo that reinserts it. Swiping right stores the id in
 * DS_ID, sets kommeVon to 'OpenSpiel' and leaves. A plain tap only shows a hint.
 */
package de.th.scorecounter;

import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

import static de.th.scorecounter.MainActivity.DS_ID;
import static de.th.scorecounter.MainActivity.kommeVon;

public class ActivitySpiele extends AppCompatActivity {

    DBAdapterSpiele databaseSpiele;
    /**
     * One entry per game: index 0 row id, index 1 a long value, indexes 2 to 8 text columns, all
     * kept as strings.
     */
    List<List<String>> arrSpiele;
    InputMethodManager imm;

    View ChildView;
    int rvItemPosition;

    RecyclerView rvSpiele;
    RecyclerView.LayoutManager rvLayoutManager;
    RecyclerViewSpieleAdapter rvSpieleAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spiele);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE); //Tastatur
        databaseSpiele = new DBAdapterSpiele(this);
        addSpieleToRV();
        enableSwipeToDeleteAndUndo();
    }

    private void enableSwipeToDeleteAndUndo() {

        SwipeToDeleteCallbackSpiele swipeToDeleteCallback = new SwipeToDeleteCallbackSpiele(this) {
            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {

                if(direction==ItemTouchHelper.LEFT) {

                    final int position = viewHolder.getAbsoluteAdapterPosition();
                    final List<String> arrData = rvSpieleAdapter.getData().get(position);
                    // The game whose id matches DS_ID is not deleted; notifyItemChanged redraws
                    // the row so it returns from its swiped-out state.
                    if (DS_ID == Integer.parseInt(arrData.get(0))) {
                        rvSpieleAdapter.notifyItemChanged(position);
                        makeSnackbar(getString(R.string.The_current_game_cannot_be_deleted));

                    } else {
                        // The row leaves the adapter before the database, while arrData still
                        // holds every field needed for undo.
                        rvSpieleAdapter.removeItem(position);
                        // Spiel aus DB löschen
                        databaseSpiele.open();
                        databaseSpiele.deleteSpiel(Integer.parseInt(arrData.get(0)));
                        databaseSpiele.close();

                        // The undo action stays available for 4000 ms, a custom duration rather
                        // than a Snackbar constant.
                        Snackbar snackbar = Snackbar
                                .make(findViewById(R.id.layKarte), R.string.Game_was_removed_from_the_list, 4000);
                        snackbar.setAction(R.string.Undo, v -> {
                            rvSpieleAdapter.restoreItem(arrData, position);
                            databaseSpiele.open();
                            // Inserts fields 1 to 8 in their read order. The row gets a new id,
                            // which replaces index 0 so that the restored item deletes and opens it.
                            arrData.set(0, "" + databaseSpiele.insertSpiel(Long.parseLong(arrData.get(1)), arrData.get(2), arrData.get(3), arrData.get(4), arrData.get(5), arrData.get(6), arrData.get(7), arrData.get(8)));
                            databaseSpiele.close();
                            // Scroll to the position where the item was inserted...
                            rvSpiele.scrollToPosition(position);
                        });
                        snackbar.setActionTextColor(Color.YELLOW);
                        snackbar.show();

                    }
                } if (direction==ItemTouchHelper.RIGHT) {

                    // A right swipe opens the game: its id goes into DS_ID and kommeVon is set to
                    // 'OpenSpiel' before this activity closes.
                    final int position = viewHolder.getAbsoluteAdapterPosition();
                    List<String> arrData = rvSpieleAdapter.getItem(position);
                    DS_ID = Integer.parseInt(arrData.get(0));
                    kommeVon = "OpenSpiel";
                    onBackPressed();

                }
            }
        };

        // When no games exist, rvSpiele was never assigned and is null here; ItemTouchHelper
        // accepts null and then stays unattached.
        new ItemTouchHelper(swipeToDeleteCallback).attachToRecyclerView(rvSpiele);

    }

    private void addSpieleToRV() {

        arrSpiele = new ArrayList<>();
        int DBcount;
        databaseSpiele.open();
        // Counting first skips building the list and touch listener when the table is empty; in
        // that case only a snackbar is shown.
        DBcount = databaseSpiele.DBcount();
        databaseSpiele.close();

        if (DBcount>0) {

            Cursor c;
            databaseSpiele.open();
            c = databaseSpiele.getSpiele();
            // Each row becomes nine strings in column order; the id is read as int and column 1 as
            // long, matching the parsing in the swipe handler.
            arrSpiele = new ArrayList<>(c.getCount());
            // moveToFirst before the loop and moveToNext at its end visit each of the getCount()
            // rows once.
            c.moveToFirst();
            for (int p = 0; p < c.getCount(); p++) {
                List<String> arrData = new ArrayList<>();
                arrData.add(""+c.getInt(0));
                arrData.add(""+c.getLong(1));
                arrData.add(c.getString(2));
                arrData.add(c.getString(3));
                arrData.add(c.getString(4));
                arrData.add(c.getString(5));
                arrData.add(c.getString(6));
                arrData.add(c.getString(7));
                arrData.add(c.getString(8));
                arrSpiele.add(arrData);
                c.moveToNext();
            }
            c.close();
            databaseSpiele.close();

            rvSpiele = findViewById(R.id.rvSpiele);
            rvLayoutManager = new LinearLayoutManager(this);
            rvSpiele.setLayoutManager(rvLayoutManager);

            LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_left_to_right);
            rvSpiele.setLayoutAnimation(controller);

            rvSpieleAdapter = new RecyclerViewSpieleAdapter(arrSpiele, this);
            rvSpiele.setAdapter(rvSpieleAdapter);

            rvSpiele.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
                final GestureDetector gestureDetector = new GestureDetector(ActivitySpiele.this, new GestureDetector.SimpleOnGestureListener() {
                    @Override public boolean onSingleTapUp(MotionEvent e) { return true; }});
                @Override public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                    ChildView = rv.findChildViewUnder(e.getX(), e.getY());

                    // A tap only hints that items are swiped; returning false leaves swipes and
                    // scrolling to the RecyclerView and the ItemTouchHelper.
                    if (ChildView != null && gestureDetector.onTouchEvent(e)) {
                        rvItemPosition = rv.getChildAdapterPosition(ChildView);
                        makeSnackbar(getString(R.string.Swipe_to_delete_or_open));
                    }
                    return false;
                }

                @Override public void onTouchEvent(RecyclerView rv, MotionEvent e) { }
                @Override public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) { }
            });

        } else makeSnackbar(getString(R.string.Keine_Spiele_vorhanden_));

    }

    private void makeSnackbar(String text) {
        Snackbar.make(findViewById(R.id.layKarte), text, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) { return super.onCreateOptionsMenu(menu); }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow behaves like Back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() { super.onBackPressed(); }

}
