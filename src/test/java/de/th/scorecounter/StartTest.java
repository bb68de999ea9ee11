/*
 * Checks what a launch of MainActivity leads to. With nothing saved, the new-game screen is
 * started. With a saved game, that game is loaded and shown and no other screen is started. On a
 * later launch that meets the rating conditions, a rate dialog appears.
 */
package de.th.scorecounter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class StartTest extends AppTest {

    @Test
    public void firstStartOpensTheNewGameScreen() {
        MainActivity a = launch();
        next(a, ActivityNeuesSpiel.class);
        assertEquals(View.VISIBLE, a.findViewById(R.id.rlSpielNeu).getVisibility());
    }

    @Test
    public void startWithSavedGameLoadsTheNewest() {
        // Two players, with rounds split by § and scores by #: Anna 10+5=15 and Ben 3+9=12. Header
        // index 0 is the round column, so Ben sits at index 2.
        MainActivity a = launchWithGame("Anna#Ben#", "10#3#§5#9#§", "+1");
        assertEquals("Skat", ((TextView) a.findViewById(R.id.tvSpielname)).getText().toString());
        assertEquals(2, rounds());
        assertEquals("Ben", Table.tv_HeadSpieler[2].getText().toString());
        assertEquals("15", total(1));
        assertEquals("12", total(2));
        assertEquals(View.GONE, a.findViewById(R.id.rlSpielNeu).getVisibility());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void ratePromptShowsOnceItsConditionsAreMet() {
        launchWithGame("Anna#", "1#§", "+1");
        // A first launch, with none of the rating preferences set below, shows no dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // Tearing the first activity down lets the next launch start as a new one with the
        // preferences written below.
        main.pause().stop().destroy();

        // Installed six days ago, fifth launch now.
        RuntimeEnvironment.getApplication().getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE).edit()
                .putLong("android_rate_install_date", System.currentTimeMillis() - 6L * 24 * 3600 * 1000)
                .putInt("android_rate_launch_times", 4).commit();
        launch();
        AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(rate);
        assertEquals("Rate this app", shadowOf(rate).getTitle().toString());
    }
}
