/*
 * Runs MultipleActivity's download screen unchanged under its own class, which the rvJosh tile
 * opens.
 */
package com.lanlevio.video.downloader.prime;

public class JoshActivity extends MultipleActivity {
}
