/*
 * Stores intents as rows in a local SQLite database reached through one lazily created
 * DatabaseHelper, and tracks each row's status by id. saveIntent encrypts the intent's URI form
 * and inserts it; loadIntents decrypts the stored URIs back into Intent objects. The mark methods
 * update a row's status, and the delete methods remove one row or a whole set of rows.
 * markAccepted and markShown first call cleanExpired, which deletes old rows at most once per day.
 * Each public method catches Throwable, logs through TLogger and reports failure as false or as a
 * partial list, and closes the database after its operation.
 */
package com.tencent.android.tpush.store;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;

import apkmanager.stringen.v1.StringDecoder;

import com.tencent.android.tpush.encrypt.Rijndael;
import com.tencent.android.tpush.logging.TLogger;
import com.tencent.android.tpush.service.util.IntentUtils;
import com.tencent.android.tpush.database.DatabaseHelper;

import java.lang.reflect.Method;
import java.net.URISyntaxException;
import java.util.ArrayList;

public class MessageStore {
   /**
    * Shared by every method. It is created once in getDbHelper and never reset.
    */
   private static DatabaseHelper dbHelper;
   /**
    * Time of the last cleanExpired sweep in milliseconds. Zero means no sweep has run yet in this
    * process, so the first call always sweeps.
    */
   private static long lastCleanTime;
   /**
    * Age limit used by cleanExpired: 172800000 ms is 48 hours.
    */
   private static long expiryMillis = 172800000L;

   /**
    * Double-checked locking means concurrent first callers build only one helper. The application
    * context is passed so the helper does not hold the caller's own context.
    */
   private static DatabaseHelper getDbHelper(Context context) {
      if(dbHelper == null) {
         synchronized(MessageStore.class) {
            if(dbHelper == null) {
               dbHelper = new DatabaseHelper(context.getApplicationContext());
            }
         }
      }

      return dbHelper;
   }

   /**
    * Deletes rows that match a fixed where clause with no bind arguments. Returns true only if at
    * least one row was removed, so a table with no matching rows yields false and a debug log.
    */
   public static boolean clearFiltered(Context context) {
      String message = StringDecoder.decode("").intern();
      String tag = StringDecoder.decode("").intern();

      boolean result;
      try {
         SQLiteDatabase database = getDbHelper(context).getWritableDatabase();
         if(database.delete(StringDecoder.decode("").intern(), StringDecoder.decode("").intern(), null) <= 0) {
            TLogger.d(tag, message);
            result = false;
         } else {
            result = true;
         }

         database.close();
      } catch (Throwable e) {
         TLogger.e(tag, message + e);
         result = false;
      }

      return result;
   }

   /**
    * A null where clause deletes every row. An already empty table therefore returns false.
    */
   public static boolean clearTable(Context context) {
      String tag = StringDecoder.decode("").intern();

      boolean result;
      try {
         SQLiteDatabase database = getDbHelper(context).getWritableDatabase();
         if(database.delete(StringDecoder.decode("").intern(), null, null) <= 0) {
            TLogger.w(tag, StringDecoder.decode("").intern());
            result = false;
         } else {
            result = true;
         }

         database.close();
      } catch (Throwable e) {
         TLogger.e(tag, StringDecoder.decode("").intern() + e);
         result = false;
      }

      return result;
   }

   /**
    * The finally block closes the database on every path, including the early returns. A failure
    * while closing is only logged, and the result stays unchanged.
    */
   public static boolean deleteRecord(Context context, long id) {
      SQLiteDatabase database = null;
      String message = StringDecoder.decode("").intern();
      String closeMessage = StringDecoder.decode("").intern();
      String tag = StringDecoder.decode("").intern();

      boolean deleted;
      try {
         database = getDbHelper(context).getWritableDatabase();
         if(database.delete(StringDecoder.decode("").intern(), StringDecoder.decode("").intern(), new String[]{id + ""}) <= 0) {
            TLogger.d(tag, message + id);
            return false;
         }

         deleted = true;
      } catch (Throwable e) {
         TLogger.e(tag, message + id + e);
         return false;
      } finally {
         if(database != null) {
            try {
               database.close();
            } catch (Throwable e) {
               TLogger.w(tag, closeMessage);
            }
         }

      }

      return deleted;
   }

