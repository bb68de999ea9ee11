package de.th.scorecounter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The README's start command: launches MainActivity as the launcher would, runs it until idle,
 * follows every screen it starts and prints which one is in front. Not part of the test run.
 */
public class StartApp extends AppTest {

    @Test
    public void start() {
        Activity front = launch();
        System.out.println("Started: MainActivity, game \"" + ((TextView) front.findViewById(R.id.tvSpielname)).getText() + "\"");
        Intent started;
        while ((started = shadowOf(front).getNextStartedActivity()) != null) {
            front = (Activity) Robolectric.buildActivity(classOf(started), started).setup().get();
            idle();
        }
        System.out.println("In front: " + front.getClass().getSimpleName() + " (" + front.getTitle() + ")");
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
