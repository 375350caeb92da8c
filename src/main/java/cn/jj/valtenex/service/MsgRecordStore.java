/*
 * Stores message records in a local database. The constructor gives DatabaseManager a
 * create-if-absent msg_record table script. saveRecords sorts the caller's own list in place by
 * the records' natural order, then writes it in one batch. A null list is ignored.
 */
package cn.jj.valtenex.service;

import android.content.Context;

import cn.valtenex.client.MsgRecord;
import cn.jj.util.DatabaseManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MsgRecordStore {

	private DatabaseManager dao;

	public MsgRecordStore(Context context) {
		List<String> sqlScripts = new ArrayList<String>();
		sqlScripts
				.add("create table if not exists msg_record(id integer primary key autoincrement, msg_type integer, cc text, cd text, msg_kind integer, is_read integer, user_id integer, reserve1 text, reserve2 text) ;");
		dao = new DatabaseManager(context, "cn.jj.privateconf", 1, sqlScripts);
	}

	public void saveRecords(List<MsgRecord> records) {
		if (records != null) {
			Collections.sort(records);
			dao.executeBatch(records);
		}
	}
}
