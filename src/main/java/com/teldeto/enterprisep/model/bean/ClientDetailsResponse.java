/*
 * Adds one Task_Clue_Model as the data payload to the BaseResponse status, code, message and
 * result fields.
 */
package com.teldeto.enterprisep.model.bean;

/**
 * 客户详情使用
 */

public class ClientDetailsResponse extends BaseResponse {
	private Task_Clue_Model data;

	public ClientDetailsResponse() {
	}

	public Task_Clue_Model getData() {
		return data;
	}

	public void setData(Task_Clue_Model data) {
		this.data = data;
	}
}
