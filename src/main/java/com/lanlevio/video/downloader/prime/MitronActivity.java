/*
 * Runs MultipleActivity's download screen unchanged under its own class, which the rvMitron tile
 * opens.
 */
package com.lanlevio.video.downloader.prime;

public class MitronActivity extends MultipleActivity {
}
