/*
 * Creates and versions the SQLite database with its channel and entry tables, and trims each
 * channel's entries whenever the helper is built. A version 1 database is upgraded by adding the
 * media_link column. Any other upgrade drops both tables, deletes the files in the external cache
 * folder and recreates the schema. The entries' _data column holds file paths, and trimming
 * deletes those files before removing the rows.
 */
package com.mivorio.dev73510.app192388;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.os.Environment;

import java.io.File;

/* package */final class RssDatabaseHelper extends SQLiteOpenHelper {

	RssDatabaseHelper(Context context) {
		super(context, "rssfeed.db", null, 2);
		// Trimming runs in the constructor and opens the writable database, so onCreate or
		// onUpgrade also run as soon as the helper is made.
		trimOldEntries();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE rssfeed_channel ("
				+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "title TEXT UNIQUE,"
				+ "link TEXT UNIQUE,"
				+ "last_update TEXT"
				+ ");");

		db.execSQL("CREATE TABLE rssfeed_entry ("
				+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "channel_id INTEGER,"
				+ "title TEXT,"
				+ "description TEXT,"
				+ "summary TEXT,"
				+ "content TEXT,"
				+ "link TEXT,"
				+ "pubdate TEXT,"
				+ "updated TEXT,"
				+ "author TEXT,"
				+ "thumb TEXT,"
				+ "has_been_read boolean,"
				+ "media_link TEXT,"
				+ "_data TEXT"
				+ ");");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		assert(newVersion == 2);
		
		if(oldVersion == 1 && newVersion == 2) {
			try {
				// SQL errors are swallowed, so a media_link column that already exists does not
				// stop the upgrade.
				db.execSQL("ALTER TABLE rssfeed_entry ADD COLUMN media_link TEXT"); 
			}
			catch(SQLException e) {}
			
		}
		else {
			// Any version pair other than 1 to 2 rebuilds the schema from scratch and loses all
			// stored channels and entries.
			db.execSQL("DROP TABLE IF EXISTS rssfeed_channel");
			db.execSQL("DROP TABLE IF EXISTS rssfeed_entry");
			deleteCachedFiles();
			onCreate(db);
		}
	}
	
	/**
	 * The folder of the entries' image files, named in their _data column.
	 */
	static File cacheDir() {
		return new File(Environment.getExternalStorageDirectory()
				+ "/Android/data/com.mivorio.dev73510.app192388/cache");
	}

	private static void deleteCachedFiles() {
		File dir = cacheDir();
		if (dir.isDirectory()) {
			String[] children = dir.list();
			for (int i = 0; i < children.length; i++) {
				new File(dir, children[i]).delete();
			}
		}
	}
	
	/**
	 * Delete old entries from database if channel contains more than 200 entries
	 */
	private void trimOldEntries() {
        // Runs once per helper instance, visiting every channel row.
        SQLiteDatabase db = getWritableDatabase();
        // gets all channels
        Cursor cursor = db.rawQuery("SELECT * FROM rssfeed_channel", null);
        Cursor rssCursor=null;
        if (cursor!=null&&cursor.moveToFirst()) { 
            do {
                //trims old entries in channel if >200 count
                long channelId = cursor.getLong(0);
                String totalCount = "SELECT COUNT(*) FROM rssfeed_entry WHERE channel_id="+channelId;
                SQLiteStatement s = db.compileStatement(totalCount);
                long count = s.simpleQueryForLong();
                s.close();
                // Channels with more than 200 entries are cut back to their 100 newest by pubdate,
                // because LIMIT -1 OFFSET 100 selects every row after the first 100. A channel
                // with 250 entries loses 150; a channel with exactly 200 is left alone.
                if (count > 200) {
                	// The rows to drop are read first so the file named in each _data column can
                	// be deleted. The same subquery then deletes the rows.
                	rssCursor = db.rawQuery("SELECT * FROM rssfeed_entry WHERE _id in( SELECT _id FROM rssfeed_entry WHERE channel_id="+ channelId + " ORDER BY pubdate DESC LIMIT -1 OFFSET 100)",null);                
                	if (rssCursor.moveToFirst()) {
                        do {
                        	int index = rssCursor.getColumnIndex("_data");
        					if (index != -1) {                	 
        						String path = rssCursor.getString(index);                	 
        						File file = new File(path);                	 
        						if (file.exists()) {
        							file.delete();
        						}
        					}
                        } while (rssCursor.moveToNext());
                    }
                    rssCursor.close();
                    db.execSQL("DELETE FROM rssfeed_entry WHERE _id in( SELECT _id FROM rssfeed_entry WHERE channel_id="+ channelId + " ORDER BY pubdate DESC LIMIT -1 OFFSET 100)");                 
                   
                }
            } while (cursor.moveToNext());
        }
        if(cursor!=null){
            cursor.close();
        }
        if(rssCursor!=null){
        	rssCursor.close();
        }
      
    }
	
}
