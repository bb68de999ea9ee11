package de.th.scorecounter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;

import hotchemi.android.rate.AppRate;

/** Starts the app as the launcher does and drives it as a user would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    ActivityController<MainActivity> main;

    @Before
    public void newProcess() throws Exception {
        // Statics live as long as the process; each test is a fresh install in a fresh process.
        MainActivity.kommeVon = "";
        Field rate = AppRate.class.getDeclaredField("singleton");
        rate.setAccessible(true);
        rate.set(null, null);
    }

    MainActivity launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), MainActivity.class.getName());
        main = Robolectric.buildActivity(MainActivity.class, launcher).setup();
        idle();
        return main.get();
    }

    /** A start with one saved game: rounds as "10#3#§5#9#§", players as "Anna#Ben#". */
    MainActivity launchWithGame(String players, String rounds, String mode) {
        DBAdapterSpiele db = new DBAdapterSpiele(RuntimeEnvironment.getApplication());
        db.open();
        db.insertSpiel(System.currentTimeMillis(), "Skat", players, rounds, "0", "0", mode, "0");
        db.close();
        return launch();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    static void click(View v) {
        v.performClick();
        idle();
    }

    void menu(int id) {
        BottomAppBar bar = main.get().findViewById(R.id.bar);
        bar.getMenu().performIdentifierAction(id, 0);
        idle();
    }

    /** Opens the activity that the given one started last, as the system would. */
    static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (!intent.getComponent().getClassName().equals(type.getName()))
            throw new AssertionError("started " + intent.getComponent());
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        idle();
        return c;
    }

    /**
     * Sets up a game on the new-game screen that MainActivity just started: each player is added
     * through " + New Player", then done; MainActivity comes back to the front.
     */
    ActivityNeuesSpiel newGame(String name, String... players) {
        ActivityNeuesSpiel n = next(main.get(), ActivityNeuesSpiel.class).get();
        main.pause();
        for (String player : players) {
            tap(n.findViewById(R.id.rvSpielerPool), 0);
            enterName(player);
        }
        n.editSpielname.getEditText().setText(name);
        shadowOf(n).clickMenuItem(R.id.action_done);
        idle();
        if (n.isFinishing()) {
            main.resume();
            idle();
        }
        return n;
    }

    /** Round r (1-based), column c: 0 is the "#r" label, 1.. the players. */
    TextView cell(int r, int c) {
        ViewGroup body = main.get().findViewById(R.id.tl_child);
        return (TextView) ((TableRow) body.getChildAt(r)).getChildAt(c);
    }

    int rounds() {
        return ((ViewGroup) main.get().findViewById(R.id.tl_child)).getChildCount() - 1;
    }

    static String total(int player) {
        return Table.tv_HeadPunkte[player].getText().toString();
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    static String dialogMessage() {
        return ((TextView) dialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** Stores the player pool as the new-game screen leaves it ("Anna#Ben#"). */
    static void storePlayers(String pool) {
        RuntimeEnvironment.getApplication().getSharedPreferences("de.th.scorecounter.store", Context.MODE_PRIVATE).edit()
                .putString("strArraySpielerPool", pool).commit();
    }

    /** Types into the dialog's name field and presses its positive button. */
    static void enterName(String name) {
        TextInputLayout input = dialog().findViewById(R.id.textName);
        input.getEditText().setText(name);
        confirm();
    }

    static void confirm() {
        click(((androidx.appcompat.app.AlertDialog) dialog()).getButton(Dialog.BUTTON_POSITIVE));
    }

    /** Presses the action (Undo) of the Snackbar that shows last. */
    static void snackbarAction(Activity a) {
        click(find(a.getWindow().getDecorView(), com.google.android.material.R.id.snackbar_action));
    }

    /** The text of the Snackbar that shows last in the activity, or null. */
    static String snackbar(Activity a) {
        TextView found = find(a.getWindow().getDecorView(), com.google.android.material.R.id.snackbar_text);
        return found == null ? null : found.getText().toString();
    }

    private static TextView find(View v, int id) {
        TextView hit = v.getId() == id ? (TextView) v : null;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), id);
                if (t != null) hit = t;
            }
        return hit;
    }

    /** A finger tap on the item at this position. */
    static void tap(RecyclerView rv, int position) {
        View item = rv.getLayoutManager().findViewByPosition(position);
        float x = item.getLeft() + item.getWidth() / 2f, y = item.getTop() + item.getHeight() / 2f;
        rv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }
}
