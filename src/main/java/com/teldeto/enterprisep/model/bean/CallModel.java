/*
 * Pairs a call's time, phone number and call id in public fields, filled by the three-argument
 * constructor or directly.
 */
package com.teldeto.enterprisep.model.bean;

public class CallModel {
	public CallModel() {
	}

	public CallModel(Long time, String phone, String callId) {
		this.time = time;
		this.phone = phone;
		this.callId = callId;
	}

	public Long time; // 通话时间
	public String phone; //通话号码
	public String callId;
}
