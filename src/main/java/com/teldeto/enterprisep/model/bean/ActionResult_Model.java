package com.teldeto.enterprisep.model.bean;

/**
 * addActionByTimes 返回的 data1, 调用方只判断是否存在
 */
public class ActionResult_Model {
}
