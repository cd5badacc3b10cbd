/*
 * Runs MultipleActivity's download screen unchanged under its own class, which the rvInsta tile
 * opens.
 */
package com.lanlevio.video.downloader.prime;

public class InstagramActivity extends MultipleActivity {
}
