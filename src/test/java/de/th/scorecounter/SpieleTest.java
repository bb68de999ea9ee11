/*
 * Drives the saved-games list screen with Robolectric. Games are created from the main screen, the
 * list is opened, and its rows are tapped or swiped with synthetic touch events built by swipe.
 * Each step checks the list's item count, the snackbar text and the number of saved games. The
 * second test opens the list when no game has been saved.
 */
package de.th.scorecounter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

public class SpieleTest extends AppTest {

    /** A finger swipe across the item at this position, to the left (-1) or to the right (1). */
    static void swipe(RecyclerView rv, int position, int direction) {
        // The item must be laid out, or findViewByPosition returns null; the gesture starts at its
        // centre.
        View item = rv.getLayoutManager().findViewByPosition(position);
        float x = item.getLeft() + item.getWidth() / 2f, y = item.getTop() + item.getHeight() / 2f;
        rv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves, 10 ms apart, each a further tenth of the width. With a width of 200 and
        // direction -1, the finger goes to x-20, x-40 and on to x-200, and lifts there at 110 ms.
        for (int i = 1; i <= 10; i++)
            rv.dispatchTouchEvent(MotionEvent.obtain(0, 10 * i, MotionEvent.ACTION_MOVE, x + direction * i * item.getWidth() / 10f, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(0, 110, MotionEvent.ACTION_UP, x + direction * item.getWidth(), y, 0));
        idle();
        idle();
    }

    /**
     * A row that is not bound gives null from findViewHolderForAdapterPosition, so this ends in a
     * NullPointerException rather than a failed assertion.
     */
    static String name(RecyclerView rv, int position) {
        return ((RecyclerViewSpieleAdapter.MyView) rv.findViewHolderForAdapterPosition(position)).tvName.getText().toString();
    }

    @Test
    public void savedGamesAreListedDeletedAndOpened() {
        launch();
        newGame("Skat", "Anna");
        main.get().onNavigationItemClick("openNewGame");
        newGame("Rommé", "Ben");
        main.get().onNavigationItemClick("openNewGame");
        newGame("Uno", "Cleo");
        main.get().onNavigationItemClick("openSpielliste");
        main.pause();
        ActivitySpiele s = next(main.get(), ActivitySpiele.class).get();
        RecyclerView rv = s.findViewById(R.id.rvSpiele);
        // The newest game comes first: Uno, created last, heads the list and Skat ends it.
        assertEquals(3, rv.getAdapter().getItemCount());
        assertEquals("Uno", name(rv, 0));
        assertEquals("Skat", name(rv, 2));

        // A plain tap only brings up the hint.
        tap(rv, 1);
        assertEquals(s.getString(R.string.Swipe_to_delete_or_open), snackbar(s));

        // Row 0 is the game still open in the main screen, so the left swipe is refused and all
        // three saved games remain.
        swipe(rv, 0, -1);
        assertEquals(s.getString(R.string.The_current_game_cannot_be_deleted), snackbar(s));
        assertEquals(3, SaveTest.savedGames());

        // Deleting Skat drops it from both the list and storage, and the snackbar action restores
        // both. The repeated delete below is undone as well, so three games remain.
        swipe(rv, 2, -1);
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals(2, SaveTest.savedGames());
        assertEquals(s.getString(R.string.Game_was_removed_from_the_list), snackbar(s));
        snackbarAction(s);
        assertEquals(3, rv.getAdapter().getItemCount());
        assertEquals(3, SaveTest.savedGames());
        swipe(rv, 2, -1);
        assertEquals(2, SaveTest.savedGames());
        snackbarAction(s);

        // A right swipe on Rommé opens it: the list finishes and the resumed main screen shows
        // that game, whose one player sits in header column 1 after the round column.
        swipe(rv, 1, 1);
        assertTrue(s.isFinishing());
        main.resume();
        idle();
        assertEquals("Rommé", ((TextView) main.get().findViewById(R.id.tvSpielname)).getText().toString());
        assertEquals("Ben", Table.tv_HeadSpieler[1].getText().toString());
    }

    @Test
    public void noSavedGames() {
        launch();
        // The first launch opens the new-game screen; that screen is taken off the stack so the
        // list is started from the main screen.
        next(main.get(), ActivityNeuesSpiel.class);
        main.get().onNavigationItemClick("openSpielliste");
        ActivitySpiele s = next(main.get(), ActivitySpiele.class).get();
        assertEquals(s.getString(R.string.Keine_Spiele_vorhanden_), snackbar(s));
    }
}
