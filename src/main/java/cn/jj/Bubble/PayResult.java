/*
 * Parses a payment result string of ";"-separated key={value} parts, for example
 * resultStatus={9000};memo={};result={...}. The trade numbers come from "&"-joined key="value"
 * pairs inside the result part. For empty input the trade numbers stay "", while status, memo and
 * result stay null.
 */
package cn.jj.Bubble;

import android.text.TextUtils;

public class PayResult {

	private String resultStatus;
	private String result;
	private String memo;
	private String tradeNo;
	private String outTradeNo;
	
	public PayResult(String rawResult) {
		this.outTradeNo = "";
		this.tradeNo = "";
		
		if (TextUtils.isEmpty(rawResult))
			return;

		// For the part resultStatus={9000}, the status check takes "9000". A result part holding
		// trade_no="123"&out_trade_no="456" sets tradeNo to "123" and outTradeNo to "456".
		// "out_trade_no" does not start with "trade_no", so the two keys stay apart.
		String[] resultParams = rawResult.split(";");
		for(String resultParam: resultParams) {
			if (resultParam.startsWith("resultStatus")) {
				this.resultStatus = parseStatusString(resultParam, "resultStatus");
			}
			if (resultParam.startsWith("result")) {
				this.result = parseStatusString(resultParam, "result");
				if (!result.isEmpty()) {
					String[] orderParams = result.split("&");
					for(String orderParam: orderParams) {
						if (orderParam.startsWith("trade_no")) {
							this.tradeNo = parseQuoteString(orderParam, "trade_no");
						}
						if (orderParam.startsWith("out_trade_no")) {
							this.outTradeNo = parseQuoteString(orderParam, "out_trade_no");
						}
					}
				}
			}
			if (resultParam.startsWith("memo")) {
				this.memo = parseStatusString(resultParam, "memo");
			}
		}
	}

	@Override
	public String toString() {
		return "resultStatus={" + resultStatus + "};memo={"
				+ memo + "};result={" + result + "}";
	}
	
	/**
	 * The value runs from just after "key={" to the last "}" in the part. Nested braces are
	 * therefore kept, and text after the final brace is dropped.
	 */
	private String parseStatusString(String resultParam, String key) {
		String startTag = key + "={";
		int startPos = resultParam.indexOf(startTag);
		return resultParam.substring(startPos + startTag.length(), resultParam.lastIndexOf("}"));
	}
	
	private String parseQuoteString(String resultParam, String key) {
		// Same slicing as the brace form, but between key=" and the last double quote in the pair.
		String startTag = key + "=\"";
		int startPos = resultParam.indexOf(startTag);
		return resultParam.substring(startPos + startTag.length(), resultParam.lastIndexOf("\""));
	}

	public String getResultStatus() {
		return resultStatus;
	}
	
	public String getTradeNo() {
		return tradeNo;
	}
	
	public String getOutTradeNo() {
		return outTradeNo;
	}
}
