// Stand-in for the Baidu map SDK (com.baidu.mapapi.map): options that make an overlay.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    abstract Overlay newOverlay();
}
