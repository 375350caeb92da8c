/*
 * Stores user tokens, app pay configs and order history in an SQLite file, optionally encrypting
 * every stored value with a key kept in db_info. openDb creates the tables, then initDbInfo either
 * writes a new db_info row from setConfig's values or reads version, flag and key back. So
 * setConfig must come before openDb, and an existing file's saved settings override it. Writes
 * pass values through encryptValues, lookups encrypt the search value so it is compared with the
 * stored form, and results pass through decryptValue.
 */
package cn.jj.valtenex.service;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import cn.jj.common.util.ByteCodec;
import cn.jj.util.CommonUtils;
import cn.jj.common.util.CryptoUtils;
import cn.jj.util.Logger;
import cn.jj.cache.StringMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareDb {
	/**
	 * Column names for reading rows through queryRows; they must match the tables created in
	 * openDb.
	 */
	protected static final String APP_PACKAGE = "app_package";
	protected static final String APP_ORDER = "app_order";
	protected static final String JJ_ORDER = "jj_order";
	protected static final String ORDER_STATUS = "status";
	protected static final String USER_ID = "user_id";
	protected static final String ORDER_DETAIL = "order_detail";
	protected static final String ORDER_TIME = "order_time";
	
	protected static final String LOGIN_STRING = "login_param";
	
	protected static final String ACCESS_TOKEN = "acc_token";
	protected static final String REFRESH_TOKEN = "ref_token";
	protected static final String ACCESS_EXPIRES = "acc_expires";
	protected static final String REFRESH_EXPIRES = "ref_expires";
	
	/**
	 * db_info is read back with info1 as version, info2 as the encryption flag ("1" means on) and
	 * info3 as the encoded key.
	 */
	protected static final String INFO1 = "info1";
	protected static final String INFO2 = "info2";
	protected static final String INFO3 = "info3";
	
	/**
	 * Null until openDb succeeds; every query and write then yields null or false.
	 */
	protected SQLiteDatabase database = null;
	
	/**
	 * Returns false without touching the database when it is closed or sql is empty, and false
	 * when SQLite throws; errors are logged, never rethrown. Null args selects the no-argument
	 * execSQL.
	 */
	private boolean execSql(String sql, Object[] args){
		boolean rt = true;
		if(database != null){
			if(!CommonUtils.isEmpty(sql)){
				try{
			    	if(args == null){
			    		database.execSQL(sql);
			    	}else{
			    		database.execSQL(sql, args);
			    	}
				}catch(Exception e){
					Logger.error(Logger.getTag("CombPlatShareDB"), "execSQL encounter exception:" + e.toString(),
							"sql:" + sql);
					rt = false;
				}
			}else{
				rt = false;
			}
		}else{
			rt = false;
		}
		return rt;
	}
	
	/**
	 * Null unless at least one id is non-empty; the query matches on whichever ids are given.
	 * Values are encrypted and escaped with sqlEscapeString into the text, and only the first
	 * matching row is used.
	 */
	public OrderInfo queryOrder(String appOrder, String jjOrder){
		String sql = "";
		if(CommonUtils.isEmpty(appOrder)){
			if(CommonUtils.isEmpty(jjOrder)){
				return null;
			}
			
			sql = CommonUtils.format("select * from order_history where jj_order = %s ;",
					DatabaseUtils.sqlEscapeString(String.valueOf(encryptValue(jjOrder))));
		} else if(CommonUtils.isEmpty(jjOrder)){
			sql = CommonUtils.format("select * from order_history where app_order = %s ;",
					DatabaseUtils.sqlEscapeString(String.valueOf(encryptValue(appOrder))));
		} else {
			sql = CommonUtils.format("select * from order_history where app_order = %s and jj_order = %s ;",
					DatabaseUtils.sqlEscapeString(String.valueOf(encryptValue(appOrder))),
					DatabaseUtils.sqlEscapeString(String.valueOf(encryptValue(jjOrder))));
		}
		
		List<StringMap> orderList = queryRows(sql, APP_ORDER, ORDER_DETAIL, JJ_ORDER,
				ORDER_TIME, ORDER_STATUS, USER_ID, APP_PACKAGE);
		
		if(orderList == null || orderList.isEmpty()){
			return null;
		}
		
		StringMap ret = orderList.get(0);
		OrderInfo order = new OrderInfo();
		order.appOrder = decryptValue(ret.get(APP_ORDER));
		order.orderDetail = decryptValue(ret.get(ORDER_DETAIL));
		order.jjOrder = decryptValue(ret.get(JJ_ORDER));
		order.orderTime = decryptValue(ret.get(ORDER_TIME));
		order.status = decryptValue(ret.get(ORDER_STATUS));
		order.userId = decryptValue(ret.get(USER_ID));
		order.appPackage = decryptValue(ret.get(APP_PACKAGE));
		
		return order;
	}
	
	/**
	 * Returns null when the database is closed, sql is empty, or the query fails or finds no rows,
	 * so it never returns an empty list. A column that cannot be read is logged and left out of
	 * that row's map.
	 */
	public List<StringMap> queryRows(String sql, String... columnNames){
		List<StringMap> ret = null;
		
		Cursor cursor = null;
		if(database != null){
			if(!CommonUtils.isEmpty(sql)){
				try{
					cursor = database.rawQuery(sql, null);
				}catch(Exception e){
					Logger.error(Logger.getTag("CombPlatShareDB"), "rawQuery database exception:" + e.toString());
				}
				
				if(cursor != null){
					if(cursor.getCount() > 0){
						ret = new ArrayList<StringMap>();
						cursor.moveToFirst();
						while(!cursor.isAfterLast()){
							StringMap item = new StringMap();
							for(String column : columnNames){
								try{
									item.put(column,
										cursor.getString(cursor.getColumnIndex(column)));
								}catch(Exception e){
									Logger.error(Logger.getTag("CombPlatShareDB"), "do query exception:"
											+ e.toString());
								}
							}
							ret.add(item);
							cursor.moveToNext();
						}
					}
					cursor.close();
				}
			}
		}else{
			ret = null;
		}
		return ret;
	}
	
	// for encrypt and decryption
	protected byte[] key = null;
	
	/**
	 * Both come from setConfig for a new database and are replaced from db_info on an existing
	 * one; key is set only when encryption is on.
	 */
	protected boolean encrypted = false;
	protected int dbVersion;
	
	/**
	 * Uses the fixed row id "1000". A missing row means a new database: a key is generated when
	 * encryption is requested and stored ByteCodec-encoded with the flag and version. This row is
	 * written unencrypted, as it holds what decrypting everything else needs.
	 */
	protected void initDbInfo(){
		String sql = CommonUtils.format("select * from db_info where id = \"%s\" ;", "1000");
		List<StringMap> infoList = queryRows(sql, INFO1, INFO2, INFO3);
		if(infoList == null || infoList.isEmpty()){
			DbInfo info = new DbInfo();
			info.id = "1000";
			info.version = String.valueOf(dbVersion);
			info.reserve = "";
			
			if(encrypted){
				key = CryptoUtils.generateKey();
				info.encryptedFlag = "1";
				info.key = ByteCodec.encode(key);
			}else{
				info.encryptedFlag = "0";
				info.key = "";
			}
			
			String insert = "replace into db_info(id, info1, info2, info3, info4) values (?,?,?,?,?) ;";
			execSql(insert, info.toArray());
		}else{
			StringMap ret = infoList.get(0);
			dbVersion = CommonUtils.toInt(ret.get(INFO1));
			// Any value other than "1" turns encryption off, whatever setConfig asked for.
			encrypted = ret.get(INFO2).equals("1");
			if(encrypted){
				key = ByteCodec.decode(ret.get(INFO3));
			}
		}
	}
	
	/**
	 * Deletes rows whose id is at least shrinkCount below the highest. E.g. with max id 450 and
	 * 200, ids up to 250 go and 251 to 450 stay; gaps in ids leave fewer rows.
	 */
	public void shrinkOrderHistory(int shrinkCount){
		String sql = CommonUtils.format("delete from order_history where id <= (select max(id) - %d"
				+ " from order_history)", shrinkCount);
		execSql(sql, null);
	}
	
	/**
	 * Takes effect only for a new database; opening an existing file overwrites both from db_info.
	 */
	public void setConfig(int version, boolean encrypt){
		dbVersion = version;
		encrypted = encrypt;
	}
	
	public void saveAppConf(AppConf appConf){
		String sql = "replace into app_conf(app_package, user_id, pay_conf) values (?,?,?) ;";
		execSql(sql, encryptValues(appConf.toArray()));
	}
	
	public void saveOrder(OrderInfo orderInfo){
		String sql = "replace into order_history(app_order, order_detail, jj_order, order_time, status,"
				+ " user_id, app_package) values (?,?,?,?,?,?,?) ;";
		execSql(sql, encryptValues(orderInfo.toArray()));
	}

	/**
	 * UserConf.toArray yields values in exactly this column order.
	 */
	public void saveUserConf(UserConf uconf){
		String sql = "replace into user_conf(user_id, login_param, acc_token, ref_token, acc_expires,"
				+ " ref_expires) values (?,?,?,?,?,?) ;";

		execSql(sql, encryptValues(uconf.toArray()));
	}
	
	/**
	 * Tables are created only if absent, so reopening keeps existing data; any exception is logged
	 * and gives false.
	 */
	public boolean openDb(String dbPath){
		boolean rt = true;
		
		try{
	    	database = SQLiteDatabase.openOrCreateDatabase(dbPath, null);
	    	String create = "create table if not exists user_conf(user_id text primary key,"
	    			+ " login_param text, acc_token text, ref_token text, acc_expires text, ref_expires text,"
	    			+ " reserve1 text, reserve2 text) ;";
	    	
	    	database.execSQL(create);
	    	create = "create table if not exists app_conf(app_package text primary key,"
	    			+ " user_id text, pay_conf text, reserve1 text, reserve2 text) ;";
	    	database.execSQL(create);
	    	
	    	// Only this table has an autoincrement id, which shrinkOrderHistory uses to tell older
	    	// rows from newer.
	    	create = "create table if not exists order_history(id integer primary key autoincrement, app_order text,"
	    			+ " order_detail text, jj_order text, order_time text, status text, user_id text, app_package text,"
	    			+ " reserve1 text, reserve2 text) ;";
	    	database.execSQL(create);
	    	
	    	create = "create table if not exists db_info(id text primary key,"
	    			+ " info1 text, info2 text, info3 text, info4 text)";
	    	database.execSQL(create);
	    	
	    	initDbInfo();
		}catch(Exception e){
			String errorStr = "open database exception:" + e.toString();
			Logger.error(Logger.getTag("CombPlatShareDB"), errorStr);
			rt = false;
		}
		
		return rt;
	}
	
	/**
	 * With encryption on, results go into a new array and the input is untouched; with it off the
	 * same array is returned.
	 */
	public String[] encryptValues(String[] values){
		if(encrypted){
			String[] rt = new String[values.length];
			
			for(int i = 0; i < values.length; i++){
				rt[i] = CryptoUtils.encrypt(key, values[i]);
			}
			
			return rt;
		}else{
			return values;
		}
	}
	
	/**
	 * Fetches the user linked to the package through app_conf. Returns null, not an empty map,
	 * when nothing matches, and skips a row whose user id is "-1".
	 */
	public Map<String, UserConf> loadUserConfs(String appPkgName){
		Map<String, UserConf> rt = null;
		
		String sql = CommonUtils.format("select * from user_conf where user_id = (select user_id from app_conf"
				+ " where app_package = %s) ;",
				DatabaseUtils.sqlEscapeString(String.valueOf(encryptValue(appPkgName))));
		
		List<StringMap> uconfList = queryRows(sql,
				USER_ID, LOGIN_STRING, ACCESS_TOKEN, 
				REFRESH_TOKEN, ACCESS_EXPIRES, REFRESH_EXPIRES);
		
		if(uconfList != null){
			if(!uconfList.isEmpty()){
				rt = new HashMap<String, UserConf>();
			
				for(StringMap ret : uconfList){
					UserConf uconf = new UserConf();
					uconf.loginParam = decryptValue(ret.get(LOGIN_STRING));
					uconf.accToken = decryptValue(ret.get(ACCESS_TOKEN));
					uconf.refToken = decryptValue(ret.get(REFRESH_TOKEN));
					uconf.userId =  decryptValue(ret.get(USER_ID));
					uconf.accExpires = decryptValue(ret.get(ACCESS_EXPIRES));
					uconf.refExpires = decryptValue(ret.get(REFRESH_EXPIRES));
					
					if(!uconf.userId.equals(String.valueOf(-1))){
						rt.put(uconf.userId, uconf);
					}
				}
				
				Logger.verbose(Logger.getTag("CombPlatShareDB"), "uconf=" + rt.toString());
			}
		}
		
		return rt;
	}
	
	/**
	 * Binds the encrypted package as a parameter; appPackage is set from the argument, not read
	 * from the row. Null when closed, unmatched or failing.
	 */
	public AppConf loadAppConf(String appPkgName){
		AppConf appConf = null;
		
		if(database != null){
			try{
				Cursor cursor = database.rawQuery("select user_id, pay_conf from app_conf where app_package = ? ;",
						new String[]{ encryptValue(appPkgName) });
				if(cursor.moveToFirst()){
					appConf = new AppConf();
					appConf.appPackage = appPkgName;
					appConf.userId = decryptValue(cursor.getString(0));
					appConf.payConf = decryptValue(cursor.getString(1));
				}
				cursor.close();
			}catch(Exception e){
				Logger.error(Logger.getTag("CombPlatShareDB"), "load app conf exception:" + e.toString());
			}
		}
		
		return appConf;
	}
	
	/**
	 * Pass-through while encryption is off, so one code path reads both kinds of database.
	 */
	public String decryptValue(String value){
		String rt = value;
		
		if(encrypted){
			rt = CryptoUtils.decrypt(key, value);
		}
		
		return rt;
	}
	
	public String encryptValue(String value){
		String rt = value;
		
		if(encrypted){
			rt = CryptoUtils.encrypt(key, value);
		}
		
		return rt;
	}
}
