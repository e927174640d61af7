/*
 * Stores 32 String values for one record, each with a plain getter and setter and no validation or
 * cross-field logic. The four prefixes NY_, W_, B_ and N_ each cover year, month, day and hour.
 * ML_ covers only month, day and hour, and WX_ holds four further values. Every field starts as an
 * empty string, so a fresh instance returns null for a field only after a setter has been given
 * null.
 */
package com.torlevo.five.model.resp.zysm;

import java.io.Serializable;

public class U_base1 implements Serializable {
	/**
	 * Fixed at 1L. Field initializers are skipped on deserialization, so any field absent from an
	 * older stream arrives as null instead of the empty string.
	 */
	private static final long serialVersionUID = 1L;

	private String Zodiac = "";
	private String NY_year = "";
	private String NY_month = "";
	private String NY_day = "";
	private String NY_hour = "";
	private String W_year = "";
	private String W_month = "";
	private String W_day = "";
	private String W_hour = "";
	/**
	 * The B_ fields are declared as year, hour, month, day, but each accessor maps only to its
	 * same-named field, so this order has no effect on reads or writes.
	 */
	private String B_year = "";
	private String B_hour = "";
	private String B_month = "";
	private String B_day = "";
	private String N_year = "";
	private String N_month = "";
	private String N_day = "";
	private String N_hour = "";
	private String sxgx = "";
	/**
	 * ML_ has no year field, unlike NY_, W_, B_ and N_, so code that builds all four date parts
	 * for each prefix must handle it separately.
	 */
	private String ML_month = "";
	private String ML_day = "";
	private String ML_hour = "";
	private String smtf = "";
	/**
	 * The four WX_ values are independent: setting one neither updates nor checks the others.
	 */
	private String WX_hw = "";
	private String WX_sz = "";
	private String WX_wh = "";
	private String WX_sk = "";
	private String rgzfx = "";
	private String rgcz = "";
	private String rgxx = "";
	private String qtbj = "";
	private String sjrs = "";
	private String jijie = "";

	/**
	 * The accessors run in roughly reverse field order, starting with jijie. Each still touches
	 * only the field its name matches.
	 */
	public String getJijie() {
		return jijie;
	}

	public void setJijie(String value) {
		this.jijie = value;
	}

	public String getSjrs() {
		return sjrs;
	}

	public void setSjrs(String value) {
		this.sjrs = value;
	}

	public String getQtbj() {
		return qtbj;
	}

	public void setQtbj(String value) {
		this.qtbj = value;
	}

	public String getRgxx() {
		return rgxx;
	}

	public void setRgxx(String value) {
		this.rgxx = value;
	}

	public String getRgcz() {
		return rgcz;
	}

	public void setRgcz(String value) {
		this.rgcz = value;
	}

	public String getRgzfx() {
		return rgzfx;
	}

	public void setRgzfx(String value) {
		this.rgzfx = value;
	}

	public String getWX_sk() {
		return this.WX_sk;
	}

	public void setWX_sk(String value) {
		this.WX_sk = value;
	}

	public String getWX_wh() {
		return this.WX_wh;
	}

	public void setWX_wh(String value) {
		this.WX_wh = value;
	}

	public String getWX_sz() {
		return this.WX_sz;
	}

	public void setWX_sz(String value) {
		this.WX_sz = value;
	}

	public String getWX_hw() {
		return this.WX_hw;
	}

	public void setWX_hw(String value) {
		this.WX_hw = value;
	}

	public String getSmtf() {
		return this.smtf;
	}

	public void setSmtf(String value) {
		this.smtf = value;
	}

	public String getML_month() {
		return this.ML_month;
	}

	public void setML_month(String value) {
		this.ML_month = value;
	}

	public String getML_day() {
		return this.ML_day;
	}

	public void setML_day(String value) {
		this.ML_day = value;
	}

	public String getML_hour() {
		return ML_hour;
	}

	public void setML_hour(String value) {
		this.ML_hour = value;
	}

	public String getSxgx() {
		return this.sxgx;
	}

	public void setSxgx(String value) {
		this.sxgx = value;
	}

	public String getN_year() {
		return this.N_year;
	}

	public void setN_year(String value) {
		this.N_year = value;
	}

	public String getN_month() {
		return this.N_month;
	}

	public void setN_month(String value) {
		this.N_month = value;
	}

	public String getN_day() {
		return this.N_day;
	}

	public void setN_day(String value) {
		this.N_day = value;
	}

	public String getN_hour() {
		return this.N_hour;
	}

	public void setN_hour(String value) {
		this.N_hour = value;
	}

	public String getB_year() {
		return this.B_year;
	}

	public void setB_year(String value) {
		this.B_year = value;
	}

	public String getB_month() {
		return this.B_month;
	}

	public void setB_month(String value) {
		this.B_month = value;
	}

	public String getB_day() {
		return this.B_day;
	}

	public void setB_day(String value) {
		this.B_day = value;
	}

	public String getB_hour() {
		return this.B_hour;
	}

	public void setB_hour(String value) {
		this.B_hour = value;
	}

	public String getW_year() {
		return this.W_year;
	}

	public void setW_year(String value) {
		this.W_year = value;
	}

	public String getW_month() {
		return this.W_month;
	}

	public void setW_month(String value) {
		this.W_month = value;
	}

	public String getW_day() {
		return this.W_day;
	}

	public void setW_day(String value) {
		this.W_day = value;
	}

	public String getW_hour() {
		return this.W_hour;
	}

	public void setW_hour(String value) {
		this.W_hour = value;
	}

	public String getNY_year() {
		return this.NY_year;
	}

	public void setNY_year(String value) {
		this.NY_year = value;
	}

	public String getNY_month() {
		return this.NY_month;
	}

	public void setNY_month(String value) {
		this.NY_month = value;
	}

	public String getNY_day() {
		return this.NY_day;
	}

	public void setNY_day(String value) {
		this.NY_day = value;
	}

	public String getNY_hour() {
		return this.NY_hour;
	}

	public void setNY_hour(String value) {
		this.NY_hour = value;
	}

	/**
	 * The field name Zodiac starts with a capital letter, but its accessor pair is getZodiac and
	 * setZodiac, like the rest.
	 */
	public String getZodiac() {
		return this.Zodiac;
	}

	public void setZodiac(String value) {
		this.Zodiac = value;
	}
}
