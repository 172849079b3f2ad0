/*
 * Holds a single long value behind plain accessors.
 */
package com.teldavel.speedup;

public class Caching {
	
	private long value;
	public void setLong(long A){
		value = A;
	}
	
	public long getLong(){
		return value;		
	}

}
