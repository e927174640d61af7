/*
 * Bundles one response: a status flag and message, a service id, the string xmqy, and three nested
 * result objects of types U_base1, RglmML and NameML. Only xmqy starts as an empty string. The
 * nested objects, serviceid and msg start null, and result starts false until set.
 */
package com.torlevo.five.model.resp.zysm;

import java.io.Serializable;

public class ReturnUserInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String xmqy = "";
	private U_base1 scbz;
	private RglmML rglm;
	private NameML xmcs;
	private String serviceid;
	/**
	 * Read through isResult, following the bean convention for boolean getters.
	 */
	private boolean result;
	private String msg;

	public String getXmqy() {
		return this.xmqy;
	}

	public void setXmqy(String value) {
		this.xmqy = value;
	}

	public U_base1 getScbz() {
		return scbz;
	}

	public void setScbz(U_base1 value) {
		this.scbz = value;
	}

	public RglmML getRglm() {
		return rglm;
	}

	public void setRglm(RglmML value) {
		this.rglm = value;
	}

	public NameML getXmcs() {
		return xmcs;
	}

	public void setXmcs(NameML value) {
		this.xmcs = value;
	}

	public String getServiceid() {
		return serviceid;
	}

	public void setServiceid(String value) {
		this.serviceid = value;
	}

	public boolean isResult() {
		return result;
	}

	public void setResult(boolean value) {
		this.result = value;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String value) {
		this.msg = value;
	}
}
