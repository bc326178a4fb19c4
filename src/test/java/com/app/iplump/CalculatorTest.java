/*
 * Drives the calculator tab inside MainActivity: fill writes the five inputs in FIELDS order,
 * Calculate pushes the results screen onto the tab stack, and the tests read the shown text. One
 * input set, 40 years, Hct 40, 170 cm, 70 kg and 1500 prime, is reused so results can be compared
 * across tests.
 */
package com.app.iplump;

import static com.app.iplump.Screens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CalculatorTest {

	private static final int[] FIELDS = {R.id.edtAge, R.id.edtHct, R.id.edtHeight, R.id.edtWeight, R.id.edtTotalPrime};
	private MainActivity activity;

	@Before
	public void start() {
		activity = Screens.startMain().get();
	}

	static void fill(MainActivity activity, String... values) {
		// values needs at least five entries, matched to FIELDS by position.
		for (int i = 0; i < FIELDS.length; i++)
			((TextView) activity.findViewById(FIELDS[i])).setText(values[i]);
	}

	/** Fills age, Hct, height, weight and prime, in that order, and presses Calculate. */
	static void calculate(MainActivity activity, String... values) {
		fill(activity, values);
		activity.findViewById(R.id.btnCalculate).performClick();
		idle();
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private void check(int id) {
		((CheckBox) activity.findViewById(id)).setChecked(true);
	}

	@Test
	public void calculationShowsEveryResult() {
		calculate(activity, "40", "40", "170", "70", "1500");
		int[] ids = {R.id.tvBsa, R.id.tvBmi, R.id.tvEbv, R.id.tvRcv, R.id.tvCbpHct, R.id.tvHeparinDose,
				R.id.tvPd1, R.id.tvPd2, R.id.tvPd3, R.id.txt1_6, R.id.txt1_8, R.id.txt2_0, R.id.txt2_2,
				R.id.txt2_4, R.id.txt2_6, R.id.txt2_8, R.id.txt3_0};
		// Arithmetic the values bear out: RCV 2100 is 5250 × 0.40, CBP Hct 31.1 is 2100 / (5250 +
		// 1500), and 1.6 × 1.82 = 2.91 shows as 2.9.
		String[] expected = {"1.82", "24.22", "5250", "2100", "31.1", "24500", "269", "318", "367",
				"2.9", "3.3", "3.6", "4.0", "4.4", "4.7", "5.1", "5.5"};
		for (int i = 0; i < ids.length; i++)
			assertEquals(expected[i], text(ids[i]));
	}

	@Test
	public void anEmptyFieldShowsTheErrorToastOnly() {
		calculate(activity, "40", "40", "170", "", "1500");
		assertEquals(activity.getString(R.string.errorMsg), ShadowToast.getTextOfLatestToast());
		// No results view exists, so the results screen was never pushed.
		assertNull(activity.findViewById(R.id.tvBsa));
	}

	@Test
	public void inchesAndPoundsConvertInPlaceAndBackForTheCalculation() {
		fill(activity, "40", "40", "170", "70", "1500");
		check(R.id.chkHeightUnit);
		check(R.id.chkWeightUnit);
		// 170 cm / 2.54 = 66.929 shows as 66.93, and 70 kg × 2.2 = 154.00; converting back gives
		// the same 1.82 and 5250 as the metric inputs.
		assertEquals("66.93", text(R.id.edtHeight));
		assertEquals("154.00", text(R.id.edtWeight));
		activity.findViewById(R.id.btnCalculate).performClick();
		idle();
		assertEquals("1.82", text(R.id.tvBsa));
		assertEquals("5250", text(R.id.tvEbv));
	}

	@Test
	@Config(qualifiers = "de-rDE")
	public void aCommaDecimalLocaleConvertsAndCalculates() {
		fill(activity, "40", "40", "170", "70", "1500");
		check(R.id.chkHeightUnit);
		check(R.id.chkWeightUnit);
		// Converted input still uses a dot under this locale, while the result below uses the
		// locale's comma.
		assertEquals("66.93", text(R.id.edtHeight));
		activity.findViewById(R.id.btnCalculate).performClick();
		idle();
		assertEquals("1,82", text(R.id.tvBsa));
	}

	@Test
	public void clearEmptiesTheFormOnYesAndKeepsItOnCancel() {
		fill(activity, "40", "40", "170", "70", "1500");
		check(R.id.tglGender);
		activity.findViewById(R.id.btnClear).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals("40", text(R.id.edtAge));
		activity.findViewById(R.id.btnClear).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		for (int id : FIELDS)
			assertEquals("", text(id));
		// Yes also unchecks the gender box.
		assertFalse(((CheckBox) activity.findViewById(R.id.tglGender)).isChecked());
	}

	@Test
	public void infantsTake80PerKgUnflooredAndWomen65() {
		check(R.id.tglGender);
		// A woman aged 0.5: 7.31 × 80 = 584.8 shows 585, so the weight is not floored first.
		calculate(activity, "0.5", "40", "70", "7.31", "500");
		assertEquals("585", text(R.id.tvEbv));
		// Back pops the results; the gender box stays checked, so the second run is a woman: 70 ×
		// 65 = 4550, against 5250 for a man.
		activity.onBackPressed();
		idle();
		calculate(activity, "40", "40", "170", "70", "1500");
		assertEquals("4550", text(R.id.tvEbv));
	}
}
