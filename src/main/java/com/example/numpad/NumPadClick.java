package com.example.numpad;

import android.view.View;

import java.util.ArrayList;

/**
 * Main NumPad class. To get the value from the numPad,
 * implement the {@link numPadClickListener}
 * and use onNumpadClicked.
 * <p>
 * This main class is ONLY supposed to be used as a onClickListener.
 */
public class NumPadClick implements View.OnClickListener {
    /**
     * Static, so every NumPadClick shares one digit list, and it persists between clicks.
     */
    static ArrayList<Integer> numbers = new ArrayList<>(); //Array
    private numPadClickListener mListener; //Remember the fragment that implemented the listener.

    public NumPadClick(numPadClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onClick(View view) {
        //If no view is passed, throw an exception
        if (view == null) {
            throw new NullPointerException("No listener attached to numpad");
        }


        // Any view that is not a digit or backspace maps to -2, which toggles the sign.
        int valueToAdd = NumPadLogic.returnInteger(view);
        //Run logic
        /*
         * The view requested from the btnClick is checked;
         * if it is an integer, it will add it.
         * if it is a backspace/negative, it will do that.
         * -1 and -2 are treated as modifiers,
         * because they won't show up in the text view.
         */
        // returnList edits and returns the same list, so the shared list stays in place.
        numbers = NumPadLogic.returnList(valueToAdd, numbers);
        mListener.onNumpadClicked(numbers);
    }
}
