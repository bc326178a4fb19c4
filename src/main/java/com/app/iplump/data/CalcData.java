/*
 * Carries the calculator's inputs (gender, age, hct, height, weight, total prime and two unit
 * flags) together with every value derived from them, so the whole set can travel between screens
 * as one Parcelable. Setters fill the inputs first and the results later; nothing here computes.
 * The Parcel constructor and writeToParcel are a pair: they must read and write the same 26 values
 * in the same order, three booleans as strings and 23 doubles.
 */
package com.app.iplump.data;

import android.os.Parcel;
import android.os.Parcelable;

public class CalcData implements Parcelable{

	/**
	 * Input fields start at zero or false when the no-argument constructor is used. isInch and
	 * isLb record whether height and weight were entered in inches and pounds rather than
	 * centimetres and kilograms.
	 */
	private boolean isFemale = false;
	private double age = 0;
	private double hct = 0;
	private double height = 0;
	private double weight = 0;
	private double totalPrime = 0;
	private boolean isInch = false;
	private boolean isLb = false;
	
	public CalcData(){
		
	}
	
	/**
	 * Reads values strictly in the order writeToParcel wrote them. A Parcel carries no field
	 * names, so adding, removing or reordering one read without the matching write shifts every
	 * later value into the wrong field.
	 */
	public CalcData(Parcel source) {
		
		// Booleans travel as the strings "true" or "false". Boolean.parseBoolean yields true only
		// for "true" in any letter case, and false for anything else, null included.
		isFemale = Boolean.parseBoolean(source.readString());
		age = source.readDouble();
		hct = source.readDouble();
		height = source.readDouble();
		weight = source.readDouble();
		totalPrime = source.readDouble();
		isInch = Boolean.parseBoolean(source.readString());
		isLb = Boolean.parseBoolean(source.readString());
		ebv = source.readDouble();
		rbc = source.readDouble();
		bsa = source.readDouble();
		bmi = source.readDouble();
		rcv = source.readDouble();
		cpbhct = source.readDouble();
		heparin = source.readDouble();
		protamin1 = source.readDouble();
		protamin2 = source.readDouble();
		protamin3 = source.readDouble();
		index1 = source.readDouble();
		index2 = source.readDouble();
		index3 = source.readDouble();
		index4 = source.readDouble();
		index5 = source.readDouble();
		index6 = source.readDouble();
		index7 = source.readDouble();
		index8 = source.readDouble();
	}

	/**
	 * These are the derived results, written by the calculator after the inputs are set. They have
	 * no initializer, so they read as 0.0 until set.
	 */
	private double ebv;
	private double rbc;
	private double bsa;
	private double bmi;
	private double rcv;
	private double cpbhct;
	private double heparin;
	private double protamin1;
	private double protamin2;
	private double protamin3;
	private double index1;
	private double index2;
	private double index3;
	private double index4;
	private double index5;
	private double index6;
	private double index7;
	private double index8;
	
	public double getEbv() {
		return ebv;
	}

	public void setEbv(double ebv) {
		this.ebv = ebv;
	}

	public double getRbc() {
		return rbc;
	}

	public void setRbc(double rbc) {
		this.rbc = rbc;
	}

	public double getBsa() {
		return bsa;
	}

	public void setBsa(double bsa) {
		this.bsa = bsa;
	}

	public double getBmi() {
		return bmi;
	}

	public void setBmi(double bmi) {
		this.bmi = bmi;
	}

	public double getRcv() {
		return rcv;
	}

	public void setRcv(double rcv) {
		this.rcv = rcv;
	}

	public double getCpbhct() {
		return cpbhct;
	}

	public void setCpbhct(double cpbhct) {
		this.cpbhct = cpbhct;
	}

	public double getHeparin() {
		return heparin;
	}

	public void setHeparin(double heparin) {
		this.heparin = heparin;
	}

	public double getProtamin1() {
		return protamin1;
	}

	public void setProtamin1(double protamin1) {
		this.protamin1 = protamin1;
	}

	public double getProtamin2() {
		return protamin2;
	}

