/*
 * Holds five independent text fields, each starting as an empty string and read or written only
 * through its own getter and setter, with no check on the values.
 */
package com.torlevo.five.model.resp.zysm;

import java.io.Serializable;

public class RglmML implements Serializable {
	/**
	 * Kept at 1L so that changes to the field list do not stop older serialized forms from being
	 * read.
	 */
	private static final long serialVersionUID = 1L;

	private String jkfx = "";
	private String xgfx = "";
	private String aqfx = "";
	private String syfx = "";
	private String cyfx = "";

	public String getJkfx() {
		return this.jkfx;
	}

	public void setJkfx(String value) {
		this.jkfx = value;
	}

	public String getXgfx() {
		return this.xgfx;
	}

	public void setXgfx(String value) {
		this.xgfx = value;
	}

	public String getAqfx() {
		return this.aqfx;
	}

	public void setAqfx(String value) {
		this.aqfx = value;
	}

	public String getSyfx() {
		return this.syfx;
	}

	public void setSyfx(String value) {
		this.syfx = value;
	}

	public String getCyfx() {
		return this.cyfx;
	}

	public void setCyfx(String value) {
		this.cyfx = value;
	}
}
