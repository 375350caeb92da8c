/*
 * Stand-in for Alipay's pay task (the billing SDK is not rebuilt). No payment is made: a(...)
 * answers a cancelled payment (resultStatus 6001) unless a test has called setPaid(true), and then
 * answers paid (9000) with the order info and a trade number.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class c {
	private static boolean paid = false;

	/** For tests only: makes the next payments succeed (true) or be cancelled (false). */
	public static void setPaid(boolean pay) {
		paid = pay;
	}

	public c(Activity activity) {
	}

	/** Pays orderInfo and returns resultStatus={code};memo={text};result={...}. */
	public String a(String orderInfo, boolean showLoading) {
		if (!paid) {
			return "resultStatus={6001};memo={pay cancelled};result={}";
		}
		return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"&trade_no=\""
				+ System.currentTimeMillis() + "\"}";
	}
}
