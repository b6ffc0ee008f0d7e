/*
 * Holds the position categories as a two-level tree: a String code, then a list of top-level
 * groups, each with a name and a list of child entries that carry only a name. Lists are stored
 * and returned by reference, so walking the tree needs a null check on data and on each children
 * list.
 */
package com.teldeto.enterprisep.model.bean;

import java.util.List;

/**
 * 职位分类
 */
public class ZhiYeModel {
    private String code;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * A top-level category; its children list may be null or empty when the group has no
     * sub-entries.
     */
    public static class DataBean {
        private String name;
        private List<ChildrenBean> children;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<ChildrenBean> getChildren() {
            return children;
        }

        public void setChildren(List<ChildrenBean> children) {
            this.children = children;
        }

        /**
         * A leaf of the tree that carries only its name and has no further children.
         */
        public static class ChildrenBean {
            private String name;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
