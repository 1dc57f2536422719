package com.evlavel.mobile.ui.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * SD卡文件操作
 */
public class FileHelper {

	private Context mContext;

	public FileHelper(Context context) {
		mContext = context;
	}

	/**
	 * Creates the file in the root of external storage and returns it. A file that is already
	 * there is kept and returned.
	 */
	public File createSDFile(String fileName) throws IOException {
		File file = new File(Environment.getExternalStorageDirectory(), fileName);
		file.createNewFile();
		return file;
	}
}
