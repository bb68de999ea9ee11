/*
 * Lists the player pool held in the static MainActivity.strArraySpielerPool, split on '#', in a
 * vertical RecyclerView through RecyclerViewSpielerpoolAdapter.
 */
package de.th.scorecounter;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Shows the stored players of MainActivity.strArraySpielerPool ("Anna#Ben#").
 */
public class ActivitySpieler extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spieler);
        RecyclerView rvSpieler = findViewById(R.id.rvSpielerListe);
        rvSpieler.setLayoutManager(new LinearLayoutManager(this));
        ArrayList<String> spieler = new ArrayList<>();
        // The empty check keeps an empty pool at zero items, because splitting "" gives one empty
        // name; "Anna#Ben#" splits to Anna and Ben, since split drops trailing empty pieces.
        if (!MainActivity.strArraySpielerPool.isEmpty())
            spieler.addAll(Arrays.asList(MainActivity.strArraySpielerPool.split("#")));
        rvSpieler.setAdapter(new RecyclerViewSpielerpoolAdapter(spieler));
    }
}
