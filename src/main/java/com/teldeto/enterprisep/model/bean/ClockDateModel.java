/*
 * Pairs a date string with an item count. The class declares no constructor, so both stay null
 * until their setters run, and getItemCount can return null.
 */
package com.teldeto.enterprisep.model.bean;

/**
 * 打卡日历的数据源
 */

public class ClockDateModel {

	private String dateStr;
	private Integer itemCount;

	public void setDateStr(String dateStr) {
		this.dateStr = dateStr;
	}

	public void setItemCount(Integer itemCount) {
		this.itemCount = itemCount;
	}

	public String getDateStr (){
		return dateStr;
	}
	public Integer getItemCount(){
		  return itemCount;
	}
}
