/*
 * Defines the template_info table's name, column names and schema, and creates or recreates the
 * table when the database is created or upgraded.
 */
package se.synenia.media.reader.database;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class TemplateInfoTable
{
  public static final String TABLE_TEMPLATE_INFO = "template_info";
  public static final String COLUMN_ID = "_id";
  public static final String COLUMN_NAME = "name";
  public static final String COLUMN_CHECKSUM = "checksum";
  public static final String COLUMN_LAST_MODIFIED = "last_modified";
  public static final String COLUMN_TITLE_ID = "title_id";
  public static final String COLUMN_NEW_VERSION_EXISTS = "new_version_exists";
  
  private static final String TAG = TemplateInfoTable.class.getSimpleName();
  
  /**
   * The unique constraint on name makes an insert with an existing name replace the old row rather
   * than fail.
   */
  private static final String DATABASE_CREATE = "CREATE TABLE "
      + TABLE_TEMPLATE_INFO +
      "(" +
      COLUMN_ID + " INTEGER PRIMARY KEY, " +
      COLUMN_NAME + " TEXT NOT NULL, " +
      COLUMN_CHECKSUM + " TEXT NOT NULL, " +
      COLUMN_LAST_MODIFIED + " TEXT_NOT_NULL," +  
      COLUMN_TITLE_ID + " INTEGER NOT NULL," +
      COLUMN_NEW_VERSION_EXISTS + " INTEGER NOT NULL," + 
      "UNIQUE (" + COLUMN_NAME + ") ON CONFLICT REPLACE" +
      ")";

  /**
   * Any version change drops the table and recreates it empty, so all stored template records are
   * lost.
   */
  public static void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    Log.i(TAG, "Upgrading database from version " + oldVersion + " to "
        + newVersion + ", which will destroy all old data");
    database.execSQL("DROP TABLE IF EXISTS " + TABLE_TEMPLATE_INFO);
    onCreate(database);
  }
  
  public static void onCreate(SQLiteDatabase database) {
    database.execSQL(DATABASE_CREATE);
  }
}
