/*
 * Wraps file-system tasks: locating external storage, creating files and folders, deleting files
 * or whole folder trees, appending log text, renaming, and probing whether a URL can be opened.
 * The log writers build a path under external storage from the device IMEI, create the file
 * through makeFilePath and append text only while a user is logged in. delete resolves bare names
 * under a voicecall folder and then hands off to deleteFile or the recursive deleteDirectory,
 * which report failure by returning false and printing a message.
 */
package com.teldeto.enterprisep.common.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.teldeto.enterprisep.App;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**   
 * @project 处理档案操作的工具类
 */
public class UtilsFile{
	/**ExternalStorageDirectory文件夹路径，未挂载时返回null*/
	public static String getSDCardPath(){
		String  dir = null;
		// Returns null unless the storage state is mounted, so callers must handle a missing card.
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			dir = Environment.getExternalStorageDirectory().toString();
			
		}
		return dir;
	}
	
	
	/**
	 * @project 判断网络文件是否可用
	 * @param path
	 * @return
	 */
	public static boolean isNetFileAvailable(String path){
		URL url = null;
		InputStream is;
		try {
			// The URL counts as available when its connection yields an input stream; any
			// IOException, including a malformed URL, gives false, and an opened stream is closed
			// straight away.
			url = new URL(path);
			is = url.openConnection().getInputStream();
		} catch (IOException e) {
			return false;
		}
		if(is!=null){
			try {
				is.close();
			} catch (IOException e2) {
			}
			return true;
		}
		return false;
	}
	
	
	/**
	 * @project 文件夹创建
	 * @param path /mnt/sdcard/download
	 * @param fileName 5430154_voicecall.txt
	 * @return
	 */
	public static File makeFilePath(String path, String fileName){
		makeRootDirectory(path);
		File file = null;
		try{
			// path and fileName are joined without a separator, so path must end with one; for
			// example /voicelog/ and a.txt give /voicelog/a.txt.
			String filePath = path + fileName;
			file = new File(filePath);
			if(!file.exists()){
				file.createNewFile();
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		// Returns the File even if creating it on disk failed.
		return file;
	}
	public static void makeRootDirectory(String filePath){
		File file = null;
		try{
			file = new File(filePath);
			if (!file.exists()){
				// mkdir creates only the last folder, so its parent must already exist; exceptions
				// are logged, not thrown.
				file.mkdir();
			}
		} catch (Exception e){
			Log.e("teldetoEnterprisep", "" + e);
		}
	}
	
    /**删除文件*/
    public static boolean delete(String path){
    	// Any path not containing "voicecall" is treated as a name inside the voicecall folder of
    	// external storage, so a.amr becomes <storage>/voicecall/a.amr.
    	if(!path.contains("voicecall")){
    		path = Environment.getExternalStorageDirectory()+"/voicecall/"+path;
    	}
		File file = new File(path);
		if (!file.exists()) {
			System.out.println("删除文件失败:" + path + "不存在！");
			return false;
		} else {
			if (file.isFile())
				return deleteFile(path);
			else
				return deleteDirectory(path);
		}
	}
    
    /**删除文件*/
    public static boolean deleteLog(String path){
		// Same as delete but uses the path exactly as given.
		File file = new File(path);
		if (!file.exists()) {
			System.out.println("删除文件失败:" + path + "不存在！");
			return false;
		} else {
			if (file.isFile())
				return deleteFile(path);
			else
				return deleteDirectory(path);
		}
	}
	public static boolean deleteFile(String filePath) {
		File file = new File(filePath);
		if (file.exists() && file.isFile()) {
			if (file.delete()) {
				return true;
			} else {
				return false;
			}
		} else {
			System.out.println("删除单个文件失败：" + filePath + "不存在！");
			return false;
		}
	}

	public static boolean deleteDirectory(String dir) {
	// 如果dir不以文件分隔符结尾，自动添加文件分隔符
		if (!dir.endsWith(File.separator))
			dir = dir + File.separator;
		File dirFile = new File(dir);
		// 如果dir对应的文件不存在，或者不是一个目录，则退出
		if ((!dirFile.exists()) || (!dirFile.isDirectory())) {
			System.out.println("删除目录失败：" + dir + "不存在！");
			return false;
		}
		boolean flag = true;
		// 删除文件夹下的所有文件(包括子目录)
		File[] files = dirFile.listFiles();
		// Children are removed depth-first; the first failing file or folder stops the loop.
		for (int i = 0; i < files.length; i++) {
			// 删除子文件
			if (files[i].isFile()) {
				flag = deleteFile(files[i].getAbsolutePath());
				if (!flag)
					break;
			}// 删除子目录
			else if (files[i].isDirectory()) {
				flag = deleteDirectory(files[i].getAbsolutePath());
				if (!flag)
					break;
			}
		}
		// The folder itself is deleted only after every child was removed, because a non-empty
		// folder cannot be deleted.
		if (!flag) {
			System.out.println("删除目录失败！");
			return false;
		}
		// 删除当前目录
		if (dirFile.delete()) {
			System.out.println("删除目录" + dir + "成功！");
			return true;
		} else {
			return false;
		}
	}
    
	public static boolean dataBaseIsExist(Context context,String name){
    	File file = context.getDatabasePath(name);
		// True only when the database file of this name exists in the app's database folder.
		boolean exists = file!=null && file.exists();
		
        return exists;
    }
	
	/**写入系统log日志文件*/
	public static void writeSystemLog(final String content){
		final String fileDir = Environment.getExternalStorageDirectory()+"/voicelog/";
		// The file name is prefixed with the device IMEI, giving one append-only log file per
		// device in voicelog.
		final String fileName = PhoneUtil.getInstance(App.getmContext()).getIMEI()+"_voicelog.txt";
		if(App.loginUser!=null){
			// Writing runs on a new thread, so this returns before the text is written; nothing is
			// written when no user is logged in.
			new Thread(new Runnable() {
				@Override
				public void run() {
					makeFilePath(fileDir, fileName);
					String filePath = fileDir + fileName;
					FileWriter fw = null;
					try {
						File f = new File(filePath);
						if(!f.exists()){
							f.createNewFile();
						}
						// The true flag opens the writer in append mode so earlier log entries are
						// kept.
						fw = new FileWriter(filePath, true);
						fw.write(content);
					} catch (IOException e) {
						e.printStackTrace();
					} finally{
						if(fw!=null){
							try {
								fw.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}
				}
			}).start();
            
		}
	}
	
	public static void writeSystemCallLog(final String content){
		String fileDir = Environment.getExternalStorageDirectory()+"/voicelog/";
		String fileName = PhoneUtil.getInstance(App.getmContext()).getIMEI()+"_voicelog.txt";
		// Same log file as writeSystemLog, but written synchronously on the caller's thread.
		if(App.loginUser!=null){
			makeFilePath(fileDir, fileName);
			String filePath = fileDir + fileName;
			FileWriter fw = null;
			try {
				File f = new File(filePath);
				if(!f.exists()){
					f.createNewFile();
				}
				fw = new FileWriter(filePath, true);
				fw.write(content);
			} catch (IOException e) {
				e.printStackTrace();
			} finally{
				if(fw!=null){
					try {
						fw.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
	
	/**
	 * @project 更改文件名
	 * @param oldPath
	 * @param newPath
	 */
	public static void renameFile(final String oldPath, final String newPath){
		if(TextUtils.isEmpty(oldPath)){
			return ;
		}
		if(TextUtils.isEmpty(newPath)){
			return;
		}
        File oldFile = new File(oldPath);
        File newFile = new File(newPath);
        // The boolean result of renameTo is ignored, so the caller is not told whether the rename
        // happened.
        oldFile.renameTo(newFile);
    }
}
