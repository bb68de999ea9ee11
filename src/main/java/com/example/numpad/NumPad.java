package com.example.numpad;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * The keypad view: digits 0 to 9, backspace and a sign key. Every key goes to the
 * {@link NumPadClick} given to setOnNumPadClickListener.
 */
public class NumPad extends LinearLayout {

    /** The largest number the keypad builds; NumPadLogic drops a digit that goes past it. */
    static int maxNumber = Integer.MAX_VALUE;

    public NumPad(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.numpad, this);
    }

    public void setMaxNumber(int max) {
        maxNumber = max;
    }

    public void setOnNumPadClickListener(NumPadClick listener) {
        setKeyListener(this, listener);
    }

    private void setKeyListener(ViewGroup group, NumPadClick listener) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ViewGroup) setKeyListener((ViewGroup) child, listener);
            else child.setOnClickListener(listener);
        }
    }

    /** Empties the digits typed so far, so the next number starts from nothing. */
    public void resetNumpad() {
        NumPadClick.numbers = new ArrayList<>();
    }
}
