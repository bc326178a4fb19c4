/*
 * A dialog in the custom theme with no title bar and a wrap-sized ProgressBar as its content.
 * dismiss does nothing unless the dialog is showing.
 */
package com.app.iplump.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;

import com.app.iplump.R;

public class MyProgressDialog extends Dialog {

	public MyProgressDialog(Context context) {
		super(context, R.style.Theme_CustomDialog);
		init();
	}
	
	private void init() {
		try {
			if (super.isShowing())
				super.dismiss();
			
			// for the no-title
			super.requestWindowFeature(Window.FEATURE_NO_TITLE);
			// The no-title request comes before this call because Android rejects window feature
			// requests once content has been added.
			super.addContentView(new ProgressBar(getContext()), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void dismiss() {
		if (isShowing()) {
			super.dismiss();
		}
	}
}
