/*
 * Holds one stored-procedure parameter: its name, JDBC type code, direction and string value.
 * DBMgr binds it by array position, treats only the exact IOTypeOut value as output, and writes
 * the returned value back into it.
 */
package com.hp.psg.common.db.util;

public class DBParam {
	private DBParam() {
	}
	
	public DBParam(String name, int type, String io, String value) {
		fName = name;
		fType= type;
		fValue = value;
		fIO = io;
	}
	
	public String getIO() {
		return fIO;
	}
	
	public void setIO(String io) {
		fIO = io;
	}
	
	public String getName() {
		return fName;
	}
	
	public void setName(String name) {
		fName = name;
	}
	
	public int getType() {
		return fType;
	}
	
	public void setType(int type) {
		fType = type;
	}
	
	public String getValue() {
		return fValue;
	}
	
	public void setValue(String value) {
		fValue = value;
	}
	
	public static final String IOTypeIn = "in";
	public static final String IOTypeOut = "out";

	private String fIO;
	private String fName;
	private int fType;
	private String fValue;
}
