/*
 * Holds a yearly reading response in two parts: a Luck object, which pairs a keyword set with a
 * Content block of texts, and an Index block of per-area values. Every nested class is an inner
 * (non-static) class, so a caller creates them through an existing RespStarYear, for example r.new
 * Luck(), and then passes them to the setters. luck and index stay null until they are set, while
 * every String inside the nested classes starts as an empty string.
 */
package com.torlevo.five.model.resp.star;

import java.io.Serializable;

public class RespStarYear implements Serializable {
	/**
	 * Null until setLuck is called; getLuck returns whatever was last set, including null, with no
	 * default object created on demand.
	 */
	private Luck luck;
	private Index index;

	public Luck getLuck() {
		return luck;
	}

	public void setLuck(Luck value) {
		this.luck = value;
	}

	public Index getIndex() {
		return index;
	}

	public void setIndex(Index value) {
		this.index = value;
	}

	// 当前的运势
	public class Luck implements Serializable {
		/**
		 * Typed by the nested class keyword. As an inner-class instance it keeps a hidden
		 * reference to its enclosing RespStarYear, so serializing a Luck on its own also writes
		 * that RespStarYear.
		 */
		private keyword keyword;
		private Content content;

		public keyword getKeyword() {
			return keyword;
		}

		public void setKeyword(keyword value) {
			this.keyword = value;
		}

		public Content getContent() {
			return content;
		}

		public void setContent(Content value) {
			this.content = value;
		}
	}

	// 关键词
	public class keyword implements Serializable {
		/**
		 * The five A fields start as empty strings, so an unset keyword reads as "" rather than
		 * null; calling a setter with null does replace that default.
		 */
		private String A1 = "";
		private String A2 = "";
		private String A3 = "";
		private String A4 = "";
		private String A5 = "";

		public String getA1() {
			return this.A1;
		}

		public void setA1(String value) {
			this.A1 = value;
		}

		public String getA2() {
			return this.A2;
		}

		public void setA2(String value) {
			this.A2 = value;
		}

		public String getA3() {
			return A3;
		}

		public void setA3(String value) {
			this.A3 = value;
		}

		public String getA4() {
			return A4;
		}

		public void setA4(String value) {
			this.A4 = value;
		}

		public String getA5() {
			return this.A5;
		}

		public void setA5(String value) {
			this.A5 = value;
		}

	}

	// 内容信息
	public class Content implements Serializable {
		/**
		 * Ten text fields. all2 and money2 are separate from all and money, and each getter
		 * returns only its own field, with no fallback between the pairs.
		 */
		private String all = "";
		private String money = "";
		private String school = "";
		private String health = "";
		private String love = "";
		private String work = "";
		private String all2 = "";
		private String money2 = "";
		private String liunian = "";
		private String share = "";

		public String getAll() {
			return all;
		}

		public void setAll(String value) {
			this.all = value;
		}

		public String getAll2() {
			return all2;
		}

		public void setAll2(String value) {
			this.all2 = value;
		}

		public String getLove() {
			return love;
		}

		public void setLove(String value) {
			this.love = value;
		}

		public String getWork() {
			return work;
		}

		public void setWork(String value) {
			this.work = value;
		}

		public String getMoney() {
			return money;
		}

		public void setMoney(String value) {
			this.money = value;
		}

		public String getMoney2() {
			return money2;
		}

		public void setMoney2(String value) {
			this.money2 = value;
		}

		public String getSchool() {
			return school;
		}

		public void setSchool(String value) {
			this.school = value;
		}

		public String getHealth() {
			return health;
		}

		public void setHealth(String value) {
			this.health = value;
		}

		public String getShare() {
			return share;
		}

		public void setShare(String value) {
			this.share = value;
		}

		public String getLiunian() {
			return liunian;
		}

		public void setLiunian(String value) {
			this.liunian = value;
		}

	}

	// 当年的运势指数
	public class Index implements Serializable {
		/**
		 * Index values are held as Strings, not numbers, so a caller that needs arithmetic has to
		 * parse them and handle the empty-string default first.
		 */
		private String all = "";
		private String love = "";
		private String work = "";
		private String money = "";
		private String school = "";
		private String health = "";
		private String point = "";

		public String getAll() {
			return all;
		}

		public void setAll(String value) {
			this.all = value;
		}

		public String getLove() {
			return love;
		}

		public void setLove(String value) {
			this.love = value;
		}

		public String getWork() {
			return work;
		}

		public void setWork(String value) {
			this.work = value;
		}

		public String getMoney() {
			return money;
		}

		public void setMoney(String value) {
			this.money = value;
		}

		public String getSchool() {
			return school;
		}

		public void setSchool(String value) {
			this.school = value;
		}

		public String getHealth() {
			return health;
		}

		public void setHealth(String value) {
			this.health = value;
		}

		public String getPoint() {
			return point;
		}

		public void setPoint(String value) {
			this.point = value;
		}

	}
}
