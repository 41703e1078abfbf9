/*
 * Returns a read-only handle to the bundled province/city/zone SQLite database. The first time,
 * when no file exists at the app's database path yet, it copies the raw resource there in
 * 4096-byte chunks before opening it.
 */
package com.zenveria.xiaowei.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.zenveria.xiaowei.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 省市区数据库：首次使用时从raw复制到应用的数据库目录
 */
public class GetData {

	private static final String DB_NAME = "china_province_city_zone.db";

	public static SQLiteDatabase openDatabase(Context context) {
		File file = context.getDatabasePath(DB_NAME);
		// Any existing file is reused as is, so the raw resource is not copied over it again.
		if (!file.exists()) {
			file.getParentFile().mkdirs();
			try {
				InputStream in = context.getResources().openRawResource(R.raw.china_province_city_zone);
				FileOutputStream out = new FileOutputStream(file);
				byte[] b = new byte[4096];
				for (int n; (n = in.read(b)) > 0;) {
					out.write(b, 0, n);
				}
				out.close();
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
	}
}
