/*
 * Holds one message as key, title and text, and turns a camel-case key into a readable title when
 * the title is empty.
 */
package com.hp.psg.common.beans;

public class CommonMsg {
	
	private CommonMsg() {}
	
	public CommonMsg(String key, String title, String msg) {
		fKey = key;
		fTitle = title;
		fMsg = msg;
	}
	
	public String getKey() {
		return fKey;
	}
	public void setKey(String key) {
		fKey = key;
	}
	
	/**
	 * Only an empty title is rebuilt from the key and stored; a null title stays null.
	 */
	public String getTitle() {
		if (fTitle != null && fTitle.length() == 0) {
			fTitle = keyToTitle(getKey());
		}
		return fTitle;
	}
	public void setTitle(String title) {
		fTitle = title;
	}

	public String getMsg() {
		return fMsg;
	}
	public void setMsg(String msg) {
		fMsg = msg;
	}
	
	public String toString() {
		return getTitle() + ": " + getMsg();
	}
	
	/**
	 * Trims, title-cases the first character and puts a space before each later capital:
	 * "invalidUserName" gives "Invalid User Name", and null gives an empty string.
	 */
	protected static String keyToTitle(String str) {
		if (str == null) {
			return "";
		}
		String clean = "";
		str = str.trim();
		for (int i = 0; i < str.length(); i++) {
			if (i == 0) {
				clean += Character.toTitleCase(str.charAt(i));
			} else {
				if (Character.isUpperCase(str.charAt(i))) {
					clean += " " + str.charAt(i);
				} else {
					clean += str.charAt(i);
				}
			}
		}
		return clean;
	}
	
	private String fKey;
	private String fTitle;
	private String fMsg;
}
