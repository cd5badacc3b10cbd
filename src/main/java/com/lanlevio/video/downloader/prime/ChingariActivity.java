/*
 * Runs MultipleActivity's download screen unchanged under its own class, which the rvChingari tile
 * opens.
 */
package com.lanlevio.video.downloader.prime;

public class ChingariActivity extends MultipleActivity {
}
