/*
 * Shows the about layout with the installed package's version name, read from the package manager,
 * in the version field.
 */
package cn.lorvaria.kingsdisputeassist;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

/**
 * The app's name and version.
 */
public class AboutActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		try {
			((TextView) findViewById(R.id.tv_version)).setText("版本 "
					+ getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
			// The app's own package is installed while it runs, so a failed lookup is rethrown
			// unchecked instead of leaving the field blank.
			throw new IllegalStateException(e);
		}
	}
}
