/*
 * Scans channel XML with a pull parser for a CU element whose Clt attribute reads as 6. It records
 * the LBT value of the T elements inside that element. The unit goes back through the ValueHolder,
 * and the return value says whether one was found. Null input or a parse error is logged and gives
 * false.
 */
package cn.jj.valtenex.service.pay;

import android.util.Xml;

import cn.jj.util.Logger;
import cn.jj.util.CommonUtils;
import cn.jj.cache.ValueHolder;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

public class ChannelXmlParser {

	public static boolean parse(String xmlData, ValueHolder<ChannelResult> result) {
		XmlPullParser pullParser = Xml.newPullParser();
		boolean found = false;
		try {
			InputStream inputStream = new ByteArrayInputStream(xmlData.getBytes("utf-8"));
			pullParser.setInput(inputStream, "utf-8");
			int eventType = pullParser.getEventType();
			ChannelResult cs = new ChannelResult();
			ChannelUnit cu = null;
			boolean inUnit = false;
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
					// A missing attribute counts as "0".
					case XmlPullParser.START_TAG:
						String nodeName = pullParser.getName();
						if (ChannelXmlParser.equalsNonEmpty("CU", nodeName)) {
							String clt = ChannelXmlParser.defaultIfNull(pullParser.getAttributeValue(null, "Clt"), "0");
							if (6 == CommonUtils.toInt(clt)) {
								cu = new ChannelUnit();
								// A later CU with Clt 6 replaces this one, so the last match wins.
								cs.unit = cu;
								inUnit = true;
							}
						}
						else if (equalsNonEmpty("T", nodeName) && inUnit) {
							// Each T overwrites lbt, so <CU Clt="6"><T LBT="2"/><T LBT="7"/></CU>
							// leaves the unit with 7.
							cu.lbt = CommonUtils.toInt(ChannelXmlParser.defaultIfNull(pullParser.getAttributeValue(null, "LBT"), "0"));
						}
						break;
					// Closing CU stops later T tags from updating the unit.
					case XmlPullParser.END_TAG:
						if (equalsNonEmpty("CU", pullParser.getName())) {
							// Closing any CU clears the flag, including one whose Clt was not 6.
							inUnit = false;
							break;
						}
						break;
				}
				eventType = pullParser.next();
			}
			found = cs.unit != null;
			// The holder is left untouched when nothing matched.
			if (found) {
				result.setValue(cs);
			}
			inputStream.close();
		} catch (Exception e) {
			Logger.print(Logger.getTag("TKMSGParser"), new String[]{"parse xml exception:" + e.toString()});
		}

		return found;
	}


	private static boolean equalsNonEmpty(String first, String second) {
		// False when either side is null or empty.
		return !CommonUtils.isEmpty(first) && !CommonUtils.isEmpty(second) && first.equals(second);
	}

	private static String defaultIfNull(String first, String second) {
		return first == null ? second : first;
	}
}
