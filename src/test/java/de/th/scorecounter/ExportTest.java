/*
 * Exports a saved game of two players and two rounds through the bar menu. It then checks both the
 * .xls file written under the app's files directory and the share chooser that offers the file.
 */
package de.th.scorecounter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import jxl.NumberCell;
import jxl.Sheet;
import jxl.Workbook;

public class ExportTest extends AppTest {

    @Test
    public void exportWritesTheSheetAndSharesIt() throws Exception {
        MainActivity a = launchWithGame("Anna#Ben#", "10#3#§5#9#§", "+1");
        menu(R.id.action_export_table);

        File xls = new File(a.getFilesDir(), "docs/ScoreCounter.xls");
        // Expected layout: row 0 has names from column 1, row 1 the totals (10+5=15, 3+9=12), then
        // one row for each round with "#r" in column 0 and the scores as number cells.
        Sheet sheet = Workbook.getWorkbook(xls).getSheet(0);
        // The sheet name is the game name plus the save date as day.month.year, taken from
        // MainActivity.Timestamp.
        assertEquals("Skat" + new SimpleDateFormat(" dd.MM.yyyy").format(new Date(MainActivity.Timestamp)), sheet.getName());
        assertEquals("Anna", sheet.getCell(1, 0).getContents());
        assertEquals("Ben", sheet.getCell(2, 0).getContents());
        assertEquals("15", sheet.getCell(1, 1).getContents());
        assertEquals("12", sheet.getCell(2, 1).getContents());
        assertEquals("#2", sheet.getCell(0, 3).getContents());
        assertEquals(10.0, ((NumberCell) sheet.getCell(1, 2)).getValue(), 0);
        assertEquals(9.0, ((NumberCell) sheet.getCell(2, 3)).getValue(), 0);

        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent; its stream extra must be a content URI under the
        // app's fileprovider authority, not a file path.
        Uri uri = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("de.th.scorecounter.fileprovider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith("ScoreCounter.xls"));
    }
}