   /**
    * Returns true when the query for this id yields at least one row. A null cursor or any
    * exception leaves the result false.
    */
   public static boolean hasRecord(Context context, long id) {
      boolean found = false;

      try {
         SQLiteDatabase database = getDbHelper(context).getReadableDatabase();
         SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
         builder.setTables(StringDecoder.decode("").intern());
         String[] columns = new String[]{StringDecoder.decode("").intern()};
         String selection = StringDecoder.decode("").intern();
         String[] selectionArgs = new String[]{id + ""};
         Cursor cursor = builder.query(database, columns, selection, selectionArgs, null, null, null);
         if(cursor != null) {
            found = cursor.moveToFirst();
            cursor.close();
         }

         database.close();
      } catch (Throwable e) {
         String message = StringDecoder.decode("").intern() + e;
         TLogger.e(StringDecoder.decode("").intern(), message);
      }

      return found;
   }

   public static boolean markAccepted(Context context, long id) {
      // The sweep's result is ignored, so the status update runs even if nothing was cleaned.
      cleanExpired(context);
      return updateStatus(context, id, 1);
   }

   public static boolean markShown(Context context, long id) {
      cleanExpired(context);
      return updateStatus(context, id, 2);
   }

   /**
    * Unlike status 1 and 2, this stores no timestamp and triggers no sweep.
    */
   public static boolean markCompleted(Context context, long id) {
      return updateStatus(context, id, 3);
   }

   public static boolean markFailed(Context context, long id) {
      return updateStatus(context, id, 4);
   }

   public static ArrayList<Intent> loadIntents(Context context) {
      String tag = StringDecoder.decode("").intern();
      ArrayList<Intent> intents = new ArrayList<>();

      try {
         SQLiteDatabase database = getDbHelper(context).getReadableDatabase();
         SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
         builder.setTables(StringDecoder.decode("").intern());
         String[] columns = new String[]{StringDecoder.decode("").intern()};
         String selection = StringDecoder.decode("").intern();
         Cursor cursor = builder.query(database, columns, selection, null, null, null, null);
         if(cursor != null) {
            while(cursor.moveToNext()) {
               try {
                  // Flag 1 is Intent.URI_INTENT_SCHEME, which matches toUri(1) in saveIntent. A
                  // row whose URI fails to parse is logged and skipped, and the loop moves on to
                  // the next row.
                  Intent intent = Intent.parseUri(Rijndael.decrypt(cursor.getString(0)), 1);
                  intent.addCategory(StringDecoder.decode("").intern());
                  // Clearing the component makes the intent implicit, so it resolves through its
                  // action and categories.
                  intent.setComponent(null);

                  // Called by reflection with a single null Intent argument
                  try {
                     Method method = intent.getClass().getMethod(StringDecoder.decode("").intern(), new Class[]{Intent.class});
                     method.invoke(intent, new Object[]{null});
                  } catch (Throwable e) {
                     // A reflection failure is only logged, and the intent is still added to the
                     // list.
                     TLogger.w(tag, StringDecoder.decode("").intern(), e);
                  }

                  intents.add(intent);
               } catch (URISyntaxException e) {
                  TLogger.e(tag, StringDecoder.decode("").intern() + e);
               }
            }

            cursor.close();
         }

         database.close();
      } catch (Throwable e) {
         // An error from the database or query returns the intents gathered so far, which may be
         // an empty list.
         TLogger.e(tag, StringDecoder.decode("").intern() + e);
      }

      return intents;
   }

   public static boolean saveIntent(Context context, Intent intent) {
      String tag = StringDecoder.decode("").intern();
      // The id defaults to -1 when the extra is missing, and -1 is still stored.
      long messageId = intent.getLongExtra(StringDecoder.decode("").intern(), -1L);
      ContentValues values = new ContentValues();
      values.put(StringDecoder.decode("").intern(), Long.valueOf(messageId));
      // Encryption here pairs with Rijndael.decrypt in loadIntents. Both sides must use the same
      // URI flag and cipher, or loadIntents cannot read the stored rows back.
      String encrypted = Rijndael.encrypt(intent.toUri(1));
      values.put(StringDecoder.decode("").intern(), encrypted);
      Long value = IntentUtils.extractLong(intent);
      values.put(StringDecoder.decode("").intern(), value);
      value = Long.valueOf(intent.getLongExtra(StringDecoder.decode("").intern(), 0L));
      values.put(StringDecoder.decode("").intern(), value);
      // One boxed zero serves as the starting value for both of the next two columns.
      Integer zero = Integer.valueOf(0);
      values.put(StringDecoder.decode("").intern(), zero);
      values.put(StringDecoder.decode("").intern(), zero);

      boolean result;
      try {
         SQLiteDatabase database = getDbHelper(context).getWritableDatabase();
         // insert returns -1 on error, so any non-positive row id counts as failure.
         if(database.insert(StringDecoder.decode("").intern(), null, values) <= 0L) {
            TLogger.e(tag, StringDecoder.decode("").intern());
            result = false;
         } else {
            result = true;
         }

         database.close();
      } catch (Throwable e) {
         TLogger.e(tag, StringDecoder.decode("").intern() + e);
         result = false;
      }

      return result;
   }

