/*
 * Backs up and restores the database files named in ConstsDefine.Settings.DBNames.dbList by
 * copying them between an install directory and a backup directory. Both operations run only while
 * external storage is mounted. backupDB copies every database that currently exists into the
 * backup directory. restoreDB copies from the backup only those databases missing from the install
 * directory, so existing ones are never overwritten. Every copy goes through copyFile, which does
 * a byte-for-byte stream copy and reports success as a boolean. listFiles is a separate helper
 * that logs a directory tree.
 */
package com.evlavel.mobile.ui.util;

import android.os.Environment;

import com.evlavel.mobile.app.define.ConstsDefine;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * DB操作的工具方法
 */

public class DBUtil {
	
	private static String Tag = "DBUtil";
	
	/**
	 * Walks the tree depth first, so a directory's own log line comes after the lines for
	 * everything inside it.
	 */
	public static void listFiles(String filePath) {
		LogUtil.debug(Tag, "[listFiles] filePath:"+filePath);
		try{
			File dir = new File(filePath);
			// A missing path is only logged. dir.listFiles() then returns null and nothing is
			// listed.
			if (!dir.exists()) {
				LogUtil.debug(Tag, "[listFiles] filePath not exits:"+filePath);
			}
			// File.listFiles returns null when the path is not a readable directory, which the
			// null check below covers.
			File[] file = dir.listFiles();
			if (file != null) {
				for (int i = 0; i < file.length; i++) {
					if (file[i].isDirectory()) {
						listFiles(file[i].getAbsolutePath());
						LogUtil.debug(Tag, "[listFiles] directory:"+file[i].getAbsolutePath());
					} else {
						LogUtil.debug(Tag, "[listFiles] file:"+file[i].getAbsolutePath());
					}
				}
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	/**
	 * 判断SDCard是否存在
	 * 
	 * @return SDCard存在，返回true 不存在，返回false
	 */
	public static boolean isExistsSDCard() {
		String strStatus = Environment.getExternalStorageState();
		if (strStatus.equals(android.os.Environment.MEDIA_MOUNTED)) {
			return true;
		}
		return false;
	}

	/**
	 * 备份数据库到SD卡
	 * 
	 * @param dbInstallPath
	 *            数据库安装路径
	 * @param dbBackupPath
	 *            数据库备份路径
	 */
	public static void backupDB(String dbInstallPath, String dbBackupPath) {
		LogUtil.debug(Tag, "[backupDB] start");
		// If storage is not mounted, the whole backup is skipped and only logged.
		if (isExistsSDCard()) {
			File backupDir = new File(dbBackupPath);
			// The mkdirs result is only logged. If it fails, each copy fails inside copyFile and
			// is caught there.
			if (!backupDir.exists()) {
				boolean bMkdirResult = backupDir.mkdirs();
				LogUtil.debug(Tag, "[backupDB] backupDir not exists:"+dbBackupPath+",bMkdirResult:"+bMkdirResult);
			}
			String[] dbFileNames = ConstsDefine.Settings.DBNames.dbList;
			String errordbnames = "";
			for (String dbName : dbFileNames) {
				// Each listed name is joined to both directories with '/', so the directory
				// arguments should not end in a separator.
				String dbFile = dbInstallPath + "/" + dbName;
				String backupFile = dbBackupPath + "/" + dbName;
				File fDbFile = new File(dbFile);
				// A database missing from the install directory is skipped rather than counted as
				// an error.
				if (fDbFile.exists()) {
					LogUtil.debug(Tag, "[backupDB] to backup "+dbName);
					// Any existing backup file of the same name is overwritten, because
					// FileOutputStream truncates its target.
					backupDBFile(dbFile, backupFile);
					File fBackupFile = new File(backupFile);
					if (!fBackupFile.exists()) {
						errordbnames += "[" + dbName + "]";
					}
				}else{
					LogUtil.debug(Tag, "[backupDB] skip "+dbName);
				}
			}
			LogUtil.debug(Tag, "[backupDB] end");
		}else{
			LogUtil.debug(Tag, "[backupDB] sd card not exists");
		}
	}

	/**
	 * 从SD卡恢复数据到内存
	 * 
	 * @param dbInstallPath
	 *            安装数据库的路径
	 * @param dbBackupPath
	 *            备份数据库的路径
	 */
	public static void restoreDB(String dbInstallPath, String dbBackupPath) {
		 LogUtil.debug(Tag, "[restoreDB] ");
		 // Without mounted storage, nothing is created or copied.
		 if (!isExistsSDCard()) {
			 LogUtil.debug(Tag, "[restoreDB] sd card not exists");
			 return;
		 }
		 
		 // The install directory must exist before copyFile can create database files in it.
		 File dbdir = new File(dbInstallPath);
		 if (!dbdir.exists()) {
			 boolean bMkDbdirResult = dbdir.mkdirs();
			 LogUtil.debug(Tag, "[restoreDB] dbdir not exists:"+dbInstallPath+",bMkDbdirResult:"+bMkDbdirResult);
		 }
		 
		 File backupDir = new File(dbBackupPath);
		 if (!backupDir.exists()) {
			boolean bMkBackupdirResult = backupDir.mkdirs();
			LogUtil.debug(Tag, "[backupDB] backupDir not exists:"+dbBackupPath+",bMkBackupdirResult:"+bMkBackupdirResult);
		 }
		 
		 String[] dbFileNames = ConstsDefine.Settings.DBNames.dbList;
		 String errordbnames = "";
		 for (String dbName : dbFileNames) {
			String dbFile = dbInstallPath + "/" + dbName;
			String backupFile = dbBackupPath + "/" + dbName;
			String message = "";
			
			// 先判断当前安装路径中数据库是否存在
			File fDbFile = new File(dbFile);
			// An installed database is never replaced, so a restore only fills in missing files.
			if (fDbFile.exists()) { 
				message = "["+dbName+"] 已经存在";
				errordbnames += message;
				LogUtil.debug(Tag, "[restoreDB] dbInstallPath:"+dbInstallPath+","+message);
				continue;
			}
			
			// bExistDB stays false, because existing installs already hit the continue above.
			boolean bExistDB = false;		// 当前是否存在
			boolean bExistBackup = false;	// 备份是否存在
			
			// 如果不存在则从SD卡拷贝
			File fbkDbDataFile = new File(backupFile);
			// Without a backup copy, this database is skipped.
			if (fbkDbDataFile.exists()) {
				bExistBackup = true;
				LogUtil.debug(Tag, "[restoreDB] bExistDB:"+bExistDB+",bExistBackup"+bExistBackup);
			}else{
				message = "["+dbName+" ] 文件不存在";
				errordbnames += message;
				LogUtil.debug(Tag, "[restoreDB] backupFile:"+backupFile+","+message);
				continue;
			}

			// Both flags were settled above, so this condition always holds when the loop reaches
			// it.
			if (!bExistDB && bExistBackup) {
				LogUtil.debug(Tag, "[restoreDB] 开始恢复数据");
				restoreDBFile(dbFile, backupFile);
				LogUtil.debug(Tag, "[restoreDB] 结束恢复数据");
			}

			// Existence after the copy is the only success check made here.
			File f = new File(dbFile);
			if (!f.exists()) {
				errordbnames += "[" + dbName + "]";
				LogUtil.debug(Tag, "[restoreDB] dbName:"+dbName+",不存在");
			}
		 }
	}

	/**
	 * 备份数据库
	 * 
	 * @param dbFile
	 *            数据库路径，全路径
	 * @param backupFile
	 *            备份数据库路径，全路径
	 */
	public static void backupDBFile(String dbFile, String backupFile) {
		// Copies the database over the backup. The result is only logged, not returned.
		boolean bResult = copyFile(dbFile, backupFile);
		LogUtil.debug(Tag, "[backupDBFile] bResult:"+bResult+",dbFile:"+dbFile+",backupFile:"+backupFile);
	}

	/**
	 * 恢复数据库
	 * 
	 * @param dbFile
	 *            数据库路径，全路径
	 * @param backupFile
	 *            备份数据库路径，全路径
	 */
	public static boolean restoreDBFile(String dbFile, String backupFile) {
		// Same copy as backupDBFile with the arguments swapped, so the backup is written over the
		// database. The copy result is returned.
		boolean bResult = copyFile(backupFile, dbFile);
		LogUtil.debug(Tag, "[restoreDBFile] bResult:"+bResult+",dbFile:"+dbFile+",backupFile:"+backupFile);
		return bResult;
	}

	/**
	 * 从fromFile拷贝到toFile
	 * 
	 * @param fromFile
	 *            来源文件
	 * @param toFile
	 *            目标文件路径
	 */
	public static boolean copyFile(String fromFile, String toFile) {
		// Returns false when the source is missing or any exception occurs, and true otherwise.
		LogUtil.debug(Tag, "copyFile,fromFile:"+fromFile+",toFile:"+toFile);
		boolean bResult = true;
		try {
			File fFromFile = new File(fromFile);
			if (fFromFile.exists()) {
				InputStream fosfrom = new FileInputStream(fromFile);
				try {
				// Creates or truncates the target, and its parent directory must already exist.
				OutputStream fosto = new FileOutputStream(toFile);
				try {
				byte bt[] = new byte[1024];
				int c;
				// read returns -1 at end of stream, which stops the loop. Each write passes only
				// the c bytes actually read.
				while ((c = fosfrom.read(bt)) > 0) {
					fosto.write(bt, 0, c);
				}
				} finally {
				fosto.close();
				}
				} finally {
				fosfrom.close();
				}
			}else{
				bResult = false;
				LogUtil.debug(Tag, "copyFile,file not exists:"+fromFile);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			bResult = false;
		}
		LogUtil.debug(Tag, "copyFile,bResult:"+bResult);
		return bResult;
	}
}
