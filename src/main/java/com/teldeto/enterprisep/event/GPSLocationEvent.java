package com.teldeto.enterprisep.event;

/**
 * 定位成功, 新的经纬度在 APPConfig.LATITUDE/LONGITUDE, 地址在 App.yonghuweizhi
 */
public class GPSLocationEvent {
}
