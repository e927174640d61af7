/*
 * Holds four text fields for a result entry: title, point, result and proposal. Being
 * Serializable, an instance can be passed whole between components, and its public fields can be
 * read directly or through the getters and setters.
 */
package com.torlevo.five.ui.starlove.star;

import java.io.Serializable;

public class content implements Serializable{
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

	/**
	 * Every field starts as an empty string, so a getter returns null only if null was set
	 * explicitly.
	 */
	public String    title = "";
    public String    point = "";
    public String    result = "";
    public String    proposal = "";

	public String getPoint() {
		return point;
	}

	public void setPoint(String point) {
		this.point = point;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getProposal() {
		return proposal;
	}

	public void setProposal(String proposal) {
		this.proposal = proposal;
	}
    
}
