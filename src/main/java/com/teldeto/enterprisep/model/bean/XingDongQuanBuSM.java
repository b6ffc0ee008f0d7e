/*
 * Wraps the all-actions response as data, then pagination, then a page list; each level may be
 * null, so reads must check every level.
 */
package com.teldeto.enterprisep.model.bean;

import java.util.List;

/**
 * 所有行动的返回: data.pagination.page 为行动列表
 */
public class XingDongQuanBuSM extends BaseResponse {
    public DataSM data;

    public static class DataSM {
        public PaginationSM pagination;
    }

    public static class PaginationSM {
        public List<XingDongQuanBu_pagination_data_page_SM> page;
    }
}
