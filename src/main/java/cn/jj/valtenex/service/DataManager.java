/*
 * Keeps an in-memory cache of user token records and per-package pay configs. The cache is written
 * through to a ShareDb database and a message record store when those are enabled. The caches are
 * created by setDbEnabled, so it must run before any user or app-conf call, and setPackageName
 * then fills them from the database. Users are linked to packages through AppConf.userId, which
 * getUserByPackage follows for the validity checks. Orders are never cached and go straight to the
 * database, so the order methods do nothing or return empty results while it is off.
 */
package cn.jj.valtenex.service;

import cn.valtenex.client.MsgRecord;
import cn.jj.valtenex.service.pay.BindingHelper;
import cn.jj.valtenex.service.pay.ChannelResult;
import cn.jj.valtenex.service.pay.ChannelXmlParser;
import cn.jj.util.CommonUtils;
import cn.jj.util.JsonParams;
import cn.jj.util.Logger;
import cn.jj.common.util.TimeUtils;
import cn.jj.cache.ValueHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class DataManager {
	/**
	 * Keyed by the decimal user id string; every read and write locks on this map.
	 */
	private Map<String, UserConf> userConfs;
	/**
	 * Keyed by app package name and locked the same way as userConfs.
	 */
	private Map<String, AppConf> appConfs;
	
	private boolean dbEnabled = false;
	private boolean msgStoreEnabled = false;
	
	private ShareDb shareDb;
	private String packageName;
	
	private MsgRecordStore msgRecordStore;
	
	/**
	 * Created lazily by the synchronized getInstance, so concurrent first calls share one
	 * instance.
	 */
	private static DataManager instance = null;
	
	private DataManager(){
	}
	
	public static synchronized DataManager getInstance(){
		if (instance == null) {
			instance = new DataManager();
		}
		
		return instance;
	}
	
	/**
	 * Updates only a user already in the cache; an unknown id is ignored and nothing is written.
	 * Expiries are absolute epoch seconds as text, e.g. nowSeconds 1000 with accValid 7200 gives
	 * accExpires "8200".
	 */
	public void updateUserTokens(int userId, String accToken, String refToken,
			int accValid, int refValid){
		UserConf uconf = getUser(String.valueOf(userId));
		if(uconf != null){
			uconf.accToken = accToken;
			uconf.refToken = refToken;
			
			uconf.accExpires = String.valueOf(TimeUtils.nowSeconds() + accValid);
			uconf.refExpires = String.valueOf(TimeUtils.nowSeconds() + refValid);
			
			if(shareDb != null){
				shareDb.saveUserConf(uconf);
			}
		}
	}
	
	/**
	 * Inserts or updates the cached user, then writes the full record, so the cache and the
	 * user_conf row carry the same values. Unlike updateUserTokens it also replaces loginParam and
	 * creates a missing user.
	 */
	public void saveUser(int userId, String loginParam, String accToken,
			String refToken, int accValid, int refValid){
		UserConf uconf = getUser(String.valueOf(userId));
		
		if(uconf == null){
			uconf = new UserConf();
			uconf.userId = String.valueOf(userId);
			uconf.loginParam = loginParam;
			uconf.accToken = accToken;
			uconf.refToken = refToken;
			
			uconf.accExpires = String.valueOf(TimeUtils.nowSeconds() + accValid);
			uconf.refExpires = String.valueOf(TimeUtils.nowSeconds() + refValid);
			
			// The map is locked only for the insert; the else branch changes fields of the object
			// the map already holds.
			synchronized(userConfs){
				userConfs.put(uconf.userId, uconf);
			}
		}else{
			uconf.loginParam = loginParam;
			uconf.accToken = accToken;
			uconf.refToken = refToken;
			
			uconf.accExpires = String.valueOf(TimeUtils.nowSeconds() + accValid);
			uconf.refExpires = String.valueOf(TimeUtils.nowSeconds() + refValid);
		}
		
		if(shareDb != null){
			shareDb.saveUserConf(uconf);
		}
	}
	
	/**
	 * Replaces the whole user cache with this package's rows; when the database is off or returns
	 * null for no matches, the existing cache is kept.
	 */
	public void loadUsers(String appPkgName){
		Map<String, UserConf> uconfs = shareDb != null ? shareDb.loadUserConfs(appPkgName) : null;
		
		if(uconfs != null){
			synchronized(userConfs){
				userConfs.clear();
				userConfs.putAll(uconfs);
			}
		}
	}
	
	/**
	 * Finds the order by jjOrder alone (an empty appOrder selects the jj_order query) and writes
	 * it back with the new status as text; a missing order is ignored.
	 */
	public void setOrderStatus(String jjOrder, int status){
		if(shareDb != null){
			OrderInfo order = shareDb.queryOrder("", jjOrder);
			if(order != null){
				order.status = String.valueOf(status);
				shareDb.saveOrder(order);
			}
		}
	}
	
	/**
	 * Always builds a new AppConf, replacing any earlier one for the package in both the cache and
	 * the app_conf row.
	 */
	public void saveAppConf(String pkgName, String conf, int userId){
		AppConf appConf = new AppConf();
		appConf.appPackage = pkgName;
		appConf.payConf = conf;
		appConf.userId = String.valueOf(userId);
		
		synchronized(appConfs){
			appConfs.put(pkgName, appConf);
		}
		
		if(shareDb != null){
			shareDb.saveAppConf(appConf);
		}
	}
	
	/**
	 * New orders start with status "0", which setOrderStatus changes later; without the database
	 * the order is dropped.
	 */
	public void saveOrder(String appOrder, String orderDetail, 
			String jjOrder, String orderTime, int userId, String appPackage){
		OrderInfo order = new OrderInfo();
		order.appOrder = appOrder;
		order.orderDetail = orderDetail;
		order.jjOrder = jjOrder;
		order.orderTime = orderTime;
		order.status = String.valueOf(0);
		order.userId = String.valueOf(userId);
		order.appPackage = appPackage;
		
		if(shareDb != null){
			shareDb.saveOrder(order);
		}
	}
	
	/**
	 * Opens a fresh database (version 1, encrypted) or drops it. In both cases the caches are
	 * replaced with empty maps, so loaded users and configs are gone until setPackageName reloads
	 * them.
	 */
	public void setDbEnabled(boolean enabled){
		dbEnabled = enabled;
		
		if(enabled){
			shareDb = new ShareDb();
			shareDb.setConfig(1, true);
			
			shareDb.openDb(BindingHelper.getDbPath(JJCombPlatService.getInstance()));
		}else{
			shareDb = null;
		}
		
		userConfs = new HashMap<String, UserConf>();
		appConfs = new HashMap<String, AppConf>();
	}
	
	/**
	 * The users and pay config of this package are loaded from the database once it is open.
	 */
	public void setPackageName(String appPackage){
		packageName = appPackage;
		
		// The package name is kept even without a database, so a later setAccountData can reload
		// with it.
		if(shareDb != null){
			loadUsers(appPackage);
			AppConf appConf = shareDb.loadAppConf(appPackage);
			if(appConf != null){
				synchronized(appConfs){
					appConfs.put(appPackage, appConf);
				}
			}
		}
	}
	
	/**
	 * Switches database and message store together, then reloads data for the package name set
	 * earlier, because setDbEnabled has just emptied the caches.
	 */
	public void setAccountData(boolean enabled){
		setDbEnabled(enabled);
		setMsgStoreEnabled(enabled);
		setPackageName(packageName);
	}
	
	/**
	 * Returns the cached object itself, so field changes by a caller are seen everywhere; null for
	 * an unknown id.
	 */
	public UserConf getUser(String userId){
		synchronized(userConfs){
			return userConfs.get(userId);
		}
	}
	
	/**
	 * Copies the values under the lock so callers can iterate without holding it.
	 */
	public Collection<UserConf> getUsers(){
		synchronized(userConfs){
			return new ArrayList<UserConf>(userConfs.values());
		}
	}
	
	/**
	 * Turns a JSON object with optional BTCH and BCST arrays into MsgRecord entries marked source
	 * 1 and 2. An entry is kept only when ChannelXmlParser accepts its CC code, and its channel
	 * comes from the parsed result. Does nothing while the store is disabled or msg is empty.
	 */
	public void saveMsgRecords(String msg, int userId){
		if(msgRecordStore != null &&
				!CommonUtils.isEmpty(msg)){
			// Any exception, from bad JSON or a single bad entry, ends the call, so records
			// already collected are not saved either.
			try{
				JSONObject juser = new JSONObject(msg);
				JSONArray jbtch = JsonParams.getArray(juser, "BTCH");
				JSONArray jbcst = JsonParams.getArray(juser, "BCST");
				
				List<MsgRecord> records = new ArrayList<MsgRecord>();
				
				if(jbtch != null){
					for(int i = 0; i < jbtch.length(); i++){
						JSONObject jrec = jbtch.getJSONObject(i);
						MsgRecord record = new MsgRecord();
						
						record.type = JsonParams.getInt(jrec, "TYPE",
								0);
						record.code = JsonParams.getString(jrec, "CC",
								"");
						record.data = JsonParams.getString(jrec, "CD",
								"");
						record.source = 1;
						record.flag = 0;
						record.ownerId = userId;
						
						// The parser fills this holder; getValue is read only after parse returns
						// true.
						ValueHolder<ChannelResult> channelInfo = new ValueHolder<ChannelResult>();
						if(ChannelXmlParser.parse(record.code,
								channelInfo)){
							record.channel = channelInfo.getValue().unit.lbt;
							records.add(record);
						}
					}
				}
				
				if(jbcst != null){
					for(int i = 0; i < jbcst.length(); i++){
						JSONObject jrec = jbcst.getJSONObject(i);
						MsgRecord record = new MsgRecord();
						
						record.type = JsonParams.getInt(jrec, "TYPE",
								0);
						record.code = JsonParams.getString(jrec, "CC",
								"");
						record.data = JsonParams.getString(jrec, "CD",
								"");
						record.source = 2;
						record.flag = 0;
						record.ownerId = userId;
						
						ValueHolder<ChannelResult> channelInfo = new ValueHolder<ChannelResult>();
						if(ChannelXmlParser.parse(record.code,
								channelInfo)){
							record.channel = channelInfo.getValue().unit.lbt;
							records.add(record);
						}
					}
				}
				
				if(!records.isEmpty()){
					msgRecordStore.saveRecords(records);
				}
			}catch(Exception e){
				Logger.error(Logger.getTag("DataManager"), "save user MSG failed:" + e.toString());
			}
		}
	}
	
	/**
	 * Disabling drops the store, which turns saveMsgRecords into a no-op.
	 */
	public void setMsgStoreEnabled(boolean enabled){
		msgStoreEnabled = enabled;
		
		if(enabled){
			msgRecordStore = new MsgRecordStore(JJCombPlatService.getInstance());
		}else{
			msgRecordStore = null;
		}
	}
	
	public AppConf getAppConf(String appPackage){
		synchronized(appConfs){
			return appConfs.get(appPackage);
		}
	}
	
	public void trimOrderHistory(){
		if(shareDb != null){
			shareDb.shrinkOrderHistory(200);
		}
	}
	
	/**
	 * Follows package to AppConf.userId to the cached user; null when either link is missing.
	 */
	public UserConf getUserByPackage(String appPackage){
		AppConf appConf = getAppConf(appPackage);
		UserConf userConf = null;
		
		if(appConf != null){
			userConf = getUser(appConf.userId);
		}
		
		return userConf;
	}
	
	/**
	 * False when no user is linked; otherwise true only while the access token has more than 60
	 * seconds left.
	 */
	public boolean isPackageValid(String appPackage){
		UserConf userConf = getUserByPackage(appPackage);
		
		if(userConf == null){
			return false;
		}else{
			return userConf.isValid();
		}
	}
	
	public boolean isUserValid(String userId){
		UserConf userConf = getUser(userId);
		
		if(userConf == null){
			return false;
		}else{
			return userConf.isValid();
		}
	}
	
	/**
	 * An unknown package gives an empty string rather than null.
	 */
	public String getPayConf(String appPackage){
		AppConf appConf = getAppConf(appPackage);
		return (appConf != null ? appConf.payConf : "");
	}
	
	/**
	 * Looks up by appOrder only; empty string when the database is off or nothing matches.
	 */
	public String getJjOrder(String appOrder){
		String jjOrder = "";
		
		if(shareDb != null){
			OrderInfo orderInfo = shareDb.queryOrder(appOrder, "");
			if(orderInfo != null){
				jjOrder = orderInfo.jjOrder;
			}
		}
		
		return jjOrder;
	}
}
