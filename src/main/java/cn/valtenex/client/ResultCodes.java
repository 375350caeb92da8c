/*
 * Reads fields from the platform service's JSON results and turns service-side codes into the
 * client's result codes. Getters take a fallback that is used for a null object or a missing key.
 * The parse and toAccountMap methods copy selected fields into maps under client-side names. Most
 * map methods switch on the service code and fall back through defaultCode, so -1 becomes 3 and
 * any unlisted code becomes a per-operation default, usually 1.
 */
package cn.valtenex.client;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import cn.jj.util.CommonUtils;

/**
 * 将服务内部的错误码转成用户能明白的错误码的工具类
 */
public class ResultCodes {

	/**
	 * 获得接口返回结果的整型数值代码
	 * @param jsonObj 接口返回的JSON对象
	 * @param defaultValue 如果没有获取到则使用该默认值
	 * @return 数值错误码
	 */
	public static int getResultCode(JSONObject jsonObj, int defaultValue) {
		if (jsonObj != null) {
			// optInt also converts a numeric string such as "12"; a missing or unconvertible RC
			// gives defaultValue.
			return jsonObj.optInt("RC", defaultValue);
		} else {
			return defaultValue;
		}
	}
	
	/**
	 * 获得接口返回的用户昵称
	 * @param jsonObj 接口返回的JSON对象
	 * @param defaultValue 如果没有获取到则使用该默认值
	 * @return 用户昵称
	 */
	public static String getNickname(JSONObject jsonObj, String defaultValue) {
		if (jsonObj != null) {
			return jsonObj.optString("NIC", defaultValue);
		} else {
			return defaultValue;
		}
	}
	
	/**
	 * 获得接口返回的LNS标记
	 * @param jsonObj 接口返回的JSON对象
	 * @param defaultValue 如果没有获取到则使用该默认值
	 * @return LNS标记
	 */
	public static int getLoginNotSet(JSONObject jsonObj, int defaultValue) {
		if (jsonObj != null) {
			return jsonObj.optInt("LNS", defaultValue);
		} else {
			return defaultValue;
		}
	}
	
	/**
	 * 获得接口返回的OID请求令牌
	 * @param jsonObj 接口返回的JSON对象
	 * @param defaultValue 如果没有获取到则使用该默认值
	 * @return OID请求令牌
	 */
	public static String getOidRequestToken(JSONObject jsonObj, String defaultValue) {
		if (jsonObj != null) {
			return jsonObj.optString("ORT", defaultValue);
		} else {
			return defaultValue;
		}
	}
	
	/**
	 * 解析用户信息
	 * @param jsonObj 接口返回的JSON对象
	 * @return 用户信息
	 */
	public static Map<String, Object> parseUserInfo(final JSONObject jsonObj) {
		
		final Map<String, Object> userInfo = new HashMap<>();
		
		// UserID is read as a string and then parsed; an absent UserID gives -1.
		final int userId = Integer.valueOf(jsonObj.optString("UserID", "-1"));
		userInfo.put("userId", userId);
		// The token is stored only when OIDToken is present and non-empty, and the raw value from
		// opt is stored rather than the string read here.
		final String oidReqToken = jsonObj.optString("OIDToken", null);
		if (!CommonUtils.isEmpty(oidReqToken)) {
			userInfo.put("oidReqToken", jsonObj.opt("OIDToken"));
		}
		final String nickname = jsonObj.optString("Nickname", null);
		// nickname is always put, and it is null when Nickname is missing.
		userInfo.put("nickname", nickname);
		
		final int heartBeatInterval = Integer.valueOf(jsonObj.optString("HeartBeatInterval", "-1"));
		// -1 doubles as the marker for an absent value, so an interval actually sent as -1 is left
		// out too.
		if (-1 != heartBeatInterval) {
			userInfo.put("heartBeatInterval", heartBeatInterval);
		}
		final int validLoginInterval = Integer.valueOf(jsonObj.optString("ValidLoginInterval", "-1"));
		if (-1 != validLoginInterval) {
			userInfo.put("validLoginInterval", validLoginInterval);
		}
		
		return userInfo;
	}
	
