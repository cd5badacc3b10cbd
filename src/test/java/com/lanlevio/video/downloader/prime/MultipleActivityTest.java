package com.lanlevio.video.downloader.prime;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import downloaderapi.DownloaderApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The download screen without the downloader API running. */
@RunWith(RobolectricTestRunner.class)
public class MultipleActivityTest {

	/**
	 * Built fresh for each test, already created, started and resumed.
	 */
	private final MultipleActivity activity = Robolectric.buildActivity(MultipleActivity.class).setup().get();

	private TextView find(View root, String text) {
		// contentEquals compares the whole text exactly, so "Paste" won't match "Click on Paste
		// Button"; the first match found depth first wins, and null means none.
		if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
			return (TextView) root;
		}
		// The instanceof test sits in the loop condition, so a leaf view skips the loop.
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			TextView found = find(((ViewGroup) root).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@Test
	public void emptyFieldAndUnreachableServerGiveTheirToasts() throws Exception {
		activity.findViewById(R.id.login_btn1).performClick();
		// With an empty field no request is sent, only this toast.
		assertEquals("add url", ShadowToast.getTextOfLatestToast());
		((EditText) activity.findViewById(R.id.et_text)).setText("http://localhost:8088/index.html");
		activity.findViewById(R.id.login_btn1).performClick();
		// "add url" is still the latest toast at first, so the result is never null here, and
		// waiting for the "2." prefix skips the old toast.
		ApiServer.waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("2."));
		assertEquals("2. Server Not Reach Please Try Again Later..", ShadowToast.getTextOfLatestToast());

		// A server that answers a page that isn't JSON: the request is sent once more, then fails.
		HttpsServer busy = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		busy.setHttpsConfigurator(new HttpsConfigurator(DownloaderApi.tls("target/api.jks", "changeit")));
		AtomicInteger requests = new AtomicInteger();
		busy.createContext("/", exchange -> {
			requests.incrementAndGet();
			// The length of 4 matches the four bytes of "busy".
			exchange.sendResponseHeaders(200, 4);
			exchange.getResponseBody().write("busy".getBytes());
			exchange.close();
		});
		busy.start();
		try {
			// Reset so that the wait below sees null until the new toast; otherwise the earlier
			// failure toast would end the wait at once.
			ShadowToast.reset();
			activity.findViewById(R.id.login_btn1).performClick();
			ApiServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
			assertEquals("2. Server Not Reach Please Try Again Later..", ShadowToast.getTextOfLatestToast());
			// Two requests, the first and one repeat, then the same failure toast.
			assertEquals(2, requests.get());
		} finally {
			// A delay of 0 frees the port at once for the next test.
			busy.stop(0);
		}
	}

	@Test
	public void pastePutsTheClipboardTextIntoTheField() {
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setPrimaryClip(ClipData.newPlainText("link", "https://example.com/v/1"));
		activity.findViewById(R.id.tv_paste).performClick();
		assertEquals("https://example.com/v/1", ((EditText) activity.findViewById(R.id.et_text)).getText().toString());
	}

	@Test
	public void infoShowsThreeHintsOneAfterAnother() {
		View screen = activity.getWindow().getDecorView();
		activity.findViewById(R.id.imInfo).performClick();
		// The hints come one after another; clicking a hint's card hides it, so each hint is
		// found, clicked and then gone.
		for (String hint : new String[]{"Add Link Manually", "Click on Paste Button", "Click On Download"}) {
			TextView title = find(screen, hint);
			((View) title.getParent().getParent()).performClick();
			assertNull(find(screen, hint));
		}
	}

	@Test
	public void backClosesTheScreen() {
		activity.findViewById(R.id.imBack).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void startBindsTheHouseAdAndGivesGradients() {
		FrameLayout nativeLayout = activity.findViewById(R.id.nativeLayout);
		assertEquals("House ad", ((TextView) nativeLayout.findViewById(R.id.ad_headline)).getText().toString());
		// The ad has no body, so its view is kept in place but hidden; it has no icon, so the icon
		// view is removed from the layout.
		assertEquals(View.INVISIBLE, nativeLayout.findViewById(R.id.ad_body).getVisibility());
		assertEquals(View.GONE, nativeLayout.findViewById(R.id.ad_app_icon).getVisibility());
		// These three views get gradient backgrounds when the screen starts.
		for (int id : new int[]{R.id.tv_paste, R.id.login_btn1, R.id.linear9}) {
			assertTrue(activity.findViewById(id).getBackground() instanceof GradientDrawable);
		}
	}
}
