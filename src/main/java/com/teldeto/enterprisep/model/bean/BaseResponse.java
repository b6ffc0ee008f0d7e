package com.teldeto.enterprisep.model.bean;

/**
 * Fields shared by every response; subclasses add a data payload.
 */
public class BaseResponse {
	public String status;// 状态码
	public String code;
	public String message;// 接口返回消息
	public int result;// :boolean : 调用接口是否成功,1-成功，0-失败
}
