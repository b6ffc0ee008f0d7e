/*
 * Carries a single PhoneConfig as the data payload of a BaseResponse subclass.
 */
package com.teldeto.enterprisep.model.bean;

public class PhoneConfigBean extends BaseResponse {

    private PhoneConfig data;

    public PhoneConfig getData() {
        return data;
    }

    public void setData(PhoneConfig data) {
        this.data = data;
    }
}
