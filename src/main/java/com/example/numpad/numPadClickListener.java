package com.example.numpad;

import java.util.ArrayList;

/**
 * Gets the digits typed so far, the sign on the first one, after every key of the NumPad.
 */
public interface numPadClickListener {
    void onNumpadClicked(ArrayList<Integer> nums);
}
