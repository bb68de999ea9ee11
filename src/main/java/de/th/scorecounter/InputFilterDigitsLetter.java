/*
 * Input filter for text fields that keeps only letters, digits, space chars, '/', '.' and '-' and
 * drops every other char. A SpannableStringBuilder source is edited in place and returned, keeping
 * its spans; any other source is copied char by char into a new plain string holding only the
 * allowed chars.
 */
package de.th.scorecounter;

import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

@SuppressWarnings("unused")
public class InputFilterDigitsLetter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (source instanceof SpannableStringBuilder) {
            SpannableStringBuilder sourceBuilder = (SpannableStringBuilder) source;
            // Runs from end back to start so each delete leaves the indices still to be checked
            // unchanged.
            for (int i = end - 1; i >= start; i--) {
                char currentChar = source.charAt(i);
                if (String.valueOf(currentChar).equals("/")
                        || String.valueOf(currentChar).equals(".")
                        || String.valueOf(currentChar).equals("-")
                        || Character.isLetterOrDigit(currentChar)
                        || Character.isSpaceChar(currentChar))
                { /* wenn ein richtiger char keine Aktion		*/
                } else
                    sourceBuilder.delete(i, i + 1);
            }
            return source;
        } else {
            StringBuilder filteredString = new StringBuilder();
            for (int i = start; i < end; i++) {
                char currentChar = source.charAt(i);
                if (String.valueOf(currentChar).equals("/")
                        || String.valueOf(currentChar).equals(".")
                        || String.valueOf(currentChar).equals("-")
                        || Character.isLetterOrDigit(currentChar)
                        || Character.isSpaceChar(currentChar)) {
                    filteredString.append(currentChar);
                }
            }
            // If no char is allowed this is an empty string, so nothing is inserted.
            return filteredString.toString();
        }
    }
}
