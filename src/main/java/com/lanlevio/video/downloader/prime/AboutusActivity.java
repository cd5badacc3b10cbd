/*
 * Shows the about screen and sets textview2 to "Version " followed by the versionName that the
 * package manager reports for this app, such as "Version 1.0".
 */
package com.lanlevio.video.downloader.prime;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class AboutusActivity extends AppCompatActivity {

	private TextView textview2;

	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.aboutus);
		// The layout has to be set before these two calls, since initialize finds textview2 in it
		// and initializeLogic writes to it.
		initialize(_savedInstanceState);
		initializeLogic();
	}

	private void initialize(Bundle _savedInstanceState) {
		textview2 = findViewById(R.id.textview2);
	}

	private void initializeLogic() {
		try {
			textview2.setText("Version ".concat(getPackageManager().getPackageInfo(getPackageName(), 0).versionName));
		} catch (PackageManager.NameNotFoundException e) {
		}
	}
}
