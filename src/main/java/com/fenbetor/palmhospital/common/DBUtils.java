/*
 * Stores named cache entries in a local SQLite database, using reflection over the AppCache class.
 * builder must be called once with a Context; until then getInstance returns null. Creating or
 * upgrading the database builds the table from AppCache's declared fields. addAppCache serialises
 * any object to JSON with Gson and replaces the entry stored under that name. findAppCacheObject
 * reads an entry back, either as an AppCache or deserialised to a given Type.
 */
package com.fenbetor.palmhospital.common;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.fenbetor.common.utils.SharedPreferencesUtil;
import com.fenbetor.palmhospital.config.AppCache;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 本地数据库操作
 */
public class DBUtils extends SQLiteOpenHelper{

	private static final String DATABASE_NAME = "app.db";
	/**
	 * Raising this number makes onUpgrade drop and rebuild the table, losing every cached row.
	 */
	private static final int DATABASE_VERSION = 1;
	
	private static DBUtils dbUtils;
	public DBUtils(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}
	
	/**
	 * 初始化
	 * @param context
	 */
	public static void builder(Context context){
		dbUtils = new DBUtils(context);
	}
	
	public static DBUtils getInstance(){
		return dbUtils;
	}
	

	/**
	 * 首次创建数据库
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		
		// This runs only when the database file is first created, so these two preference keys are
		// cleared on a fresh install or after the database is removed.
		SharedPreferencesUtil.delete("pass_word");
		SharedPreferencesUtil.delete("NEDD_RELOAD_HOSPITAL_LIST");
		createTable(new AppCache(),db);
	}
	
	/**
	 * 建表
	 * 建表规则：类名就是表名
	 * 字段：根据成员名确定字段名
	 * 		所有成员类型暂时为"TEXT",只定义一个_id自增长
	 * @param obj
	 * @param db
	 */
	public void createTable(Object obj,SQLiteDatabase db){
		// Passing null ContentValues only collects field names. For example, fields _id and name
		// produce "_id  integer primary key autoincrement,name text" once the trailing comma is
		// cut.
		List<String> objList = putObj2CV(obj, null);
		StringBuffer sql = new StringBuffer();
		for(String key:objList){
			if("_id".equals(key)){
				sql.append(key);
				sql.append("  integer primary key autoincrement,");
			}else{
				sql.append(key);
				sql.append(" text,");
			}
		}
		// This drops the trailing comma; a class with no fields gives an empty column list.
		if(sql.length()>0)
			sql = new StringBuffer(sql.substring(0, sql.length()-1));
		db.execSQL("CREATE TABLE "+obj.getClass().getSimpleName()+" ("+ sql.toString() + ");");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any version change discards all stored rows.
		db.execSQL("DROP TABLE IF EXISTS "+new AppCache().getClass().getSimpleName());
		createTable(new AppCache(),db);
	}

	/**
	 * 新增或者修改
	 * @param obj
	 */
	public void addOrUpdate(Object obj){
		if(obj !=null){
			// The row with obj's _id is removed first, so an object that already has an _id is
			// replaced rather than duplicated.
			delete(obj);
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues values = new ContentValues();
			putObj2CV(obj, values);
			// SQLite assigns a fresh autoincrement key, so the new row's _id differs from the one
			// still held in obj.
			values.remove("_id");
			db.insert(obj.getClass().getSimpleName(), null, values);
			
			Log.v("db-新增或修改", obj.toString());
		}
	}
	
	/**
	 * 删除
	 * @param obj
	 */
	public void delete(Object obj){
		if(obj!=null){

			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues values = new ContentValues();
						
			// Every field is stringified, so _id is compared as text, for example "5".
			putObj2CV(obj, values);
			//删除值为本对象的数据
			db.delete(obj.getClass().getSimpleName(), "_id = ?", new String[]{values.get("_id")+""});
			
			Log.v("db-删除", obj.toString());
		}
	}
	
