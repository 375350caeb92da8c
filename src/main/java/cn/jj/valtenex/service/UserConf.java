/*
 * Holds one user's login parameters and tokens, with expiries as epoch seconds in text, and
 * answers the timing checks used to validate and refresh them.
 */
package cn.jj.valtenex.service;

import cn.jj.util.CommonUtils;
import cn.jj.common.util.TimeUtils;

public class UserConf {
	public String userId, loginParam;
	public String accToken, refToken;
	public String accExpires, refExpires;
	
	/**
	 * Order must match the user_conf columns in ShareDb.saveUserConf.
	 */
	public String[] toArray(){
		String array[] = {userId, loginParam, accToken, refToken,
				accExpires, refExpires};
		return array;
	}
	
	public int accTokenRemaining(){
		int accExpiresEpoch = CommonUtils.toInt(accExpires);
		return accExpiresEpoch - TimeUtils.nowSeconds();
	}
	
	// refresh once less than 11 minutes of the access token remain
	public boolean needsAccRefresh(){
		return accTokenRemaining() < (60 + 600);
	}
	
	/**
	 * A token counts as expired a minute early.
	 */
	public boolean isValid(){
		return accTokenRemaining() > 60;
	}
	
	public boolean canRefresh(){
		if(CommonUtils.isEmpty(refToken)){
			return false;
		}
		
		int refExpiresEpoch = CommonUtils.toInt(refExpires);
		int refRemaining = refExpiresEpoch - TimeUtils.nowSeconds();
		
		return refRemaining > (60 * 5);
	}
}
