/*
 * Runs the main score screen: it loads the newest or a chosen saved game from DBAdapterSpiele into
 * a Table, lets the user enter round points through a bottom-sheet number pad, and saves the shown
 * game back on every pause. Game data travels as strings, with player names and round cells joined
 * by "#" and rounds joined by "§"; createTable and fillTable split these strings into table rows,
 * and readTable returns them in the same format for saveSpiel and spielToExcel. Many static fields
 * hold the current game and widgets that other classes such as Table read, and DS_ID ties the
 * displayed game to its database row. The flag neuesSpielBearbeitet enforces an order: a further
 * round can only be added after the previous one received a number through onClick.
 */
package de.th.scorecounter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.numpad.NumPad;
import com.example.numpad.NumPadClick;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.snackbar.Snackbar;

import hotchemi.android.rate.AppRate;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import jxl.write.WriteException;

/**
 * Implements View.OnClickListener only for the number pad's OK button, and
 * BottomNavigationDrawerFragment.ItemClickListener for the entries of the navigation drawer.
 */
@SuppressWarnings({"ResultOfMethodCallIgnored", "deprecation", "FieldCanBeLocal"})
public class MainActivity extends AppCompatActivity implements View.OnClickListener, BottomNavigationDrawerFragment.ItemClickListener {

