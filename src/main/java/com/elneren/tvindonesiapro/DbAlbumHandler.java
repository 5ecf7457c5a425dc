/*
 * Keeps album records in a local SQLite database of six tables and returns them as lists of string
 * maps for the UI layer. Four tables (album, bookmark, recently viewed, offline) share one column
 * layout; the user and slideshow tables are created here but no method below reads or writes them.
 * The bookmark, offline and recently-viewed inserts encrypt isi through Encryption and strip
 * ASSET_URL from the image before storing; several readers decrypt isi again, and every reader
 * that returns an image prepends ASSET_URL to the stored path. The paged readers write to the
 * shared noHalaman2 field, and the decrypting readers write to the shared isi0 field, so calls on
 * one instance touch common state.
 */
package com.elneren.tvindonesiapro;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Opens album_db through SQLiteOpenHelper, so the tables are created on the first
 * getWritableDatabase call and rebuilt when DB_VERSION rises; each reader returns a new list,
 * which is empty when no rows match.
 */
public class DbAlbumHandler extends SQLiteOpenHelper {

    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on the next open, and onUpgrade
     * discards every stored row.
     */
    private static final int DB_VERSION = 1;
    private static final String DB_NAME = "album_db";
    private static final String TABLE_Users = "list_album";
    private static final String TABLE_BOOKMARK = "list_bookmark";
    private static final String TABLE_MYLASTVIEW = "list_myview";
    private static final String TABLE_OFFLINE = "list_offline";
    private static final String TABLE_USER = "list_user";
    private static final String TABLE_SLIDESHOW = "list_slideshow";
    /**
     * Column names shared by the four album-shaped tables; readers look columns up by these names,
     * so renaming one also changes the schema built in onCreate.
     */
    private static final String KEY_ID = "id";
    private static final String KEY_NAME = "name";
    private static final String KEY_IDALBUM = "idalbum";
    private static final String KEY_ISI = "isi";
    private static final String KEY_KATEGORI = "kategori";
    private static final String KEY_TANGGAL = "tanggal";
    private static final String KEY_GAMBAR = "gambar";
    private static final String KEY_VIEW = "view";
    private static final String KEY_SUKA = "suka";

    /**
     * Columns used only by the user table.
     */
    private static final String KEY_USERNAMESAYA = "username";
    private static final String KEY_EMAILSAYA = "email";
    private static final String KEY_NAMASAYA = "nama";
    private static final String KEY_IDUSER = "id_user";
    private static final String KEY_FOTOSAYA = "foto";

    /**
     * Columns used only by the slideshow table.
     */
    private static final String KEY_NAMA_SLIDESHOW = "nama_slideshow";
    private static final String KEY_ID_SLIDESHOW = "id_slideshow";
    private static final String KEY_GAMBAR_SLIDESHOW = "gambar_slideshow";
    private static final String KEY_STATUS_SLIDESHOW = "status_slideshow";
    private static final String KEY_TGL_SLIDESHOW = "tgl_slideshow";

    // Base URL prepended to the image paths stored in the tables
    private static final String ASSET_URL = "http://media.example/";
    /**
     * Key and salt passed, with a new 16-byte array, to Encryption.getDefault by every method that
     * encrypts or decrypts the isi column.
     */
    private static final String _KEYENCIPHER = "ENCRYPTION_KEY_PLACEHOLDER";
    private static final String Salt = "SALT_PLACEHOLDER";

    /**
     * Scratch field that the decrypting readers overwrite for each row before copying it into the
     * map; the insert methods declare a local isi0 that shadows it.
     */
    String isi0;

