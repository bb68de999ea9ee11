/*
 * Tests the numeric pad in two ways. Through the score sheet's bottom-sheet dialog, a typed value
 * goes into a cell and the totals. On a bare NumPad, a listener records each digit list it
 * receives, which pins the pad's own rules on zeros, sign, backspace, limit and reset.
 */
package de.th.scorecounter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.example.numpad.NumPad;
import com.example.numpad.NumPadClick;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

public class NumPadTest extends AppTest {

    /**
     * Indexed by digit, so DIGITS[k - '0'] is the button for character k.
     */
    static final int[] DIGITS = {R.id.btnNumpad0, R.id.btnNumpad1, R.id.btnNumpad2, R.id.btnNumpad3, R.id.btnNumpad4,
            R.id.btnNumpad5, R.id.btnNumpad6, R.id.btnNumpad7, R.id.btnNumpad8, R.id.btnNumpad9};

    /** Presses keys on the score sheet: digits, 'b' for backspace, 's' for the sign. */
    static void type(String keys) {
        // Each key is clicked on the dialog's view and the looper is idled, so the display is
        // updated before the next key.
        for (char k : keys.toCharArray())
            click(MainActivity.sheetDialogNumericTastatur.findViewById(
                    k == 'b' ? R.id.btnNumpadBack : k == 's' ? R.id.btnNumpadSign : DIGITS[k - '0']));
    }

    @Test
    public void scoreEnteredOnThePadGoesIntoTheCellAndTotal() {
        launchWithGame("Anna#Ben#", "0#0#§", "+1");
        // Round 1, column 2 is Ben's cell; the header names the player and round, and OK stays
        // disabled until a digit is typed.
        click(cell(1, 2));
        assertTrue(MainActivity.sheetDialogNumericTastatur.isShowing());
        assertEquals("Ben #1", MainActivity.tv_numeric_header.getText().toString());
        assertFalse(MainActivity.btn_numeric_ok.isEnabled());

        // 1, 2, back, 5 gives 15, and the sign key then makes it -15.
        type("12b5s");
        assertEquals("-15", MainActivity.tv_numeric_number.getText().toString());
        assertTrue(MainActivity.btn_numeric_ok.isEnabled());
        click(MainActivity.btn_numeric_ok);
        assertFalse(MainActivity.sheetDialogNumericTastatur.isShowing());
        assertEquals("-15", cell(1, 2).getText().toString());
        assertEquals("-15", total(2));
        assertEquals("0", total(1));

        // A new cell starts empty; typing 12345 shows 1234, so the fifth digit is not taken.
        click(cell(1, 1));
        assertEquals("", MainActivity.tv_numeric_number.getText().toString());
        type("12345");
        assertEquals("1234", MainActivity.tv_numeric_number.getText().toString());
    }

    @Test
    public void padRules() {
        NumPad pad = new NumPad(RuntimeEnvironment.getApplication(), null);
        List<Integer> seen = new ArrayList<>();
        pad.setOnNumPadClickListener(new NumPadClick(nums -> {
            seen.clear();
            seen.addAll(nums);
        }));
        // A limit of 999 makes a dropped digit visible; resetNumpad clears digits left over in the
        // static list from earlier use.
        pad.setMaxNumber(999);
        pad.resetNumpad();

        // Back and sign with no digits send nothing, so seen stays empty.
        pad.findViewById(R.id.btnNumpadBack).performClick();
        pad.findViewById(R.id.btnNumpadSign).performClick();
        assertEquals(List.of(), seen);
        // A second leading zero is not kept, and a digit after a lone zero replaces it.
        pad.findViewById(R.id.btnNumpad0).performClick();
        pad.findViewById(R.id.btnNumpad0).performClick();
        assertEquals(List.of(0), seen);
        pad.findViewById(R.id.btnNumpad7).performClick();
        assertEquals(List.of(7), seen);
        // The sign goes on the first digit, so -7 grows to -700; a 9 would give -7009, past 999 in
        // size, so it is dropped, and the sign key then turns the value back to 700.
        pad.findViewById(R.id.btnNumpadSign).performClick();
        pad.findViewById(R.id.btnNumpad0).performClick();
        pad.findViewById(R.id.btnNumpad0).performClick();
        assertEquals(List.of(-7, 0, 0), seen);
        pad.findViewById(R.id.btnNumpad9).performClick();
        assertEquals(List.of(-7, 0, 0), seen);
        pad.findViewById(R.id.btnNumpadSign).performClick();
        assertEquals(List.of(7, 0, 0), seen);

        // After a reset the next digit starts a new number.
        pad.resetNumpad();
        pad.findViewById(R.id.btnNumpad3).performClick();
        assertEquals(List.of(3), seen);
    }
}
