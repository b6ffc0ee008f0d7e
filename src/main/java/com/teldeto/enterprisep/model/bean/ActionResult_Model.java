package com.teldeto.enterprisep.model.bean;

/**
 * 新建行动 (addActionByTimes) 返回的 data1
 */
public class ActionResult_Model {
}
