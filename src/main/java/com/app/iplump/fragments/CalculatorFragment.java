/*
 * Shows a form for age, hct, height, weight and total prime, plus a gender box and two unit boxes,
 * and turns the entries into a CalcData of derived values. Toggling a unit box converts the number
 * already in its field. Calculate requires all five fields to be non-empty, copies them into
 * CalcData, converts to kilograms and centimetres, computes the results, and passes them in a
 * Bundle under RESULT to a CalculatorResultFragment shown through the parent container. Clear
 * empties the form only after the user confirms.
 */
package com.app.iplump.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.app.iplump.R;
import com.app.iplump.data.CalcData;

import java.text.NumberFormat;
import java.util.Locale;

public class CalculatorFragment extends Fragment implements View.OnClickListener{
	
	private static final String tag = CalculatorFragment.class.getSimpleName();
	
	/**
	 * Bundle key for the computed CalcData; the result screen must read its arguments with this
	 * same key.
	 */
	public static final String RESULT = "result";
	
	private Button btnCalculate = null;
	private Button btnClear = null;
	private CheckBox tglGender = null;
	private EditText edtAge = null;
	private EditText edtHct = null;
	private EditText edtHeight = null;
	private EditText edtWeight = null;
	private EditText edtTotalPrime = null;
	
