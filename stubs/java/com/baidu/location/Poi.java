// Stand-in for the Baidu location SDK (com.baidu.location): a place near a position fix.
package com.baidu.location;

public class Poi {
    private final String mName;
    private final String mAddr;

    Poi(String name, String addr) {
        mName = name;
        mAddr = addr;
    }

    public String getName() {
        return mName;
    }

    public String getAddr() {
        return mAddr;
    }
}
