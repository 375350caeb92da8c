/*
 * Remote entry point that checks each incoming call and hands it to the service or its
 * requestDispatcher, which answer through the given callback. callServFunction switches on
 * requestType. The pay and order calls first check that the caller's app package has a valid user;
 * otherwise they answer status 5 with a small JSON body. Each method returns 4 for a request it
 * has taken on, and a rejection returns the same status it passes to the callback.
 */
package cn.jj.valtenex.service;

import android.os.RemoteException;

import cn.jj.valtenex.service.pay.OrderUtil;
import cn.jj.util.CommonUtils;
import cn.jj.util.JsonParams;
import cn.jj.util.Logger;
import cn.jj.cache.StringPair;

class ServiceStub extends PlatServiceStub {
	final JJCombPlatService service;
	
	ServiceStub(JJCombPlatService service){
		this.service = service;
	}
	
	@Override
	public int callServFunction(final int requestType,
			final String pkgName, final String functionName,
			final String pidStr, final String serialId,
			final ResultCallback resultCallback)
			throws RemoteException {
		// Stays 6 for an empty package name or an unknown requestType; every handled case sets 4.
		int rtStatus = 6;
		
		// An empty package rejects every request type, including the ack of type 2.
		if(CommonUtils.isEmpty(pkgName)){
			resultCallback.onResult(6, 
					OrderUtil.wrapNormalResult(""));
		} else {
			switch(requestType){
			case 1:
				service.acquireBroadMsg(pkgName, pidStr, serialId, resultCallback);
				rtStatus = 4;
				break;
			case 4:
				service.refreshAccessToken(pkgName, resultCallback);
				rtStatus = 4;
				break;
			case 8:
				handleRequestWithCode(pkgName, functionName, pidStr,
						serialId, resultCallback);
				rtStatus = 4;
				break;
			case 32:
				{
					// Reports the user state: 0 valid, 1 no user bound, 2 user present but access
					// token within 60 seconds of expiry or past it. The user is looked up by the
					// service's own package name, not by pkgName.
					int errStat = 0;
					
					UserConf userConf = service.userManager.getUserByPackage(
							service.getPackageName());
					
					if(userConf != null){
						if(!userConf.isValid()){
							errStat = 2;
						}
					}else{
						errStat = 1;
					}
					
					resultCallback.onResult(errStat,
							OrderUtil.wrapNormalResult(""));
					Logger.debug(Logger.getTag("JJCombPlatService"),
							"userStat="+errStat);
					
					rtStatus = 4;
				}
				break;
			case 32768:
				handleAskParamRequest(pkgName, functionName, pidStr,
						serialId, resultCallback);
				
				rtStatus = 4;
				break;
			// Returns 4 although skipRequest sends no callback result.
			case 16:
				skipRequest(pkgName, pidStr, serialId, resultCallback);
				
				rtStatus = 4;
				break;
			case 2:
				service.replyWithAck(resultCallback);
				
				rtStatus = 4;
				break;
			case 65536:
				handleActionFinish(pkgName, functionName, pidStr,
						serialId, resultCallback);
				rtStatus = 4;
				break;
			default:
				resultCallback.onResult(6,
					OrderUtil.wrapNormalResult(""));
				break;
			}
		}
		
		return rtStatus;
	}
	
	private void skipRequest(String pkgName, String pidStr,
			String serialId, ResultCallback resultCallback){
		// skipped requests need no handling
	}
	
	/**
	 * Forwards only when the derived app package has a valid user; otherwise answers 5 and stops.
	 */
	private void handleAskParamRequest(String pkgName, String functionName, 
			String pidStr, String serialId, 
			ResultCallback resultCallback) throws RemoteException {
		String appPackage = OrderUtil.getAppPackage(pkgName);
		
		if(!service.userManager.isPackageValid(appPackage)){
			resultCallback.onResult(5,
				OrderUtil.wrapNormalResult(""));
			return;
		}
		
		service.requestDispatcher.askUserParam(pkgName, functionName, pidStr, 
				serialId, resultCallback);
	}
	
	/**
	 * functionName carries a numeric code here; codes above 6422528 go to callComRemoteProc and
	 * all others are answered with 7.
	 */
	private void handleRequestWithCode(String pkgName, String codeStr, 
			String pidStr, String serialId, 
			ResultCallback resultCallback) throws RemoteException {
		int code = CommonUtils.toInt(codeStr);
		
		if(code > 6422528){
			service.requestDispatcher.callComRemoteProc(pkgName, code, 
					pidStr, serialId, resultCallback);
		}else{
			resultCallback.onResult(7,
					OrderUtil.wrapNormalResult(""));
		}
	}
	
	/**
	 * Only functions accepted by service.isUserAction are forwarded; anything else is answered
	 * with 7.
	 */
	private void handleActionFinish(String pkgName, String functionName, 
			String pidStr, String serialId, 
			ResultCallback resultCallback) throws RemoteException {
		if(service.isUserAction(functionName)){
			service.requestDispatcher.callServFunc(pkgName, functionName, pidStr, 
					serialId, resultCallback);
		}else{
			Logger.info(Logger.getTag("JJCombPlatService"), "service--callServFunction---onActionFinish--retCode:7");
			resultCallback.onResult(7,
					OrderUtil.wrapNormalResult(""));
		}
	}
	
