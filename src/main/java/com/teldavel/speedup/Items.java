/*
 * Row data for a process entry: package names, pid, display name, icon, RAM text and a
 * checked-state drawable, with plain accessors. The selected flag has no accessor and is reached
 * directly within the package.
 */
package com.teldavel.speedup;

import android.graphics.drawable.Drawable;

public class Items {
	String[] packs;
	public void setpacks(String[] A){
		packs = A;
	}
	public String[] getpacks(){
		return packs;		
	}
	
	int pid;
	public void setpid(int A){
		pid = A;
	}
	public int getpid(){
		return pid;		
	}
String name;
        
public void setname(String A){
	name = A;
}
public String getname(){
	return name;		
}
Drawable icon;
public Drawable geticon(){
	return icon;		
}
public void seticon(Drawable A){
	icon = A;
}
String ram;
public String getram(){
	return ram;		
}
public void setram(String A){
	ram = A;
}
boolean selected;
Drawable checked;
public void setchecked(Drawable A){
	checked= A;
}
public Drawable getchecked(){
	return checked;		
}

}
