/*
 * Runs MultipleActivity's download screen unchanged under its own class, which the rvFB tile
 * opens.
 */
package com.lanlevio.video.downloader.prime;

public class FacebookActivity extends MultipleActivity {
}
