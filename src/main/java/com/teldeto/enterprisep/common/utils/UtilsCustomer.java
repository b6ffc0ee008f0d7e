/*
 * Stores, finds and deletes customer rows through shared static greenDAO DAOs taken from the app's
 * session. Rows are keyed mostly by cell phone and sometimes by customer id. Each save method
 * first looks up an existing row by the same key and copies its database id onto the incoming
 * model, so greenDAO's save updates that row instead of inserting a duplicate. A separate
 * synchronization table follows the same lookup-then-save pattern. The DAO fields are read from
 * App.daoSession when the class loads, so the session must exist before first use.
 */
package com.teldeto.enterprisep.common.utils;

import android.text.TextUtils;

import com.joe.greendao.CustomerCacheModelDao;
import com.joe.greendao.CustomerModelDao;
import com.joe.greendao.CustomerSynchroModelDao;
import com.teldeto.enterprisep.App;
import com.teldeto.enterprisep.common.tools.CharacterParser;
import com.teldeto.enterprisep.model.bean.CustomerCacheModel;
import com.teldeto.enterprisep.model.bean.CustomerModel;
import com.teldeto.enterprisep.model.bean.CustomerSynchroModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class UtilsCustomer {
	//客户信息数据
	public static CustomerModelDao customerModelDao = App.daoSession.getCustomerModelDao();
	public static CustomerCacheModelDao customerCacheModelDao = App.daoSession.getCustomerCacheModelDao();

	//缓存客户同步查询信息到数据库
	public static CustomerSynchroModelDao customerSynchroModelDao = App.daoSession.getCustomerSynchroModelDao();

	/**
	 * Holds customers queued for batch deletion by deleteCustomer(String); it is shared static
	 * state and is emptied at the end of each call that does not throw.
	 */
	public static List<CustomerModel> delCus = new ArrayList<>();
	/**
	 * @project 缓存客户信息到数据库
	 * @description 不限逻辑插入 cellphone customerName company postion 特殊子符
	 * @param info
	 */
	public static void cacheCustomerInfo(CustomerModel info) {
		// Matching is by cell phone; when no row has this phone, or the phone is empty, info keeps
		// its own db id and save inserts a new row.
		CustomerModel customerInfo = getCustomerInfoFromCache(info.getCellPhone());
		if(customerInfo!=null){
			info.setDbId(customerInfo.getDbId());
		}
		customerModelDao.save(info);

		// After the row is written, an add-customer broadcast is sent with a null second argument.
		SendBroadcast.addCustomer(App.getmContext(), null);
	}

	public static void cacheCustomerInfoByUserId(CustomerModel info) {
		// Matching is by customer id; the pinyin name sort key is recomputed only when a row with
		// that id already exists, so a new row keeps whatever nameSort the caller set.
		CustomerModel customerInfo = getCustomerInfoFromCacheByCustomerId(info.getId());
		if(customerInfo!=null){
			info.setDbId(customerInfo.getDbId());
			CharacterParser pinyy =new CharacterParser();
			info.setNameSort(pinyy.pinyin(info.getCustomerName()));
		}
		customerModelDao.save(info);

		SendBroadcast.addCustomer(App.getmContext(), null);
	}
	/**
	 * @project 缓存客户信息到数据库，同步时使用
	 * @param info
	 */
	public static void simcacheCustomerInfo(CustomerModel info) {
		// Same phone-based merge as cacheCustomerInfo but without the broadcast, so repeated saves
		// during a sync do not each send one.
		CustomerModel customerInfo = getCustomerInfoFromCache(info.getCellPhone());
		if(customerInfo!=null){
			info.setDbId(customerInfo.getDbId());
		}
		customerModelDao.save(info);
	}

	/**
	 * @project 查找指定字符串的客户缓存信息
	 * @description 从手机号码，客户姓名，公司名称或者职位信息来查找数据
	 * @param inputStr
	 * @return
	 */
	public static List<CustomerModel> searchCustomer(String inputStr) {
		QueryBuilder<CustomerModel> queryBuilder = customerModelDao.queryBuilder();
		// Each term is wrapped in % for a substring match on any of the four columns; for example
		// "138" finds a customer whose phone is 13812345678. Because LIKE is used, a % or _ in the
		// input also acts as a wildcard.
		queryBuilder.whereOr(CustomerModelDao.Properties.CellPhone.like("%" + inputStr + "%"),
				CustomerModelDao.Properties.CustomerName.like("%" + inputStr + "%"),
				CustomerModelDao.Properties.Company.like("%" + inputStr + "%"),
				CustomerModelDao.Properties.Position.like("%" + inputStr + "%"));
		return queryBuilder.list();
	}

	/**
	 * @project 从缓存中删除指定客户的信息
	 * @param info
	 */
	public static void deleteCustomer(CustomerModel info){
		String cellPhone = info.getCellPhone();
		// The row deleted is the first stored row with this phone, found by phone rather than by
		// info's own id; exceptions from the delete are swallowed.
		CustomerModel model = getCustomerInfoFromCache(cellPhone);
		try {
			customerModelDao.delete(model);
		} catch (Exception e) {
		}
	}

	/**
	 * @project 从缓存中删除指定客户的信息
	 * @param customerPhone
	 */
	public static void deleteCustomer(String customerPhone) {
		try {
			CustomerModel customerInfo = getCustomerInfoFromCache(customerPhone);
			if(customerInfo!=null){
				// The found customer is queued; a queue of 100 or more is deleted in one
				// transaction, otherwise just this customer, and the queue is cleared afterwards.
				delCus.add(customerInfo);
			}
			if(delCus.size()>=100){
				customerModelDao.deleteInTx(delCus);
			}else{
				customerModelDao.deleteInTx(customerInfo);
			}
			delCus.clear();
		} catch (Exception e) {
			e.printStackTrace();
			// If the normal delete throws, this fallback deletes every row with this phone, each
			// in its own transaction.
			try {
				List<CustomerModel> info = getCustomerListInfoFromCache(customerPhone);
				if (info != null) {
					for (CustomerModel cus : info) {
						customerModelDao.deleteInTx(cus);
					}
				}
			}catch (Exception ex){
				ex.printStackTrace();
			}
		}
	}

	/**
	 * @project 查询指定手机号码的客户信息
	 * @param customerPhone
	 * @return
	 */
	public static CustomerModel getCustomerInfoFromCache(String customerPhone) {
		// An empty or null phone returns null without querying.
		if(TextUtils.isEmpty(customerPhone)){
			return null;
		}
		List<CustomerModel> query = customerModelDao.queryBuilder()
				.where(CustomerModelDao.Properties.CellPhone.eq(customerPhone)).list();
		// With several rows sharing the phone the first one listed is returned; with none, the
		// result of a unique query on the same condition is returned.
		if (query.size() > 0) {
			return query.get(0);
		}else{
			return customerModelDao.queryBuilder().where(CustomerModelDao.Properties.CellPhone.eq(customerPhone)).unique();
		}
	}

	public static CustomerCacheModel getCustomerInfoFromCacheModel(String customerPhone) {
		if(TextUtils.isEmpty(customerPhone)){
			return null;
		}
		// Same lookup as getCustomerInfoFromCache, but against the customer cache table.
		List<CustomerCacheModel> query = customerCacheModelDao.queryBuilder()
				.where(CustomerCacheModelDao.Properties.CellPhone.eq(customerPhone)).list();
		if (query.size() > 0) {
			return query.get(0);
		}else{
			return customerCacheModelDao.queryBuilder().where(CustomerCacheModelDao.Properties.CellPhone.eq(customerPhone)).unique();
		}
	}

	public static CustomerModel getCustomerInfoFromCacheByCustomerId(String customerId) {
		if(TextUtils.isEmpty(customerId)){
			return null;
		}
		// Same first-match lookup, keyed by the customer id column instead of the phone.
		List<CustomerModel> query = customerModelDao.queryBuilder()
				.where(CustomerModelDao.Properties.Id.eq(customerId)).list();
		if (query.size() > 0) {
			return query.get(0);
		}else{
			return customerModelDao.queryBuilder().where(CustomerModelDao.Properties.Id.eq(customerId)).unique();
		}
	}

	public static List<CustomerModel> getCustomerListInfoFromCache(String customerPhone) {
		if(TextUtils.isEmpty(customerPhone)){
			return null;
		}
		// Unlike the single lookups, returns every row with this phone, or an empty list when none
		// match.
		List<CustomerModel> query = customerModelDao.queryBuilder()
				.where(CustomerModelDao.Properties.CellPhone.eq(customerPhone)).list();
		return query;
	}

	/**合并同步信息到数据库*/
	public static void synchroCacheCustomerInfo(CustomerSynchroModel info) {
		// Reuses the db id of the synchronization row with the same phone so saveInTx replaces it
		// rather than adding a second entry.
		CustomerSynchroModel customerInfo = getSynchroCustomerInfoFromCache(info.getCellPhone());
		if(customerInfo!=null){
			info.setDbId(customerInfo.getDbId());
		}
		customerSynchroModelDao.saveInTx(info);
	}

	/**
	 * @project 清除已经同步ok的客户信息
	 * @param info
	 */
	public static void synchroDelete(CustomerSynchroModel info){
		if(info==null){
			return;
		}
		customerSynchroModelDao.delete(info);
	}

	public static void synchroDelete(String cellPhone) {
		// Removes only the first synchronization row with this phone; no match leaves the table
		// unchanged.
		CustomerSynchroModel info = getSynchroCustomerInfoFromCache(cellPhone);
		if(info==null){
			return;
		}
		customerSynchroModelDao.deleteInTx(info);
	}

	public static CustomerSynchroModel getSynchroCustomerInfoFromCache(String customerPhone){
		// Unlike the customer lookups, no empty-phone check is made before querying.
		List<CustomerSynchroModel> query = customerSynchroModelDao.queryBuilder()
				.where(CustomerSynchroModelDao.Properties.CellPhone.eq(customerPhone)).list();
		if (query.size() > 0) {
			return query.get(0);
		}else{
			return customerSynchroModelDao.queryBuilder().where(CustomerSynchroModelDao.Properties.CellPhone.eq(customerPhone)).unique();
		}
	}
}
