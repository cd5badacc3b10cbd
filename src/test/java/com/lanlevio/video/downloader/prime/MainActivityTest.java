/*
 * Drives MainActivity under Robolectric and checks the storage prompt and the download folders
 * made after it, the update notice chosen by the Firebase tree, and the links synced for rate,
 * more apps and share. It also checks the screen each tile opens, the in-app update result and the
 * gradient helper. launch writes any given tree to a temp file and names it in the system property
 * firebase.database.file before the activity is built. It also grants read storage first, so no
 * prompt gets in the way.
 */
package com.lanlevio.video.downloader.prime;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * The app's download folders are looked for under this path, with the names listed in the
	 * first test.
	 */
	private static final String FOLDERS = "/storage/emulated/0/Download/All Video Downloader Prime/";
	private static final String RATE = "https://example.com/video-downloader/rate";

	/** Starts the main screen on the given Firebase tree (null: the sample in stubs/), storage granted. */
	private MainActivity launch(String tree) throws Exception {
		// By default the sample tree is used; a non-null tree replaces it, such as "{}" for an
		// empty database with no update and no links.
		String file = "stubs/firebase.json";
		if (tree != null) {
			File temp = File.createTempFile("firebase", ".json");
			Files.write(temp.toPath(), tree.getBytes("UTF-8"));
			file = temp.getPath();
		}
		System.setProperty("firebase.database.file", file);
		// Granting before the build skips the prompt; the first test builds without this so that
		// it can see the prompt.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private Intent tap(MainActivity activity, int tile) {
		activity.findViewById(tile).performClick();
		// Returns the intent the tap started, or null when none was started, and consumes it, so
		// each tap is checked on its own.
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void startAsksForStorageThenMakesTheFoldersAndLoadsTheTopImage() throws Exception {
		String[] folders = {"Instagram", "Twitter", "Facebook", "Whatsapp", "Pinterest", "Douyin", "Threads"};
		// Both answers must lead to the same folders, so making them doesn't depend on the grant.
		for (int answer : new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED}) {
			for (String folder : folders) {
				// Folders left by an earlier round are removed so that the checks see them made
				// again; File.delete removes a directory only when it is empty.
				new File(FOLDERS + folder).delete();
			}
			MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
			// The prompt asks for read storage first and write storage second.
			String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
			assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, asked[0]);
			assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked[1]);
			assertFalse(new File(FOLDERS + "Threads").exists());

			// The answer is fed in by hand with request code 1000, since Robolectric shows no
			// prompt to answer.
			activity.onRequestPermissionsResult(1000, asked, new int[]{answer});
			for (String folder : folders) {
				assertTrue(folder, new File(FOLDERS + folder).isDirectory());
			}
			// Once the answer is in, the status bar is opaque black.
			assertEquals(0xFF000000, activity.getWindow().getStatusBarColor());
			ImageView top = activity.findViewById(R.id.RLTopLayout);
			// The top image arrives from another thread, so the looper is pumped until it is set.
			ApiServer.waitFor(() -> top.getDrawable() != null);
			assertNotNull(top.getDrawable());
		}
	}

	@Test
	public void anotherVersionShowsTheUpdateNoticeAndTheAppsOwnShowsNone() throws Exception {
		MainActivity activity = launch(null);
		// The sample tree names version 2.0 while the app reports 1.0, so the notice appears with
		// the tree's title and text.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("New version 2.0", shadowOf(dialog).getTitle());
		assertEquals("A newer version of the app is ready to install.", shadowOf(dialog).getMessage());
		// It can't be cancelled, so only its buttons close it.
		assertFalse(shadowOf(dialog).isCancelable());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling runs the work the click posted before the started intent is read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent update = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, update.getAction());
		assertEquals("https://example.com/video-downloader/update", update.getDataString());
		// The negative button closes the whole screen.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());

		// Version 1.0 matches the app's own, so no new dialog is made and the latest one is still
		// from the first launch.
		launch("{\"update\":{\"version update\":{\"version\":\"1.0\",\"link\":\"x\",\"title\":\"t\",\"description\":\"d\"}}}");
		assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
		// The same version on a first launch, where the storage prompt is still open.
		shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
		// With storage denied and an empty result, the first-launch path runs, and still no notice
		// follows.
		Robolectric.buildActivity(MainActivity.class).setup().get().onRequestPermissionsResult(1000, new String[0], new int[0]);
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void syncedLinksFeedRateMoreAppsAndShare() throws Exception {
		MainActivity activity = launch(null);
		// The synced rate link is stored under RateLink in the preferences file "sp".
		assertEquals(RATE, activity.getSharedPreferences("sp", 0).getString("RateLink", ""));
		assertEquals(RATE, tap(activity, R.id.rvRateApp).getDataString());
		assertEquals("https://example.com/developer/apps", tap(activity, R.id.rvMoreApp).getDataString());
		// Share wraps a send intent in a chooser, and the shared text is the same rate link.
		Intent chooser = tap(activity, R.id.rvShareApp);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(RATE, share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void rateAndMoreAppsDoNothingBeforeTheLinksSync() throws Exception {
		// checkActivities(true) makes Robolectric treat intents that nothing resolves as a device
		// would; with the tree "{}" no links are stored, and both taps start nothing.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		MainActivity activity = launch("{}");
		assertNull(tap(activity, R.id.rvRateApp));
		assertNull(tap(activity, R.id.rvMoreApp));
	}

	@Test
	public void tilesOpenTheirScreens() throws Exception {
		// The tree is empty, so no update notice covers the tiles.
		MainActivity activity = launch("{}");
		int[] tiles = {R.id.rvFB, R.id.rvWhatsApp, R.id.rvTwitter, R.id.rvInsta, R.id.rvGallery, R.id.rvJosh,
				R.id.rvChingari, R.id.rvMitron, R.id.rvAbout};
		// Matched to the tiles by index; rvGallery opens MultipleActivity itself.
		Class<?>[] screens = {FacebookActivity.class, WhatsappActivity.class, TwitterActivity.class, InstagramActivity.class,
				MultipleActivity.class, JoshActivity.class, ChingariActivity.class, MitronActivity.class, AboutusActivity.class};
		for (int i = 0; i < tiles.length; i++) {
			assertEquals(screens[i].getName(), tap(activity, tiles[i]).getComponent().getClassName());
		}
		int[] siteTiles = {R.id.rvMX, R.id.rvLikee, R.id.rvSnack, R.id.rvShareChat, R.id.rvMoj, R.id.rvGames};
		// Each of these tiles opens YtdActivity with its site name in the "data" extra, so rvGames
		// gives "BuzzFeed".
		String[] sites = {"Mashable", "Tumblr", "Rumble", "TED", "LinkedIn", "BuzzFeed"};
		Intent site = null;
		for (int i = 0; i < siteTiles.length; i++) {
			site = tap(activity, siteTiles[i]);
			assertEquals(YtdActivity.class.getName(), site.getComponent().getClassName());
			assertEquals(sites[i], site.getStringExtra("data"));
		}
		// These two tiles start nothing.
		assertNull(tap(activity, R.id.rvRoposo));
		assertNull(tap(activity, R.id.rvTikTok));

		// The last site intent is reused, so the title must read BuzzFeed.
		YtdActivity ytd = Robolectric.buildActivity(YtdActivity.class, site).setup().get();
		assertEquals("BuzzFeed", ((TextView) ytd.findViewById(R.id.textview1)).getText().toString());
		AboutusActivity about = Robolectric.buildActivity(AboutusActivity.class).setup().get();
		assertEquals("Video Downloader", ((TextView) about.findViewById(R.id.textview1)).getText().toString());
		// The app's versionName is 1.0, so the text is "Version 1.0".
		assertEquals("Version 1.0", ((TextView) about.findViewById(R.id.textview2)).getText().toString());
	}

	@Test
	public void inAppUpdateFindsNoStoreAndAFailedFlowShowsAToast() throws Exception {
		MainActivity activity = launch("{}");
		// Idling runs the in-app update check; no store is present, so no toast appears.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(ShadowToast.getTextOfLatestToast());
		// Request code 1000 with a cancelled result counts as a failed update flow.
		activity.onActivityResult(1000, Activity.RESULT_CANCELED, null);
		assertEquals("Update failed", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backgroundGradientTakesOnlyTheEightOrientations() throws Exception {
		MainActivity activity = launch("{}");
		View view = new View(activity);
		// "TL_BR" is one of the eight accepted orientation names; an unknown one such as
		// "DIAGONAL" is reported by a toast in the app's own wording.
		activity.setBackgroundGradient(view, "TL_BR", "#000000", "#FFFFFF", 4);
		assertTrue(view.getBackground() instanceof GradientDrawable);
		activity.setBackgroundGradient(view, "DIAGONAL", "#000000", "#FFFFFF", 4);
		assertEquals("Wrong Orientation Settet", ShadowToast.getTextOfLatestToast());
	}
}
