/*
 * Reuses MultipleActivity's screen and then overwrites textview1 with the intent's "data" extra;
 * the rvGames tile, for example, passes "BuzzFeed".
 */
package com.lanlevio.video.downloader.prime;

import android.os.Bundle;
import android.widget.TextView;

/**
 * The link downloader for the site that the tile names in the extra "data", shown as the title.
 */
public class YtdActivity extends MultipleActivity {

	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		// This must run first so that the layout holding textview1 is set; a missing extra gives
		// null, which the TextView shows as empty.
		super.onCreate(_savedInstanceState);
		((TextView) findViewById(R.id.textview1)).setText(getIntent().getStringExtra("data"));
	}
}
