/*
 * Displays the info text by inflating the activity_info layout when the activity is created, and
 * holds no state.
 */
package de.th.scorecounter;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the app's info text.
 */
public class ActivityInfo extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
    }
}