	public AppCache findAppCacheObject(String cacheName){
		SQLiteDatabase db = this.getReadableDatabase();

		String sql = "select * from " + AppCache.class.getSimpleName() + " where cacheName = ?";
		Cursor c = db.rawQuery(sql, new String[]{cacheName});
		
		Map<String, Object> map = new HashMap<String, Object>();
		AppCache obj = null;
		// If several rows share cacheName, only the last one is kept; with no match, obj stays
		// null.
		while (c.moveToNext()) {
			obj = new AppCache();
			for(String str : c.getColumnNames()){
				if("_id".equals(str) ){
					// _id is read as an int and all other columns as strings, and putMap2Obj sets
					// them on the fields as they are.
					map.put(str, c.getInt(c.getColumnIndex(str)));
				}else{
					map.put(str, c.getString(c.getColumnIndex(str)));
				}
			}
			putMap2Obj(obj, map);
		}
		c.close();
		return obj;
	}
	
	public Object findAppCacheObject(String cacheName,Type type){
		SQLiteDatabase db = this.getReadableDatabase();

		String sql = "select * from " + AppCache.class.getSimpleName() + " where cacheName = ?";
		Cursor c = db.rawQuery(sql, new String[]{cacheName});
		
		Map<String, Object> map = new HashMap<String, Object>();
		AppCache obj = null;
		while (c.moveToNext()) {
			obj = new AppCache();
			for(String str : c.getColumnNames()){
				if("_id".equals(str) ){
					map.put(str, c.getInt(c.getColumnIndex(str)));
				}else{
					map.put(str, c.getString(c.getColumnIndex(str)));
				}
			}
			putMap2Obj(obj, map);
		}
		
		c.close();
		//将json转换成指定类型
		if(obj != null && !TextUtils.isEmpty(obj.getJson())){
			return new Gson().fromJson(obj.getJson(), type);
		}
		return null;
	}
	
	public void deleteAppCacheByCacheName(String cacheName){
		
		// The entry is looked up first because delete matches by _id, not by name; with duplicate
		// names only the last row found is removed.
		AppCache cache = findAppCacheObject(cacheName);
		if(cache !=null){
			delete(cache);
		}
	}
	
	public void addAppCache(String cacheName,Object obj){
        
		// Clearing the old entry first keeps one row per cacheName for entries written through
		// this method.
		deleteAppCacheByCacheName(cacheName);
		AppCache cache = new AppCache();
		cache.setCacheName(cacheName);
		cache.setJson(new Gson().toJson(obj));
		
		addOrUpdate(cache);
	}
	
	/**
	 * 将对象里的数据存放在ContentValues中，返回字段名列表
	 * @param obj
	 * @param contentValues
	 * @return
	 */
	public static List<String> putObj2CV(Object obj,ContentValues contentValues){

		List<String> ret = new ArrayList<String>();
		if(obj==null){
			return ret;
		}
		// Only the class's own fields are covered, not inherited ones. Static fields are not
		// filtered, so they also become columns.
		Field[] fields = obj.getClass().getDeclaredFields();  
		for (int i = 0; i < fields.length; i++) {  
			Field field = fields[i];  
			if (field == null)  
				continue;  
			String fieldName = field.getName();
			if (fieldName == null || fieldName.startsWith("$"))  
				continue;

			ret.add(fieldName);
			
			field.setAccessible(true);  
			Object fieldValue;
			try {
				fieldValue = field.get(obj);
				//默认所有字段都以字符串存储
				if(contentValues!=null  && !fieldName.startsWith("$")){
					// Every value is stored as text by string concatenation, so null becomes
					// "null" and numbers become their decimal text.
					contentValues.put(fieldName, fieldValue+"");
				}
			} catch (IllegalArgumentException e) {
				// When reading a field fails, its name stays in the returned list but no value is
				// put for it.
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		return ret;
	}  
	
	public static void putMap2Obj(Object obj,Map<String, Object> map){

		if(obj==null){
			return;
		}
		Field[] fields = obj.getClass().getDeclaredFields();  
		
		for (int i = 0; i < fields.length; i++) {  
			Field field = fields[i];  
			if (field == null) {
				continue;  
			}
			String fieldName = field.getName();
			if (fieldName == null || fieldName.startsWith("$")){
				continue;  
			}
			
			field.setAccessible(true);  
			try {
				field.get(obj);
				// Fields with no matching column keep their current value. A value of the wrong
				// type throws IllegalArgumentException, which is printed, and the loop moves on.
				if( map.containsKey(fieldName) ){
					field.set(obj, map.get(fieldName));
				}
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}  
	} 
	
}
