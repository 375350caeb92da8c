/*
 * Timer job that refreshes the access token of the user bound to the service's current package. A
 * request goes out only when the refresh token is present with more than five minutes left and the
 * access token has under 660 seconds left. For example, 500 seconds remaining triggers it, 900
 * does not.
 */
package cn.jj.valtenex.service;

import cn.jj.util.CommonUtils;
import cn.jj.util.Logger;
import cn.jj.callback.Task;

class RefreshTokenTask implements Task {
	final JJCombPlatService service;
	
	RefreshTokenTask(JJCombPlatService service){
		this.service = service;
	}
	
	@Override
	public void run() {
		UserConf userConf = service.userManager.getUserByPackage(
				service.getPackageName());
		
		if(userConf != null){
			int loginServerId = JJCombPlatService.getRequestCode(
					JJCombPlatService.getConfig().getUserType(), RequestType.RefToken);
			
			if(userConf.canRefresh()){
				String tokenLog = CommonUtils.format("user %s will expires after %d seconds",
						userConf.userId, userConf.accTokenRemaining());
				Logger.debug(Logger.getTag("JJCombPlatService"),
						tokenLog);
				// refresh Access Token
				if(userConf.needsAccRefresh()){
					Logger.debug(Logger.getTag("JJCombPlatService"),
							"refresh token for user:" + userConf.userId);
					service.requestDispatcher.refreshToken(null,
							loginServerId, userConf, null);
				}
			}
		}
	}
}
