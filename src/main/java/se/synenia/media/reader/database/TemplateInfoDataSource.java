/*
 * Stores and reads TemplateInfo records in the template_info SQLite table. All methods share one
 * writable database, which is opened when the class loads. Every public method is static and
 * synchronized on the class, so calls run one at a time. Writes go through
 * templateInfoToContentValues and reads through cursorToTemplateInfo, and the two must agree on
 * how the date and the new-version flag are encoded.
 */
package se.synenia.media.reader.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

import se.synenia.domain.model.TemplateInfo;

public class TemplateInfoDataSource 
{
  private static final String TAG = TemplateInfoDataSource.class.getSimpleName();
  
  private static final DatabaseHelper mDbHelper = new DatabaseHelper();
  private static final SQLiteDatabase mDatabase = mDbHelper.getWritableDatabase();
  
  /**
   * The order matters because cursorToTemplateInfo reads columns 0 to 4 by position. Id, name,
   * checksum, last-modified and title id must stay in these slots.
   */
  private static final String[] mAllColumns = {
    TemplateInfoTable.COLUMN_ID,
    TemplateInfoTable.COLUMN_NAME,
    TemplateInfoTable.COLUMN_CHECKSUM,
    TemplateInfoTable.COLUMN_LAST_MODIFIED,
    TemplateInfoTable.COLUMN_TITLE_ID,
    TemplateInfoTable.COLUMN_NEW_VERSION_EXISTS
  };
  
  private static final String GET_BY_NAME_WHERE_CLAUSE =
      TemplateInfoTable.COLUMN_NAME + "=?";
  
  private static final String GET_BY_PRODUCT_ID_WHERE_CLAUSE =
      TemplateInfoTable.COLUMN_TITLE_ID + "=?";

  private static final String GET_BY_ID_WHERE_CLAUSE =
      TemplateInfoTable.COLUMN_ID + "=?";

  /**
   * Inserts every item in one transaction, replacing any existing row whose id or unique name
   * clashes. A row that fails to insert is logged with a stack trace and the loop goes on. It
   * returns the same list it was given, not rows read back from the table.
   */
  public static synchronized List<TemplateInfo> addTemplateInfoCollection(List<TemplateInfo> 
      templateInfoList)
    {
      mDatabase.beginTransaction();
      try {
        ContentValues values;
        long insertId[] = new long[templateInfoList.size()];
        for(int i = 0; i < insertId.length; i++) {
          values = templateInfoToContentValues(templateInfoList.get(i));
          
          insertId[i] = mDatabase.insertWithOnConflict(TemplateInfoTable.TABLE_TEMPLATE_INFO, null,
              values,
              SQLiteDatabase.CONFLICT_REPLACE);
          if(insertId[i] == -1) {
            Log.w(TAG, "Error inserting to: " + values.toString(), new Exception());
          }
        }
        // This is only reached when no exception was thrown; without it, endTransaction rolls back
        // every insert of the batch.
        mDatabase.setTransactionSuccessful();
        
      } finally {
        mDatabase.endTransaction();
      }
      return templateInfoList;
    }
  

  public static synchronized void cleanTable() {
    mDatabase.delete(TemplateInfoTable.TABLE_TEMPLATE_INFO, null, null);
  }
  
  /**
   * Inserts one record, then reads it back by the row id that insert returns. Because _id is an
   * INTEGER PRIMARY KEY, that row id equals the stored _id.
   */
  public static synchronized TemplateInfo createTemplateInfo(TemplateInfo 
      templateInfo) 
  {
    ContentValues values = templateInfoToContentValues(templateInfo);
    
    long insertId = mDatabase.insert(TemplateInfoTable.TABLE_TEMPLATE_INFO, null, values);
    
    Cursor cursor = mDatabase.query(TemplateInfoTable.TABLE_TEMPLATE_INFO, mAllColumns, GET_BY_ID_WHERE_CLAUSE,
        new String[] { Long.toString(insertId) }, null, null, null);
    
    cursor.moveToFirst();
    
    TemplateInfo newTemplateInfo = cursorToTemplateInfo(cursor);
    
    cursor.close();
    return newTemplateInfo;
  }

