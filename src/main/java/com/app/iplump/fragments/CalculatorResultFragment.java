/*
 * Displays a finished cardio pump calculation without computing anything itself. It reads a
 * parcelable CalcData from the fragment arguments under RESULT, binds each result TextView, and
 * writes each getter's value as text rounded to a fixed number of decimals. If the arguments are
 * missing or lack RESULT, the inflated layout is returned with its default text and the up arrow
 * is not enabled.
 */
package com.app.iplump.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.iplump.R;
import com.app.iplump.data.CalcData;

/**
 * The Class CalculatorResultFragment shows computed result for cardio pump
 * calculator.
 */
public class CalculatorResultFragment extends Fragment {

	/** The Constant RESULT is key to get calculation result. */
	public static final String RESULT = "result";

	private static final String tag = CalculatorResultFragment.class
			.getSimpleName();

	/**
	 * These view fields are assigned only inside onCreateView when a result is present, so they
	 * stay null when no RESULT argument was passed.
	 */
	private TextView tvBsa;
	private TextView tvBmi;
	private TextView tvEbv;
	private TextView tvRcv;
	private TextView tvCbpHct;
	private TextView tvHeparinDose;
	private TextView tvPd1;
	private TextView tvPd2;
	private TextView tvPd3;
	/**
	 * The eight index fields map in order to the ids txt1_6 through txt3_0, so txtIndex1 shows
	 * getIndex1, txtIndex8 shows getIndex8; keep the id order and getter order aligned when adding
	 * or removing rows.
	 */
	private TextView txtIndex1;
	private TextView txtIndex2;
	private TextView txtIndex3;
	private TextView txtIndex4;
	private TextView txtIndex5;
	private TextView txtIndex6;
	private TextView txtIndex7;
	private TextView txtIndex8;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager attaches the returned view to the
		// container itself.
		View view = inflater.inflate(R.layout.calculator_result_fragment,
				container, false);
		Bundle mBundle = getArguments();
		// Both checks are needed: getArguments returns null when no bundle was set, and a bundle
		// without RESULT leaves every field unbound.
		if (mBundle != null && mBundle.containsKey(RESULT)) {
			CalcData mData = mBundle.getParcelable(RESULT);
			// Debug logging of the received inputs and a few computed values; it has no effect on
			// what is shown.
			Log.d("height", mData.getHeight() + "");
			Log.d("weight", mData.getWeight() + "");
			Log.d("EBV", mData.getEbv() + "");
			Log.d("RCV", mData.getRcv() + "");
			Log.d("protamin1", mData.getProtamin1() + "");
			Log.d("protamin2", mData.getProtamin2() + "");
			Log.d("protamin3", mData.getProtamin3() + "");
			tvBsa = (TextView) view.findViewById(R.id.tvBsa);
			tvBmi = (TextView) view.findViewById(R.id.tvBmi);
			tvEbv = (TextView) view.findViewById(R.id.tvEbv);
			tvRcv = (TextView) view.findViewById(R.id.tvRcv);
			tvCbpHct = (TextView) view.findViewById(R.id.tvCbpHct);
			tvHeparinDose = (TextView) view.findViewById(R.id.tvHeparinDose);
			tvPd1 = (TextView) view.findViewById(R.id.tvPd1);
			tvPd2 = (TextView) view.findViewById(R.id.tvPd2);
			tvPd3 = (TextView) view.findViewById(R.id.tvPd3);
			txtIndex1 = (TextView) view.findViewById(R.id.txt1_6);
			txtIndex2 = (TextView) view.findViewById(R.id.txt1_8);
			txtIndex3 = (TextView) view.findViewById(R.id.txt2_0);
			txtIndex4 = (TextView) view.findViewById(R.id.txt2_2);
			txtIndex5 = (TextView) view.findViewById(R.id.txt2_4);
			txtIndex6 = (TextView) view.findViewById(R.id.txt2_6);
			txtIndex7 = (TextView) view.findViewById(R.id.txt2_8);
			txtIndex8 = (TextView) view.findViewById(R.id.txt3_0);

			((ActionBarActivity) getActivity()).getSupportActionBar()
					.setDisplayHomeAsUpEnabled(true);
			// String.format without a Locale uses the device default, so the decimal separator
			// follows the user's locale.
			if (mData != null) {
				// Precision per row: two decimals for BSA and BMI, whole numbers for EBV, RCV,
				// heparin and the three protamine doses, one decimal for CPB hct; for example a
				// BSA of 1.8734 shows "1.87" and an EBV of 4987.6 shows "4988".
				tvBsa.setText(String.format("%.2f", mData.getBsa()));
				tvBmi.setText(String.format("%.2f", mData.getBmi()));
				tvEbv.setText(String.format("%.0f", mData.getEbv()));
				tvRcv.setText(String.format("%.0f", mData.getRcv()));
				tvCbpHct.setText(String.format("%.1f", mData.getCpbhct()));
				tvHeparinDose.setText(String.format("%.0f", mData.getHeparin()));
				tvPd1.setText(String.format("%.0f", mData.getProtamin1()));
				tvPd2.setText(String.format("%.0f", mData.getProtamin2()));
				tvPd3.setText(String.format("%.0f", mData.getProtamin3()));

				// Each index value is shown to one decimal, so 2.46 displays as "2.5".
				txtIndex1.setText(String.format("%.1f", mData.getIndex1()));
				txtIndex2.setText(String.format("%.1f", mData.getIndex2()));
				txtIndex3.setText(String.format("%.1f", mData.getIndex3()));
				txtIndex4.setText(String.format("%.1f", mData.getIndex4()));
				txtIndex5.setText(String.format("%.1f", mData.getIndex5()));
				txtIndex6.setText(String.format("%.1f", mData.getIndex6()));
				txtIndex7.setText(String.format("%.1f", mData.getIndex7()));
				txtIndex8.setText(String.format("%.1f", mData.getIndex8()));

			}
		}
		// The view is returned in every case, filled or not.
		return view;
	}
}
