/*
 * Static helpers for images: one copies a bundled drawable once to a PNG file in a folder on
 * external storage, and the other decodes a bitmap straight from a content URI. Neither keeps any
 * state. Both catch I/O exceptions, print the stack trace and carry on, and the decoder then
 * returns null.
 */
package com.zenveria.xiaowei.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import com.zenveria.xiaowei.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片的操作的工具类
 */
public class XiaoWeiImageUtils {

	/**
	 * 写入bitmap到sdcard
	 * @param context
	 */
	public static void writeImgToSDCard(Context context){
		String path = Environment.getExternalStorageDirectory().toString() + "/xiaowei/log.png";//图片路径
		File file = new File(path);
		// Only a missing file is written, so later calls leave an existing log.png as it is, even
		// if it no longer matches the drawable.
		if(file.exists()==false){//判断路径是否存在
			File dir = new File(Environment.getExternalStorageDirectory().toString() + "/xiaowei/");
			dir.mkdirs();//创建图片所在路径
			try {
				FileOutputStream fos = new FileOutputStream(path);//创建输出流
				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ios_logo);//创建bitmap
				// The whole PNG is encoded into memory first and then written to the file in one
				// call.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
				byte[] byteArray = stream.toByteArray();
				fos.write(byteArray);
				fos.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 从内容提供者读取图片（选图没有本地路径时用）
	 * @return 读取失败时为null
	 */
	public static Bitmap decodeFromProvider(Context context, Uri uri){
		try {
			InputStream in = context.getContentResolver().openInputStream(uri);
			// Returns what BitmapFactory yields, which is null when the stream cannot be decoded,
			// as well as when an IOException is caught below.
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			return bitmap;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
