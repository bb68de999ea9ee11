package de.th.scorecounter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The saved games: one row a game, its columns in the order the callers read them (id, timestamp,
 * name, players, rounds, status, extra, mode, max). Call open() before and close() after use.
 */
public class DBAdapterSpiele extends SQLiteOpenHelper {

    private static final String TABLE = "spiele";
    private static final String[] COLUMNS = {"id", "timestamp", "name", "players", "rounds", "status", "extra", "mode", "max"};
    private SQLiteDatabase db;

    public DBAdapterSpiele(Context context) {
        super(context, "scorecounter.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, timestamp INTEGER, "
                + "name TEXT, players TEXT, rounds TEXT, status TEXT, extra TEXT, mode TEXT, max TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void open() {
        db = getWritableDatabase();
    }

    public int DBcount() {
        return (int) DatabaseUtils.queryNumEntries(db, TABLE);
    }

    /** The game with this id; the cursor stands on its row, or is empty. */
    public Cursor getSpiel(int id) {
        Cursor c = db.query(TABLE, COLUMNS, "id = ?", new String[]{String.valueOf(id)}, null, null, null);
        c.moveToFirst();
        return c;
    }

    /** The game saved last; the cursor stands on its row. */
    public Cursor getLetztesSpiel() {
        Cursor c = db.query(TABLE, COLUMNS, null, null, null, null, "timestamp DESC, id DESC", "1");
        c.moveToFirst();
        return c;
    }

    /** All games, the one saved last first. */
    public Cursor getSpiele() {
        return db.query(TABLE, COLUMNS, null, null, null, null, "timestamp DESC, id DESC");
    }

    /** @return the new row's id, or -1. */
    public long insertSpiel(long timestamp, String name, String players, String rounds, String status,
                            String extra, String mode, String max) {
        return db.insert(TABLE, null, values(timestamp, name, players, rounds, status, extra, mode, max));
    }

    /** @return whether a row changed. */
    public boolean updateSpiel(int id, long timestamp, String name, String players, String rounds,
                               String status, String extra, String mode, String max) {
        return db.update(TABLE, values(timestamp, name, players, rounds, status, extra, mode, max),
                "id = ?", new String[]{String.valueOf(id)}) > 0;
    }

    public boolean deleteSpiel(int id) {
        return db.delete(TABLE, "id = ?", new String[]{String.valueOf(id)}) > 0;
    }

    private static ContentValues values(long timestamp, String name, String players, String rounds,
                                        String status, String extra, String mode, String max) {
        ContentValues v = new ContentValues();
        v.put("timestamp", timestamp);
        v.put("name", name);
        v.put("players", players);
        v.put("rounds", rounds);
        v.put("status", status);
        v.put("extra", extra);
        v.put("mode", mode);
        v.put("max", max);
        return v;
    }
}
