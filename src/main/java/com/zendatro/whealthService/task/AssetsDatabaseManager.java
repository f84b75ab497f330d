package com.zendatro.whealthService.task;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 数据库: opens the databases shipped in the app's assets, read-only. SQLite can't open a file
 * inside the APK, so on first use each is copied to the app's databases folder.
 */
public class AssetsDatabaseManager {
	private static AssetsDatabaseManager manager;
	private final Context context;
	private final Map<String, SQLiteDatabase> databases = new HashMap<>();

	private AssetsDatabaseManager(Context context) {
		this.context = context;
	}

	/**
	 * Makes the one manager, on the application context; later calls keep it.
	 */
	public static synchronized void initManager(Context context) {
		if (manager == null) {
			// The application context keeps the shared manager from holding on to an activity.
			manager = new AssetsDatabaseManager(context.getApplicationContext());
		}
	}

	/**
	 * The manager made by initManager, null before it.
	 */
	public static AssetsDatabaseManager getManager() {
		return manager;
	}

	/**
	 * The asset database name, opened read-only once and then shared; null when the assets hold
	 * no such file.
	 */
	public synchronized SQLiteDatabase getDatabase(String name) {
		// Synchronized so two threads never copy or open the same database twice.
		SQLiteDatabase db = databases.get(name);
		if (db == null) {
			File file = context.getDatabasePath(name);
			// A copy already present is opened as it is; the asset is not copied again.
			if (!file.exists() && !copyAsset(name, file)) {
				return null;
			}
			db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
			databases.put(name, db);
		}
		return db;
	}

	/**
	 * Copies asset name to file through a temporary file, so a failed copy leaves no file behind.
	 */
	private boolean copyAsset(String name, File file) {
		File part = new File(file.getPath() + ".part");
		// The databases folder may not exist yet on first use.
		file.getParentFile().mkdirs();
		try (InputStream in = context.getAssets().open(name);
				OutputStream out = new FileOutputStream(part)) {
			byte[] buf = new byte[8192];
			// read returns -1 at the end of the asset, which ends the loop.
			for (int n; (n = in.read(buf)) > 0; ) {
				out.write(buf, 0, n);
			}
		} catch (IOException e) {
			// The partial temporary file is removed, so the next call copies again.
			part.delete();
			return false;
		}
		// Returns false when the rename fails, and getDatabase then returns null.
		return part.renameTo(file);
	}
}
