package com.teldeto.enterprisep.event;

/**
 * 本地客户库已更新, 客户列表重新读取
 */
public class RefreshContactDbEvent {
}
