/*
 * Carries one name-analysis result as a flat set of Strings, two arrays and an int, with plain
 * getters and setters and no logic between them. The fields come in families: the five prefixes T,
 * D, R, W and Z each take the suffixes _g, _jx, _jx_jx, _w and _xx, and all of them except T also
 * have _as. A separate SC_ group holds ten more strings. Every String starts as an empty string,
 * zywx and kxbh start null, and type starts at 0.
 */
package com.torlevo.five.model.resp.zysm;

import java.io.Serializable;

public class NameML implements Serializable {
	/**
	 * Fixed at 1L, so adding or removing fields still lets older serialized forms be read. Field
	 * initializers do not run on deserialization, so a String missing from the stream comes back
	 * null rather than the empty-string default.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The T family has no _as field, unlike D, R, W and Z, so code that walks all five prefixes by
	 * name must treat T_g_as as absent.
	 */
	private String T_g = "";
	private String T_g_jx = "";
	private String T_g_jx_jx = "";
	private String T_g_w = "";
	private String T_g_xx = "";
	private String D_g = "";
	private String D_g_jx = "";
	private String D_g_jx_jx = "";
	private String D_g_w = "";
	private String D_g_xx = "";
	private String D_g_as = "";
	private String R_g = "";
	private String R_g_jx = "";
	private String R_g_jx_jx = "";
	private String R_g_w = "";
	private String R_g_xx = "";
	private String R_g_as = "";
	private String W_g = "";
	private String W_g_jx = "";
	private String W_g_jx_jx = "";
	private String W_g_w = "";
	private String W_g_xx = "";
	private String W_g_as = "";
	private String Z_g = "";
	private String Z_g_jx = "";
	private String Z_g_jx_jx = "";
	private String Z_g_w = "";
	private String Z_g_xx = "";
	private String Z_g_as = "";
	/**
	 * Fname and name are two separate fields with their own accessors; setting one leaves the
	 * other unchanged.
	 */
	private String Fname = "";
	/**
	 * Null until setZywx is called. The array reference is stored and returned as is, so changes a
	 * caller makes to that array later show through getZywx.
	 */
	private String[] zywx;
	private String name = "";
	/**
	 * In the SC_ group, jcy, xgy and rjgx each have a _jx companion field, while yy, jx, zl and xg
	 * stand alone, which makes ten fields in all.
	 */
	private String SC_yy = "";
	private String SC_jx = "";
	private String SC_zl = "";
	private String SC_jcy = "";
	private String SC_jcy_jx = "";
	private String SC_xgy = "";
	private String SC_xgy_jx = "";
	private String SC_rjgx = "";
	private String SC_rjgx_jx = "";
	private String SC_xg = "";
	/**
	 * Handled the same way as zywx: setKxbh stores the caller's int array and getKxbh hands back
	 * that same array, not a copy.
	 */
	private int[] kxbh;
	/**
	 * A primitive int, so it reads 0 until set and can never be null.
	 */
	private int type;

	/**
	 * The accessors are not in field order and start with the _jx_jx ones. Each still reads or
	 * writes only the field whose name it carries.
	 */
	public String getT_g_jx_jx() {
		return this.T_g_jx_jx;
	}

	public void setT_g_jx_jx(String value) {
		this.T_g_jx_jx = value;
	}

	public String getD_g_jx_jx() {
		return D_g_jx_jx;
	}

	public void setD_g_jx_jx(String value) {
		this.D_g_jx_jx = value;
	}

	public String getR_g_jx_jx() {
		return R_g_jx_jx;
	}

	public void setR_g_jx_jx(String value) {
		this.R_g_jx_jx = value;
	}

	public String getW_g_jx_jx() {
		return W_g_jx_jx;
	}

	public void setW_g_jx_jx(String value) {
		this.W_g_jx_jx = value;
	}

	public String getZ_g_jx_jx() {
		return Z_g_jx_jx;
	}

	public void setZ_g_jx_jx(String value) {
		this.Z_g_jx_jx = value;
	}

	public String getT_g_jx() {
		return T_g_jx;
	}

	public void setT_g_jx(String value) {
		this.T_g_jx = value;
	}

	public String getT_g_xx() {
		return T_g_xx;
	}

	public void setT_g_xx(String value) {
		this.T_g_xx = value;
	}

	public String getD_g_jx() {
		return D_g_jx;
	}

	public void setD_g_jx(String value) {
		this.D_g_jx = value;
	}

	public String getD_g_xx() {
		return D_g_xx;
	}

	public void setD_g_xx(String value) {
		this.D_g_xx = value;
	}

	public String getD_g_as() {
		return D_g_as;
	}

