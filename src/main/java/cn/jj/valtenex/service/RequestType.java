/*
 * Ten request kinds; reordering them changes each constant's ordinal and the order values()
 * returns.
 */
package cn.jj.valtenex.service;

// The kind of a pending platform request, matched against the ack that comes back.
public enum RequestType {
	RefToken, SSOLogin, CallServFunc, ComRemoteProc, PlaceOrder, PayFinNotify, QueryOrderStat,
	JJPay, AskParam, FetchGold
}
