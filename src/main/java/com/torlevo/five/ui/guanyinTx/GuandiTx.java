/*
 * Holds one record of ten text fields as a plain mutable object: each field is a public String,
 * read or written directly or through its getter and setter. ZGuandiResult loads one record by id
 * and trims every field except id before showing it, so a field set to null would fail there.
 */
package com.torlevo.five.ui.guanyinTx;

public class GuandiTx {
	/**
	 * Empty-string defaults mean an instance built with the no-argument constructor returns ""
	 * rather than null from every getter.
	 */
	public String id = "", jixiong = "", lingqian = "", jies = "", shengyi = "",
			jieyue = "", shiyi = "", jieqian = "", dpjie = "", bxzhu = "";

	public GuandiTx() {
		super();
	}

	/**
	 * Arguments are assigned in declaration order, and all ten are Strings, so swapping two of
	 * them compiles without warning; keep call sites in this order.
	 */
	public GuandiTx(String id, String jixiong, String lingqian, String jies,
			String shengyi, String jieyue, String shiyi, String jieqian,
			String dpjie, String bxzhu) {
		super();
		this.id = id;
		this.jixiong = jixiong;
		this.lingqian = lingqian;
		this.jies = jies;
		this.shengyi = shengyi;
		this.jieyue = jieyue;
		this.shiyi = shiyi;
		this.jieqian = jieqian;
		this.dpjie = dpjie;
		this.bxzhu = bxzhu;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getJixiong() {
		return jixiong;
	}

	public void setJixiong(String jixiong) {
		this.jixiong = jixiong;
	}

	public String getLingqian() {
		return lingqian;
	}

	public void setLingqian(String lingqian) {
		this.lingqian = lingqian;
	}

	public String getJies() {
		return jies;
	}

	public void setJies(String jies) {
		this.jies = jies;
	}

	public String getShengyi() {
		return shengyi;
	}

	public void setShengyi(String shengyi) {
		this.shengyi = shengyi;
	}

	public String getJieyue() {
		return jieyue;
	}

	public void setJieyue(String jieyue) {
		this.jieyue = jieyue;
	}

	public String getShiyi() {
		return shiyi;
	}

	public void setShiyi(String shiyi) {
		this.shiyi = shiyi;
	}

	public String getJieqian() {
		return jieqian;
	}

	public void setJieqian(String jieqian) {
		this.jieqian = jieqian;
	}

	public String getDpjie() {
		return dpjie;
	}

	public void setDpjie(String dpjie) {
		this.dpjie = dpjie;
	}

	public String getBxzhu() {
		return bxzhu;
	}

	public void setBxzhu(String bxzhu) {
		this.bxzhu = bxzhu;
	}

}
