// Stand-in for the Baidu map SDK (com.baidu.mapapi): coordinate systems.
package com.baidu.mapapi;

public enum CoordType {
    BD09LL
}
