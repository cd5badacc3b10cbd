package com.lanlevio.video.downloader.prime;

/**
 * Runs MultipleActivity's download screen unchanged under its own class, which the rvWhatsApp tile
 * opens.
 */
public class WhatsappActivity extends MultipleActivity {
}
