/*
 * Records acceptance of the terms and routes onward; the splash reads the same flag to decide
 * whether this screen appears at all.
 */
package com.app.iplump;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.app.iplump.utils.Tag;
import com.app.iplump.utils.Utils;

/**
 * Shown until the terms are accepted. Accept stores that and opens MainActivity; Decline closes
 * the app without storing anything.
 */
public class TermsAndConditions extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.terms_activity);
		findViewById(R.id.btnAccept).setOnClickListener(this);
		findViewById(R.id.btnDecline).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnAccept) {
			// Only a stored 1 lets the splash skip the terms; the start tests read it back under
			// termsAccepted.
			Utils.setPref(this, Tag.Pref.Tag_Terms, 1);
			startActivity(new Intent(this, MainActivity.class));
		}
		finish();
	}
}
