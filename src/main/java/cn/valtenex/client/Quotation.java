/*
 * Wraps one quotation JSON entry, giving its type and turning its GoodsTable into GoodsItem
 * objects; PayMethod.getQuotations creates these.
 */
package cn.valtenex.client;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import cn.jj.util.JsonParams;

public class Quotation {

	public JSONObject json;

	public static String[] FIELD_NAMES = { "QuotationType", "GoodsTable" };

	public Quotation(JSONObject obj) {
		json = obj;
	}

	public String getQuotationType() {
		if (null == json) {
			return "";
		}
		return JsonParams.getString(json, "QuotationType", "");
	}

	/**
	 * Returns a new list. If GoodsTable is missing or an element is not an object, the exception
	 * is printed and the items parsed so far are returned.
	 */
	public List<GoodsItem> getGoods() {
		List<GoodsItem> gil = new ArrayList<GoodsItem>();
		if (null != json) {
			try {
				JSONArray ga = json.getJSONArray("GoodsTable");
				for (int i = 0; i < ga.length(); i++) {
					JSONObject o = ga.getJSONObject(i);
					GoodsItem g = new GoodsItem(o);
					gil.add(g);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return gil;
	}

}
