/*
 * A key/value pair of strings that forms one row, with plain accessors.
 */
package com.teldavel.speedup;

public class Hitems {
	String key;
	public void setkey(String A){
		key = A;
	}
	public String getkey(){
		return key;		
	}
	String value;
	public void setvalue(String A){
		value = A;
	}
	public String getvalue(){
		return value;		
	}
}