   /**
    * Status 1 and 2 also write the current time into a second column; status 3 and 4 change only
    * the status. For example, markShown(ctx, 42) writes the current time and status 2 to the row
    * whose id argument is "42". The call returns false when no row matches.
    */
   private static boolean updateStatus(Context context, long id, int status) {
      String tag = StringDecoder.decode("").intern();
      ContentValues values = new ContentValues();
      if(status == 1 || status == 2) {
         Long now = Long.valueOf(System.currentTimeMillis());
         values.put(StringDecoder.decode("").intern(), now);
      }

      Integer statusValue = Integer.valueOf(status);
      values.put(StringDecoder.decode("").intern(), statusValue);

      boolean result;
      try {
         SQLiteDatabase database = getDbHelper(context).getWritableDatabase();
         long rows = database.update(StringDecoder.decode("").intern(), values, StringDecoder.decode("").intern(), new String[]{id + ""});
         if(rows <= 0L) {
            TLogger.d(tag, StringDecoder.decode("").intern() + id + StringDecoder.decode("").intern() + status);
            result = false;
         } else {
            result = true;
         }

         database.close();
      } catch (Throwable e) {
         TLogger.e(tag, StringDecoder.decode("").intern() + e);
         result = false;
      }

      return result;
   }

   // Runs at most once per day; the cutoff is expiryMillis before now.
   private static boolean cleanExpired(Context context) {
      String tag = StringDecoder.decode("").intern();
      long now = System.currentTimeMillis();
      // The sweep is skipped only when less than or exactly one day has passed. With lastCleanTime
      // at 1,000,000 and now at 87,400,000, the gap equals 86,400,000, so the method returns true
      // without deleting anything. One millisecond later the sweep runs.
      if(lastCleanTime != 0L && now - lastCleanTime <= 86400000L) {
         return true;
      } else {
         // The time is recorded before the delete runs, so a failed sweep is not retried until
         // another day has passed.
         lastCleanTime = now;
         // For example, a now of 200,000,000 gives a cutoff of 200,000,000 − 172,800,000 =
         // 27,200,000.
         long cutoff = now - expiryMillis;
         boolean result = true;

         try {
            SQLiteDatabase database = getDbHelper(context).getWritableDatabase();
            // There are two bind arguments: a fixed value first, then the cutoff as a string.
            long rows = database.delete(StringDecoder.decode("").intern(), StringDecoder.decode("").intern(), new String[]{StringDecoder.decode("").intern(), cutoff + ""});
            if(rows <= 0L) {
               TLogger.d(tag, StringDecoder.decode("").intern() + cutoff);
               // Deleting zero rows reports false even though nothing failed. markAccepted and
               // markShown ignore this result.
               result = false;
            }

            database.close();
         } catch (Throwable e) {
            TLogger.e(tag, StringDecoder.decode("").intern() + e);
            result = false;
         }

         return result;
      }
   }

   /**
    * Deletes by id in the same way as deleteRecord, but closes the database only when no exception
    * was thrown. The result is true only when at least one row was removed.
    */
   public static boolean removeById(Context context, long id) {
      String tag = StringDecoder.decode("").intern();
      boolean result = true;

      try {
         SQLiteDatabase database = getDbHelper(context).getWritableDatabase();
         long rows = database.delete(StringDecoder.decode("").intern(), StringDecoder.decode("").intern(), new String[]{id + ""});
         if(rows <= 0L) {
            TLogger.d(tag, StringDecoder.decode("").intern() + id);
            result = false;
         }

         database.close();
      } catch (Throwable e) {
         TLogger.e(tag, StringDecoder.decode("").intern() + e);
         result = false;
      }

      return result;
   }
}