	public static JSONObject toJsonResult(final Map<String, Object> map) {
		// Unwraps the NormalResult entry of a result map into a JSONObject. Returns null when the
		// entry is missing or its text is not valid JSON.
		final JSONObject originJson = new JSONObject(map);
		if (originJson.has("NormalResult")) {
			final String json = originJson.optString("NormalResult");
			try {
				return new JSONObject(json);
			} catch (final JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	
	/**
	 * Example: service code 110 becomes 5101, -1 becomes 3, and an unlisted code such as 50
	 * becomes 1.
	 */
	public static int mapModifyPasswordCode(int code) {
		switch (code) {
			case -1:
				return 3;
			case 10:
				return 5105;
			case 100:
				return 5102;
			case 110:
				return 5101;
			case 120:
				return 5103;
			case 130:
				return 5104;
			case 200:
				return 5107;
			default:
		}
		return defaultCode(code, 1);
	}

	/**
	 * -1 映射为3，其余返回默认值
	 */
	public static int defaultCode(int code, int defaultValue) {
		// Every switch that calls this already handles -1 itself, so here the check only adds the
		// mapping for other callers.
		if (-1 == code) {
			return 3;
		}
		return defaultValue;
	}

	/**
	 * Codes 12 and 13 both map to 2002, 14 gives 2008, and any unlisted code gives 1.
	 */
	public static int mapLoginCode(int code) {
		switch (code) {
			case -1:
				return 3;
			case 10:
				return 2001;
			case 12:
			case 13:
				return 2002;
			case 14:
				return 2008;
			case 15:
				return 2006;
			case 16:
				return 2003;
			case 18:
				return 2004;
			case 22:
				return 2007;
			case 23:
				return 2005;
			default:
		}
		return defaultCode(code, 1);
	}

	/**
	 * 21 maps to 5208 and 22 to 5207, the reverse of numeric order; unlisted codes give 1.
	 */
	public static int mapModifyNickCode(int code) {
		switch (code) {
			case -1:
				return 3;
			case 14:
				return 5201;
			case 16:
				return 5202;
			case 17:
				return 5203;
			case 18:
				return 5204;
			case 19:
				return 5205;
			case 20:
				return 5206;
			case 21:
				return 5208;
			case 22:
				return 5207;
			default:
		}
		return defaultCode(code, 1);
	}

	/**
	 * Upgrade results fall in the 3000s, but not in sequence: 17 gives 3008 and 78 gives 3009.
	 */
	public static int mapUpgradeCode(int code) {
		switch (code) {
			case -1:
				return 3;
			case 12:
				return 3002;
			case 16:
				return 3001;
			case 17:
				return 3008;
			case 18:
				return 3003;
			case 19:
				return 3004;
			case 20:
				return 3005;
			case 22:
				return 3006;
			case 23:
				return 3007;
			case 78:
				return 3009;
			default:
		}
		return defaultCode(code, 1);
	}

	/**
	 * The same service code maps differently per operation; for example, 16 gives 1001 here but
	 * 3001 in mapUpgradeCode.
	 */
	public static int mapRegisterCode(int code) {
		switch (code) {
			case -1:
				return 3;
			case 12:
				return 1002;
			case 16:
				return 1001;
			case 18:
				return 1003;
			case 19:
				return 1004;
			case 20:
				return 1005;
			case 22:
				return 1006;
			case 23:
				return 1007;
			case 78:
				return 1008;
			default:
		}
		return defaultCode(code, 1);
	}

	/**
	 * 20009 gives 9005 here but 9022 in mapOtherCode, so the caller must use the map that matches
	 * the operation.
	 */
	public static int mapQueryEntityCode(int code) {
		switch (code) {
			case -1:
				return 3;
			case 10:
				return 9001;
			case 12:
				return 9002;
			case 13:
				return 9003;
			case 14:
				return 9004;
			case 20009:
				return 9005;
			default:
		}
		return defaultCode(code, 1);
	}

	public static int mapOtherCode(int code) {
		switch (code) {
			case -1:
				return 3;
			case 20009:
				return 9022;
			default:
		}
		return defaultCode(code, 1);
	}

	/**
	 * This map has no -1 case and does not call defaultCode, so -1 and every unlisted code give 1.
	 */
	public static int mapEntityStatus(int code) {
		switch (code) {
			case 74:
				return 9013;
			case 75:
				return 9014;
			case 76:
				return 9015;
			case 77:
				return 9016;
			default:
		}
		return 1;
	}

	/**
	 * -1 gives 3, 3 gives 4003 and 4 gives 4004; every other code, including 0, falls to 4001.
	 */
	public static int mapGetMCLoginCode(int code) {
		switch (code) {
			case -1:
				return 3;
			case 3:
				return 4003;
			case 4:
				return 4004;
			default:
		}
		return defaultCode(code, 4001);
	}

	/**
	 * Example: 47 gives 10009 and 48 gives 10002; unlisted codes give 1.
	 */
	public static int mapAdviseNickCode(int code) {
		switch (code) {
			case -1:
				return 3;
			case 18:
				return 10001;
			case 47:
				return 10009;
			case 48:
				return 10002;
			case 49:
				return 10003;
			case 50:
				return 10004;
			default:
		}
		return defaultCode(code, 1);
	}

	public static int mapExitCode(int code) {
		switch (code) {
			case -1:
				return 3;
			case 63:
				return 9018;
			case 64:
				return 9019;
			case 66:
				return 9020;
			case 67:
				return 9021;
			default:
		}
		return defaultCode(code, 1);
	}

	/**
	 * Unlisted codes give 5005 instead of 1, so a code 0 reaching this map also returns 5005.
	 */
	public static int mapResetPasswordCode(int code) {
		switch (code) {
			case -1:
				return 3;
			case 10:
				return 5004;
			case 110:
				return 5001;
			case 120:
				return 5002;
			case 240:
				return 5003;
			default:
		}
		return defaultCode(code, 5005);
	}
	
	/**
	 * Service code 1 is mapped to 9089 here rather than passed through; -1 still gives 3.
	 */
	public static int mapBindMobileCode(int code) {
		switch (code) {
			case -1:
				return 3;
			case 1:
				return 9089;
			case 7:
				return 9081;
			case 66:
				return 9082;
			case 68:
				return 9083;
			case 69:
				return 9084;
			case 78:
				return 9085;
			case 110:
				return 9086;
			case 130:
				return 9087;
			case 140:
				return 9088;
			default:
		}
		return defaultCode(code, 1);
	}
	

	
	
    /**
     * IF, LID, PM and RT each default to -1 when absent, and all four keys are always put.
     */
    public static Map<String, Object> parseLevelInfo(JSONObject jsonObj) {
        final Map<String, Object> levelInfo = new HashMap<>();

        final int IF = jsonObj.optInt("IF", -1);
        levelInfo.put("isFree", IF);
        final int LID = jsonObj.optInt("LID", -1);
        levelInfo.put("levelId", LID);
        final int PM = jsonObj.optInt("PM", -1);
        levelInfo.put("payMoney", PM);
        final int RT = jsonObj.optInt("RT", -1);
        levelInfo.put("restModifyTimes", RT);

        return levelInfo;
    }

    /**
     * A missing Ticket or CrtTime becomes an empty string rather than being left out.
     */
    public static Map<String, Object> parseTicket(JSONObject jsonObj) {
        final Map<String, Object> ticketObj = new HashMap<>();

        String ticket = jsonObj.optString("Ticket", "");
        ticketObj.put("ticket", ticket);
        String crtTime = jsonObj.optString("CrtTime", "");
        ticketObj.put("crtTime", crtTime);

        return ticketObj;
    }

    public static int getSmsCode(JSONObject jsonObj, int defaultValue) {
        if (null != jsonObj) {
            return jsonObj.optInt("SMS", defaultValue);
        } else {
            return defaultValue;
        }
    }

    public static int getFigureId(JSONObject jsonObj, int defaultValue) {
        if (null != jsonObj) {
            return jsonObj.optInt("FIG", defaultValue);
        } else {
            return defaultValue;
        }
    }

    public static int getPayId(JSONObject jsonObj, int defaultValue) {
        if (null != jsonObj) {
            return jsonObj.optInt("PID", defaultValue);
        } else {
            return defaultValue;
        }
    }

    public static int getHeartBeatInterval(JSONObject jsonObj, int defaultValue) {
        if (null != jsonObj) {
            return jsonObj.optInt("HBI", defaultValue);
        } else {
            return defaultValue;
        }
    }

    public static int getValidLoginInterval(JSONObject jsonObj, int defaultValue) {
        if (null != jsonObj) {
            return jsonObj.optInt("VLI", defaultValue);
        } else {
            return defaultValue;
        }
    }

    public static String getChargeResultText(JSONObject jsonObj, String defaultValue) {
        if (null != jsonObj) {
            return jsonObj.optString("CBRT", defaultValue);
        } else {
            return defaultValue;
        }
    }

    public static String getBindMobile(JSONObject jsonObj, String defaultValue) {
        if (null != jsonObj) {
            return jsonObj.optString("BM", defaultValue);
        } else {
            return defaultValue;
        }
    }

    /**
     * Maps short keys to account fields: PID to userId (default 0), NIC to nickname, FIG to
     * figureid (default -1000), HBI to heartBeatInterval (default 5) and VLI to validLoginInterval
     * (default 15). A null resultObj yields these defaults with a null nickname.
     */
    public static Map<String, Object> toAccountMap(final JSONObject resultObj, final int accountType) {
        final Map<String,Object> accountMap = new HashMap<String, Object>();
        accountMap.put("accountType", accountType);

        final int payId = ResultCodes.getPayId(resultObj, 0);
        accountMap.put("userId", payId);
        final String nickname = ResultCodes.getNickname(resultObj, null);
        accountMap.put("nickname", nickname);
        final int figid = ResultCodes.getFigureId(resultObj, -1000);
        accountMap.put("figureid", figid);
        final int heartBeatInterval = ResultCodes.getHeartBeatInterval(resultObj, 5);
        accountMap.put("heartBeatInterval", heartBeatInterval);
        final int validLoginInterval = ResultCodes.getValidLoginInterval(resultObj, 15);
        accountMap.put("validLoginInterval", validLoginInterval);

        // oidReqToken is added only when ORT is present and non-empty.
        String oidReqToken = ResultCodes.getOidRequestToken(resultObj, null);
        if (!CommonUtils.isEmpty(oidReqToken)) {
            accountMap.put("oidReqToken", oidReqToken);
        }

        return accountMap;
    }
	
}
