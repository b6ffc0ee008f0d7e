/*
 * Nests its page of history records one level down: data is a DataBean whose own data list holds
 * PoolHistoryModel entries beside the page index and page count.
 */
package com.teldeto.enterprisep.model.response;

import com.teldeto.enterprisep.model.bean.PoolHistoryModel;

import java.util.List;

/**
 * 抢单历史, 分页
 */
public class PoolHistoryResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Page wrapper; unlike the task page beans it carries no pageSize, only the index and the
     * count.
     */
    public static class DataBean {
        private List<PoolHistoryModel> data;
        /**
         * Both paging values are boxed Integers and may be null; unboxing an unset one throws
         * NullPointerException.
         */
        private Integer pageIndex;
        private Integer pageCount;

        public List<PoolHistoryModel> getData() {
            return data;
        }

        public void setData(List<PoolHistoryModel> data) {
            this.data = data;
        }

        public Integer getPageIndex() {
            return pageIndex;
        }

        public void setPageIndex(Integer pageIndex) {
            this.pageIndex = pageIndex;
        }

        public Integer getPageCount() {
            return pageCount;
        }

        public void setPageCount(Integer pageCount) {
            this.pageCount = pageCount;
        }
    }
}
