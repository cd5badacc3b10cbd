/*
 * Holds one static progress dialog, shared by every screen, so one screen can show a blocking
 * loader and any code can close it later.
 */
package com.lanlevio.video.downloader.prime;

import android.app.Activity;
import android.app.ProgressDialog;

public class Utils {

	private static ProgressDialog loader;

	/**
	 * Shows the one loading dialog. It can't be cancelled, so it stays until dismissLoader().
	 */
	public static void displayLoader(Activity _activity) {
		// Any earlier loader is closed first, so two never stack.
		dismissLoader();
		loader = new ProgressDialog(_activity);
		loader.setMessage("Loading...");
		loader.setCancelable(false);
		loader.show();
	}

	public static void dismissLoader() {
		// Does nothing when no loader was ever made or it is already hidden.
		if (loader != null && loader.isShowing()) {
			loader.dismiss();
		}
	}
}