    public DbAlbumHandler(Context context) {
        // Passes a null CursorFactory so the default cursor is used; the file is not opened until
        // a get...Database call.
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * Runs only when album_db does not exist yet; the CREATE TABLE statements have no IF NOT
     * EXISTS, so onUpgrade drops the tables before calling it again.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {


        // The album, bookmark, recently-viewed and offline tables get the same nine columns, so a
        // row can be copied between them field by field; id is the local autoincrement key, while
        // idalbum holds the album number the caller supplies.
        String CREATE_TABLE_ALBUM = "CREATE TABLE " + TABLE_Users + "("
                + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + KEY_IDALBUM + " INTEGER,"
                + KEY_NAME + " TEXT," + KEY_ISI + " TEXT," + KEY_KATEGORI + " TEXT," + KEY_TANGGAL + " TEXT,"
                + KEY_VIEW + " TEXT,"+ KEY_GAMBAR + " TEXT," + KEY_SUKA + " INTEGER" + ")";
        db.execSQL(CREATE_TABLE_ALBUM);

        String CREATE_TABLE_BOOKMARK = "CREATE TABLE " + TABLE_BOOKMARK + "("
                + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + KEY_IDALBUM + " INTEGER,"
                + KEY_NAME + " TEXT," + KEY_ISI + " TEXT," + KEY_KATEGORI + " TEXT," + KEY_TANGGAL + " TEXT,"
                + KEY_VIEW + " TEXT,"+ KEY_GAMBAR + " TEXT," + KEY_SUKA + " INTEGER" + ")";
        db.execSQL(CREATE_TABLE_BOOKMARK);

        String CREATE_TABLE_MY_LASTVIEW = "CREATE TABLE " + TABLE_MYLASTVIEW + "("
                + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + KEY_IDALBUM + " INTEGER,"
                + KEY_NAME + " TEXT," + KEY_ISI + " TEXT," + KEY_KATEGORI + " TEXT," + KEY_TANGGAL + " TEXT,"
                + KEY_VIEW + " TEXT,"+ KEY_GAMBAR + " TEXT," + KEY_SUKA + " INTEGER" + ")";
        db.execSQL(CREATE_TABLE_MY_LASTVIEW);

        String CREATE_TABLE_OFFLINE = "CREATE TABLE " + TABLE_OFFLINE + "("
                + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + KEY_IDALBUM + " INTEGER,"
                + KEY_NAME + " TEXT," + KEY_ISI + " TEXT," + KEY_KATEGORI + " TEXT," + KEY_TANGGAL + " TEXT,"
                + KEY_VIEW + " TEXT,"+ KEY_GAMBAR + " TEXT," + KEY_SUKA + " INTEGER" + ")";
        db.execSQL(CREATE_TABLE_OFFLINE);

        String CREATE_TABLE_USER = "CREATE TABLE " + TABLE_USER + "("
                + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + KEY_IDUSER + " INTEGER,"
                + KEY_USERNAMESAYA + " TEXT," + KEY_EMAILSAYA + " TEXT," + KEY_NAMASAYA + " TEXT,"
                + KEY_TANGGAL + " TEXT," + KEY_FOTOSAYA + " TEXT"  + ")";
        // User rows are keyed by id_user and have no isi column, so none of the album methods
        // apply to this table.
        db.execSQL(CREATE_TABLE_USER);

        String CREATE_TABLE_SLIDESHOW = "CREATE TABLE " + TABLE_SLIDESHOW + "("
                + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + KEY_ID_SLIDESHOW + " INTEGER,"
                + KEY_NAMA_SLIDESHOW + " TEXT," + KEY_GAMBAR_SLIDESHOW + " TEXT," + KEY_STATUS_SLIDESHOW + " TEXT,"
                + KEY_TGL_SLIDESHOW + " TEXT" + ")";
        db.execSQL(CREATE_TABLE_SLIDESHOW);
    }

    /**
     * Ignores both version numbers: any upgrade empties all six tables and recreates the schema
     * through onCreate.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older tables if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_Users);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_BOOKMARK);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_MYLASTVIEW);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_OFFLINE);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_USER);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_SLIDESHOW);

        // Create tables again
        onCreate(db);
    }

    // Insert Data
    void insertUserDetails(String idalbum, String name, String isi, String kategori, String view, String tanggal, String gambar ) {
        // Inserts an album row only when no row with the same idalbum exists, so two calls with
        // idalbum 12 leave one row holding the first call's values; isi and gambar are stored
        // exactly as passed.
        SQLiteDatabase db = this.getWritableDatabase();
        String query = "SELECT idalbum FROM " + TABLE_Users + " where " + KEY_IDALBUM + "=?";
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(idalbum)});
        // A count of 0 means the idalbum is new; an existing match skips the insert without any
        // signal to the caller.
        if (cursor.getCount() <= 0) {

            // suka is never set, so new rows hold NULL there.
            ContentValues cValues = new ContentValues();
            cValues.put(KEY_IDALBUM, idalbum);
            cValues.put(KEY_NAME, name);
            cValues.put(KEY_ISI, isi);
            cValues.put(KEY_KATEGORI, kategori);
            cValues.put(KEY_VIEW, view);
            cValues.put(KEY_TANGGAL, tanggal);
            cValues.put(KEY_GAMBAR, gambar);
            db.insert(TABLE_Users, null, cValues);
        }
        cursor.close();
        // Closing ends the helper's connection; later calls reopen it through getWritableDatabase.
        db.close();
    }

    /**
     * Page number from the last paged call; GetUsers, AmbilAlbumSaja, AmbilDaftarOffline and
     * AmbilTerakhirDiputar all write to it.
     */
    int noHalaman2;
    /**
     * Returns one page of up to seven album rows with the highest idalbum first.
     */
    public ArrayList<HashMap<String, String>> GetUsers(int noHalaman) {


        int dataPerHalaman = 7;

        // Both branches store noHalaman unchanged, so from here noHalaman2 equals the argument.
        if (noHalaman == 1) {
            noHalaman2 = 1;
        } else {
            noHalaman2 = noHalaman;
        }

        // Page 1 gives offset 0 and rows 1 to 7; page 3 gives (3 - 1) * 7 = 14, so rows 15 to 21.
        // Page 0 gives -7, which SQLite treats as offset 0.
        int offset = (noHalaman2 - 1) * dataPerHalaman;

        SQLiteDatabase db = this.getWritableDatabase();
        ArrayList<HashMap<String, String>> userList = new ArrayList<>();
        // Uses SQLite's LIMIT offset, count form with both ints concatenated into the SQL. isi is
        // not selected, so these maps have no isi key.
        String query = "SELECT id, idalbum, name, kategori, view, tanggal, gambar FROM list_album ORDER BY idalbum DESC LIMIT " + offset + ", " + dataPerHalaman;
        Cursor cursor = db.rawQuery(query, null);
        // The loop stops when moveToNext returns false, so a page past the end yields an empty
        // list.
        while (cursor.moveToNext()) {
            HashMap<String, String> user = new HashMap<>();
            // The id key receives idalbum, not the row's own id; this holds in every reader except
            // GetUserByUserId.
            user.put("id", cursor.getString(cursor.getColumnIndex(KEY_IDALBUM)));
            user.put("idalbum", cursor.getString(cursor.getColumnIndex(KEY_IDALBUM)));
            user.put("name", cursor.getString(cursor.getColumnIndex(KEY_NAME)));
            user.put("kategori", cursor.getString(cursor.getColumnIndex(KEY_KATEGORI)));
            user.put("view", cursor.getString(cursor.getColumnIndex(KEY_VIEW)));
            user.put("tanggal", cursor.getString(cursor.getColumnIndex(KEY_TANGGAL)));

            String gambar0;
            // Stored paths are relative, so ASSET_URL is prepended and gambar and gambar_path hold
            // the same full URL; a NULL column gives ASSET_URL followed by the text null.
            gambar0 = ASSET_URL + cursor.getString(cursor.getColumnIndex(KEY_GAMBAR));

            user.put("gambar", gambar0);
            user.put("gambar_path", gambar0);
            userList.add(user);
        }
        cursor.close();
        return userList;
    }

    public ArrayList<HashMap<String, String>> Get3UsersRandom() {

        SQLiteDatabase db = this.getWritableDatabase();
        ArrayList<HashMap<String, String>> userList = new ArrayList<>();
        // Random() shuffles the whole album table before three rows are taken, so fewer than three
        // come back only when the table holds fewer.
        String query = "SELECT id, idalbum, name, isi, kategori, view, tanggal, gambar FROM list_album ORDER BY Random() LIMIT 3";
        Cursor cursor = db.rawQuery(query, null);
        while (cursor.moveToNext()) {
            HashMap<String, String> user = new HashMap<>();
            user.put("id", cursor.getString(cursor.getColumnIndex(KEY_IDALBUM)));
            user.put("idalbum", cursor.getString(cursor.getColumnIndex(KEY_IDALBUM)));
            user.put("name", cursor.getString(cursor.getColumnIndex(KEY_NAME)));
            user.put("kategori", cursor.getString(cursor.getColumnIndex(KEY_KATEGORI)));
            user.put("view", cursor.getString(cursor.getColumnIndex(KEY_VIEW)));
            user.put("tanggal", cursor.getString(cursor.getColumnIndex(KEY_TANGGAL)));
            // A new Encryption is built for each row with the class key and salt, and whatever
            // decryptOrNull returns goes into both the map and the shared isi0 field.
            Encryption encryption = Encryption.getDefault(_KEYENCIPHER, Salt, new byte[16]);
            isi0 = encryption.decryptOrNull(cursor.getString(cursor.getColumnIndex(KEY_ISI)));
            user.put("isi", isi0);

            String gambar0;
            gambar0 = ASSET_URL + cursor.getString(cursor.getColumnIndex(KEY_GAMBAR));

            user.put("gambar", gambar0);
            user.put("gambar_path", gambar0);
            userList.add(user);
        }
        cursor.close();
        return userList;
    }

    public ArrayList<HashMap<String, String>> AmbilAlbum(String skategori){

        SQLiteDatabase db = this.getWritableDatabase();
        ArrayList<HashMap<String, String>> userList = new ArrayList<>();
        // Returns at most the first three matches sorted by name; SQLite LIKE ignores case for
        // ASCII letters.
        String query = "SELECT id, idalbum, name, isi, kategori, tanggal, gambar FROM " + TABLE_Users + " WHERE kategori like ? ORDER BY name ASC LIMIT 3";
        // The caller's text is wrapped in % wildcards, so it matches anywhere in kategori; % or _
        // inside skategori also act as wildcards, and an empty skategori matches every non-null
        // kategori.
        Cursor cursor = db.rawQuery(query, new String[]{"%" + skategori + "%"});
        while (cursor.moveToNext()) {
            HashMap<String, String> user = new HashMap<>();
            user.put("id", cursor.getString(cursor.getColumnIndex(KEY_IDALBUM)));
            user.put("idalbum", cursor.getString(cursor.getColumnIndex(KEY_IDALBUM)));
            user.put("name", cursor.getString(cursor.getColumnIndex(KEY_NAME)));
            user.put("kategori", cursor.getString(cursor.getColumnIndex(KEY_KATEGORI)));
            user.put("tanggal", cursor.getString(cursor.getColumnIndex(KEY_TANGGAL)));
            // isi is selected, but the map always gets an empty string for it.
            user.put("isi", "");

            String gambar0;
            gambar0 = ASSET_URL + cursor.getString(cursor.getColumnIndex(KEY_GAMBAR));

            user.put("gambar", gambar0);
            user.put("gambar_path", gambar0);
            userList.add(user);
        }
        cursor.close();
        return userList;
    }

    public ArrayList<HashMap<String, String>> PencarianAlbum(String pencarian){

        SQLiteDatabase db = this.getWritableDatabase();
        ArrayList<HashMap<String, String>> userList = new ArrayList<>();
        // A row matches when either name or kategori contains the term; the same pattern is bound
        // to both placeholders, and at most three rows come back sorted by name.
        String query = "SELECT id, idalbum, name, isi, kategori, tanggal, gambar FROM " + TABLE_Users + " WHERE "+ KEY_NAME +" like ? OR "+ KEY_KATEGORI +" like ? ORDER BY name ASC LIMIT 3";
        Cursor cursor = db.rawQuery(query, new String[]{"%" + pencarian + "%", "%" + pencarian + "%"});
        while (cursor.moveToNext()) {
            HashMap<String, String> user = new HashMap<>();

            user.put("id", cursor.getString(cursor.getColumnIndex(KEY_IDALBUM)));
            user.put("idalbum", cursor.getString(cursor.getColumnIndex(KEY_IDALBUM)));
            user.put("name", cursor.getString(cursor.getColumnIndex(KEY_NAME)));
            user.put("kategori", cursor.getString(cursor.getColumnIndex(KEY_KATEGORI)));
            user.put("tanggal", cursor.getString(cursor.getColumnIndex(KEY_TANGGAL)));
            Encryption encryption = Encryption.getDefault(_KEYENCIPHER, Salt, new byte[16]);
            isi0 = encryption.decryptOrNull(cursor.getString(cursor.getColumnIndex(KEY_ISI)));
            user.put("isi", isi0);

            String gambar0;
            gambar0 = ASSET_URL + cursor.getString(cursor.getColumnIndex(KEY_GAMBAR));

            user.put("gambar", gambar0);
            user.put("gambar_path", gambar0);
            userList.add(user);
        }
        cursor.close();
        return userList;
    }

    /**
     * Looks up by the autoincrement id column, not by idalbum.
     */
    public ArrayList<HashMap<String, String>> GetUserByUserId(int userid) {

        SQLiteDatabase db = this.getWritableDatabase();
        ArrayList<HashMap<String, String>> userList = new ArrayList<>();
        Cursor cursor = db.query(TABLE_Users, new String[]{KEY_ID, KEY_IDALBUM,
                        KEY_NAME, KEY_ISI, KEY_KATEGORI, KEY_TANGGAL, KEY_GAMBAR}, KEY_ID + "=?",
                new String[]{String.valueOf(userid)}, null, null, null, null);
        // Uses if rather than while: id is the primary key, so the list holds zero or one map.
        if (cursor.moveToNext()) {
            HashMap<String, String> user = new HashMap<>();
            // Only reader whose id key holds the row's own id.
            user.put("id", cursor.getString(cursor.getColumnIndex(KEY_ID)));
            user.put("idalbum", cursor.getString(cursor.getColumnIndex(KEY_IDALBUM)));
            user.put("name", cursor.getString(cursor.getColumnIndex(KEY_NAME)));
            user.put("kategori", cursor.getString(cursor.getColumnIndex(KEY_KATEGORI)));
            user.put("tanggal", cursor.getString(cursor.getColumnIndex(KEY_TANGGAL)));
            // isi is copied as stored, without decrypting.
            user.put("isi", cursor.getString(cursor.getColumnIndex(KEY_ISI)));

            String gambar0;
            gambar0 = ASSET_URL + cursor.getString(cursor.getColumnIndex(KEY_GAMBAR));

            user.put("gambar", gambar0);
            user.put("gambar_path", gambar0);
            userList.add(user);
        }
        cursor.close();
        return userList;
    }

    /**
     * Pages through categories, seven per page, using the same offset arithmetic as GetUsers.
     */
    public ArrayList<HashMap<String, String>> AmbilAlbumSaja(int noHalaman){

        int dataPerHalaman = 7;

        if (noHalaman == 1) {
            noHalaman2 = 1;
        } else {
            noHalaman2 = noHalaman;
        }

        int offset = (noHalaman2 - 1) * dataPerHalaman;

        SQLiteDatabase db = this.getWritableDatabase();
        ArrayList<HashMap<String, String>> userList = new ArrayList<>();
        // GROUP BY kategori yields one row per distinct kategori. The query does not fix which
        // album in a group supplies name, idalbum, isi and gambar, and with no ORDER BY, SQLite
        // decides the page order.
        String query = "SELECT id, idalbum, name, isi, kategori, tanggal, gambar FROM " + TABLE_Users + " GROUP BY kategori LIMIT " + offset + ", " + dataPerHalaman;
        Cursor cursor = db.rawQuery(query, null);
        while (cursor.moveToNext()) {
            HashMap<String, String> user = new HashMap<>();
            user.put("id", cursor.getString(cursor.getColumnIndex(KEY_IDALBUM)));
            user.put("idalbum", cursor.getString(cursor.getColumnIndex(KEY_IDALBUM)));
            user.put("name", cursor.getString(cursor.getColumnIndex(KEY_NAME)));
            user.put("kategori", cursor.getString(cursor.getColumnIndex(KEY_KATEGORI)));
            user.put("tanggal", cursor.getString(cursor.getColumnIndex(KEY_TANGGAL)));
            user.put("isi", cursor.getString(cursor.getColumnIndex(KEY_ISI)));

            String gambar0;
            gambar0 = ASSET_URL + cursor.getString(cursor.getColumnIndex(KEY_GAMBAR));

            user.put("gambar", gambar0);
            user.put("gambar_path", gambar0);
            userList.add(user);
        }
        cursor.close();
        return userList;
    }

    public ArrayList<HashMap<String, String>> PencarianKategori(String pencarian){

        SQLiteDatabase db = this.getWritableDatabase();
        ArrayList<HashMap<String, String>> userList = new ArrayList<>();
        // Same kategori match as AmbilAlbum but with no LIMIT, so every matching album is
        // returned, with isi decrypted.
        String query = "SELECT id, idalbum, name, isi, kategori, tanggal, gambar FROM " + TABLE_Users + " WHERE kategori like ? ORDER BY name ASC";
        Cursor cursor = db.rawQuery(query, new String[]{"%" + pencarian + "%"});
        while (cursor.moveToNext()) {
            HashMap<String, String> user = new HashMap<>();
            user.put("id", cursor.getString(cursor.getColumnIndex(KEY_IDALBUM)));
            user.put("idalbum", cursor.getString(cursor.getColumnIndex(KEY_IDALBUM)));
            user.put("name", cursor.getString(cursor.getColumnIndex(KEY_NAME)));
            user.put("kategori", cursor.getString(cursor.getColumnIndex(KEY_KATEGORI)));
            user.put("tanggal", cursor.getString(cursor.getColumnIndex(KEY_TANGGAL)));
            Encryption encryption = Encryption.getDefault(_KEYENCIPHER, Salt, new byte[16]);
            isi0 = encryption.decryptOrNull(cursor.getString(cursor.getColumnIndex(KEY_ISI)));
            user.put("isi", isi0);

            String gambar0;
            gambar0 = ASSET_URL + cursor.getString(cursor.getColumnIndex(KEY_GAMBAR));

            user.put("gambar", gambar0);
            user.put("gambar_path", gambar0);
            userList.add(user);
        }
        cursor.close();
        return userList;
    }

    /**
     * Removes the album row whose autoincrement id equals userid; an id with no match deletes
     * nothing.
     */
    public void DeleteUser(int userid) {
        SQLiteDatabase db = getWritableDatabase();

        db.delete(TABLE_Users, KEY_ID+" = ?",new String[]{String.valueOf(userid)});
        db.close();
    }

    /**
     * Runs the same delete on the album table as DeleteUser.
     */
    public void HapusDatabase(int userid) {
        SQLiteDatabase db = getWritableDatabase();

        db.delete(TABLE_Users, KEY_ID+" = ?",new String[]{String.valueOf(userid)});
        db.close();
    }

    /**
     * Overwrites isi, kategori and gambar of the row with primary key id, storing them as given;
     * returns the number of rows changed, 1 on a match and 0 otherwise.
     */
    public int UpdateUserDetails(String isi, String kategori, String gambar, int id) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cVals = new ContentValues();
        cVals.put(KEY_ISI, isi);
        cVals.put(KEY_KATEGORI, kategori);
        cVals.put(KEY_GAMBAR, gambar);
        int count = db.update(TABLE_Users, cVals,KEY_ID+" = ?",new String[]{String.valueOf(id)});
        return count;
    }

