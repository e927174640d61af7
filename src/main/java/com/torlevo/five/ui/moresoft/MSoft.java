/*
 * Plain holder for one software entry, with getters and setters for its id, name, description,
 * file size, icon, url and versions. SaxMSoftParser fills one of these per MSoft element.
 */
package com.torlevo.five.ui.moresoft;

public class MSoft {


	/**
	 * Every field starts as an empty string, so an entry whose XML lacks an element returns "" for
	 * it, not null.
	 */
	private String describe="";
	private String fileSize="";
	private String icon="";

	private String id="";
	private String name="";
	private String url="";
	private String versions="";

	
	public MSoft(){}
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getDescribe() {
		return describe;
	}
	public void setDescribe(String describe) {
		this.describe = describe;
	}
	public String getFileSize() {
		return fileSize;
	}
	public void setFileSize(String fileSize) {
		this.fileSize = fileSize;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}

	public String getVersions() {
		return versions;
	}
	public void setVersions(String versions) {
		this.versions = versions;
	}
	public String getIcon() {
		return icon;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
}
