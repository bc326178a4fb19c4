/*
 * Shows one feed link in a WebView and decides which navigations leave for another app. The link
 * and the reference flag come from saved state when recreated, otherwise from the arguments, and
 * onCreate throws if no link is found. The inner client compares each navigated URL with the
 * original link; for non-reference feeds a URL not containing the link is sent out as an
 * ACTION_VIEW intent, with an alert when no app can take it. On API 11 and later this happens in
 * shouldOverrideUrlLoading, on older versions in onPageStarted.
 */
package com.app.iplump.fragments;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.app.iplump.R;
import com.app.iplump.utils.Utils;

import java.security.InvalidParameterException;

/**
 * A Fragment which shows Info loaded in WebView for a particular Category like
 * Jobs, News etc.
 */
public class NewsDetailFragment extends Fragment {

	/**
	 * The Constant EXTRA_LINK is key to pass and receive feed link.
	 */
	public static final String EXTRA_LINK = "link";

	/**
	 * The Constant EXTRA_IS_REFERENCE is a boolean type key to identify feed
	 * category whether it is reference or not
	 */
	public static final String EXTRA_IS_REFERENCE = "isReference";

	private static final String tag = NewsDetailFragment.class.getSimpleName();

	private String link = null;
	/**
	 * When true, every navigation stays inside the WebView; it is set only for the Reference
	 * category.
	 */
	private boolean isReference = false;
	private WebView webView = null;
	private ProgressBar progressBar = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(tag, "oncreate");
		// Saved state takes priority, so values restored after recreation win; the arguments are
		// read only on first creation.
		if (savedInstanceState != null) {
			if (savedInstanceState.containsKey(EXTRA_LINK)) {
				link = savedInstanceState.getString(EXTRA_LINK);
			}
			if (savedInstanceState.containsKey(EXTRA_IS_REFERENCE)) {
				isReference = savedInstanceState.getBoolean(EXTRA_IS_REFERENCE);
			}
		} else if (getArguments() != null) {
			if (getArguments().containsKey(EXTRA_LINK)) {
				link = getArguments().getString(EXTRA_LINK);
			}
			if (getArguments().containsKey(EXTRA_IS_REFERENCE)) {
				isReference = getArguments().getBoolean(EXTRA_IS_REFERENCE);
			}
		}

		// TextUtils.isEmpty is true for both null and an empty string, so the fragment cannot be
		// created without a usable link.
		if (TextUtils.isEmpty(link)) {
			throw new InvalidParameterException("Link is not supplied");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saving both values lets a recreated fragment pass the link check in onCreate even if
		// read from saved state.
		outState.putString(EXTRA_LINK, link);
		outState.putBoolean(EXTRA_IS_REFERENCE, isReference);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.news_details_fragment, container,
				false);

		progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
		webView = (WebView) view.findViewById(R.id.webview);
		// The client is installed before loadUrl so the progress and link-handling callbacks apply
		// to this load.
		webView.setWebViewClient(new ExternalLinkWebViewClient());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl(link);

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Log.d(tag, "onActivityCreated");
	}

	private class ExternalLinkWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning true stops the WebView from loading the URL; false lets it load normally.
			// A URL that contains the original link as a substring, such as the link plus a query
			// or fragment, stays in the WebView.
			boolean isHandled = false;
			Log.i(tag, "[shouldOverrideUrlLoading] Loading url " + url);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && !isReference
					&& !url.contains(link)) {
				/*
				 * URL is not same as original URL so it may requires to open
				 * external application
				 */
				try {
					String mimeType = Utils.getMimeType(url);
					Intent viewIntent = new Intent(Intent.ACTION_VIEW,
							Uri.parse(url));
					// The intent built from the URI alone carries only data; a detected MIME type
					// is added except when empty or PDF, so PDFs are resolved by URI only.
					if (!TextUtils.isEmpty(mimeType)
							&& !mimeType.equalsIgnoreCase("application/pdf")) {
						viewIntent.setDataAndType(Uri.parse(url), mimeType);
					}
					startActivity(viewIntent);
				} catch (ActivityNotFoundException e) {
					AlertDialog.Builder mBuilder = new AlertDialog.Builder(
							getActivity());
					mBuilder.setTitle("Application not installed");
					mBuilder.setMessage("No application installed to open requested page");
					mBuilder.setPositiveButton("Ok",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							});
					mBuilder.create().show();
				}
				// The page will not load here, so the spinner started for it is hidden.
				progressBar.setVisibility(View.INVISIBLE);
				isHandled = true;
			}
			return isHandled;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			Log.i(tag, "onPageFinished URL=" + url);
			// Hides the spinner that onPageStarted showed, whatever the outcome of the load.
			progressBar.setVisibility(View.INVISIBLE);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			Log.i(tag, "Loading url  " + url);
			Log.i(tag, "Original link: " + link);
			// tempUrl is the string compared on older versions; it starts as the full link.
			String tempUrl = link;
			progressBar.setVisibility(View.VISIBLE);
			// Before API 11 the check runs here, after loading has already begun, so the WebView
			// still starts the page while the intent is sent.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB && !isReference) {
				// Everything up to and including the last "../" is dropped; for "../../news/item5"
				// lastIndexOf gives 3, so substring(6) leaves "news/item5" to compare against.
				if (tempUrl.contains("../")) {
					int index = link.lastIndexOf("../");
					tempUrl = tempUrl.substring(index + 3, tempUrl.length());
				}
				if (!url.contains(tempUrl)) {
					/*
					 * URL is not same as original URL so it may requires to
					 * open external application
					 */
					try {
						String mimeType = Utils.getMimeType(url);
						Intent viewIntent = new Intent(
								Intent.ACTION_VIEW,
								Uri.parse(url));
						if (!TextUtils.isEmpty(mimeType)
								&& !mimeType.equalsIgnoreCase("application/pdf")) {
							viewIntent.setDataAndType(Uri.parse(url), mimeType);
						}
						startActivity(viewIntent);
					} catch (ActivityNotFoundException e) {
						AlertDialog.Builder mBuilder = new AlertDialog.Builder(
								getActivity());
						mBuilder.setTitle("Application not installed");
						mBuilder.setMessage("No application installed to open requested page");
						mBuilder.setPositiveButton("Ok",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
									}
								});
						mBuilder.create().show();
					}
					// The spinner shown at the start of this method is hidden again because the
					// page was handed to another app.
					progressBar.setVisibility(View.INVISIBLE);
				}
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (webView != null) {
			// Releases the WebView's resources when the fragment is destroyed; the null check
			// covers a fragment whose view was never created.
			webView.destroy();
		}
	}
}