	public void setD_g_as(String value) {
		this.D_g_as = value;
	}

	public String getR_g_jx() {
		return R_g_jx;
	}

	public void setR_g_jx(String value) {
		this.R_g_jx = value;
	}

	public String getR_g_xx() {
		return R_g_xx;
	}

	public void setR_g_xx(String value) {
		this.R_g_xx = value;
	}

	public String getR_g_as() {
		return R_g_as;
	}

	public void setR_g_as(String value) {
		this.R_g_as = value;
	}

	public String getW_g_jx() {
		return W_g_jx;
	}

	public void setW_g_jx(String value) {
		this.W_g_jx = value;
	}

	public String getW_g_xx() {
		return W_g_xx;
	}

	public void setW_g_xx(String value) {
		this.W_g_xx = value;
	}

	public String getW_g_as() {
		return W_g_as;
	}

	public void setW_g_as(String value) {
		this.W_g_as = value;
	}

	public String getZ_g_jx() {
		return Z_g_jx;
	}

	public void setZ_g_jx(String value) {
		this.Z_g_jx = value;
	}

	public String getZ_g_xx() {
		return Z_g_xx;
	}

	public void setZ_g_xx(String value) {
		this.Z_g_xx = value;
	}

	public String getZ_g_as() {
		return Z_g_as;
	}

	public void setZ_g_as(String value) {
		this.Z_g_as = value;
	}

	public String getSC_yy() {
		return SC_yy;
	}

	public void setSC_yy(String value) {
		this.SC_yy = value;
	}

	public String getSC_jx() {
		return SC_jx;
	}

	public void setSC_jx(String value) {
		this.SC_jx = value;
	}

	public String getSC_zl() {
		return SC_zl;
	}

	public void setSC_zl(String value) {
		this.SC_zl = value;
	}

	public String getSC_jcy() {
		return SC_jcy;
	}

	public void setSC_jcy(String value) {
		this.SC_jcy = value;
	}

	public String getSC_jcy_jx() {
		return SC_jcy_jx;
	}

	public void setSC_jcy_jx(String value) {
		this.SC_jcy_jx = value;
	}

	public String getSC_xgy() {
		return SC_xgy;
	}

	public void setSC_xgy(String value) {
		this.SC_xgy = value;
	}

	public String getSC_xgy_jx() {
		return SC_xgy_jx;
	}

	public void setSC_xgy_jx(String value) {
		this.SC_xgy_jx = value;
	}

	public String getSC_rjgx() {
		return SC_rjgx;
	}

	public void setSC_rjgx(String value) {
		this.SC_rjgx = value;
	}

	public String getSC_rjgx_jx() {
		return SC_rjgx_jx;
	}

	public void setSC_rjgx_jx(String value) {
		this.SC_rjgx_jx = value;
	}

	public String getSC_xg() {
		return SC_xg;
	}

	public void setSC_xg(String value) {
		this.SC_xg = value;
	}

	public int getType() {
		return type;
	}

	public void setType(int value) {
		this.type = value;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String value) {
		this.name = value;
	}

	public String getFname() {
		return this.Fname;
	}

	public void setFname(String value) {
		this.Fname = value;
	}

	public int[] getKxbh() {
		return this.kxbh;
	}

	public void setKxbh(int[] value) {
		this.kxbh = value;
	}

	public String[] getZywx() {
		return this.zywx;
	}

	public void setZywx(String[] value) {
		this.zywx = value;
	}

	public String getT_g() {
		return T_g;
	}

	public void setT_g(String value) {
		this.T_g = value;
	}

	public String getT_g_w() {
		return T_g_w;
	}

	public void setT_g_w(String value) {
		this.T_g_w = value;
	}

	public String getD_g() {
		return D_g;
	}

	public void setD_g(String value) {
		this.D_g = value;
	}

	public String getD_g_w() {
		return D_g_w;
	}

	public void setD_g_w(String value) {
		this.D_g_w = value;
	}

	public String getR_g() {
		return R_g;
	}

	public void setR_g(String value) {
		this.R_g = value;
	}

	public String getR_g_w() {
		return R_g_w;
	}

	public void setR_g_w(String value) {
		this.R_g_w = value;
	}

	public String getW_g() {
		return W_g;
	}

	public void setW_g(String value) {
		this.W_g = value;
	}

	public String getW_g_w() {
		return W_g_w;
	}

	public void setW_g_w(String value) {
		this.W_g_w = value;
	}

	public String getZ_g() {
		return Z_g;
	}

	public void setZ_g(String value) {
		this.Z_g = value;
	}

	public String getZ_g_w() {
		return Z_g_w;
	}

	public void setZ_g_w(String value) {
		this.Z_g_w = value;
	}
}
