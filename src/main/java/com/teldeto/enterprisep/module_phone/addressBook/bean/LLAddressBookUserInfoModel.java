package com.teldeto.enterprisep.module_phone.addressBook.bean;

/**
 * One label/value row of the colleague detail; phone rows get call and message buttons.
 */
public class LLAddressBookUserInfoModel {

    private String name;
    private String content;
    private boolean isPhone;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isPhone() {
        return isPhone;
    }

    public void setPhone(boolean phone) {
        this.isPhone = phone;
    }
}
