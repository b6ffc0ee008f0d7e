/*
 * Carries one page of the user's business cards. data wraps the card list together with the page
 * index, page size and page count. Any of these, or data itself, may be null, so paging code must
 * check before it unboxes or iterates.
 */
package com.teldeto.enterprisep.model.response;

import com.teldeto.enterprisep.model.bean.Card_Model;

import java.util.List;

/**
 * 我的名片, 分页
 */
public class CardResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Page metadata travels beside the list; nothing here checks that the list size matches
     * pageSize.
     */
    public static class DataBean {
        private List<Card_Model> page;
        /**
         * pageIndex, pageSize and pageCount are Integer, so an absent value is null and unboxing
         * it throws.
         */
        private Integer pageIndex;
        private Integer pageSize;
        private Integer pageCount;

        public List<Card_Model> getPage() {
            return page;
        }

        public void setPage(List<Card_Model> page) {
            this.page = page;
        }

        public Integer getPageIndex() {
            return pageIndex;
        }

        public void setPageIndex(Integer pageIndex) {
            this.pageIndex = pageIndex;
        }

        public Integer getPageSize() {
            return pageSize;
        }

        public void setPageSize(Integer pageSize) {
            this.pageSize = pageSize;
        }

        public Integer getPageCount() {
            return pageCount;
        }

        public void setPageCount(Integer pageCount) {
            this.pageCount = pageCount;
        }
    }
}
