/*
 * Drives the new-game screen through its pool list and its chosen-player list. One test builds a
 * two-player game and follows it back to the score sheet. The other checks each refusal in turn: a
 * bad game name, no players, a one-letter name, a duplicate name and a ninth player.
 */
package de.th.scorecounter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import java.util.List;

public class NeuesSpielTest extends AppTest {

    @Test
    public void setUpAGameOfTwoPlayers() {
        launch();
        ActivityNeuesSpiel n = next(main.get(), ActivityNeuesSpiel.class).get();
        main.pause();
        // Pool item 0 is the " + New Player" entry; tapping it opens the name dialog, and
        // confirming puts the new player in the chosen list.
        RecyclerView pool = n.findViewById(R.id.rvSpielerPool), chosen = n.findViewById(R.id.rvSpieler);
        tap(pool, 0);
        enterName("Anna");
        tap(pool, 0);
        enterName("Ben");
        assertEquals(List.of("Anna", "Ben"), n.arrSpielerNew);

        // Tapping a chosen player moves it back into the pool after the New Player entry; tapping
        // it there appends it to the chosen list again.
        tap(chosen, 1);
        assertEquals(List.of(" + New Player", "Ben"), n.arrSpielerPool);
        assertEquals(List.of("Anna"), n.arrSpielerNew);
        tap(pool, 1);
        assertEquals(List.of("Anna", "Ben"), n.arrSpielerNew);

        // Back with players chosen asks before discarding; dismissing that dialog stays on the
        // screen.
        n.onBackPressed();
        idle();
        assertEquals(n.getString(R.string.spiel_verwerfen), dialogMessage());
        dialog().dismiss();

        // Done finishes the screen; MainActivity is resumed by hand, as the system would do, and
        // then shows the game with one round of zeros.
        n.editSpielname.getEditText().setText("Skat");
        shadowOf(n).clickMenuItem(R.id.action_done);
        idle();
        assertTrue(n.isFinishing());
        main.resume();
        idle();
        assertEquals("Skat", ((TextView) main.get().findViewById(R.id.tvSpielname)).getText().toString());
        assertEquals("Anna", Table.tv_HeadSpieler[1].getText().toString());
        assertEquals("Ben", Table.tv_HeadSpieler[2].getText().toString());
        assertEquals(1, rounds());
        assertEquals("0", cell(1, 2).getText().toString());
    }

    @Test
    public void refusesWhatCannotMakeAGame() {
        // Nine stored players fill the pool after the New Player entry, so the limit on chosen
        // players can be reached by tapping pool entries.
        storePlayers("P1#P2#P3#P4#P5#P6#P7#P8#P9#");
        launch();
        ActivityNeuesSpiel n = next(main.get(), ActivityNeuesSpiel.class).get();
        RecyclerView pool = n.findViewById(R.id.rvSpielerPool);

        // A name of blanks and symbols is refused with an error on the name field.
        n.editSpielname.getEditText().setText(" #a'b ");
        shadowOf(n).clickMenuItem(R.id.action_done);
        assertEquals(n.getString(R.string.Spielname_fehlt), n.editSpielname.getError().toString());

        n.editSpielname.getEditText().setText("Skat");
        shadowOf(n).clickMenuItem(R.id.action_done);
        idle();
        assertEquals(n.getString(R.string.mindestens_1_Spieler), snackbar(n));
        assertFalse(n.isFinishing());

        // A one-letter name leaves the dialog open; a name already in the pool is refused with a
        // snackbar and adds no one.
        tap(pool, 0);
        enterName("A");
        assertTrue(dialog().isShowing());
        dialog().dismiss();
        tap(pool, 0);
        enterName("P3");
        assertEquals(n.getString(R.string.Spieler_bereits_vorhanden), snackbar(n));
        assertTrue(n.arrSpielerNew.isEmpty());

        // Tapping pool item 1 eight times moves P1 to P8 over; the ninth tap is refused, so P9
        // stays in the pool.
        for (int i = 0; i < 8; i++) tap(pool, 1);
        assertEquals(8, n.arrSpielerNew.size());
        tap(pool, 1);
        assertEquals(8, n.arrSpielerNew.size());
        assertEquals(List.of(" + New Player", "P9"), n.arrSpielerPool);
        assertEquals(n.getString(R.string.Anzahl_Spieler_überschritten), snackbar(n));
    }
}