  private static TemplateInfo cursorToTemplateInfo(Cursor cursor)
  {
    // The stored text comes from DateTime.toString, an ISO 8601 string that this constructor
    // parses back.
    DateTime lastModified = new DateTime(cursor.getString(3));
    TemplateInfo templateInfo = new TemplateInfo(cursor.getString(0), cursor.getString(1), cursor.getString(2), lastModified,
        cursor.getInt(4));
    
    // The flag is stored from a Java boolean, which SQLite keeps as 1 or 0, so 1 means true.
    boolean hasNewVersion = cursor.getInt(cursor.getColumnIndex(TemplateInfoTable.COLUMN_NEW_VERSION_EXISTS)) == 1;
    templateInfo.setHasNewVersion(hasNewVersion);
   
    return templateInfo;
  }

  /**
   * Names are unique in the table, so at most one row matches; returns null when none does.
   */
  public synchronized static TemplateInfo getTemplateInfo(String name)
  {    
    Cursor cursor = mDatabase.query(TemplateInfoTable.TABLE_TEMPLATE_INFO, mAllColumns, GET_BY_NAME_WHERE_CLAUSE,
        new String[] { name }, null, null, null);
    
    cursor.moveToFirst();

    if(cursor.isAfterLast()) {
      cursor.close();
      return null;
    }
   
    TemplateInfo templateInfo = cursorToTemplateInfo(cursor);
   
    cursor.close();
    return templateInfo;   
  }

  /**
   * Matches productId against the title_id column and returns an empty list when no row has that
   * value.
   */
  public synchronized static List<TemplateInfo> getTemplateInfoList(int productId)
  {
    List<TemplateInfo> list = new ArrayList<TemplateInfo>();
    
    Cursor cursor = mDatabase.query(TemplateInfoTable.TABLE_TEMPLATE_INFO, mAllColumns, GET_BY_PRODUCT_ID_WHERE_CLAUSE,
        new String[] { Integer.toString(productId) }, null, null, null);
    
    cursor.moveToFirst();
    
    while(!cursor.isAfterLast()) {
      TemplateInfo templateInfo = cursorToTemplateInfo(cursor);
      list.add(templateInfo);      
      cursor.moveToNext();
    }
    
    // Make sure to close the cursor
    cursor.close();
    return list;
  }

  private static ContentValues templateInfoToContentValues(TemplateInfo templateInfo)
  {
    ContentValues values = new ContentValues(3);
    values.put(TemplateInfoTable.COLUMN_LAST_MODIFIED, templateInfo.getLastModified().toString());
    values.put(TemplateInfoTable.COLUMN_ID, templateInfo.getId());
    values.put(TemplateInfoTable.COLUMN_CHECKSUM, templateInfo.getChecksum());
    values.put(TemplateInfoTable.COLUMN_NAME, templateInfo.getName());
    values.put(TemplateInfoTable.COLUMN_TITLE_ID, templateInfo.getTitleId());
    
    values.put(TemplateInfoTable.COLUMN_NEW_VERSION_EXISTS, templateInfo.hasNewVersion());
    return values;
  }

  /**
   * Finds the row by both title id and id. Any count other than one, including zero when no such
   * row exists, is only logged and not thrown.
   */
  public static synchronized void updateTemplateInfo(TemplateInfo templateInfo)
  {    
    ContentValues values = templateInfoToContentValues(templateInfo);
    
    int updatedRowCount = mDatabase.update(TemplateInfoTable.TABLE_TEMPLATE_INFO, values, TemplateInfoTable.COLUMN_TITLE_ID
        + " = ? AND " + TemplateInfoTable.COLUMN_ID + " = ?", new String[] {
          Integer.toString(templateInfo.getTitleId()), templateInfo.getId() });
    
    if(updatedRowCount != 1) {
      Log.w(TAG, "Expected only one updated row but updated " + updatedRowCount + " rows.", new Exception());
    }
  }  
}
