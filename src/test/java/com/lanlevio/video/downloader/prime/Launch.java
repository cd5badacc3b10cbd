/*
 * Runs one full launch end to end. It starts the downloader API, builds MainActivity from the
 * launcher intent, feeds in a granted storage result and waits for the top image. It then prints
 * each tile's label and draws the window into a PNG. The server is stopped in finally, so a
 * failing step leaves no child JVM running.
 */
package com.lanlevio.video.downloader.prime;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start: launches MainActivity as the launcher would, with the Firebase data from stubs/ and
 * the downloader API stand-in running, answers the storage prompt, prints the tiles' words and
 * writes target/main.png. Run with: mvn test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

	@Test
	public void launch() throws Exception {
		ApiServer.start();
		try {
			Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
					.getLaunchIntentForPackage("com.lanlevio.video.downloader.prime");
			ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
			MainActivity activity = controller.get();
			// Robolectric shows no permission prompt, so the answer is fed in by hand, using
			// request code 1000 as the other tests do.
			activity.onRequestPermissionsResult(1000, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
					new int[]{PackageManager.PERMISSION_GRANTED});
			ImageView top = activity.findViewById(R.id.RLTopLayout);
			// The top image is loaded off the main thread, so the looper is pumped until the
			// drawable is set.
			ApiServer.waitFor(() -> top.getDrawable() != null);
			ViewGroup tiles = (ViewGroup) top.getParent();
			// The tile rows are the top image's siblings, so i starts at 1 to skip the image; each
			// tile's first child is its label TextView.
			for (int i = 1; i < tiles.getChildCount(); i++) {
				ViewGroup row = (ViewGroup) tiles.getChildAt(i);
				for (int j = 0; j < row.getChildCount(); j++) {
					System.out.println(((TextView) ((ViewGroup) row.getChildAt(j)).getChildAt(0)).getText());
				}
			}
			View screen = activity.getWindow().getDecorView();
			// GraphicsMode NATIVE makes draw produce real pixels, and the bitmap takes the decor
			// view's laid-out size.
			Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
			screen.draw(new Canvas(bitmap));
			try (FileOutputStream out = new FileOutputStream("target/main.png")) {
				// PNG is lossless, so the quality value of 100 has no effect.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
		} finally {
			ApiServer.stop();
		}
	}
}
