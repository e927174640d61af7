/*
 * Holds one record of ten text fields as a plain mutable object, shaped like GuandiTx: each field
 * is a public String that defaults to the empty string and is exposed both directly and through a
 * getter and setter pair. Four field names, id, lingqian, jixiong and jieqian, also appear in
 * GuandiTx.
 */
package com.torlevo.five.ui.guanyinTx;

public class GuanyinTx {
	/**
	 * A no-argument instance returns "" from every getter until a setter or a direct assignment
	 * replaces the value.
	 */
	public String id = "", lingqian = "", jixiong = "", diangu = "", gongwei = "",
			shiyue = "", qianyu = "", jieqian = "", jiazhai = "", gushi = "";

	public GuanyinTx() {
		super();
	}

	/**
	 * Unlike the GuandiTx constructor, lingqian comes before jixiong here; all parameters are
	 * Strings, so a swapped argument compiles silently.
	 */
	public GuanyinTx(String id, String lingqian, String jixiong, String diangu,
			String gongwei, String shiyue, String qianyu, String jieqian,
			String jiazhai, String gushi) {
		super();
		this.id = id;
		this.lingqian = lingqian;
		this.jixiong = jixiong;
		this.diangu = diangu;
		this.gongwei = gongwei;
		this.shiyue = shiyue;
		this.qianyu = qianyu;
		this.jieqian = jieqian;
		this.jiazhai = jiazhai;
		this.gushi = gushi;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getLingqian() {
		return lingqian;
	}

	public void setLingqian(String lingqian) {
		this.lingqian = lingqian;
	}

	public String getJixiong() {
		return jixiong;
	}

	public void setJixiong(String jixiong) {
		this.jixiong = jixiong;
	}

	public String getDiangu() {
		return diangu;
	}

	public void setDiangu(String diangu) {
		this.diangu = diangu;
	}

	public String getGongwei() {
		return gongwei;
	}

	public void setGongwei(String gongwei) {
		this.gongwei = gongwei;
	}

	public String getShiyue() {
		return shiyue;
	}

	public void setShiyue(String shiyue) {
		this.shiyue = shiyue;
	}

	public String getQianyu() {
		return qianyu;
	}

	public void setQianyu(String qianyu) {
		this.qianyu = qianyu;
	}

	public String getJieqian() {
		return jieqian;
	}

	public void setJieqian(String jieqian) {
		this.jieqian = jieqian;
	}

	public String getJiazhai() {
		return jiazhai;
	}

	public void setJiazhai(String jiazhai) {
		this.jiazhai = jiazhai;
	}

	public String getGushi() {
		return gushi;
	}

	public void setGushi(String gushi) {
		this.gushi = gushi;
	}

}
