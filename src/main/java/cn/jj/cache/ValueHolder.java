/*
 * Mutable single-value box that starts null; clear resets it to null.
 */
package cn.jj.cache;

public class ValueHolder<T>{
	protected T value = null;
	
	public ValueHolder(){
		
	}
	
	public T getValue(){
		return value;
	}

	public void setValue(T val) {
		value = val;
	}
	
	public void clear(){
		value = null;
	}
};
