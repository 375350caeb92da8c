/*
 * Holds one db_info row as five strings; toArray returns them in their column order.
 */
package cn.jj.valtenex.service;

public class DbInfo {
	public String id, version, encryptedFlag, key, reserve;
	
	// id, info1 to info4 of db_info, as ShareDb.initDbInfo reads them back
	public String[] toArray(){
		String array[] = {id, version, encryptedFlag, key, reserve};
		return array;
	}
}
