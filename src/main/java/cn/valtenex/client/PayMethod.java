/*
 * Read-only view of one payment method JSON object. It exposes the method's ID and name, and turns
 * its QuotationTable into Quotation wrappers.
 */
package cn.valtenex.client;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import cn.jj.util.JsonParams;

public class PayMethod {

	public JSONObject json;
	
	public static String[] FIELD_NAMES = { "PayMethodID", "PayMethodName", "QuotationTable" };
	
	public PayMethod(JSONObject obj) {
		json = obj;
	}
	
	public String getPayMethodId() {
		if (null == json) {
			return "";
		}
		return JsonParams.getString(json, "PayMethodID", "");
	}
	
	public String getPayMethodName() {
		if (null == json) {
			return "";
		}
		return JsonParams.getString(json, "PayMethodName", "");
	}
	
	/**
	 * Builds a new list on each call. If QuotationTable is missing or an element is not an object,
	 * the exception is printed and whatever was collected so far is returned, which is empty if
	 * nothing was read.
	 */
	public List<Quotation> getQuotations() {
		List<Quotation> ql = new ArrayList<Quotation>();
		if (null != json) {
			try {
				JSONArray qa = json.getJSONArray("QuotationTable");
				for (int i = 0; i < qa.length(); i++) {
					JSONObject o = qa.getJSONObject(i);
					Quotation q = new Quotation(o);
					ql.add(q);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return ql;
	}
	
	/**
	 * Returns null when there are no quotations. The table is reparsed on every call.
	 */
	public Quotation getFirstQuotation() {
		final List<Quotation> ql = getQuotations();
		if (ql.isEmpty()) {
			return null;
		}
		return ql.get(0);
	}
}
