/*
 * Timer job that requests batch broadcast messages for the user bound to the service's current
 * package. It does nothing when no request code exists for the configured user type
 * (getRequestCode gives -1). It also does nothing when that user is missing or its access token is
 * no longer valid.
 */
package cn.jj.valtenex.service;

import cn.jj.util.JsonParams;
import cn.jj.util.Logger;
import cn.jj.callback.Task;

class MsgUpdateTask implements Task {
	final JJCombPlatService service;
	
	MsgUpdateTask(JJCombPlatService service){
		this.service = service;
	}

	@Override
	public void run() {
		Logger.debug(Logger.getTag("JJCombPlatService"),
				"updating msg timer is activated");
		
		int msgServerId = JJCombPlatService.getRequestCode(
				JJCombPlatService.getConfig().getUserType(), RequestType.CallServFunc);
		
		if(msgServerId != -1){
			UserConf userConf = service.userManager.getUserByPackage(
					service.getPackageName());
			
			if(userConf != null &&
					userConf.isValid()){
				Logger.debug(Logger.getTag("JJCombPlatService"),
						"update msg for user:" + userConf.userId);
				
				// AppID is read from the stored login parameters, defaulting to 0 when absent.
				int channelId = JsonParams.parseInt(userConf.loginParam, "AppID", 0);
				String verifyKey = service.buildSessionInfo(userConf.loginParam);
				service.requestDispatcher.getBatchBroadMsg(msgServerId, userConf, channelId, verifyKey,
						null);
			}
		}
	}
}
