/*
 * One stored order as seven strings, status and ids included as text; toArray gives them in save
 * order.
 */
package cn.jj.valtenex.service;

public class OrderInfo {
	public String appOrder, orderDetail, jjOrder, orderTime;
	public String status, userId, appPackage;
	
	// in the column order of ShareDb.saveOrder
	public String[] toArray(){
		String array[] = {appOrder, orderDetail, jjOrder, orderTime,
				status, userId, appPackage};
		return array;
	}
}
