/*
 * Start-up job that waits three seconds and then trims the stored order history through the
 * service's userManager, logging start and end.
 */
package cn.jj.valtenex.service;

import cn.jj.util.Logger;
import cn.jj.util.WorkerThread;

class InitTask implements Runnable {
	final JJCombPlatService service;
	
	InitTask(JJCombPlatService service){
		this.service = service;
	}
	
	@Override
	public void run() {
		Logger.info(Logger.getTag("JJCombPlatService"), "srv init thread start");
		
		WorkerThread.sleepMillis(3000);
		
		// keep only the latest 200 orders
		Logger.debug(Logger.getTag("JJCombPlatService"),
				"check to shrink order history");
		service.userManager.trimOrderHistory();
		Logger.info(Logger.getTag("JJCombPlatService"), "srv init thread done");
	}
}
