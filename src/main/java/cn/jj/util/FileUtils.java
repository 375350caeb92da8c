/*
 * Thin wrappers over java.io.File that report outcomes as booleans: an existing directory counts
 * as created, and a missing file counts as deleted.
 */
package cn.jj.util;

import java.io.File;

public class FileUtils {
	
	public static boolean createDirectory(String absolutePathOfDirectory)
	{
		File file = new File(absolutePathOfDirectory);
		
		return file.exists() ? true : file.mkdirs();
	}
	
	/**
	 * A path with no parent, such as a bare file name, makes getParentFile return null, and this
	 * then throws.
	 */
	public static boolean createParentDirectory(String absolutePathOfFile) {
		
		File file = new File(absolutePathOfFile);
		File parent = file.getParentFile();

		return parent.exists() ? true : parent.mkdirs();
	}
	
	public static boolean deleteFile(String absolutePath) {
		
		File file = new File(absolutePath);
		
		// An existing directory gives false; only regular files are deleted.
		return file.exists() ? (file.isFile() ? file.delete() : false) : true;
	}
	
	public static String getParentPath(String absolutePath) {
		File file = new File(absolutePath);
		
		return file.getParent();
	}
	
	public static String getFileName(String absolutePath) {
		File file = new File(absolutePath);
		
		return file.getName();
	}
	
	public static boolean fileExists(String absolutePath) {
		return new File(absolutePath).exists();
	}
	
}
