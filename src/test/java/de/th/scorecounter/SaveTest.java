/*
 * Checks that a game and the player pool survive a restart, and pins DBAdapterSpiele's rules:
 * insert returns ids, update is false for a missing id, the newest game comes first by timestamp,
 * and a deleted id is gone.
 */
package de.th.scorecounter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SaveTest extends AppTest {

    /**
     * Opens its own adapter on the same database file and closes it again, so the count is what
     * MainActivity has written.
     */
    static int savedGames() {
        DBAdapterSpiele db = new DBAdapterSpiele(RuntimeEnvironment.getApplication());
        db.open();
        int n = db.DBcount();
        db.close();
        return n;
    }

    @Test
    public void gameAndPlayersSurviveARestart() {
        launch();
        newGame("Skat", "Anna", "Ben");
        // After a pause the game is saved once; the count stays at one after a score is entered,
        // so the row is updated, not added again.
        main.pause();
        assertEquals(1, savedGames());
        main.resume();
        click(cell(1, 1));
        NumPadTest.type("7");
        click(MainActivity.btn_numeric_ok);
        main.pause();
        assertEquals(1, savedGames());
        main.stop().destroy();

        // Clearing the static pool before relaunch means the expected "Anna#Ben#" must come from
        // storage, not from memory.
        MainActivity.strArraySpielerPool = "";
        MainActivity a = launch();
        assertEquals("Skat", ((TextView) a.findViewById(R.id.tvSpielname)).getText().toString());
        assertEquals("Ben", Table.tv_HeadSpieler[2].getText().toString());
        assertEquals(1, rounds());
        assertEquals("7", total(1));
        assertEquals("Anna#Ben#", MainActivity.strArraySpielerPool);
    }

    @Test
    public void adapterRules() {
        DBAdapterSpiele db = new DBAdapterSpiele(RuntimeEnvironment.getApplication());
        db.open();
        int a = (int) db.insertSpiel(100, "A", "X#", "1#§", "0", "0", "+1", "0");
        int b = (int) db.insertSpiel(200, "B", "X#", "1#§", "0", "0", "+1", "0");
        // Updating a to timestamp 300 makes it the newest, so getLetztesSpiel returns a, not b.
        assertTrue(db.updateSpiel(a, 300, "A2", "X#", "2#§", "0", "0", "-1", "0"));
        // No row has id 99, so update returns false and adds nothing.
        assertFalse(db.updateSpiel(99, 300, "C", "X#", "2#§", "0", "0", "-1", "0"));
        assertEquals(2, db.DBcount());

        Cursor c = db.getLetztesSpiel();
        assertEquals(a, c.getInt(0));
        assertEquals(300, c.getLong(1));
        assertEquals("A2", c.getString(2));
        assertEquals("2#§", c.getString(4));
        assertEquals("-1", c.getString(7));
        c = db.getSpiel(b);
        assertEquals("B", c.getString(2));

        db.deleteSpiel(a);
        assertEquals(1, db.DBcount());
        // A deleted id gives an empty cursor, not an exception.
        assertEquals(0, db.getSpiel(a).getCount());
        assertEquals(b, db.getLetztesSpiel().getInt(0));
        db.close();
    }
}
