/*
 * Checks whether a path exists and makes a directory, with any missing parents, only when nothing
 * is at that path, not even a plain file.
 */
package com.lanlevio.video.downloader.prime;

import java.io.File;

public class FileUtil {

	public static boolean isExistFile(String path) {
		return new File(path).exists();
	}

	public static void makeDir(String path) {
		if (!isExistFile(path)) {
			new File(path).mkdirs();
		}
	}
}
