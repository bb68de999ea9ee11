/*
 * Builds a new game from a name and a list of chosen players, then hands the result back through
 * static fields of MainActivity and closes. Known names come from the '#'-separated string
 * strArraySpielerPool and fill a horizontal pool list, whose first entry opens a dialog for a new
 * name. Tapping a pool name moves it into the vertical list of chosen players, and tapping a
 * chosen player moves it back. Both lists and their adapters are shared by the two touch
 * listeners, addSpieler and saveSpieler. isSaved gates onBackPressed: until a game is created or
 * discarding is confirmed, Back shows a confirmation dialog instead of leaving.
 */
package de.th.scorecounter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Objects;

import static de.th.scorecounter.MainActivity.DS_ID;
import static de.th.scorecounter.MainActivity.Spieler;
import static de.th.scorecounter.MainActivity.isTablet;
import static de.th.scorecounter.MainActivity.kommeVon;
import static de.th.scorecounter.MainActivity.maxSpieleNameLenght;
import static de.th.scorecounter.MainActivity.maxSpieler;
import static de.th.scorecounter.MainActivity.strArraySpielerPool;
import static de.th.scorecounter.MainActivity.strExtra;
import static de.th.scorecounter.MainActivity.strSpielmodus;
import static de.th.scorecounter.MainActivity.strSpielname;
import static de.th.scorecounter.MainActivity.strStatus;

public class ActivityNeuesSpiel extends AppCompatActivity {

    TextInputLayout editSpielname;
    MaterialButtonToggleGroup toggleButton;
    MaterialButton btnH, btnN;
    ArrayList<String> arrSpielerNew;
    /**
     * Stays false until neuesSpiel succeeds or discarding is confirmed; while false, onBackPressed
     * asks before leaving.
     */
    boolean isSaved;

    /**
     * Scratch values written by both item touch listeners on each intercepted event; they carry
     * nothing from one tap to the next.
     */
    View ChildView;
    int RecyclerViewItemPosition;

    RecyclerView rvSpieler;
    RecyclerView.LayoutManager rvLayoutManager;
    RecyclerViewSpielerNewAdapter RecyclerViewNewSpielerAdapter;

