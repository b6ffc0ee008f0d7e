/*
 * Search response envelope: a success flag plus a data object whose userList holds the matching
 * colleagues as LLAddressBookModel.LLAddressBookData entries, the same type used for tree levels.
 */
package com.teldeto.enterprisep.module_phone.addressBook.bean;

import java.util.List;

/**
 * 通讯录搜索 (address book search): one page of the colleagues that match the keyword.
 */
public class LLAddressBookSearchModel {

    private boolean success;
    private String code;
    private String message;
    private LLAddressBookSearchData data;

    public boolean isSuccess() {
        return success;
    }

    public LLAddressBookSearchData getData() {
        return data;
    }

    public static class LLAddressBookSearchData {

        /**
         * Null until filled; returned as held.
         */
        private List<LLAddressBookModel.LLAddressBookData> userList;

        public List<LLAddressBookModel.LLAddressBookData> getUserList() {
            return userList;
        }
    }
}
