package com.lanlevio.video.downloader.prime;

/**
 * Runs MultipleActivity's download screen unchanged under its own class, which the rvTwitter tile
 * opens.
 */
public class TwitterActivity extends MultipleActivity {
}
