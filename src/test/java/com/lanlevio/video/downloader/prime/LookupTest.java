/*
 * Starts the downloader API once for the whole class and builds a fresh FacebookActivity for each
 * test. lookUp types a page URL, taps download, waits until the format list holds two entries and
 * then lays the list out so that cells exist. The tests check the header fields, a failed lookup,
 * a tap that queues a DownloadManager request, and a long press that copies a format's URL.
 */
package com.lanlevio.video.downloader.prime;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The download screen looking links up through the downloader API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LookupTest {

	/**
	 * The sample pages live under this base, and the format URLs in the answers share it, as in
	 * SITE + "clip-360.mp4".
	 */
	private static final String SITE = "http://localhost:8088/";

	@BeforeClass
	public static void startApi() throws Exception {
		ApiServer.start();
	}

	@AfterClass
	public static void stopApi() throws Exception {
		ApiServer.stop();
	}

	/**
	 * Field initializers run for each test instance, so every test gets its own activity, already
	 * created, started and resumed.
	 */
	private final FacebookActivity activity = Robolectric.buildActivity(FacebookActivity.class).setup().get();
	private final RecyclerView formats = activity.findViewById(R.id.recyclerview1);

	/** Looks the sample page up and returns the format cell at the position. */
	private View lookUp(int position) throws Exception {
		((EditText) activity.findViewById(R.id.et_text)).setText(SITE + "index.html");
		// The click shows the loader and sends the lookup off the main thread.
		activity.findViewById(R.id.login_btn1).performClick();
		// The sample page yields exactly two formats; if the count never reaches 2, waitFor gives
		// up after about 10 s and the cell lookup below fails.
		ApiServer.waitFor(() -> formats.getAdapter().getItemCount() == 2);
		// RecyclerView makes view holders only during layout, so without measure and layout the
		// holder lookup returns null; 1000 by 1000 gives room for both cells.
		formats.measure(0, 0);
		formats.layout(0, 0, 1000, 1000);
		return formats.findViewHolderForAdapterPosition(position).itemView;
	}

	private String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	@Test
	public void lookupFillsTheHeaderAndTwoFormats() throws Exception {
		View cell = lookUp(1);
		assertEquals("720p", text(cell, R.id.quality));
		// The type cell shows the container followed by the size in brackets.
		assertEquals("mp4(1.9 KB)", text(cell, R.id.type));
		assertEquals("Sample clip", text(activity.getWindow().getDecorView(), R.id.titleText));
		assertEquals("0:42", text(activity.getWindow().getDecorView(), R.id.durationText));
		assertEquals("localhost", text(activity.getWindow().getDecorView(), R.id.sourceText));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.cardview1).getVisibility());
		ImageView thumb = activity.findViewById(R.id.thumbimg);
		// The thumbnail loads asynchronously, so it gets its own wait.
		ApiServer.waitFor(() -> thumb.getDrawable() != null);
		assertNotNull(thumb.getDrawable());

		// A missing page gives no format, and the loader still closes.
		((EditText) activity.findViewById(R.id.et_text)).setText(SITE + "missing.html");
		activity.findViewById(R.id.login_btn1).performClick();
		// The click just made shows the loader, so it is taken as the latest dialog before the
		// wait.
		Dialog loader = ShadowDialog.getLatestDialog();
		ApiServer.waitFor(() -> !loader.isShowing());
		assertFalse(loader.isShowing());
		// The count drops from 2 to 0, so a failed lookup empties the list instead of keeping the
		// old formats.
		assertEquals(0, formats.getAdapter().getItemCount());
	}

	@Test
	public void tappingAFormatDownloadsIt() throws Exception {
		// Position 0 is the 360p format, as the URL checked below shows.
		lookUp(0).performClick();
		assertEquals("Start Downloading..", ShadowToast.getTextOfLatestToast());
		DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
		assertEquals(1, shadowOf(manager).getRequestCount());
		ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(manager).getRequest(0));
		assertEquals(SITE + "clip-360.mp4", request.getUri().toString());
		String name = request.getTitle().toString();
		// The file name is digits followed by .mp4 rather than a fixed name, so it is matched by
		// pattern.
		assertTrue(name, name.matches("\\d+\\.mp4"));
		// The file goes into the app's Ultimate Video Downloader folder under its own name.
		assertTrue(request.getDestination().getPath().endsWith("/All Video Downloader Prime/Ultimate Video Downloader/" + name));
	}

	@Test
	public void longPressCopiesTheFormatsUrl() throws Exception {
		// Position 1 is the 720p cell, so its URL ends in clip-720.mp4.
		lookUp(1).performLongClick();
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(SITE + "clip-720.mp4", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
	}
}
