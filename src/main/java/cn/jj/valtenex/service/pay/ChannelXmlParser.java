package cn.jj.valtenex.service.pay;

import android.util.Xml;

import cn.jj.util.Logger;
import cn.jj.util.CommonUtils;
import cn.jj.cache.ValueHolder;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

public class ChannelXmlParser {

	/**
	 * Returns true and sets result only when a CU element with Clt 6 was found. A later such CU
	 * replaces the earlier one. Any exception, including null input, is logged and gives false,
	 * leaving result unchanged.
	 */
	public static boolean parse(String xmlData, ValueHolder<ChannelResult> result) {
		XmlPullParser pullParser = Xml.newPullParser();
		boolean parseSubnode = false;
		try {
			InputStream inputStream = new ByteArrayInputStream(xmlData.getBytes("utf-8"));
			pullParser.setInput(inputStream, "utf-8");
			int eventType = pullParser.getEventType();
			ChannelResult cs = new ChannelResult();
			ChannelUnit cu = null;
			boolean flag2 = false;
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
					// 2 is XmlPullParser.START_TAG; a missing attribute counts as "0".
					case 2:
						String nodeName = pullParser.getName();
						if (ChannelXmlParser.equalsNonEmpty("CU", nodeName)) {
							String clt = ChannelXmlParser.defaultIfNull(pullParser.getAttributeValue(null, "Clt"), "0");
							if (6 == CommonUtils.toInt(clt)) {
								cu = new ChannelUnit();
								cs.unit = cu;
								flag2 = true;
							}
						}
						else if (equalsNonEmpty("T", nodeName) && flag2) {
							cu.lbt = CommonUtils.toInt(ChannelXmlParser.defaultIfNull(pullParser.getAttributeValue(null, "LBT"), "0"));
						}
						break;
					// 3 is END_TAG; closing CU stops later T tags from updating the unit.
					case 3:
						if (equalsNonEmpty("CU", pullParser.getName())) {
							flag2 = false;
							break;
						}
						break;
				}
				eventType = pullParser.next();
			}
			parseSubnode = cs.unit != null;
			if (parseSubnode) {
				result.setValue(cs);
			}
			inputStream.close();
		} catch (Exception e) {
			Logger.print(Logger.getTag("TKMSGParser"), new String[]{"parse xml exception:" + e.toString()});
		}

		return parseSubnode;
	}


	private static boolean equalsNonEmpty(String first, String second) {
		return !CommonUtils.isEmpty(first) && !CommonUtils.isEmpty(second) && first.equals(second);
	}

	private static String defaultIfNull(String first, String second) {
		return first == null ? second : first;
	}
}
