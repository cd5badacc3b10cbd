/*
 * Starts the downloader API as a child JVM on target/classes, handing it a keystore, its password
 * and the stubs/site folder. It blocks until the child prints its first line, and stop kills the
 * child and waits for it to exit. waitFor polls a condition and drains Robolectric's main looper
 * between tries, so callbacks that the app's threads posted get to run.
 */
package com.lanlevio.video.downloader.prime;

import android.os.Looper;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Runs the downloader API stand-in (stubs/downloaderapi) in its own JVM, and waits on the app. */
public class ApiServer {

	/**
	 * One process at a time: each start must be followed by stop before the next start.
	 */
	private static Process process;

	public static void start() throws Exception {
		process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", "target/classes",
				"downloaderapi.DownloaderApi", "target/api.jks", "changeit", "stubs/site")
				.redirectError(ProcessBuilder.Redirect.INHERIT).start();
		// The first line of output counts as the ready signal, so requests are sent only after the
		// server is listening.
		new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
	}

	public static void stop() throws Exception {
		process.destroy();
		process.waitFor();
	}

	/** Runs the main looper until the condition holds, as the app's own threads answer. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// At most 200 tries 50 ms apart, about 10 s in all; on timeout it returns quietly, so
		// callers assert afterwards.
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