	/**
	 * Forwarded without the package validity check; always returns 4.
	 */
	@Override
	public int payFinNotify(final String pkgName, final String data,
			final String needResponse, final String seqId,
			final ResultCallback resultCallback) {
		
		Logger.verbose(Logger.getTag("JJCombPlatService"), pkgName, data);
		service.requestDispatcher.payFinNotify(pkgName, data, needResponse, seqId,
				resultCallback);
		return 4;
	}

	/**
	 * Validity is checked on the app package derived from pkgName, but the original pkgName is
	 * forwarded. On rejection the body holds that package and the AppOrder read from data, empty
	 * if absent.
	 */
	@Override
	public int placeOrder(final String pkgName, final String data,
			final String needResponse, final String seqId,
			final RemoteCallback remoteCallback) throws RemoteException {
		
		int rtStatus = 5;
		String appPackage = OrderUtil.getAppPackage(pkgName);
		
		Logger.verbose(Logger.getTag("JJCombPlatService"), pkgName, data);
		
		if(!service.userManager.isPackageValid(appPackage)){
			String appOrder = JsonParams.parseString(data, "AppOrder", "");
			
			remoteCallback.onResult(5, JsonParams.toJson(
					StringPair.of("AppPackage", appPackage),
					StringPair.of("AppOrder", appOrder)));
			
			rtStatus = 5;
		}else{
			service.requestDispatcher.placeOrder(pkgName, data, needResponse, seqId,
					remoteCallback);
			rtStatus = 4;
		}
		
		return rtStatus;
	}
	
	/**
	 * Forwarded without the package validity check; always returns 4.
	 */
	@Override
	public int ssoLogin(final String pkgName, final String loginString,
			final String reserve, final String seqId,
			final ResultCallback resultCallback) {
		Logger.verbose(Logger.getTag("JJCombPlatService"), pkgName, loginString);
		service.requestDispatcher.ssoLogin(pkgName, loginString, reserve, seqId,
				resultCallback);
		return 4;
	}
	
	/**
	 * Same check and rejection body as placeOrder.
	 */
	@Override
	public int queryOrderStat(final String pkgName, final String data,
			final String reserve, final String seqId,
			final RemoteCallback remoteCallback) throws RemoteException {

		int rtStatus = 5;
		
		String appPackage = OrderUtil.getAppPackage(pkgName);
		
		Logger.verbose(Logger.getTag("JJCombPlatService"), pkgName, data);
		
		if(!service.userManager.isPackageValid(appPackage)){
			String appOrder = JsonParams.parseString(data, "AppOrder", "");
			
			remoteCallback.onResult(5, JsonParams.toJson(
					StringPair.of("AppPackage", appPackage),
					StringPair.of("AppOrder", appOrder)));
			
			rtStatus = 5;
		}else{
			service.requestDispatcher.queryOrderStat(pkgName, data, reserve, seqId,
					remoteCallback);
			rtStatus = 4;
		}
		
		return rtStatus;
	}
	
	/**
	 * Same check as placeOrder, but AppOrder is read from pidStr.
	 */
	@Override
	public int jjPay(final String pkgName,
			final String pidStr, final String reserve, final String seqId,
			final RemoteCallback remoteCallback) throws RemoteException {
		int rtStatus = 5;
		String appPackage = OrderUtil.getAppPackage(pkgName);
		
		Logger.verbose(Logger.getTag("JJCombPlatService"), pkgName, pidStr);
		
		if(!service.userManager.isPackageValid(appPackage)){
			String appOrder = JsonParams.parseString(pidStr, "AppOrder", "");
			
			remoteCallback.onResult(5, JsonParams.toJson(
					StringPair.of("AppPackage", appPackage),
					StringPair.of("AppOrder", appOrder)));
			
			rtStatus = 5;
		}else{
			service.requestDispatcher.jjPay(pkgName, pidStr, reserve, seqId,
					remoteCallback);
			rtStatus = 4;
		}
		
		return rtStatus;
	}
	
	/**
	 * The rejection body carries only AppPackage, with no AppOrder.
	 */
	@Override
	public int fetchGold(final String pkgName, final String data,
			final String reserve, final String seqId,
			final RemoteCallback remoteCallback) throws RemoteException {
		int rtStatus = 5;
		
		String appPackage = OrderUtil.getAppPackage(pkgName);
		
		if(!service.userManager.isPackageValid(appPackage)){
			remoteCallback.onResult(5, JsonParams.toJson(
					StringPair.of("AppPackage", appPackage)));
			
			rtStatus = 5;
		}else{
			service.requestDispatcher.fetchGold(pkgName, data, reserve, seqId,
					remoteCallback);
			rtStatus = 4;
		}
		
		return rtStatus;
	}
}