    RecyclerView rvSpielerPool;
    RecyclerView.LayoutManager RecyclerViewLayoutManager;
    RecyclerViewSpielerpoolAdapter RecyclerViewHorizontalAdapter;
    LinearLayoutManager HorizontalLayout;
    /**
     * Pool of known names; the tap handler treats index 0 as the ' + New Player' entry that
     * AddSpielerToRecyclerViewArrayList adds before sorting.
     */
    ArrayList<String> arrSpielerPool;
    InputMethodManager imm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_neues_spiel);
        if (!isTablet) { setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE); //Tastatur
        toggleButton = findViewById(R.id.toggleButton);
        btnH = findViewById(R.id.btnH);
        btnN = findViewById(R.id.btnN);
        isSaved = false;
        editSpielname = findViewById(R.id.editNameSpiel);
        initEditSpielname();
        // initSpielerPool reads arrSpielerNew and its adapter only inside its tap listener, so
        // creating them afterwards in initSpielerNew works as long as both run here before any
        // touch arrives.
        initSpielerPool();
        initSpielerNew();
    }

    private void initEditSpielname(){

        InputFilter filter = new InputFilterDigitsLetter();
        // Applies InputFilterDigitsLetter together with a cap of maxSpieleNameLenght characters on
        // every edit.
        Objects.requireNonNull(editSpielname.getEditText()).setFilters(new InputFilter[] { filter, new InputFilter.LengthFilter(maxSpieleNameLenght)});
        editSpielname.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clears the error set by neuesSpiel once more than two characters are typed,
                // matching its minimum of three; this count is taken before neuesSpiel strips any
                // characters.
                if (s.toString().length() > 2) editSpielname.setError(null);
            }

            @Override
            public void afterTextChanged(Editable s) { }
        });

        // Keyboard: Next und Done
        editSpielname.getEditText().setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT) {
               // Toggles the soft keyboard on Done or Next; returning false lets the editor still
               // run its default action.
               imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
            }
            return false;
        });

    }

    private void initSpielerPool() {

        rvSpielerPool = findViewById(R.id.rvSpielerPool);
        RecyclerViewLayoutManager = new LinearLayoutManager(getApplicationContext());
        rvSpielerPool.setLayoutManager(RecyclerViewLayoutManager);
        AddSpielerToRecyclerViewArrayList();
        RecyclerViewHorizontalAdapter = new RecyclerViewSpielerpoolAdapter(arrSpielerPool);
        HorizontalLayout = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rvSpielerPool.setLayoutManager(HorizontalLayout);
        rvSpielerPool.setAdapter(RecyclerViewHorizontalAdapter);
        rvSpielerPool.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            // GestureDetector.onTouchEvent reports true here only when onSingleTapUp fires, so
            // drags and flings that scroll the list are not taken as taps.
            final GestureDetector gestureDetector = new GestureDetector(ActivityNeuesSpiel.this, new GestureDetector.SimpleOnGestureListener() {
                @Override public boolean onSingleTapUp(MotionEvent e) { return true; }});
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                ChildView = rv.findChildViewUnder(e.getX(), e.getY());
                if(ChildView != null && gestureDetector.onTouchEvent(e)) {
                    RecyclerViewItemPosition = rv.getChildAdapterPosition(ChildView);
                    // Position 0 is the add entry. Any other tap moves that name into the chosen
                    // list while fewer than maxSpieler are chosen: pool [' + New Player', 'Anna',
                    // 'Ben'] and a tap at position 2 give chosen ['Ben'] and pool [' + New
                    // Player', 'Anna'], still sorted.
                    if (RecyclerViewItemPosition == 0) showDialogNewPlayer();
                    else {
                        if (arrSpielerNew.size() < maxSpieler) {
                            arrSpielerNew.add(arrSpielerPool.get(RecyclerViewItemPosition));
                            arrSpielerPool.remove(RecyclerViewItemPosition);
                            RecyclerViewHorizontalAdapter.notifyDataSetChanged();
                            RecyclerViewNewSpielerAdapter.notifyDataSetChanged();
                        } else makeSnackbar(getString(R.string.Anzahl_Spieler_überschritten));
                    }
                }
                // Returning false never consumes the touch, so the RecyclerView keeps scrolling
                // normally.
                return false;
            }
            @Override public void onTouchEvent(RecyclerView rv, MotionEvent e) { }
            @Override public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) { }
        });

    }

    private void initSpielerNew() {

        arrSpielerNew = new ArrayList<>();
        rvSpieler = findViewById(R.id.rvSpieler);
        rvLayoutManager = new LinearLayoutManager(this);
        rvSpieler.setLayoutManager(rvLayoutManager);
        RecyclerViewNewSpielerAdapter = new RecyclerViewSpielerNewAdapter(arrSpielerNew, this);
        rvSpieler.setAdapter(RecyclerViewNewSpielerAdapter);

        rvSpieler.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            final GestureDetector gestureDetector = new GestureDetector(ActivityNeuesSpiel.this, new GestureDetector.SimpleOnGestureListener() {
                @Override public boolean onSingleTapUp(MotionEvent e) { return true; }});
            @Override public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                ChildView = rv.findChildViewUnder(e.getX(), e.getY());

                if(ChildView != null && gestureDetector.onTouchEvent(e)) {
                    RecyclerViewItemPosition = rv.getChildAdapterPosition(ChildView);
                    // Adds the tapped name back to the pool and re-sorts it case-insensitively,
                    // then leaves removal from the chosen list to the adapter's removeItem.
                    arrSpielerPool.add(arrSpielerNew.get(RecyclerViewItemPosition));
                    Collections.sort(arrSpielerPool, String.CASE_INSENSITIVE_ORDER);
                    RecyclerViewHorizontalAdapter.notifyDataSetChanged();
                    RecyclerViewNewSpielerAdapter.removeItem(RecyclerViewItemPosition);
                }
                return false;
            }
            @Override public void onTouchEvent(RecyclerView rv, MotionEvent e) { }
            @Override public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) { }
        });

    }

    private void neuesSpiel() {

        // Trims first and then strips '§', '#' and ''', so removed characters count against the
        // minimum: 'a#b' becomes 'ab' and fails the three-character check. '#' is also the
        // separator used in strArraySpielerPool.
        String strCheckSpielname = Objects.requireNonNull(editSpielname.getEditText()).getText().toString().trim().replace("§", "").replace("#", "").replace("'", "");
        if (strCheckSpielname.length()<3) {
            editSpielname.setError(getString(R.string.Spielname_fehlt));
            // Moves focus and keyboard to the name field so the error can be corrected at once.
            editSpielname.getEditText().setFocusable(true);
            editSpielname.getEditText().requestFocus();
            imm.showSoftInput(editSpielname.getEditText(), InputMethodManager.SHOW_IMPLICIT);
            return;
        } else strSpielname = strCheckSpielname;

        if (arrSpielerNew.size() <= 0) {
            makeSnackbar(getString(R.string.mindestens_1_Spieler));
            return;
        }

        // Copies the chosen names, in the order they were picked, into the shared Spieler array.
        Spieler = arrSpielerNew.toArray(new String[0]);

        // btnH selects mode '+1'; btnN or no checked button gives '-1'.
        if (toggleButton.getCheckedButtonId() == btnH.getId()) strSpielmodus = "+1";
        else strSpielmodus = "-1";
        strExtra = "";
        strStatus = "";

        // DS_ID is reset to -1 and kommeVon set to 'NeuesSpiel' before leaving; isSaved is set
        // first so onBackPressed closes the activity instead of asking to discard.
        DS_ID = -1;
        isSaved = true;
        kommeVon = "NeuesSpiel";
        onBackPressed();

    }

    /**
     * Adds a name from the dialog. A name equal to one in the pool or among the chosen players is
     * refused as a duplicate.
     */
    private void addSpieler(String name) {

        boolean bolVergeben = false;
        for (String strSpielerN : arrSpielerPool) {
            // The comparison is case-sensitive, so 'anna' is accepted next to 'Anna'.
            if (strSpielerN.equals(name)) {
                bolVergeben = true;
                break;
            }
        }

        for (String strSpielerN : arrSpielerNew) {
            if (strSpielerN.equals(name)) {
                bolVergeben = true;
                break;
            }
        }

        if (bolVergeben) makeSnackbar(getString(R.string.Spieler_bereits_vorhanden));
        else {
            // With room left the new name is chosen directly; once maxSpieler names are chosen it
            // goes into the sorted pool instead. saveSpieler runs in both cases so the name is
            // kept in strArraySpielerPool.
            if (arrSpielerNew.size() < maxSpieler) {
                arrSpielerNew.add(name);
                saveSpieler();
                RecyclerViewNewSpielerAdapter.notifyDataSetChanged();
            } else {
                arrSpielerPool.add(name);
                Collections.sort(arrSpielerPool, String.CASE_INSENSITIVE_ORDER);
                RecyclerViewHorizontalAdapter.notifyDataSetChanged();
                saveSpieler();
            }
        }

    }

    private void AddSpielerToRecyclerViewArrayList() {

        if (strArraySpielerPool == null) return;
        arrSpielerPool = new ArrayList<>();
        arrSpielerPool.add(" + New Player");
        // A stored string shorter than two characters is treated as holding no names.
        if (strArraySpielerPool.length()>=2) {
            // String.split drops the trailing empty piece left by the final '#', so 'Anna#Ben#'
            // yields ['Anna', 'Ben'].
            String[] arrSpieler = strArraySpielerPool.split("#");
            if (arrSpieler.length>0) arrSpielerPool.addAll(Arrays.asList(arrSpieler));
        }
        Collections.sort(arrSpielerPool, String.CASE_INSENSITIVE_ORDER);

    }

    private void saveSpieler() {

        strArraySpielerPool = "";
        StringBuilder builder = new StringBuilder();
        int p=0;
        // first pool entry is the " + New Player" item and is not stored
        for (String strSpielerNew : arrSpielerPool) {
            if (p>0) {
                builder.append(strSpielerNew);
                builder.append("#");
            }
            p++;
        }

        // Chosen players are appended after the pool, so every known name is stored: pool [' + New
        // Player', 'Anna'] and chosen ['Ben'] give 'Anna#Ben#'.
        for (String strSpielerNew : arrSpielerNew) {
            builder.append(strSpielerNew);
            builder.append("#");
        }

        strArraySpielerPool = builder.toString();

    }

    public void showDialogNewPlayer() {

        LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent because setView places the view inside the dialog.
        @SuppressLint("InflateParams") View dialogView = li.inflate(R.layout.dialog_add_spielername, null);
        TextInputLayout input = dialogView.findViewById(R.id.textName);

        InputFilter filter = new InputFilterDigitsLetter();
        Objects.requireNonNull(input.getEditText()).setFilters(new InputFilter[] { filter, new InputFilter.LengthFilter(maxSpieleNameLenght)});
        input.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clears the error once two characters are typed, the same minimum the positive
                // button checks.
                if ((s.toString().length()>=2)) input.setError(null);
            }
            @Override
            public void afterTextChanged(Editable s) { }
        });

        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("").setMessage(R.string.Neuen_Spieler_hinzufügen).setView(dialogView).setCancelable(false)
                .setPositiveButton(R.string.Übernehmen, null)
                .setNegativeButton(R.string.Abbrechen, null).create();
        dialog.show();
        // The positive listener is replaced after show(), when the button exists; unlike a builder
        // listener it does not dismiss on its own, so the dialog stays open on an invalid name.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(view -> {
            String name = input.getEditText().getText().toString().trim().replace("§", "").replace("#", "").replace("'", "");
            // Writes the cleaned name back so the field shows exactly what was checked.
            input.getEditText().setText(name);
            if ((name.length()>=2)) {
                addSpieler(name);
                dialog.dismiss();
            } else { input.setError(getString(R.string.Spielername_inkorrekt)); }
        });

    }

    public void showDialogIsSaved() {

        // Not cancelable, so only the buttons close it; 'no' has no listener and just dismisses.
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("").setMessage(R.string.spiel_verwerfen).setCancelable(false)
                .setPositiveButton(R.string.ja, null)
                .setNegativeButton(R.string.nein, null).create();
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(view -> {
            // Setting isSaved before onBackPressed lets this second call pass through to the
            // default Back handling.
            isSaved = true;
            dialog.dismiss();
            onBackPressed();
        });

    }

    private void makeSnackbar(String text) {
        Snackbar.make(findViewById(R.id.linearLayoutOut), text, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_neues_spiel, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (item.getItemId() == R.id.action_done) {
            // A name over the length limit ends the action without starting a game.
            if (Objects.requireNonNull(editSpielname.getEditText()).getText().toString().length()>maxSpieleNameLenght) return true;
            neuesSpiel();
            return true;
        } else return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (!isSaved) { showDialogIsSaved(); }
        else super.onBackPressed();
    }

}
