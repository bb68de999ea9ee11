/*
 * Checks the bottom navigation drawer: it is opened from the bar's navigation button, each entry
 * is chosen, and the test checks which screen that entry starts. Each test launches with one saved
 * game; drawer() asserts that the sheet goes away after a choice, and next() asserts the class of
 * the started activity.
 */
package de.th.scorecounter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;

import java.util.ArrayList;

public class DrawerTest extends AppTest {

    /** Taps the bottom bar's navigation button, then the drawer entry. */
    void drawer(int entry) {
        ArrayList<View> button = new ArrayList<>();
        // The navigation button is found by its content description, the Menü string, not by an
        // id.
        main.get().findViewById(R.id.bar).findViewsWithText(button, main.get().getString(R.string.Menü), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        click(button.get(0));
        // The fragment is looked up by the tag "ActionBottomDialog" it was shown with; it exists
        // only once the click has been idled.
        BottomNavigationDrawerFragment drawer = (BottomNavigationDrawerFragment)
                main.get().getSupportFragmentManager().findFragmentByTag("ActionBottomDialog");
        ((NavigationView) drawer.requireView()).getMenu().performIdentifierAction(entry, 0);
        idle();
        // Choosing an entry calls dismiss(), so the fragment is either being removed or no longer
        // added.
        assertTrue(drawer.isRemoving() || !drawer.isAdded());
    }

    @Test
    public void eachEntryStartsItsScreen() {
        launchWithGame("Anna#", "1#§", "+1");
        drawer(R.id.openNewGame);
        next(main.get(), ActivityNeuesSpiel.class);
        drawer(R.id.openSpielliste);
        next(main.get(), ActivitySpiele.class);
        drawer(R.id.openSpielerliste);
        next(main.get(), ActivitySpieler.class);
        drawer(R.id.openInfo);
        // Info and privacy screens must show their text exactly once.
        assertShows(next(main.get(), ActivityInfo.class).get(), R.string.Info_Text);
        drawer(R.id.openDatenschutz);
        assertShows(next(main.get(), ActivityDatenschutz.class).get(), R.string.Datenschutz_Text);
    }

    private static void assertShows(Activity a, int text) {
        ArrayList<View> found = new ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(found, a.getString(text), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
    }

    @Test
    public void playerListShowsTheStoredPlayers() {
        // The pool is stored before launch, so the list is expected to show Anna, then Ben.
        storePlayers("Anna#Ben#");
        launchWithGame("Anna#", "1#§", "+1");
        drawer(R.id.openSpielerliste);
        RecyclerView list = next(main.get(), ActivitySpieler.class).get().findViewById(R.id.rvSpielerListe);
        assertEquals(2, list.getAdapter().getItemCount());
        // Each item view is itself a TextView, so the children are cast directly.
        assertEquals("Anna", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals("Ben", ((TextView) list.getChildAt(1)).getText().toString());
    }
}