    //Static Var
    static int maxSpieler = 8;
    static int maxRunden = 200;
    static int maxSpieleNameLenght = 20;
    static int maxCellWidth = 280;
    static boolean isTablet = false;
    // True once the newest round has received a value through the number pad; the fab only adds
    // another round while this is true or the table is empty, and adding or clearing a round sets
    // it back to false.
    static boolean neuesSpielBearbeitet;
    // Checked and reset to "" in onResume: "NeuesSpiel" starts an empty game, and "OpenSpiel"
    // reloads the game whose id is in DS_ID.
    static String kommeVon = "";
    // Filled by splitting the "#"-joined player string in createTable; fillTable uses its length
    // as the required cell count of every round.
    static String[] Spieler;   // dient als Zwischenspeicher für Spielername
    static long Timestamp;
    static Typeface typeface;
    static Typeface typefaceBold;
    static TypedValue outValue;
    // Database id of the displayed game, -1 after init; saveSpiel updates that row if it exists,
    // otherwise inserts a new game and then takes the id of the newest game.
    static int DS_ID = -1;
    private static SharedPreferences sharedPref;
    // Both values are written to SharedPreferences in onPause and read back in init under the same
    // keys.
    static String strArraySpielerPool;
    static int MCount;
    static TextView tv_numeric_header, tv_numeric_number;
    static Button btn_numeric_ok;
    static BottomSheetDialog sheetDialogNumericTastatur;
    // Id of the view that receives the number confirmed in onClick; aktSpielerId indexes Table's
    // header arrays for the blink animation.
    static int aktViewId;
    static int aktSpielerId;
    static NumPad numPad;
    static String strExtra = "";
    static String strSpielemax = "";
    // Rounds joined by "§", each round's cells joined by "#"; with two players "3#5§2#7" holds the
    // rounds 3, 5 and 2, 7.
    static String strSpiele = "";
    static String strSpielname = "";
    static String strStatus = "";
    static String strSpieler = "";
    static String strSpielmodus = "";
    static String strGesamtpunkte = "";
    // Captured in onCreateOptionsMenu so the action_more handler can show or hide these items.
    static MenuItem mnRemoveLastRow;
    static MenuItem mnClearTable;
    static MenuItem mnExportTable;
    //----------------
    Table table;
    int DB_Count;
    RelativeLayout rlProgBar, rlSpielNeu;
    ScrollView myscrollview;
    InputMethodManager imm;
    Excel excel;
    DBAdapterSpiele databaseSpiele;
    Cursor cursor;
    MaterialButton btnNeuesSpiel;
    TextView tv_Spielname;
    BottomAppBar bottomAppBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);    // Den Main-Screen laden

        // Keeps the display switched on while this window is visible, so the screen does not sleep
        // between rounds.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        isTablet = checkIsTablet();
        // init must run first: setUpBottomAppBar moves tv_Spielname and the number-pad sheet uses
        // outValue, both of which are assigned in init.
        init();
        setUpBottomAppBar();
        init_modal_bottomsheetNumericTastatur();

        findViewById(R.id.fab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Adds a round only if the last one was filled in or the table has no rows;
                // clearing the flag makes a second tap show the Snackbar until onClick sets it
                // again.
                if (neuesSpielBearbeitet || table.tableCount() <= 0) {
                    neuesSpielBearbeitet = false;
                    table.addRowNew();
                } else {
                    Snackbar.make(findViewById(android.R.id.content), "Letzte Spielrunde wurde\nnoch nicht bearbeitet", Snackbar.LENGTH_LONG)
                            .setTextColor(Color.WHITE)
                            .setAction("Action", null).show();
                }
            }
        });

        // Anzahl aller Spiele aus der Datenbank auslesen
        databaseSpiele.open();
        // This count decides between showing the newest saved game and opening the new-game
        // screen.
        DB_Count = databaseSpiele.DBcount();
        databaseSpiele.close();

        // wenn vorhandene Spiele anzeigen ansonsten "neues Spiel" anzeigen
        if (DB_Count > 0) {
            // Progress-Anzeige für Übergang anzeigen
            this.runOnUiThread(() -> rlProgBar.setVisibility(View.VISIBLE));
            // Runs 100 ms later, after onCreate has returned and the progress overlay is visible;
            // createTable(-1) loads the newest game, and the rating prompt is only checked when
            // saved games exist.
            new Handler(Objects.requireNonNull(Looper.myLooper())).postDelayed(() -> {
                createTable(-1);
                RateApp();
            }, 100);

        } else {
            // Neues Spiel anlegen
            new Handler(Objects.requireNonNull(Looper.myLooper())).postDelayed(() -> {
                startActivity(new Intent(getApplicationContext(), ActivityNeuesSpiel.class));   // Activity für neues Spiel anzeigen
            }, 100);
        }

    }

    // Bildschirmgröße ermitteln
    private boolean checkIsTablet() {
        // Uses the smallest width in dp, which does not change with rotation: 411 returns false,
        // 800 returns true, and exactly 600 already counts as a tablet.
        Configuration config = getResources().getConfiguration();
        Log.w("smallestScreenWidthDp", "" + config.smallestScreenWidthDp);
        //If you use the "swDP" then "600dp" indicates then minimum dimension of your screen is 600dp.
        //is it a tablet?
        if (config.smallestScreenWidthDp < 600) {
            Log.w("model", "kein Tablet");
            return false;
        } else {
            Log.w("model", "ja Tablet");
            return true;
        }
    }

    // Configures AppRate with install-day, launch-count and reminder thresholds, then shows the
    // rating dialog only when those conditions are met; the button listener does nothing.
    private void RateApp() {
        AppRate.with(this)
                .setInstallDays(5)
                .setLaunchTimes(5)
                .setRemindInterval(1)
                .setShowLaterButton(true)
                .setDebug(false)
                .setOnClickButtonListener(which -> {
                })
                .monitor();

        // Show a dialog if meets conditions
        AppRate.showRateDialogIfMeetsConditions(this);
    }

    // Restores the player pool from SharedPreferences, resets DS_ID to -1 so the screen is bound
    // to no database row yet, and hides both overlays until onCreate or onResume decides which one
    // to show.
    private void init() {

        excel = new Excel(this);
        btnNeuesSpiel = findViewById(R.id.btnSpielNeu);
        btnNeuesSpiel.setOnClickListener(view -> startActivity(new Intent(getApplicationContext(), ActivityNeuesSpiel.class)));

        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // Hier sind meine gespeicherten Spieler
        sharedPref = getSharedPreferences("de.th.scorecounter.store", Context.MODE_PRIVATE);
        variableAusStore();

        Spieler = "".split("#");

        // Starts true so the fab is not blocked before any round has been entered.
        neuesSpielBearbeitet = true;

        table = new Table(MainActivity.this);    // Tablelayout erzeugen

        databaseSpiele = new DBAdapterSpiele(this);
        DS_ID = -1;

        rlProgBar = findViewById(R.id.rlProgBar);
        rlProgBar.setVisibility(View.GONE);

        rlSpielNeu = findViewById(R.id.rlSpielNeu);
        rlSpielNeu.setVisibility(View.GONE);

        // BottomSheetDialog async transparente welle
        outValue = new TypedValue();
        // Resolves the theme's selectable background once; its resourceId is reused as the
        // background of the number-pad buttons.
        getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);

        // Setup für meine Custom Schriftart
        typeface = ResourcesCompat.getFont(this, R.font.merienda_regular);
        typefaceBold = ResourcesCompat.getFont(this, R.font.merienda_bold);

        myscrollview = findViewById(R.id.sv_child);

        tv_Spielname = findViewById(R.id.tvSpielname);
        tv_Spielname.setTypeface(typeface);
        tv_Spielname.setText("");
    }

    private void setUpBottomAppBar() {
        bottomAppBar = findViewById(R.id.bar);

        //hiermit ermittle ich die Höhe der bottombar
        bottomAppBar.measure(0, 0);
        // measure(0, 0) passes unspecified size specs, giving the bar's natural height, which
        // becomes the bottom margin so tv_Spielname sits above the bar.
        final int bottomAppBarHeight = bottomAppBar.getMeasuredHeight();

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tv_Spielname.getLayoutParams();
        lp.setMargins(0, 0, 0, bottomAppBarHeight);
        tv_Spielname.setLayoutParams(lp);

        // Makes the bar the action bar, so onCreateOptionsMenu inflates the menu into it and fills
        // the mn* fields.
        setSupportActionBar(bottomAppBar);

        bottomAppBar.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case R.id.action_remove_last_row:

                    // Requires data in the last row and at least two rows, so removing a round
                    // never leaves the table without rows.
                    if (table.getLastRowData().size() > 0 && table.tableCount() > 1) {  //damit wird verhindert das die leere Spielrunde entfernt wird

                        // Copy taken before removal so the Snackbar's Undo action can rebuild the
                        // row.
                        List<String> liste = table.getLastRowData();
                        table.removeLastRow();

                        // The scroll to the bottom is delayed 400 ms so it happens after the table
                        // has changed.
                        new Handler(Objects.requireNonNull(Looper.myLooper())).postDelayed(() -> myscrollview.fullScroll(View.FOCUS_DOWN), 400); // nach Ablauf muss zum Ende gescrollt werden

                        RelativeLayout rootLayout = findViewById(R.id.aussen);
                        Snackbar snackBar = Snackbar.make(rootLayout, R.string.Spiel_gelöscht, 4000);
                        snackBar.setTextColor(Color.WHITE);
                        snackBar.setAnchorView(R.id.tvSpielname); // Add this to set below snack bar
                        // Undo drops the first entry of the saved row and passes the rest to
                        // addRow: a saved row of size 3 yields a two-cell array; calcScore then
                        // updates the totals.
                        snackBar.setAction(R.string.Undo, view -> {
                            String[] str = new String[liste.size() - 1];
                            for (int i = 1; i < liste.size(); i++) {
                                str[i - 1] = liste.get(i);
                            }
                            table.addRow(str);
                            table.calcScore();
                            new Handler(Objects.requireNonNull(Looper.myLooper())).postDelayed(() -> myscrollview.fullScroll(View.FOCUS_DOWN), 400); // nach Ablauf muss zum Ende gescrollt werden
                        });
                        snackBar.setActionTextColor(Color.YELLOW);
                        snackBar.show();
                    }
                    break;
                case R.id.action_export_table:
                    spielToExcel();
                    break;
                case R.id.action_clear_table:
                    showDialogClearTable();
                    break;
                case R.id.action_ergebnis:
                    showErgebnis();
                    break;
                case R.id.action_more:

                    // While the new-game panel is visible, remove, clear and export are hidden;
                    // otherwise only clear is made visible again and the other two keep their
                    // state.
                    if (rlSpielNeu.getVisibility() == View.VISIBLE) {
                        mnRemoveLastRow.setVisible(false);
                        mnClearTable.setVisible(false);
                        mnExportTable.setVisible(false);
                    } else {
                        mnClearTable.setVisible(true);
                    }

                    break;
            }
            // Returning false reports the click as not consumed.
            return false;
        }); // wenn oben rechts eins der Menüs angeklickt wurde

        // gedürfknöpf links
        bottomAppBar.setNavigationOnClickListener(view -> {
            // The left navigation button opens the drawer fragment, whose selections come back
            // through onNavigationItemClick.
            BottomNavigationDrawerFragment bottomNavDrawerFragment = BottomNavigationDrawerFragment.newInstance();
            bottomNavDrawerFragment.show(getSupportFragmentManager(), "ActionBottomDialog");
        });
    }

    // Builds the number-pad bottom sheet once; the same dialog is reused for every cell entry, and
    // its OK click is routed to this activity's onClick.
    public void init_modal_bottomsheetNumericTastatur() {
        View viewNumericTastatur = getLayoutInflater().inflate(R.layout.modal_bottomsheet_numerictastatur, null);
        sheetDialogNumericTastatur = new BottomSheetDialog(this);
        sheetDialogNumericTastatur.setContentView(viewNumericTastatur);
        sheetDialogNumericTastatur.setCanceledOnTouchOutside(true);
        sheetDialogNumericTastatur.setCancelable(true);


        tv_numeric_header = viewNumericTastatur.findViewById(R.id.tv_numeric_header);
        tv_numeric_number = viewNumericTastatur.findViewById(R.id.tv_numeric_number);

        btn_numeric_ok = viewNumericTastatur.findViewById(R.id.btn_numeric_ok);
        btn_numeric_ok.setBackgroundResource(outValue.resourceId);
        // onClick copies tv_numeric_number into the selected cell when OK is pressed.
        btn_numeric_ok.setOnClickListener(this);

        Button btn_numeric_close = viewNumericTastatur.findViewById(R.id.btn_numeric_close);
        btn_numeric_close.setBackgroundResource(outValue.resourceId);
        btn_numeric_close.setOnClickListener(view -> sheetDialogNumericTastatur.dismiss());

        // damit das Bottomsheet sofort komplet geoffnet ist
        viewNumericTastatur.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removes itself first, so the sheet is configured only on the first layout pass.
                viewNumericTastatur.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                FrameLayout bottomSheet = sheetDialogNumericTastatur.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
                // Opens the sheet fully and turns off dragging and hiding, so the pad cannot be
                // swiped away; it closes through OK, the close button or a touch outside.
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                behavior.setDraggable(false);
                behavior.setSkipCollapsed(false);
                behavior.setHideable(false);
            }
        });

        // Tastatur initialisieren
        numPad = viewNumericTastatur.findViewById(R.id.my_numpad);
        numPad.setMaxNumber(9999);
        // Called with the current digit list: OK is enabled and fully opaque only with at least
        // one digit, and the digits are concatenated for display, so [1, 2, 5] shows "125".
        numPad.setOnNumPadClickListener(new NumPadClick(input -> {

            if (input.size() < 1) {
                btn_numeric_ok.setEnabled(false);
                btn_numeric_ok.setAlpha(0.3f);
            } else {
                btn_numeric_ok.setEnabled(true);
                btn_numeric_ok.setAlpha(1f);
            }

            StringBuilder strBuilder = new StringBuilder();
            for (int i = 0; i < input.size(); i++) {
                strBuilder.append(input.get(i));
            }
            String strInput = strBuilder.toString();

            tv_numeric_number.setText(strInput);

        }));
    }

    // Rebuilds the header for the current players, removes all rows and adds one empty round;
    // onResume calls it when returning from the new-game screen.
    public void newSpiel() {
        table.createHeader();
        table.clearTable();
        table.addRowNew();
        tv_Spielname.setText(strSpielname);
    }

    // Öffnen eines gespeicherten Spieles
    private void createTable(int spiel_Id) {

        // Loads the game with id spiel_Id, or the newest game when it is -1, into the static
        // fields, then builds header and rows; with an empty database it only hides the progress
        // overlay.
        int DB_Count = 0;
        databaseSpiele.open();
        DB_Count = databaseSpiele.DBcount();
        databaseSpiele.close();

        if (DB_Count <= 0) {
            rlProgBar.setVisibility(View.GONE);
            return;
        }

        // neueste Spiel aus der DB auslesen
        if (spiel_Id == -1) {
            databaseSpiele.open();
            cursor = databaseSpiele.getLetztesSpiel();
            // Columns are read by position: id, timestamp, name, players, rounds, status, extra,
            // mode and max; the branch below reads the same order.
            DS_ID = cursor.getInt(0);
            Timestamp = cursor.getLong(1);
            strSpielname = cursor.getString(2);
            strSpieler = cursor.getString(3);
            strSpiele = cursor.getString(4);
            strStatus = cursor.getString(5);
            strExtra = cursor.getString(6);
            strSpielmodus = cursor.getString(7);
            strSpielemax = cursor.getString(8);
            cursor.close();
            databaseSpiele.close();
        } else {
            // Spiel aus der DB auslesen
            databaseSpiele.open();
            cursor = databaseSpiele.getSpiel(spiel_Id);
            DS_ID = cursor.getInt(0);
            Timestamp = cursor.getLong(1);
            strSpielname = cursor.getString(2);
            strSpieler = cursor.getString(3);
            strSpiele = cursor.getString(4);
            strStatus = cursor.getString(5);
            strExtra = cursor.getString(6);
            strSpielmodus = cursor.getString(7);
            strSpielemax = cursor.getString(8);
            cursor.close();
            databaseSpiele.close();
        }

        tv_Spielname.setText(strSpielname);

        // The player count from this split fixes the number of header columns and the cell count
        // each round must have in fillTable.
        Spieler = strSpieler.split("#");
        if (Spieler.length < 1) {
            Log.e("Error in", "createTable()");
            return;
        }

        table.createHeader();
        fillTable(strSpiele);

        // Hides the overlay that the caller showed before posting this load.
        rlProgBar.setVisibility(View.GONE);
    }

    // Table mit abgespeicherten Daten füllen
    private void fillTable(String strSpiele) {

        table.clearTable(); // zuerst die leere Zeile löschen

        // Rounds are separated by "§" and cells by "#"; with players A#B, "3#5§2#7" adds the rows
        // [3, 5] and [2, 7].
        String[] strSpieleTmp = strSpiele.split("§");
        for (String item : strSpieleTmp) {

            // item ist Zeile
            String[] str = item.split("#");

            // The first round whose cell count differs from the player count ends the loop, so it
            // and every later round are left out.
            if (str.length != Spieler.length) {
                // Object ist fehlerhaft
                Log.e("Error!", "fillTable()");
                break;
            }

            table.addRow(str);
        }

        // Totals are computed once, after all rows have been added.
        table.calcScore();
        myscrollview.post(() -> myscrollview.fullScroll(View.FOCUS_DOWN)); // schnellt zum Ende
    }

    // Exports the displayed game to ScoreCounter.xls as a list of rows: a header, a totals row and
    // one row per round.
    private void spielToExcel() {

        // Übergabeobject für Excel-Klasse
        // Spielname
        // Spieler / Punktensumme
        // Spielrunden + Spielernamen
        strSpielname = tv_Spielname.getText().toString();

        // readTable yields players, rounds and totals in the "#"/"§" format; fewer than three
        // entries or an empty player or round string aborts the export.
        String[] sTemp = table.readTable();

        if (sTemp.length < 3) {
            Log.e("Error!", "spielToExcel()");
            return;
        }

        strSpieler = sTemp[0];
        strSpiele = sTemp[1];
        strGesamtpunkte = sTemp[2];

        if (strSpieler.equals("") || strSpiele.equals("")) {
            Log.e("Error!", "spielToExcel()");
            return;
        }

        String[] strSpieler2 = strSpieler.split("#");
        String[] strGesamtpunkte2 = strGesamtpunkte.split("#");

        String[] strRounds = strSpiele.split("§");
        int runden = strRounds.length;

        // Overwrites the shared status, extra and max fields with "0", the same values saveSpiel
        // stores.
        strStatus = String.valueOf(0);
        strExtra = String.valueOf(0);
        strSpielemax = String.valueOf(0);

        try {
            // For players A#B, totals 10#7 and rounds 3#5§7#2 the list becomes ["#", A, B], ["",
            // "10", "7"], ["#1", 3, 5], ["#2", 7, 2]; totals stay strings while round cells are
            // parsed to Integer.
            List<List<Object>> outerList = new ArrayList<>();

            //Object für Überschrift
            List<Object> innerobj0 = new ArrayList<>();
            innerobj0.add("#");
            Collections.addAll(innerobj0, strSpieler2);
            outerList.add(innerobj0);

            //Object für Punkte
            List<Object> innerobj1 = new ArrayList<>();
            innerobj1.add("");
            Collections.addAll(innerobj1, strGesamtpunkte2);
            outerList.add(innerobj1);

            for (int j = 0; j < runden; j++) {
                String[] strRow = strRounds[j].split("#");
                // Object für Spielrunde
                List<Object> innerobj = new ArrayList<>();
                innerobj.add("#" + (j + 1));
                for (String s : strRow) {
                    innerobj.add(Integer.parseInt(s));
                }
                outerList.add(innerobj);
            }

            // The date of Timestamp, taken from the last load or save, is appended with a leading
            // space to the game name for the second ExcelWrite argument.
            String dateString = new SimpleDateFormat(" dd.MM.yyyy").format(new Date(Timestamp));

            excel.ExcelWrite("ScoreCounter.xls", strSpielname + dateString, outerList);

        } catch (WriteException e) {
            // Only WriteException is caught here, and it is only printed.
            e.printStackTrace();
        }

    }

    private void saveSpiel(int spiel_Id) {

        // The save time becomes the game's new timestamp.
        Timestamp = System.currentTimeMillis();
        strSpielname = tv_Spielname.getText().toString();

        String[] sTemp = table.readTable();
        strSpieler = sTemp[0];
        strSpiele = sTemp[1];

        // Nothing is written when the player or round string is empty.
        if (strSpieler.equals("") || strSpiele.equals("")) {
            Log.e("Error!", "saveSpiel()");
            return;
        }

        strStatus = String.valueOf(0);
        strExtra = String.valueOf(0);
        strSpielemax = String.valueOf(0);

        databaseSpiele.open();
        cursor = databaseSpiele.getSpiel(spiel_Id);
        // An existing row for spiel_Id is updated; otherwise the game is inserted as a new row.
        if (cursor.getCount() > 0) {
            // Spiel existiert, also update
            if (!databaseSpiele.updateSpiel(spiel_Id, Timestamp, strSpielname, strSpieler,
                    strSpiele, strStatus, strExtra, strSpielmodus, strSpielemax)) {
                Log.e("Error!", "saveSpiel()");
            }
        } else {
            // Spiel neu anlegen
            long rtnID = databaseSpiele.insertSpiel(Timestamp, strSpielname, strSpieler,
                    strSpiele, strStatus, strExtra, strSpielmodus, strSpielemax);
            if (rtnID != -1) {
                // DS_ID aus Datenbank auslesen
                cursor.close();
                // After a successful insert the newest game is read back to learn its id, so later
                // pauses update that row instead of inserting again.
                cursor = databaseSpiele.getLetztesSpiel();
                DS_ID = cursor.getInt(0);
            }
        }

        cursor.close();
        databaseSpiele.close();
    }

    private void showDialogClearTable() {

        // The positive button gets its listener after show(), because AlertDialog buttons are only
        // available once the dialog is shown; touching outside does not cancel it.
        AlertDialog dialog = new AlertDialog.Builder(MainActivity.this)
                .setTitle("")
                .setMessage(R.string.Spiel_komplett_löschen)
                .setCancelable(false)
                .setPositiveButton(R.string.löschen, null)
                .setNegativeButton(R.string.Abbrechen, null)
                .create();
        dialog.show();

        dialog.getButton(Dialog.BUTTON_POSITIVE).setOnClickListener(view -> {
            table.clearTable();

            // nach Ablauf muss einezeile hinzufügt werden
            new Handler(Objects.requireNonNull(Looper.myLooper())).postDelayed(() -> {
                table.addRowNew();
                neuesSpielBearbeitet = false;
            }, 100);

            dialog.dismiss();
        });

    }

    private void showErgebnis() {

        // Each entry holds the points as its first element and the player name as its second, as
        // RecyclerViewErgebnisAdapter reads them.
        List<ArrayList<String>> theList = table.getErgebnis();
        String text = getString(R.string.niedrigste_Punktzahl_gewinnt);
        // Mode "-1" selects the lowest-score-wins text; any other mode text selects
        // highest-score-wins.
        if (!strSpielmodus.equals("-1")) {
            text = getString(R.string.höchste_Punktzahl_gewinnt);
        }

        // With no entries no dialog is shown.
        if (theList.size() > 0) {

            // Sorts by parsed points, ascending for mode "-1" and descending otherwise: points 12
            // and 7 put 7 first in mode "-1" and 12 first in any other mode.
            Collections.sort(theList, (list1, list2) -> {
                String val1 = list1.get(0);
                String val2 = list2.get(0);
                int iVal1 = Integer.parseInt(val1);
                int iVal2 = Integer.parseInt(val2);
                if (strSpielmodus.equals("-1")) {
                    return iVal1 - iVal2;
                } else {
                    return iVal2 - iVal1;
                }
            });

            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View rootView = inflater.inflate(R.layout.dialog_ergebnis, null);

            RecyclerView recyclerView = rootView.findViewById(R.id.rvErgebnis);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));

            // Aufwendige Animation
            int resId = R.anim.layout_animation_left_to_right;
            LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(this, resId);
            recyclerView.setLayoutAnimation(controller);

            RecyclerViewErgebnisAdapter recyclerViewErgebnisAdapter = new RecyclerViewErgebnisAdapter(theList);
            recyclerView.setAdapter(recyclerViewErgebnisAdapter);

            AlertDialog alert = new AlertDialog.Builder(MainActivity.this)
                    .setTitle(R.string.Ergebnis)
                    .setMessage(text)
                    .setView(rootView)
                    .setCancelable(true)
                    .setPositiveButton(R.string.Ok, null)
                    .create();
            alert.show();

        }

    }

    // Writes the player pool and MCount with apply(), which saves asynchronously; variableAusStore
    // reads the same keys, defaulting to "" and 0.
    private void variableInStore() {
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("strArraySpielerPool", strArraySpielerPool);
        editor.putInt("MCount", MCount);
        editor.apply();
    }

    private void variableAusStore() {
        strArraySpielerPool = sharedPref.getString("strArraySpielerPool", "");
        MCount = sharedPref.getInt("MCount", 0);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_menu, menu);
        // Keeps references to three items so the action_more handler can toggle their visibility.
        mnRemoveLastRow = menu.findItem(R.id.action_remove_last_row);
        mnClearTable = menu.findItem(R.id.action_clear_table);
        mnExportTable = menu.findItem(R.id.action_export_table);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // jede Aktion die hier stagefunden hat lasse ich wieder weiterlaufen
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        // Only the number pad's OK button is routed here: the number replaces the text of the view
        // with id aktViewId, that player's header name and total blink, totals are recalculated
        // and the round counts as edited.
        if (v.getId() == btn_numeric_ok.getId()) {
            sheetDialogNumericTastatur.dismiss();
            TextView tv = findViewById(aktViewId);
            tv.setText(tv_numeric_number.getText().toString());
            tv.setAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_blink));
            Table.tv_HeadSpieler[aktSpielerId].setAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_blink));
            Table.tv_HeadPunkte[aktSpielerId].setAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_blink));
            table.calcScore();
            neuesSpielBearbeitet = true;
        }
    }

    @Override
    public void onNavigationItemClick(String strMenu) {
        // Each drawer key opens its activity; any other key does nothing.
        if (strMenu.equals("openSpielerliste")) {
            startActivity(new Intent(getApplicationContext(), ActivitySpieler.class));
        }
        if (strMenu.equals("openSpielliste")) {
            startActivity(new Intent(getApplicationContext(), ActivitySpiele.class));
        }
        if (strMenu.equals("openNewGame")) {
            startActivity(new Intent(getApplicationContext(), ActivityNeuesSpiel.class));   // Activity für neues Spiel anzeigen
        }
        if (strMenu.equals("openInfo")) {
            startActivity(new Intent(getApplicationContext(), ActivityInfo.class));
        }
        if (strMenu.equals("openDatenschutz")) {
            startActivity(new Intent(getApplicationContext(), ActivityDatenschutz.class));
        }
    }

    @Override
    public void onResume() {

        // Wird ein neues SPiel angelegdt
        if (kommeVon.equals("NeuesSpiel")) {
            newSpiel();
            // The fresh empty round must get a value before the fab adds another one.
            neuesSpielBearbeitet = false;
            kommeVon = "";
        }

        // Wird ein altes SPiel geöffnet
        if (kommeVon.equals("OpenSpiel")) {
            kommeVon = "";
            // Progress-Anzeige für Übergang anzeigen
            this.runOnUiThread(() -> rlProgBar.setVisibility(View.VISIBLE));
            // Loads the game with id DS_ID after 100 ms, behind the progress overlay.
            new Handler(Objects.requireNonNull(Looper.myLooper())).postDelayed(() -> createTable(DS_ID), 100);
        }

        databaseSpiele.open();
        DB_Count = databaseSpiele.DBcount();
        databaseSpiele.close();

        // wenn vorhandene Spiele anzeigen ansonsten "neues Spiel" anzeigen
        if (DB_Count <= 0 && table.tableCount() <= 0) {
            rlSpielNeu.setVisibility(View.VISIBLE);
        } else {
            rlSpielNeu.setVisibility(View.GONE);
        }

        super.onResume();
    }

    @Override
    public void onDestroy() {
        sheetDialogNumericTastatur.dismiss(); // damit erzeugte Fenster geschlossen wird
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Runs on every pause, so leaving the activity or opening another screen stores the shown
        // game under DS_ID.
        variableInStore();
        saveSpiel(DS_ID);   // das gerade angezeigte Spiel abspeichern
        super.onPause();
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Both orientations scroll to the last round 400 ms after the change.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            new Handler(Objects.requireNonNull(Looper.myLooper())).postDelayed(() -> myscrollview.fullScroll(View.FOCUS_DOWN), 400); // nach Ablauf muss zum Ende gescrollt werden
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            new Handler(Objects.requireNonNull(Looper.myLooper())).postDelayed(() -> myscrollview.fullScroll(View.FOCUS_DOWN), 400); // nach Ablauf zum ende scrollen
        }
    }

}
