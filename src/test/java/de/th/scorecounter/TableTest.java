/*
 * Each test starts the main screen with the same stored two-player game and acts on the score
 * table through clicks, the numeric pad, menu items, dialogs and snackbar undo. It then checks the
 * round count, cell texts and column totals. Cell (r, 0) is the round label and columns 1 and 2
 * are Anna and Ben, so the starting totals are 15 and 12.
 */
package de.th.scorecounter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;

/** A game of Anna and Ben, highest total wins, rounds (10, 3) and (5, 9). */
public class TableTest extends AppTest {

    /**
     * Each start call sets this anew, so a second start in one test replaces the activity under
     * test.
     */
    MainActivity a;

    /**
     * The mode decides the ranking: "+1" ranks the highest total first and "-1" the lowest, as
     * resultRanksByTheGamesMode checks.
     */
    void start(String mode) {
        a = launchWithGame("Anna#Ben#", "10#3#§5#9#§", mode);
    }

    @Test
    public void fabAddsARoundOnlyAfterTheLastWasEdited() {
        start("+1");
        // The first press adds round 3 filled with 0 and raises no snackbar.
        click(a.findViewById(R.id.fab));
        assertEquals(3, rounds());
        assertEquals("0", cell(3, 1).getText().toString());
        assertNull(snackbar(a));

        // Round 3 is still all zero, so a second press is refused with a warning and no round is
        // added.
        click(a.findViewById(R.id.fab));
        assertEquals(3, rounds());
        assertEquals("Letzte Spielrunde wurde\nnoch nicht bearbeitet", snackbar(a));

        // Entering 4 in Anna's cell of round 3 counts as editing it, and the next press adds round
        // 4.
        click(cell(3, 1));
        NumPadTest.type("4");
        click(MainActivity.btn_numeric_ok);
        click(a.findViewById(R.id.fab));
        assertEquals(4, rounds());
        assertEquals("#4", cell(4, 0).getText().toString());
    }

    @Test
    public void deleteAChosenRound() {
        start("+1");
        // Tapping a round label asks to delete that round. After confirming, round 2 (5, 9)
        // becomes #1 and the totals drop to 5 and 9.
        click(cell(1, 0));
        assertEquals(a.getString(R.string.ausgewählte_Spielrunde_löschen),
                dialogMessage());
        confirm();
        assertEquals(1, rounds());
        assertEquals("#1", cell(1, 0).getText().toString());
        assertEquals("5", cell(1, 1).getText().toString());
        assertEquals("5", total(1));
        assertEquals("9", total(2));
    }

    @Test
    public void removeLastRoundAndUndo() {
        start("+1");
        // Removing the last round leaves Anna with 10. The snackbar undo puts round 2 back with
        // Ben's 9, making his total 12 again.
        menu(R.id.action_remove_last_row);
        assertEquals(1, rounds());
        assertEquals("10", total(1));
        snackbarAction(a);
        assertEquals(2, rounds());
        assertEquals("#2", cell(2, 0).getText().toString());
        assertEquals("9", cell(2, 2).getText().toString());
        assertEquals("12", total(2));
    }

    @Test
    public void renameAPlayer() {
        start("+1");
        // Header column 2 is Ben, who is Spieler[1] because that array has no round column.
        click(Table.tv_HeadSpieler[2]);
        // A one-letter name is rejected: the field shows an error and the dialog stays open.
        enterName("B");
        assertEquals(a.getString(R.string.Spielername_inkorrekt),
                ((TextInputLayout) dialog().findViewById(R.id.textName)).getError().toString());
        assertTrue(dialog().isShowing());
        enterName("Bernd");
        assertEquals("Bernd", Table.tv_HeadSpieler[2].getText().toString());
        assertEquals("Bernd", MainActivity.Spieler[1]);
    }

    @Test
    public void clearTheTable() {
        start("+1");
        // After confirming, one round of zeros remains rather than none.
        menu(R.id.action_clear_table);
        confirm();
        assertEquals(1, rounds());
        assertEquals("0", cell(1, 1).getText().toString());
        assertEquals("0", total(1));
        assertEquals("0", total(2));
    }

    @Test
    public void resultRanksByTheGamesMode() {
        start("+1");
        assertResult(a.getString(R.string.höchste_Punktzahl_gewinnt), "Anna", "15", "Ben", "12");
        start("-1");
        assertResult(a.getString(R.string.niedrigste_Punktzahl_gewinnt), "Ben", "12", "Anna", "15");
    }

    /**
     * ranked holds a name and its points in pairs, one pair per place, so place i reads entries 2i
     * and 2i+1. Only the first two rows are checked, one per player.
     */
    private void assertResult(String message, String... ranked) {
        menu(R.id.action_ergebnis);
        assertEquals(message, dialogMessage());
        RecyclerView rv = dialog().findViewById(R.id.rvErgebnis);
        for (int i = 0; i < 2; i++) {
            RecyclerViewErgebnisAdapter.MyView row = (RecyclerViewErgebnisAdapter.MyView) rv.findViewHolderForAdapterPosition(i);
            assertEquals("#" + (i + 1), row.tvPlatz.getText().toString());
            assertEquals(ranked[2 * i], row.tvSpieler.getText().toString());
            assertEquals(ranked[2 * i + 1], row.tvPunkte.getText().toString());
        }
    }
}
