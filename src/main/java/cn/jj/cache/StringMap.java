/*
 * Wraps a public string HashMap; get returns an empty string instead of null for an absent key,
 * and put overwrites existing entries.
 */
package cn.jj.cache;

import java.util.HashMap;
import java.util.Map;

public class StringMap {
	public Map<String, String> map = new HashMap<String, String>();
	public StringMap() {
	
	}
	public String get(String key){
		if(map.containsKey(key)){
			return map.get(key);
		}else{
			return "";
		}
	}

	public void put(String key, String data) {
		map.put(key, data);
	}
	public String toString(){
		return map.toString();
	}
}
