/*
 * Exports a grid of rows to an .xls workbook in the app's internal docs folder and then offers it
 * to other apps through a share chooser. ExcelWrite checks the file name, cleans the sheet name
 * with validateSheetName, gets or creates the file with createExcelFile, and fills the static cell
 * formats with initCellFormate before any cell is added. It then writes cells by value type, sizes
 * and freezes columns, and writes and closes the workbook. Only if both write and close succeed
 * does share send the FileProvider content URI.
 */
package de.th.scorecounter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import jxl.CellView;
import jxl.SheetSettings;
import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.format.Alignment;
import jxl.format.Colour;
import jxl.write.Label;
import jxl.write.NumberFormat;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

@SuppressWarnings("SpellCheckingInspection")
public class Excel {

    private final Context context;
    /**
     * Authority passed to FileProvider.getUriForFile; it is built from the runtime package name,
     * so it follows the application id.
     */
    private final String AUTHORITY;
    /**
     * Static, so all instances share them; each ExcelWrite call rebuilds them through
     * initCellFormate before adding cells.
     */
    private static WritableCellFormat normalFormat, headerFormat, integerFormat, decimalFormat;

    public Excel(Context context) {
        this.context = context;
        AUTHORITY = context.getPackageName() + ".fileprovider";
    }

    /**
     * Erzeugt neue Excel-File im internen Speicher unter docs/
     * schreibt daten in Excel-File
     * teilt Excel-File
     *
     * @param fileName   Dateiname
     * @param sheetName  Name des Sheets
     * @param data       Daten die in Zellen geschrieben werden sollen
     * @throws WriteException wenn eine Zelle nicht geschrieben werden kann
     */
    public void ExcelWrite(String fileName, String sheetName, List<List<Object>> data) throws WriteException {
        String sheetNamev = validateSheetName(sheetName); //  bereinigt sheetName von verbotenen Zeichen | droppt Zeichen > 31
        Log.e("NAME", sheetNamev);
        // A result of 0 or less rejects names with no dot and names that start with their only
        // dot, such as ".xls"; "score.xls" gives index 5 and extension ".xls".
        int indexOfDot = fileName.lastIndexOf('.');
        if(indexOfDot <= 0){
            Toast.makeText(context, "Error! Filename!", Toast.LENGTH_SHORT).show();
            return;
        }
        String ext = fileName.substring(indexOfDot);
        Log.w("fileName", "Filename extension is " + ext);
        // The match is case-sensitive, so "score.XLS" is turned away with a toast.
        if (4 != ext.length() || !Objects.equals(ext, ".xls")) {
            Toast.makeText(context, "Filename extension is not .xls", Toast.LENGTH_SHORT).show();
            return;
        }

        // An existing file of that name is reused and overwritten by the new workbook; null means
        // it could not be created.
        File excelFile = createExcelFile(fileName);
        if (excelFile == null || !excelFile.exists()) {
            Toast.makeText(context, "Error! contentUri Failed!", Toast.LENGTH_SHORT).show();
            return;
        }
        // The URI is built before writing but is only shared after a successful write and close.
        Uri contentUri = FileProvider.getUriForFile(context, AUTHORITY, excelFile);
        // Must run before the cell loop, since every added cell uses one of these formats.
        initCellFormate();

        // Erstellt workbook und setzt die Encoding-Eigenschaften
        WorkbookSettings wbSettings = new WorkbookSettings();
        wbSettings.setEncoding("UTF-8");
        wbSettings.setLocale(new Locale("en", "EN"));
        WritableWorkbook workbook;
        try {
            workbook = Workbook.createWorkbook(excelFile, wbSettings);
        } catch (IOException e) {
            Toast.makeText(context, "" + e.toString(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
            return;
        }
        WritableSheet sheet = workbook.createSheet(sheetNamev, 0);
        // Spaltenzahl der letzten Zeile, bestimmt welche Spalten automatisch angepasst werden
        int lastRowLength = 0;
        // Each inner list is one sheet row and its index is the column. Values that are not
        // String, Integer, Float or Double, null included, are skipped and leave the cell empty.
        for (int row = 0; row < data.size(); row++) {
            List<Object> rowV = data.get(row);
            for (int col = 0; col < rowV.size(); col++) {
                Object valo = data.get(row).get(col);
                if (valo instanceof String) {
                    // Strings in the first two rows get the white-on-green header style, matching
                    // the two rows frozen below.
                    if (row <= 1)
                        sheet.addCell(new Label(col, row, valo.toString(), headerFormat));
                    else
                        sheet.addCell(new Label(col, row, valo.toString(), normalFormat));
                } else if (valo instanceof Integer) {
                    System.out.println("row/col: " + row + "/" + col + " = " + valo + " [Integer]");
                    // Integers use the "0" format; Float and Double use "0.0".
                    sheet.addCell(new jxl.write.Number(col, row, (Integer) valo, integerFormat));
                } else if (valo instanceof Float) {
                    System.out.println("row/col: " + row + "/" + col + " = " + valo + " [Float]");
                    sheet.addCell(new jxl.write.Number(col, row, (Float) valo, decimalFormat));
                } else if (valo instanceof Double) {
                    System.out.println("row/col: " + row + "/" + col + " = " + valo + " [Double]");
                    sheet.addCell(new jxl.write.Number(col, row, (double) valo, decimalFormat));
                }
            }
            // Overwritten on every row, so only the last row's width counts: rows of 5, 5 and 3
            // cells autosize columns 0 to 2 only. Empty data leaves 0 and no column is autosized.
            lastRowLength = rowV.size();
        }
        CellView cv = new CellView();
        cv.setAutosize(true);
        for (int i = 0; i < lastRowLength; i++)
            sheet.setColumnView(i, cv);
        SheetSettings sett = sheet.getSettings();
        // Keeps the two header rows and the first column in view while scrolling.
        sett.setVerticalFreeze(2);
        sett.setHorizontalFreeze(1);
        boolean written = true;
        try {
            workbook.write();
        } catch (IOException e) {
            written = false;
            Toast.makeText(context, "IOException: " + e.toString(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
        // Close is tried even after a failed write, and either failure stops the share.
        try {
            workbook.close();
        } catch (IOException e) {
            written = false;
            Toast.makeText(context, "IOException: " + e.toString(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        } catch (WriteException e) {
            written = false;
            Toast.makeText(context, "WriteException: " + e.toString(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
        // A failed write or close leaves an incomplete file, which is not shared.
        if (!written) return;
        share(contentUri, context);
        Log.w("Super!", "Excel erfolgreich geschrieben!");
    }

    /**
     * Grants URI read and write permission to the package named in the call, then sends an
     * ACTION_SEND with the content URI as stream extra through a chooser. The chooser carries the
     * grant flags too, so the app picked there can read the file.
     */
    private void share(Uri contentUri, Context context) {
        Log.w("Excel.share1", "" + contentUri);
        context.grantUriPermission("de.th.scorecounter", contentUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        Intent intentshareFile = new Intent();
        intentshareFile.setAction(Intent.ACTION_SEND);
        intentshareFile.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intentshareFile.setType("application/*");
        intentshareFile.putExtra(Intent.EXTRA_STREAM, contentUri);
        Log.w("Excel.share2", "" + contentUri);
        Intent chooser = Intent.createChooser(intentshareFile, "Share this excel-file with");
        chooser.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        context.startActivity(chooser);
        Log.w("Excel.share3", "" + contentUri);
    }

    /**
     * Ensures the internal docs directory and the file exist and returns the file. The mkdir
     * result is ignored; if the folder is still missing, createNewFile throws and null is
     * returned.
     */
    private File createExcelFile(String fileName) {
        File excelPath = new File(context.getFilesDir() + File.separator + "docs");
        if (!excelPath.exists()) {
            Log.w("ERROR!", "excelPath nicht da!");
            //noinspection ResultOfMethodCallIgnored
            excelPath.mkdir();
        }
        File excelFile = new File(excelPath, fileName);
        if (!excelFile.exists()) {
            Log.w("ERROR!", "excelFile nicht da!");
            try {
                //noinspection ResultOfMethodCallIgnored
                excelFile.createNewFile();
            } catch (IOException e) {
                Log.e("ERROR!", "excelFile konnte nicht erstellt werden!");
                e.printStackTrace();
                return null;
            }
        }
        return excelFile;
    }

    /**
     * @param sheetName String Sheet Name
     * @return bereinigter Sheet-Name
     */
    private String validateSheetName(String sheetName) {
        int len = sheetName.length();

        // take out not allowed chars and make new string
        StringBuilder new_sheet_name = new StringBuilder();
        // Drops each of the chars [ ] * ' / \ ? : one by one, e.g. "Team: A/B" becomes "Team AB".
        for (int i = 0; i < len; i++) {
            Character oldchar = sheetName.charAt(i);
            if (!String.valueOf(oldchar).equals("[")) {
                if (!String.valueOf(oldchar).equals("]")) {
                    if (!String.valueOf(oldchar).equals("*")) {
                        if (!String.valueOf(oldchar).equals("'")) {
                            if (!String.valueOf(oldchar).equals("/")) {
                                if (!String.valueOf(oldchar).equals("\\")) {
                                    if (!String.valueOf(oldchar).equals("?")) {
                                        if (!String.valueOf(oldchar).equals(":")) {
                                            new_sheet_name.append(oldchar);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String new_sheet_namev = new_sheet_name.toString();

        // max allowed char count for sheet name is 31!
        if (new_sheet_namev.length() > 31) {
            // Longer names keep their first 31 chars.
            new_sheet_namev = new_sheet_namev.substring(0, 31);
        }

        // if no other string is left
        if (new_sheet_namev.length() < 1) {
            // A name made only of removed chars, or an empty one, falls back to "Sheet 1".
            new_sheet_namev = "Sheet 1";
        }
        return new_sheet_namev;
    }

    /**
     * A WriteException is only printed, so formats not yet assigned in that call keep their
     * earlier values.
     */
    private static void initCellFormate() {
        try {
            WritableFont wf1 = new WritableFont(WritableFont.ARIAL, 10, WritableFont.NO_BOLD);
            normalFormat = new WritableCellFormat(wf1);
            WritableFont wf2 = new WritableFont(WritableFont.ARIAL, 10, WritableFont.BOLD);
            wf2.setColour(Colour.WHITE);
            headerFormat = new WritableCellFormat(wf2);
            headerFormat.setAlignment(Alignment.CENTRE);
            headerFormat.setBackground(Colour.DARK_GREEN);
            NumberFormat intformat = new NumberFormat("0");
            integerFormat = new WritableCellFormat(intformat);
            // Shows one decimal place, e.g. 3.14159 displays as 3.1, while the cell keeps the full
            // value.
            NumberFormat decimalf = new NumberFormat("0.0");
            decimalFormat = new WritableCellFormat(decimalf);
        } catch (WriteException e) {
            e.printStackTrace();
        }
    }

}