	public void setProtamin2(double protamin2) {
		this.protamin2 = protamin2;
	}

	public double getProtamin3() {
		return protamin3;
	}

	public void setProtamin3(double protamin3) {
		this.protamin3 = protamin3;
	}

	public double getIndex1() {
		return index1;
	}

	public void setIndex1(double index1) {
		this.index1 = index1;
	}

	public double getIndex2() {
		return index2;
	}

	public void setIndex2(double index2) {
		this.index2 = index2;
	}

	public double getIndex3() {
		return index3;
	}

	public void setIndex3(double index3) {
		this.index3 = index3;
	}

	public double getIndex4() {
		return index4;
	}

	public void setIndex4(double index4) {
		this.index4 = index4;
	}

	public double getIndex5() {
		return index5;
	}

	public void setIndex5(double index5) {
		this.index5 = index5;
	}

	public double getIndex6() {
		return index6;
	}

	public void setIndex6(double index6) {
		this.index6 = index6;
	}

	public double getIndex7() {
		return index7;
	}

	public void setIndex7(double index7) {
		this.index7 = index7;
	}

	public double getIndex8() {
		return index8;
	}

	public void setIndex8(double index8) {
		this.index8 = index8;
	}

	public boolean isInch() {
		return isInch;
	}

	public void setInch(boolean isInch) {
		this.isInch = isInch;
	}

	public boolean isLb() {
		return isLb;
	}

	public void setLb(boolean isLb) {
		this.isLb = isLb;
	}
	
	public boolean isFemale() {
		return isFemale;
	}
	public void setFemale(boolean isFemale) {
		this.isFemale = isFemale;
	}
	public double getAge() {
		return age;
	}
	public void setAge(double age) {
		this.age = age;
	}
	public double getHct() {
		return hct;
	}
	public void setHct(double hct) {
		this.hct = hct;
	}
	public double getHeight() {
		return height;
	}
	public void setHeight(double height) {
		this.height = height;
	}
	public double getWeight() {
		return weight;
	}
	public void setWeight(double weight) {
		this.weight = weight;
	}
	public double getTotalPrime() {
		return totalPrime;
	}
	public void setTotalPrime(double totalPrime) {
		this.totalPrime = totalPrime;
	}
	
	/**
	 * Android looks up this public static field by name to rebuild a CalcData from a Parcel, for
	 * example when it is read back out of a Bundle. createFromParcel delegates to the Parcel
	 * constructor.
	 */
	public static Creator<CalcData> CREATOR = new Creator<CalcData>() {
		
		@Override
		public CalcData[] newArray(int size) {
			return new CalcData[size];
		}
		
		@Override
		public CalcData createFromParcel(Parcel source) {
			return new CalcData(source);
		}
	};
	
	@Override
	public int describeContents() {
		// Returns zero because the parcel holds only strings and doubles, no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes the exact sequence the Parcel constructor reads: isFemale, the five numeric
		// inputs, isInch, isLb, then the 18 results from ebv through index8.
		dest.writeString(Boolean.toString(isFemale));
		dest.writeDouble(age);
		dest.writeDouble(hct);
		dest.writeDouble(height);
		dest.writeDouble(weight);
		dest.writeDouble(totalPrime);
		dest.writeString(Boolean.toString(isInch));
		dest.writeString(Boolean.toString(isLb));
		dest.writeDouble(ebv);
		dest.writeDouble(rbc);
		dest.writeDouble(bsa);
		dest.writeDouble(bmi);
		dest.writeDouble(rcv);
		dest.writeDouble(cpbhct);
		dest.writeDouble(heparin);
		dest.writeDouble(protamin1);
		dest.writeDouble(protamin2);
		dest.writeDouble(protamin3);
		dest.writeDouble(index1);
		dest.writeDouble(index2);
		dest.writeDouble(index3);
		dest.writeDouble(index4);
		dest.writeDouble(index5);
		dest.writeDouble(index6);
		dest.writeDouble(index7);
		dest.writeDouble(index8);
		
	}
}
