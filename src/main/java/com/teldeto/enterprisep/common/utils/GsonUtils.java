/*
 * Holds one shared Gson, configured once, that parses JSON into a requested class and writes
 * objects back to JSON. Dates use the yyyy-MM-dd HH:mm:ss pattern, and fields with certain names
 * are excluded in both directions.
 */
package com.teldeto.enterprisep.common.utils;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.util.Map;

public class GsonUtils {
    /**
     * Fields are excluded by name alone in every class, so a field called status or dbId anywhere
     * is neither written nor read; shouldSkipClass never excludes a whole type.
     */
    private static Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").setExclusionStrategies(new ExclusionStrategy() {
		@Override
		public boolean shouldSkipField(FieldAttributes f) {
			if(f.getName().equals("select")) {
				return true;
			}
			if(f.getName().equals("NameSort")) {
				return true;
			}
			if(f.getName().equals("status")) {
				return true;
			}
			if(f.getName().equals("dbId")) {
				return true;
			}
			if(f.getName().equals("saveDBTime")) {
				return true;
			}
			if(f.getName().equals("isQiang")){
				return true;
			}
			if(f.getName().equals("createdTimeLong")){
				return true;
			}
			if(f.getName().equals("lastActionTimeLong")){
				return true;
			}
			if(f.getName().equals("callRemark")){
				return true;
			}
			return false;
		}

		@Override
		public boolean shouldSkipClass(Class<?> clazz) {
			return false;
		}
	}).create();
	/**
	 * Malformed JSON is caught and yields null; Gson also returns null for null or empty input.
	 */
	public static <T>T object(String strJson,Class<T> clas){
		T t=null;
		try {
			t=gson.fromJson(strJson, clas);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		return t;
	}
	public static String toJson(Object object){
		return gson.toJson(object);
	}

	/**
	 * Serialises the map as a JSON object with string values.
	 */
	public static String toJson(Map<String,String> map){
		return gson.toJson(map);
	}


}
