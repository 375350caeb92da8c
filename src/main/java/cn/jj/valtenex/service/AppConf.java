/*
 * Holds one app's three configuration strings, flattened in fixed order by toArray.
 */
package cn.jj.valtenex.service;

public class AppConf {
	public String appPackage, userId, payConf;
	
	// in the column order of ShareDb.saveAppConf
	public String[] toArray(){
		String array[] = {appPackage, userId, payConf};
		return array;
	}
}