    //favorit

    // Insert Data
    void insertBookmark(String idalbum, String name, String isi, String kategori, String tanggal, String gambar ) {
        // Bookmarks an album once per idalbum; a second call with the same idalbum changes
        // nothing. view and suka are not written, so they stay NULL.
        SQLiteDatabase db = this.getWritableDatabase();
        String query = "SELECT idalbum FROM " + TABLE_BOOKMARK + " where " + KEY_IDALBUM + "=?";
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(idalbum)});
        if (cursor.getCount() <= 0) {

            ContentValues cValues = new ContentValues();
            cValues.put(KEY_IDALBUM, idalbum);
            cValues.put(KEY_NAME, name);

            String isi0;
            Encryption encryption = Encryption.getDefault(_KEYENCIPHER, Salt, new byte[16]);
            // isi is encrypted before it is stored, and GetBookmark decrypts it with the same key,
            // salt and 16-byte array.
            isi0 = encryption.encryptOrNull(isi);

            String gambar0;
            // Removes ASSET_URL so only the relative path is stored; GetBookmark adds it back, so
            // a value given as ASSET_URL plus path reads back unchanged. gambar must be non-null
            // because replace is called on it.
            gambar0 = gambar.replace(ASSET_URL, "");

            cValues.put(KEY_ISI, isi0);
            cValues.put(KEY_KATEGORI, kategori);
            cValues.put(KEY_TANGGAL, tanggal);
            cValues.put(KEY_GAMBAR, gambar0);
            db.insert(TABLE_BOOKMARK, null, cValues);
        }
        cursor.close();
        db.close();
    }

    public ArrayList<HashMap<String, String>> GetBookmark() {

        SQLiteDatabase db = this.getWritableDatabase();
        ArrayList<HashMap<String, String>> userList = new ArrayList<>();
        // No ORDER BY and no paging: all bookmarks come back in the order SQLite returns them.
        String query = "SELECT id, idalbum, name, isi, kategori, tanggal, gambar FROM " + TABLE_BOOKMARK;
        Cursor cursor = db.rawQuery(query, null);
        while (cursor.moveToNext()) {
            HashMap<String, String> user = new HashMap<>();
            user.put("id", cursor.getString(cursor.getColumnIndex(KEY_IDALBUM)));
            user.put("idalbum", cursor.getString(cursor.getColumnIndex(KEY_IDALBUM)));
            user.put("name", cursor.getString(cursor.getColumnIndex(KEY_NAME)));
            user.put("kategori", cursor.getString(cursor.getColumnIndex(KEY_KATEGORI)));
            user.put("tanggal", cursor.getString(cursor.getColumnIndex(KEY_TANGGAL)));
            Encryption encryption = Encryption.getDefault(_KEYENCIPHER, Salt, new byte[16]);
            isi0 = encryption.decryptOrNull(cursor.getString(cursor.getColumnIndex(KEY_ISI)));
            user.put("isi", isi0);

            String gambar0;
            gambar0 = ASSET_URL + cursor.getString(cursor.getColumnIndex(KEY_GAMBAR));

            user.put("gambar", gambar0);
            user.put("gambar_path", gambar0);
            userList.add(user);
        }
        cursor.close();
        return userList;
    }

    /**
     * Deletes by the bookmark table's own autoincrement id column.
     */
    public void DeleteBookmark(int userid) {
        SQLiteDatabase db = getWritableDatabase();

        db.delete(TABLE_BOOKMARK, KEY_ID+" = ?",new String[]{String.valueOf(userid)});
        db.close();
    }

    /**
     * Pages through offline rows seven at a time by descending idalbum, with the same offset
     * arithmetic as GetUsers, and decrypts isi.
     */
    public ArrayList<HashMap<String, String>> AmbilDaftarOffline(int noHalaman) {

        int dataPerHalaman = 7;

        if (noHalaman == 1) {
            noHalaman2 = 1;
        } else {
            noHalaman2 = noHalaman;
        }

        int offset = (noHalaman2 - 1) * dataPerHalaman;

        SQLiteDatabase db = this.getWritableDatabase();
        ArrayList<HashMap<String, String>> userList = new ArrayList<>();
        String query = "SELECT id, idalbum, name, isi, kategori, view, tanggal, gambar FROM list_offline ORDER BY idalbum DESC LIMIT " + offset + ", " + dataPerHalaman;
        Cursor cursor = db.rawQuery(query, null);
        while (cursor.moveToNext()) {
            HashMap<String, String> user = new HashMap<>();
            user.put("id", cursor.getString(cursor.getColumnIndex(KEY_IDALBUM)));
            user.put("idalbum", cursor.getString(cursor.getColumnIndex(KEY_IDALBUM)));
            user.put("name", cursor.getString(cursor.getColumnIndex(KEY_NAME)));
            user.put("kategori", cursor.getString(cursor.getColumnIndex(KEY_KATEGORI)));
            user.put("view", cursor.getString(cursor.getColumnIndex(KEY_VIEW)));
            user.put("tanggal", cursor.getString(cursor.getColumnIndex(KEY_TANGGAL)));
            Encryption encryption = Encryption.getDefault(_KEYENCIPHER, Salt, new byte[16]);
            isi0 = encryption.decryptOrNull(cursor.getString(cursor.getColumnIndex(KEY_ISI)));
            user.put("isi", isi0);

            String gambar0;
            gambar0 = ASSET_URL + cursor.getString(cursor.getColumnIndex(KEY_GAMBAR));

            user.put("gambar", gambar0);
            user.put("gambar_path", gambar0);
            userList.add(user);
        }
        cursor.close();
        return userList;
    }

    // Insert Data
    void TambahDaftarOffline(String idalbum, String name, String isi, String kategori, String view, String tanggal, String gambar ) {
        // Same idalbum duplicate check, encryption and path stripping as insertBookmark, but view
        // is also stored, and rows go to the offline table.
        SQLiteDatabase db = this.getWritableDatabase();
        String query = "SELECT idalbum FROM " + TABLE_OFFLINE + " where " + KEY_IDALBUM + "=?";
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(idalbum)});
        if (cursor.getCount() <= 0) {

            ContentValues cValues = new ContentValues();
            cValues.put(KEY_IDALBUM, idalbum);
            cValues.put(KEY_NAME, name);

            String isi0;
            Encryption encryption = Encryption.getDefault(_KEYENCIPHER, Salt, new byte[16]);
            isi0 = encryption.encryptOrNull(isi);

            String gambar0;
            gambar0 = gambar.replace(ASSET_URL, "");

            cValues.put(KEY_ISI, isi0);
            cValues.put(KEY_KATEGORI, kategori);
            cValues.put(KEY_VIEW, view);
            cValues.put(KEY_TANGGAL, tanggal);
            cValues.put(KEY_GAMBAR, gambar0);
            db.insert(TABLE_OFFLINE, null, cValues);
        }
        cursor.close();
        db.close();
    }

    /**
     * Orders by the autoincrement id descending, so the most recently added rows come first: page
     * 1 holds the last seven inserts.
     */
    public ArrayList<HashMap<String, String>> AmbilTerakhirDiputar(int noHalaman) {

        int dataPerHalaman = 7;

        if (noHalaman == 1) {
            noHalaman2 = 1;
        } else {
            noHalaman2 = noHalaman;
        }

        int offset = (noHalaman2 - 1) * dataPerHalaman;

        SQLiteDatabase db = this.getWritableDatabase();
        ArrayList<HashMap<String, String>> userList = new ArrayList<>();
        String query = "SELECT id, idalbum, name, isi, kategori, view, tanggal, gambar FROM list_myview ORDER BY id DESC LIMIT " + offset + ", " + dataPerHalaman;
        Cursor cursor = db.rawQuery(query, null);
        while (cursor.moveToNext()) {
            HashMap<String, String> user = new HashMap<>();
            user.put("id", cursor.getString(cursor.getColumnIndex(KEY_IDALBUM)));
            user.put("idalbum", cursor.getString(cursor.getColumnIndex(KEY_IDALBUM)));
            user.put("name", cursor.getString(cursor.getColumnIndex(KEY_NAME)));
            user.put("kategori", cursor.getString(cursor.getColumnIndex(KEY_KATEGORI)));
            user.put("view", cursor.getString(cursor.getColumnIndex(KEY_VIEW)));
            user.put("tanggal", cursor.getString(cursor.getColumnIndex(KEY_TANGGAL)));

            Encryption encryption = Encryption.getDefault(_KEYENCIPHER, Salt, new byte[16]);
            isi0 = encryption.decryptOrNull(cursor.getString(cursor.getColumnIndex(KEY_ISI)));

            String gambar0;
            gambar0 = ASSET_URL + cursor.getString(cursor.getColumnIndex(KEY_GAMBAR));

            user.put("isi", isi0);
            user.put("gambar", gambar0);
            user.put("gambar_path", gambar0);
            userList.add(user);
        }
        cursor.close();
        return userList;
    }

    // Insert Data
    void TambahTerahirDiputar(String idalbum, String name, String isi, String kategori, String view, String tanggal, String gambar ) {
        // Unlike the other inserts there is no idalbum check, so each call adds a row even when
        // the album is already listed; AmbilTerakhirDiputar then shows the repeats, newest first.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues cValues = new ContentValues();
        cValues.put(KEY_IDALBUM, idalbum);
        cValues.put(KEY_NAME, name);

        String isi0;
        Encryption encryption = Encryption.getDefault(_KEYENCIPHER, Salt, new byte[16]);
        isi0 = encryption.encryptOrNull(isi);

        String gambar0;
        // Same stripping as in insertBookmark; gambar must be non-null.
        gambar0 = gambar.replace(ASSET_URL, "");

        cValues.put(KEY_ISI, isi0);
        cValues.put(KEY_KATEGORI, kategori);
        cValues.put(KEY_VIEW, view);
        cValues.put(KEY_TANGGAL, tanggal);
        cValues.put(KEY_GAMBAR, gambar0);

        db.insert(TABLE_MYLASTVIEW, null, cValues);
        db.close();
    }

    public ArrayList<HashMap<String, String>> PencarianIsi(String pencarian){

        SQLiteDatabase db = this.getWritableDatabase();
        ArrayList<HashMap<String, String>> userList = new ArrayList<>();
        // The argument is bound without wildcards, so LIKE compares against the whole idalbum
        // text: 25 finds album 25 but not 125. LIMIT 1 keeps the list to zero or one map.
        String query = "SELECT idalbum, isi FROM list_album WHERE idalbum like ? ORDER BY idalbum ASC LIMIT 1";
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(pencarian)});
        while (cursor.moveToNext()) {
            HashMap<String, String> user = new HashMap<>();

            user.put("idalbum", cursor.getString(cursor.getColumnIndex(KEY_IDALBUM)));

            Encryption encryption = Encryption.getDefault(_KEYENCIPHER, Salt, new byte[16]);
            // Only idalbum and the decrypted isi go into the map; no image URL is built here.
            isi0 = encryption.decryptOrNull(cursor.getString(cursor.getColumnIndex(KEY_ISI)));

            user.put("isi", isi0);

            userList.add(user);
        }
        cursor.close();
        return userList;
    }

}
