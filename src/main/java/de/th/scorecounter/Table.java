/*
 * Builds and maintains a two-part score table inside an Activity: a header TableLayout holding a
 * row of player names and a row of running totals, and a scrollable body TableLayout holding one
 * row per round. The body always starts with an invisible zero-height spacer row whose cell widths
 * copy the header widths, so that the two stretched tables line up column by column. Each cell
 * carries a '#'-separated tag ("Spieler#id#index", "Zeile#row", "Punkte#id#row#col"), which
 * onClick splits to open the numeric keypad sheet, a delete-round dialog or a rename dialog. After
 * any change, calcScore renumbers the rounds, rebuilds the totals from the cell texts and realigns
 * the columns. The player list, limits, fonts, menu items and keypad widgets are read from and
 * written to static fields of MainActivity.
 */
package de.th.scorecounter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.ViewCompat;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class Table implements View.OnClickListener {

    private final Activity contextActivity; //z.B.: MainActivity.this

    /**
     * tl_head holds exactly the two header rows; tl_child1 holds the spacer row at index 0
     * followed by one row per round, so round n sits at child index n.
     */
    TableLayout tl_head,tl_child1;
    ScrollView myscrollview;
    TableRow tr_HeadSpieler,tr_HeadPunkte;
    TextView tvAktuell;

    /**
     * These arrays are static, so every Table instance shares the header cells built by the most
     * recent createHeader; index 0 is the "#" column and index i is player i-1.
     */
    static  TextView[] tv_HeadSpieler, tv_HeadPunkte;
    /**
     * Looks up the layouts by id, so the activity's content view must already contain tl_head,
     * tl_child and sv_child.
     */
    public Table(Activity an) {
        contextActivity = an;
        tl_head = contextActivity.findViewById(R.id.tl_head);
        tl_child1 = contextActivity.findViewById(R.id.tl_child);
        tl_head.setStretchAllColumns(true);
        tl_child1.setStretchAllColumns(true);
        myscrollview = contextActivity.findViewById(R.id.sv_child);
    }

    /** Erstellt die Header-Tabelle. */
    public void createHeader() {
        // With no players there is nothing to show; the old header is left as it is.
        if (MainActivity.Spieler.length < 1) {
            Log.e("Error in", "createHeader()");
            return;
        }
        // Removing the old rows first keeps tl_head at exactly two rows, which readTable relies on
        // when it reads row 0 as the names row.
        clearHeader();

        //Tabelle Spielnamen und ID's
        tr_HeadSpieler = new TableRow(contextActivity);
        tv_HeadSpieler = new TextView[MainActivity.Spieler.length + 1];
        for (int i = 0; i <= MainActivity.Spieler.length; i++) {
                if (i == 0) {
                    tv_HeadSpieler[i] = new TextView(contextActivity);
                    tv_HeadSpieler[i].setId(ViewCompat.generateViewId());
                    tv_HeadSpieler[i].setText("#");
                    tv_HeadSpieler[i].setPadding(20, 0, 20, 0);
                    tv_HeadSpieler[i].setGravity(Gravity.CENTER);
                    tv_HeadSpieler[i].setTextColor(Color.WHITE);
                    tv_HeadSpieler[i].setTextSize(18f);
                    tv_HeadSpieler[i].setTypeface(MainActivity.typeface);
                    tr_HeadSpieler.addView(tv_HeadSpieler[i]);
                } else {
                    tv_HeadSpieler[i] = new TextView(contextActivity);
                    tv_HeadSpieler[i].setId(ViewCompat.generateViewId());
                    tv_HeadSpieler[i].setText(MainActivity.Spieler[i - 1]);
                    // The trailing index is the zero-based position in MainActivity.Spieler; the
                    // rename dialog writes the new name back through it, e.g. the tag
                    // "Spieler#57#1" for the second player.
                    tv_HeadSpieler[i].setTag("Spieler#"+tv_HeadSpieler[i].getId()+"#"+(i-1));
                    tv_HeadSpieler[i].setPadding(20, 0, 20, 0);
                    tv_HeadSpieler[i].setGravity(Gravity.CENTER);
                    tv_HeadSpieler[i].setTextColor(Color.WHITE);
                    tv_HeadSpieler[i].setTextSize(18f);
                    tv_HeadSpieler[i].setOnClickListener(this);
                    tv_HeadSpieler[i].setClickable(true);
                    tv_HeadSpieler[i].setFocusable(true);
                    tv_HeadSpieler[i].setBackgroundResource(MainActivity.outValue.resourceId);
                    tv_HeadSpieler[i].setMaxLines(1);
                    tv_HeadSpieler[i].setEllipsize(TextUtils.TruncateAt.END);
                    tv_HeadSpieler[i].setTypeface(MainActivity.typeface);
                    tv_HeadSpieler[i].setMaxWidth(MainActivity.maxCellWidth);
                    tr_HeadSpieler.addView(tv_HeadSpieler[i]);
                }
        }
        tr_HeadSpieler.setPadding(0, 15, 0, 10);
        tl_head.addView(tr_HeadSpieler);

        //Tabelle Punkte
        tr_HeadPunkte = new TableRow(contextActivity);
        // Totals row: column 0 later shows the round counter "#n" and columns 1..n start at "0",
        // the value calcScore adds the round scores onto.
        tv_HeadPunkte = new TextView[MainActivity.Spieler.length + 1];
        for (int i = 0; i <= MainActivity.Spieler.length; i++) {
                if (i == 0) {
                    tv_HeadPunkte[i] = new TextView(contextActivity);
                    tv_HeadPunkte[i].setTextSize(18f);
                    tv_HeadPunkte[i].setPadding(20, 0, 20, 0);
                    tv_HeadPunkte[i].setGravity(Gravity.CENTER);
                    tv_HeadPunkte[i].setTypeface(MainActivity.typefaceBold);
                    // Column 0 of the totals row is created empty with zero height; addRow,
                    // addRowNew and clearTable later write the round counter "#n" into it.
                    tv_HeadPunkte[i].setHeight(0);
                    tr_HeadPunkte.addView(tv_HeadPunkte[i]);
                } else {
                    tv_HeadPunkte[i] = new TextView(contextActivity);
                    tv_HeadPunkte[i].setText("0");
                    tv_HeadPunkte[i].setTextSize(18f);
                    tv_HeadPunkte[i].setTextColor(Color.WHITE);
                    tv_HeadPunkte[i].setPadding(20, 0, 20, 0);
                    tv_HeadPunkte[i].setGravity(Gravity.CENTER);
                    tv_HeadPunkte[i].setTypeface(MainActivity.typefaceBold);
                    tr_HeadPunkte.addView(tv_HeadPunkte[i]);
                }
        }
        tr_HeadPunkte.setPadding(0, 15, 0, 10);
        tl_head.addView(tr_HeadPunkte);
    }

    /** Löscht die Header-Tabelle. */
    public void clearHeader() {
        tl_head.removeAllViews();
    }

    /** Löscht die Spielzeilen-Tabelle. */
    public void clearTable() {
        tl_child1.removeAllViews();
        // Clearing drops the spacer row too, so the next addRow or addRowNew rebuilds it;
        // calcScore then resets every total to "0" and returns early because the body is empty.
        if (tv_HeadPunkte != null)
            tv_HeadPunkte[0].setText("#0");
        calcScore();
    }

    /** Löscht die mitgegebene Spielzeilen-Tabelle.
     @param row Integer von 1 bis zur max. Spielrunde, welche gelöscht werden soll.
     */
    public void removeRow(int row) {
        // The row must be a real round, from 1 to childCount-1; index 0 is the spacer row and may
        // never be removed here.
        if (MainActivity.Spieler.length < 1 || row>=tl_child1.getChildCount() || row < 1 ) {
            Log.e("Error in", "removeRow()");
            return;
        }
        tl_child1.removeViewAt(row);

        // Looper.myLooper() is null on a thread without a looper, and requireNonNull would then
        // throw, so this must run on the UI thread.
        Handler handler = new Handler(Objects.requireNonNull(Looper.myLooper()));
        handler.postDelayed(() -> {
            // A count below 2 means only the spacer is left, so a fresh empty round is added and
            // the game is marked as not yet edited; otherwise it stays marked as edited, and
            // calcScore renumbers the remaining rows.
            if (tl_child1.getChildCount() < 2) {
                addRowNew();
                MainActivity.neuesSpielBearbeitet = false;
            }
            else
                MainActivity.neuesSpielBearbeitet = true;
            calcScore();
        }, 100);
    }

    /** Get die Inhalte der letzten Spielzeile.
     * @return Gibt die Texte aller Zellen der letzten Spielzeile als Liste zurück.
     */
    public List<String> getLastRowData(){
        List<String> daten= new ArrayList<>();

        // Returns an empty list when only the spacer row (or nothing) is present; otherwise the
        // list holds every cell of the last round, including its "#n" number as the first element.
        if(tl_child1.getChildAt(tl_child1.getChildCount()-1) instanceof TableRow && tl_child1.getChildCount()>1 ){
            TableRow tableRow =(TableRow) tl_child1.getChildAt(tl_child1.getChildCount()-1);
            for(int j=0;j<tableRow.getChildCount();j++){
                View view1 = tableRow.getChildAt(j);
                if(view1 instanceof TextView){
                    TextView tableText=contextActivity.findViewById(view1.getId());
                    daten.add(tableText.getText().toString());
                }
            }
        }
        return daten;
    }

    /** Löscht die letzte Spielzeile in der Tabelle. */
    public void removeLastRow() {
        // Needs at least the spacer plus one round; the delayed block below then refills an
        // emptied table exactly as removeRow does.
        if (MainActivity.Spieler.length < 1  || tl_child1.getChildCount() < 2) {
            Log.e("Error in", "removeLastRow()");
            return;
        }

        tl_child1.removeViewAt(tl_child1.getChildCount()-1);
        Handler handler = new Handler(Objects.requireNonNull(Looper.myLooper()));
        handler.postDelayed(() -> {
            if (tl_child1.getChildCount() < 2){
                addRowNew();
                MainActivity.neuesSpielBearbeitet = false;
            }
            else
                MainActivity.neuesSpielBearbeitet = true;
            calcScore();
        }, 100);
    }

    /** Erzeugt die Spielspalten breite für das Tabellen-Objekt. */
    public void calcTableSpaltenBreite() {
        if(tl_child1.getChildCount()<1) {
            Log.e("Error in","calcTableSpaltenBreite()");
            return;
        }

        // Only the spacer row is resized: its cell widths set the TableLayout column widths, which
        // then match the header because both tables stretch all columns.
        if(tl_child1.getChildAt(0) instanceof TableRow ) {
            TableRow tableRow1 = (TableRow) tl_child1.getChildAt(0);
            for (int j = 0; j < tableRow1.getChildCount(); j++) {
                View view1 = tableRow1.getChildAt(j);
                if (view1 instanceof TextView) {
                    TextView editTextKey = contextActivity.findViewById(view1.getId());

                    // measure(0,0) passes an UNSPECIFIED spec, so each header cell reports its
                    // natural text width; the wider of name and total wins, e.g. a name 180 px
                    // wide over a total 60 px wide gives 180.
                    tv_HeadSpieler[j].measure(0,0);
                    tv_HeadPunkte[j].measure(0,0);
                    int hMess=Math.max(tv_HeadSpieler[j].getMeasuredWidth(),tv_HeadPunkte[j].getMeasuredWidth());
                    editTextKey.setWidth(hMess);
                }
            }
            tl_head.requestLayout();
            tl_child1.requestLayout();
        }
    }

    /** Erzeugt eine neue Spielzeile für das Tabellen-Objekt.
     @param punkte Erwartet ein Array mit dem neuen Zeile für die Punktzahlen von
                   allen Spielern in einem String[]-Array.
    */
    public void addRow(String[] punkte) {
        // Expects one score string per player; any other length is logged and ignored without
        // adding a row.
        if (MainActivity.Spieler.length < 1 || MainActivity.Spieler.length != punkte.length) {
            Log.e("Error in", "addRow()");
            return;
        }
        TableRow tr = new TableRow(contextActivity);
        TextView[] tv_Punkte = new TextView[MainActivity.Spieler.length + 1];

        // On an empty body the zero-height spacer row is built first, then the method calls itself
        // once; the second call finds one child and takes the else branch to add the real round.
        if (tl_child1.getChildCount() == 0) {
            for (int i = 0; i <= MainActivity.Spieler.length; i++) {
                /** #  - Number rounds */
                tv_Punkte[i] = new TextView(contextActivity);
                tv_Punkte[i].setId(ViewCompat.generateViewId());
                tv_Punkte[i].setTypeface(MainActivity.typeface);
                tv_Punkte[i].setPadding(20, 0, 20, 0);
                tv_Punkte[i].measure(0,0);

                /* Äquivalente Spaltenbreite vom Header und der Tabelle */
                final int measureWidth = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                final int measureHeight = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                tv_Punkte[i].measure(measureWidth, measureHeight);

                // The spacer width copies the current measured width of the matching header cells;
                // calcTableSpaltenBreite measures them again and resets these widths each time
                // calcScore runs.
                int hMess=Math.max(tv_HeadSpieler[i].getMeasuredWidth(),tv_HeadPunkte[i].getMeasuredWidth());
                tv_Punkte[i].setWidth(hMess);
                tv_Punkte[i].setHeight(0);
                tr.addView(tv_Punkte[i]);
            }
            tr.setPadding(0, 5, 0, 15);
            tl_child1.addView(tr);
            addRow(punkte);
        } else {
            for (int i = 0; i <= MainActivity.Spieler.length; i++) {
                tv_Punkte[i] = new TextView(contextActivity); //#
                tv_Punkte[i].setId(ViewCompat.generateViewId());
                tv_Punkte[i].setTypeface(MainActivity.typeface);
                tv_Punkte[i].setPadding(20, 0, 20, 0);
                tv_Punkte[i].setGravity(Gravity.CENTER);
                tv_Punkte[i].setTextSize(16f);
                tv_Punkte[i].setOnClickListener(this);
                tv_Punkte[i].setClickable(true);
                tv_Punkte[i].setFocusable(true);
                tv_Punkte[i].setBackgroundResource(MainActivity.outValue.resourceId);

                if (i == 0) { // #
                    // The child count before this row is added equals the new round number,
                    // because the spacer row fills index 0: with only the spacer present the new
                    // row becomes "#1".
                    tv_Punkte[i].setText(("#" +tl_child1.getChildCount()));
                    tv_Punkte[i].setTag("Zeile#" + tl_child1.getChildCount());

                    // Tabellenkopf Zeilennummer
                    tv_HeadPunkte[0].setText(("#"+tl_child1.getChildCount()));
                } else {            // Punkte
                    tv_Punkte[i].setText(punkte[i-1]);
                    // The tag stores the cell id, the round number and the column so that onClick
                    // can tell the keypad which cell and player are being edited; calcScore
                    // rewrites it after rows are removed.
                    tv_Punkte[i].setTag("Punkte#" + tv_Punkte[i].getId()+"#"+ (tl_child1.getChildCount()) + "#" + i);
                }
                tr.addView(tv_Punkte[i]);
            }// End of For adding Spielzeile

            tr.setPadding(0, 5, 0, 15);
            tl_child1.addView(tr);
        }
    }

    /** Erzeugt eine neue Tabellenzeile ohne Punkte für das Tabellen-Objekt. */
    public void addRowNew() {
        if (MainActivity.Spieler.length < 1 || tv_HeadPunkte==null ) {
            Log.e("Error in", "addRowNew()");
            return;
        }
        // The spacer row counts toward the limit, so if maxRunden were 5, rows 1 to 4 could be
        // added and the fifth call would only show the snackbar.
        if(tl_child1.getChildCount()>=MainActivity.maxRunden){
            Snackbar.make(contextActivity.findViewById(android.R.id.content),
                contextActivity.getString(R.string.max_anzahl_spielrunden_überschritten), Snackbar.LENGTH_LONG)
                .setAction("Action", null).show();
            return;
        }

        TableRow tr = new TableRow(contextActivity);
        TextView[] tv_Punkte = new TextView[MainActivity.Spieler.length + 1];

        // Same spacer-then-recurse pattern as addRow; the recursive call adds the first empty
        // round with zeros.
        if (tl_child1.getChildCount() == 0) {
            for (int i = 0; i <= MainActivity.Spieler.length; i++) {
                /** #  - Number rounds */
                tv_Punkte[i] = new TextView(contextActivity);
                tv_Punkte[i].setId(ViewCompat.generateViewId());
                tv_Punkte[i].setTypeface(MainActivity.typeface);
                tv_Punkte[i].setPadding(20, 0, 20, 0);
                tv_Punkte[i].measure(0,0);

                /* Äquivalente Spaltenbreite vom Header und der Tabelle */
                final int measureWidth = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                final int measureHeight = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                tv_Punkte[i].measure(measureWidth, measureHeight);

                int hMess=Math.max(tv_HeadSpieler[i].getMeasuredWidth(),tv_HeadPunkte[i].getMeasuredWidth());
                tv_Punkte[i].setWidth(hMess);
                tv_Punkte[i].setHeight(0);
                tr.addView(tv_Punkte[i]);
            }
            tr.setPadding(0, 5, 0, 15);
            tl_child1.addView(tr);
            addRowNew();
        } else {
            for (int i = 0; i <= MainActivity.Spieler.length; i++) {
                tv_Punkte[i] = new TextView(contextActivity);   //#
                tv_Punkte[i].setId(ViewCompat.generateViewId());
                tv_Punkte[i].setTypeface(MainActivity.typeface);
                tv_Punkte[i].setPadding(20, 0, 20, 0);
                tv_Punkte[i].setGravity(Gravity.CENTER);
                tv_Punkte[i].setTextSize(16f);
                tv_Punkte[i].setOnClickListener(this);
                tv_Punkte[i].setClickable(true);
                tv_Punkte[i].setFocusable(true);
                tv_Punkte[i].setBackgroundResource(MainActivity.outValue.resourceId);

                if (i == 0) { // #
                    // Numbering uses the child count before adding, which matches the
                    // spacer-at-index-0 layout; the header counter shows the same "#n".
                    tv_Punkte[i].setText(("#" +tl_child1.getChildCount()));
                    tv_Punkte[i].setTag("Zeile#" + tl_child1.getChildCount());

                    //Tabellenkopf Zeilennummer
                    tv_HeadPunkte[0].setText(("#"+tl_child1.getChildCount()));
                } else {            //Punkte
                    tv_Punkte[i].setText("0");
                    tv_Punkte[i].setTag("Punkte#" + tv_Punkte[i].getId()+"#"+ (tl_child1.getChildCount()) + "#" + i);
                }
                tr.addView(tv_Punkte[i]);
            }// End of For adding Spielzeile

            tr.setPadding(0, 5, 0, 15);
            tl_child1.addView(tr);

            /** Auto Scroll down after add Row */
            myscrollview.post(() -> myscrollview.fullScroll(ScrollView.FOCUS_DOWN));
            // Unlike addRow, this path updates totals, menu items and column widths right away.
            calcScore();
        }
    }

    /** Nummeriert die Spielzeilen neu und berechnet die Gesamtpunktzahl jedes Spielers. */
    public void calcScore() {
        if (MainActivity.Spieler.length < 1 || tv_HeadPunkte==null  ) {
            Log.e("Error in", "calcScore()");
            return;
        }
        for (int k = 1; k <= MainActivity.Spieler.length; k++) {
            // Totals are rebuilt from scratch each time, so they are first reset to "0" before the
            // rows are added onto them.
            tv_HeadPunkte[k].setText("0");
        }
        // With an empty body the totals stay at zero and the menu items are not touched.
        if(tl_child1.getChildCount()<1)
            return;

        //Menüoption Auswertung und Export
        if (tl_child1.getChildCount() < 2 && MainActivity.mnExportTable != null)
            MainActivity.mnExportTable.setVisible(false);
        else  if(MainActivity.mnExportTable!=null)
            MainActivity.mnExportTable.setVisible(true);

        //Menüoption Entferne-Letzte-Spielronde
        if (tl_child1.getChildCount()<3 && MainActivity.mnRemoveLastRow != null)
            MainActivity.mnRemoveLastRow.setVisible(false);
        else if(MainActivity.mnRemoveLastRow!=null)
            MainActivity.mnRemoveLastRow.setVisible(true);

        // Starts at 1 to skip the spacer row; i is both the child index and the displayed round
        // number, so gaps left by removeRow close here.
        for (int i = 1; i < tl_child1.getChildCount(); i++) {
            if (tl_child1.getChildAt(i) instanceof TableRow) {
                TableRow tableRow = (TableRow) tl_child1.getChildAt(i);
                for (int j = 0; j < tableRow.getChildCount(); j++) {
                    View view1 = tableRow.getChildAt(j);
                    if (view1 instanceof TextView) {
                        TextView editTextKey = contextActivity.findViewById(view1.getId());
                        if (j == 0) {
                            // Renumbering the first cell and its tag keeps "Zeile#i" in step with
                            // the row's position, so the delete dialog removes the row that was
                            // clicked.
                            editTextKey.setText(("#"+i));
                            editTextKey.setTag("Zeile#" + i);
                        }else {
                            // The score cell's tag is rebuilt with the new round number so the
                            // keypad title and later edits refer to the current position.
                            editTextKey.setTag("Punkte#" + editTextKey.getId() + "#" + i + "#" + j);
                            int untenPunkte = 0;
                            try {
                                // Text that does not parse as an int counts as 0 for this round.
                                untenPunkte = Integer.parseInt(editTextKey.getText().toString());
                            } catch (NumberFormatException nfe) {
                                System.out.println("Could not parse " + nfe);
                            }
                            int obenPunkte = 0;
                            try {
                                obenPunkte = Integer.parseInt(tv_HeadPunkte[j].getText().toString());
                            } catch (NumberFormatException nfe) {
                                System.out.println("Could not parse " + nfe);
                            }
                            // Running sum: the header cell holds the subtotal so far; e.g. a
                            // player with rounds 5 and -2 goes 0, then 5, then 3.
                            tv_HeadPunkte[j].setText(""+(untenPunkte+obenPunkte));
                        }
                    }
                }
            }
        }
        // Column widths are aligned again after totals change, since wider totals can widen the
        // header cells.
        calcTableSpaltenBreite();
    }

    /** Get die aktuelle Tabellenanzahl.
     @return Gibt die Anzahl der aktuellen Tabellenzeilen an. */
    public int tableCount() {
        // Subtracts the spacer row, so the result is the number of rounds; an empty body gives -1.
        return tl_child1.getChildCount()-1;
    }

    /** Get die Inhalte von der aktuellen Tabelle.
     @return Gibt ein String Array zurück: die Spielernamen getrennt mit #, alle Spielrunden
     * (Punkte getrennt mit #, Runden getrennt mit §) und am Ende den Endstand getrennt mit #.
     */
    public String[] readTable(){
        // In this case the result has two empty strings instead of three elements.
        if(tl_child1.getChildCount()< 1 || tl_head.getChildCount()<1 ) {
            Log.e("Error in","readTable()");
            return new String[]{"",""};
        }

        StringBuilder all_idHead= new StringBuilder();
        StringBuilder all_tabellendaten = new StringBuilder();
        StringBuilder endstand = new StringBuilder();
        if (tl_head.getChildAt(0) instanceof TableRow ) {
            TableRow tableRow = (TableRow) tl_head.getChildAt(0);
            // Row 0 of the header is the names row; starting at 1 skips the "#" column, so each
            // name is followed by '#', e.g. "Anna#Ben#".
            for(int i=1;i<tableRow.getChildCount();i++){
                View view1 = tableRow.getChildAt(i);
                if(view1 instanceof TextView){
                    TextView tableText=contextActivity.findViewById(view1.getId());
                    all_idHead.append(tableText.getText().toString()).append("#");
                }
            }
        }
        // Final totals are taken from the header totals row in player order, each followed by '#'.
        for (int i = 1; i <= MainActivity.Spieler.length; i++) {
            endstand.append(tv_HeadPunkte[i].getText().toString()).append("#");
        }

        //Table child
        for(int i=1;i<=tl_child1.getChildCount();i++){
            // The loop runs one past the last index, where getChildAt returns null and the
            // instanceof check skips it; index 0, the spacer, is also skipped.
            if (tl_child1.getChildAt(i) instanceof TableRow) {
                TableRow tableRow = (TableRow) tl_child1.getChildAt(i);
                for (int j = 1; j < tableRow.getChildCount(); j++) {
                    View view1 = tableRow.getChildAt(j);
                    if (view1 instanceof TextView) {
                        TextView tableText = contextActivity.findViewById(view1.getId());
                        all_tabellendaten.append(tableText.getText().toString()).append("#");
                    }
                }
                // Each round ends with '§' after its '#'-terminated scores, so two players with
                // rounds 5,3 and 2,4 give "5#3#§2#4#§".
                all_tabellendaten.append("§");
            }
        }
        // Result order is names, rounds, totals.
        return new String[] {all_idHead.toString(),all_tabellendaten.toString(), endstand.toString()};
    }

    /** Get die aktuelle Punktzahl für jedes Spieler.
     @return Liste Ergebnisse mit den Namen und Punkte von alle Spieler. */
    public List<ArrayList<String>> getErgebnis(){
        if(tl_child1.getChildCount()< 1 || tl_head.getChildCount()<1 || MainActivity.Spieler.length<=0) {
            Log.e("Error in","getErgebnis()");
            return new ArrayList<>(0);
        }
        // Each inner list is [total, name] for one player, in the order of MainActivity.Spieler.
        List<ArrayList<String>>  ergebnis =   new ArrayList<>(MainActivity.Spieler.length);

        for (int i = 1; i <= MainActivity.Spieler.length; i++) {
            ArrayList<String> ele = new ArrayList<>();
            ele.add(tv_HeadPunkte[i].getText().toString());
            ele.add(MainActivity.Spieler[i-1]);
            ergebnis.add(ele);
        }
        return ergebnis;
    }

    @Override
    public void onClick(View v) {
        // Clicks come from the name cells and from every body cell, each of which registers this
        // Table as its listener.
        int clickedViewID = v.getId();
        String tagText;
        String clickedText;
        if (v.getTag() != null) {
            tagText = v.getTag().toString();
        } else
            tagText = "";

        // The clicked cell is kept in tvAktuell so that the rename dialog can update it and read
        // its tag after the dialog closes.
        tvAktuell = contextActivity.findViewById(clickedViewID);
        clickedText = tvAktuell.getText().toString();

        // A missing tag becomes "", which matches none of the branches below and falls through to
        // the snackbar.
        String[] viewTag = tagText.split("#");
        if (viewTag.length >= 4 && viewTag[0].equals("Punkte") && MainActivity.Spieler.length > 0) {
            try {
                // A "Punkte" tag is [Punkte, cellId, round, column]; the cell id and column are
                // stored in MainActivity for the keypad to use.
                MainActivity.aktViewId = Integer.parseInt(viewTag[1]);
                MainActivity.aktSpielerId = Integer.parseInt(viewTag[3]);
                // The column is one-based because column 0 is the round number, hence -1 to index
                // the player array; e.g. column 2 in round 3 gives the title "<second player> #3".
                String titleTxt = MainActivity.Spieler[Integer.parseInt(viewTag[3]) - 1] + " #" + viewTag[2];
                MainActivity.tv_numeric_header.setText(titleTxt);
                MainActivity.tv_numeric_number.setText("");
                // The keypad sheet is opened with an empty number and its OK button disabled and
                // dimmed.
                MainActivity.numPad.resetNumpad();
                MainActivity.btn_numeric_ok.setEnabled(false);
                MainActivity.btn_numeric_ok.setAlpha(0.3f);
                MainActivity.sheetDialogNumericTastatur.show();
            } catch (Exception e) {
                Log.w("Ende", e.toString());
            }
        } else if(viewTag.length>=2 && viewTag[0].equals("Zeile") && MainActivity.Spieler.length>0){
            // A "Zeile" tag carries the current round number, which the dialog passes to
            // removeRow.
            showDialogRemoveRow(Integer.parseInt(viewTag[1]));
        }else if(viewTag.length>=2 && viewTag[0].equals("Spieler") && MainActivity.Spieler.length>0){
            // The clicked text is the current player name and is shown as the dialog message.
            showDialogEditSpielername(clickedText);
        }
        else {
            // Cells whose tag matches no branch, such as the spacer cells, show their id, tag and
            // text instead.
            Snackbar.make(contextActivity.findViewById(android.R.id.content),
                "clicked_id: " + clickedViewID + "\ntag: " + tagText + " , text: " + clickedText, Snackbar.LENGTH_LONG)
                .setAction("Action", null).show();
        }
    }

    /**
     * Bearbeite Spielername.
     *
     * @param strName Spielername.
     */
    public void showDialogEditSpielername(String strName) {
        LayoutInflater li = (LayoutInflater) contextActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View promptsView = li.inflate(R.layout.dialog_edit_spielername, null);
        TextInputLayout input = promptsView.findViewById(R.id.textName);

        //Regel das Eingabefeld
        InputFilterDigitsLetter inputFilterDigitsLetter = new InputFilterDigitsLetter();
        // Input is limited by InputFilterDigitsLetter and by MainActivity.maxSpieleNameLenght.
        Objects.requireNonNull(input.getEditText()).setFilters(new InputFilter[]{inputFilterDigitsLetter, new InputFilter.LengthFilter(MainActivity.maxSpieleNameLenght)});
        input.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start,int before, int count) {
                // The error shown for a too-short name is cleared as soon as the text reaches two
                // characters.
                if (s.toString().length() >= 2)
                input.setError(null);
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Both buttons get null listeners here; the positive one receives its own listener after
        // show().
        AlertDialog dialogAuswertung = new AlertDialog.Builder(contextActivity)
            .setTitle("")
            .setMessage(strName)
            .setView(promptsView)
            .setCancelable(false)
            .setPositiveButton(R.string.Übernehmen, null)
            .setNegativeButton(R.string.Abbrechen, null).create();
        // getButton only returns the buttons once the dialog is shown, which is why show() comes
        // first.
        dialogAuswertung.show();

     /* --------------------------------------------------------------------------------------
        Übernehmen button.
      * -------------------------------------------------------------------------------------- */
        Button buttonPositive = dialogAuswertung.getButton(DialogInterface.BUTTON_POSITIVE);

        // Setting the listener on the button itself replaces the default dismiss-on-click, so the
        // dialog stays open while the name is invalid.
        buttonPositive.setOnClickListener(v -> {
            // '§' and '#' are stripped because they separate fields in cell tags and in
            // readTable's output; a name containing '#' would shift the split indices.
            String nameEdit = input.getEditText().getText().toString().trim().
                replace("§", "").
                replace("#", "").
                replace("\'", "");
            input.getEditText().setText(nameEdit);

            // Names shorter than two characters after trimming are rejected and the error is shown
            // on the input.
            if (nameEdit.length() >= 2) {
                //Auswertungstabelle Table Update
                tvAktuell.setText(nameEdit);

                //Table Update
                String[] tag = tvAktuell.getTag().toString().split("#");
                // tag[2] is the zero-based player index from the "Spieler#id#index" tag, so the
                // shared player array gets the new name.
                MainActivity.Spieler[Integer.parseInt(tag[2])] = nameEdit;

                //Repair table spalten breite
                calcTableSpaltenBreite();
                // The dialog is closed only after the name, the array entry and the column widths
                // are updated.
                dialogAuswertung.dismiss();
            }else {
                input.setError(contextActivity.getString(R.string.Spielername_inkorrekt));
            }
        }); // End Pos Button on click listener
    }

    /** Dialog zum Löschen von einer bestimmten Spielrunde.
     @param row Die auszuwählende Spielrunde ID.
     */
    public void showDialogRemoveRow(int row){
        // The title shows the round number passed in from the clicked "Zeile" tag.
        AlertDialog dialogAuswertung = new AlertDialog.Builder(contextActivity)
            .setTitle("#"+row)
            .setMessage(R.string.ausgewählte_Spielrunde_löschen)
            .setCancelable(false)
            .setPositiveButton(R.string.löschen, null)
            .setNegativeButton(R.string.Abbrechen, null)
            .create();
        dialogAuswertung.show();

     /* --------------------------------------------------------------------------------------
        löschen button.
      * -------------------------------------------------------------------------------------- */
        Button buttonPositive = dialogAuswertung.getButton(DialogInterface.BUTTON_POSITIVE);
        // Removing goes through removeRow, which checks the range and rescores after its delay.
        buttonPositive.setOnClickListener(v -> {
            removeRow(row);
            dialogAuswertung.dismiss();
        }); // End Pos Button on click listener
    }
}
