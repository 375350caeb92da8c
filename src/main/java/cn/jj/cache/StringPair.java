/*
 * Holds two strings set at construction; the fields are protected, so only subclasses or
 * same-package code can change them.
 */
package cn.jj.cache;

public class StringPair {
	protected String first;
	protected String second;
	
	public StringPair(String first, String second){
		this.first = first;
		this.second = second;
	}
	
	public static StringPair of(String first, String second){
		return new StringPair(first, second);
	}
	
	public String getFirst(){
		return first;
	}
	
	public String getSecond(){
		return second;
	}
};