	private CheckBox chkHeight = null;
	private CheckBox chkWeight = null;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.calculator_fragment, container, false);
		
        ((ActionBarActivity)getActivity()).getSupportActionBar().setTitle(
                "Perfusion Calculator");
		
		// Widgets must be looked up first, because addListeners dereferences btnCalculate and
		// btnClear.
		mapingWidgets(view);
		addListeners();
		
		return view;
	}

	private void mapingWidgets(View view) {
		
		btnCalculate = (Button) view.findViewById(R.id.btnCalculate);
		btnClear = (Button) view.findViewById(R.id.btnClear);
		tglGender = (CheckBox) view.findViewById(R.id.tglGender);
		edtAge = (EditText) view.findViewById(R.id.edtAge);
		edtHct = (EditText) view.findViewById(R.id.edtHct);
		edtHeight = (EditText) view.findViewById(R.id.edtHeight);
		edtWeight = (EditText) view.findViewById(R.id.edtWeight);
		edtTotalPrime = (EditText) view.findViewById(R.id.edtTotalPrime);

		// Each editor action moves focus to the next field, in the order age, hct, height, weight,
		// total prime. Returning false also leaves the event to default handling.
		edtAge.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				
				edtHct.requestFocus();
				return false;
			}
		});
		edtHct.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				
				edtHeight.requestFocus();
				return false;
			}
		});
		edtHeight.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				
				edtWeight.requestFocus();
				return false;
			}
		});
		edtWeight.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				
				edtTotalPrime.requestFocus();
				return false;
			}
		});
		
		chkHeight = (CheckBox) view.findViewById(R.id.chkHeightUnit);
		chkWeight = (CheckBox) view.findViewById(R.id.chkWeightUnit);
		
		// Checked means the height is in inches. Each toggle converts the current entry and writes
		// it back with two decimals: 180 becomes 180 / 2.54 = 70.87, and unchecking gives 70.87 ×
		// 2.54 = 180.0098, shown as 180.01, so repeated toggles can drift. An empty field is left
		// alone.
		chkHeight.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(edtHeight.getText().toString().length() > 0){
					double height = Double.parseDouble(edtHeight.getText().toString());
					if(isChecked){
						height /= 2.54;
						// Locale.US forces a dot as the decimal separator, so Double.parseDouble
						// can read the text back later.
						edtHeight.setText(String.format(Locale.US, "%.2f", height));
					}else{
						height *= 2.54;
						edtHeight.setText(String.format(Locale.US, "%.2f",height));
					}
				}
			}
		});
		// Checked means pounds: 70 becomes 70 × 2.2 = 154.00, and unchecking divides by 2.2 back
		// to 70.00.
		chkWeight.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(edtWeight.getText().toString().length() > 0){
					double weight = Double.parseDouble(edtWeight.getText().toString());
					if(isChecked){
						weight *= 2.2;
						edtWeight.setText(String.format(Locale.US, "%.2f", weight));
					}else{
						weight /= 2.2;
						edtWeight.setText(String.format(Locale.US, "%.2f",weight));
					}
				}
			}
		});
	}

	private void addListeners(){
		btnCalculate.setOnClickListener(this);
		btnClear.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btnClear :
			showMessage(getString(R.string.app_name), "Are you sure you want to clear the values in the form?");
			break;
		case R.id.btnCalculate :
			
			if(!TextUtils.isEmpty(edtAge.getText().toString()) && 
			   !TextUtils.isEmpty(edtHct.getText().toString()) && 
			   !TextUtils.isEmpty(edtHeight.getText().toString()) && 
			   !TextUtils.isEmpty(edtWeight.getText().toString()) && 
			   !TextUtils.isEmpty(edtTotalPrime.getText().toString())){
				
				CalcData calcData = new CalcData();
				calcData.setAge(Double.parseDouble(edtAge.getText().toString()));
				calcData.setHct(Double.parseDouble(edtHct.getText().toString()));
				calcData.setHeight(Double.parseDouble(edtHeight.getText().toString()));
				calcData.setWeight(Double.parseDouble(edtWeight.getText().toString()));
				calcData.setTotalPrime(Double.parseDouble(edtTotalPrime.getText().toString()));
				calcData.setFemale(tglGender.isChecked());
				// The unit flags record which units the entered numbers are in;
				// CalculateResultFromData converts them before any formula runs.
				calcData.setLb(chkWeight.isChecked());
				calcData.setInch(chkHeight.isChecked());
				
				CalculateResultFromData(calcData);
				break;
			}else
				Toast.makeText(getActivity(), getString(R.string.errorMsg), Toast.LENGTH_SHORT).show();
			
		}
	}
	
	/**
	 * Computes every result in kilograms and centimetres and writes it into calcData. Worked case
	 * for a male, age 40, 70 kg, 175 cm, hct 40, prime 1500: EBV = floor(75 × 70) = 5250, RBC =
	 * 2100, BSA = 1.84, BMI = 70 / 1.75² = 22.86. It then opens the result screen.
	 * getParentFragment must be a BaseContainerFragment, or the cast throws ClassCastException.
	 */
	private void CalculateResultFromData(CalcData calcData){
		
		// Conversion must come first because every formula below assumes kilograms and
		// centimetres. The converted values overwrite the inputs, so the result screen also sees
		// metric numbers.
		if(calcData.isLb()){
			calcData.setWeight(calcData.getWeight()/2.2);
		}
		
		Log.d("is Lb", "" + calcData.isLb());
		
		if(calcData.isInch()){
			
			calcData.setHeight(calcData.getHeight() * 2.54);
		}
		
		// Under age 1 the factor is 80 and the product is not floored. Otherwise females use 65
		// and everyone else 75, and the product is floored to a whole number.
		if(calcData.getAge() < 1){
			calcData.setEbv(80 * calcData.getWeight());
		}else if(calcData.isFemale()){
			
			calcData.setEbv(Math.floor(65*calcData.getWeight()));
		}else{
			
			calcData.setEbv(Math.floor(75*calcData.getWeight()));
		}
		
		//RBC
		calcData.setRbc((calcData.getEbv() * calcData.getHct())/100);
		

		// Takes the square root of height × weight / 3600: 175 × 70 / 3600 = 3.4028, whose root is
		// 1.8447.
		double bsa = (calcData.getHeight() * calcData.getWeight())/3600;
		Log.d(tag, "bsa=" + bsa);
		Log.d(tag, "bas= " + Math.pow(bsa, 0.5));
		
		// Rounding to two decimals goes through text: 1.8447 is formatted as "1.84" and parsed
		// back to 1.84, so BSA and all eight index values derive from the rounded figure.
		// NumberFormat rounds half-even by default.
		NumberFormat formatter = NumberFormat.getNumberInstance(Locale.US);
		formatter.setMinimumFractionDigits(2);
		formatter.setMaximumFractionDigits(2);
		
		String output = formatter.format(Math.pow(bsa, 0.5));
		Log.d(tag, "output= " + output);
		
		//BSA
		calcData.setBsa(Double.parseDouble(output));
		//BMI
		calcData.setBmi(calcData.getWeight() / Math.pow(calcData.getHeight()/100, 2));
		//RCV
		calcData.setRcv(Math.floor((calcData.getEbv() * calcData.getHct()) / 100));
		//CBPHCT
		// The prime is added to EBV in the same units: 2100 / (5250 + 1500) × 100 = 31.11. RCV is
		// the floor of the same product that gives RBC.
		calcData.setCpbhct((calcData.getRcv() / (calcData.getEbv() + calcData.getTotalPrime())) * 100);
		
		//Heparin
		calcData.setHeparin(350 * calcData.getWeight());
		//Protamin
		calcData.setProtamin1(Math.floor((calcData.getHeparin()*1.1)/100));
		// Heparin is 350 × weight, giving 24500 for 70 kg. The three protamin values scale it by
		// 1.1, 1.3 and 1.5, divide by 100 and floor, giving 269, 318 and 367.
		calcData.setProtamin2(Math.floor((calcData.getHeparin()*1.3)/100));
		calcData.setProtamin3(Math.floor((calcData.getHeparin()*1.5)/100));
		
		//Index
		calcData.setIndex1(1.6 * calcData.getBsa());
		// Each index multiplies the rounded BSA by a step from 1.6 to 3.0 in increments of 0.2.
		// With BSA 1.84, index1 is 2.944 and index8 is 5.52.
		calcData.setIndex2(1.8 * calcData.getBsa());
		calcData.setIndex3(2.0 * calcData.getBsa());
		calcData.setIndex4(2.2 * calcData.getBsa());
		calcData.setIndex5(2.4 * calcData.getBsa());
		calcData.setIndex6(2.6 * calcData.getBsa());
		calcData.setIndex7(2.8 * calcData.getBsa());
		calcData.setIndex8(3.0 * calcData.getBsa());
		
		Log.d(tag,"3.0 * calcData.getBsa()= " + (3.0 * calcData.getBsa()));
		
		//Display the Result Page
		CalculatorResultFragment mFragment = new CalculatorResultFragment();
		// The result fragment receives calcData as its arguments; Android can restore it there
		// because CalcData is Parcelable.
		Bundle b = new Bundle();
		b.putParcelable(RESULT, calcData);
		mFragment.setArguments(b);
		((BaseContainerFragment) getParentFragment())
		.replaceFragment(mFragment, true);
		
	}
	
	public void showMessage(String title, String message) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
		dialog.setTitle(title);
		dialog.setMessage(message);
		dialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
				// Unchecking the unit boxes fires their listeners, which convert the text still
				// present. The empty strings set next overwrite that result, so the form ends
				// blank with the default units.
				tglGender.setChecked(false);
				chkHeight.setChecked(false);
				chkWeight.setChecked(false);
				
				edtAge.setText("");
				edtHct.setText("");
				edtHeight.setText("");
				edtWeight.setText("");
				edtTotalPrime.setText("");
			}
		});
		dialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		
		dialog.show();
	}
	
}
