// Stand-in for the Baidu map SDK (com.baidu.mapapi, not served by any registry): an overlay added
// to a BaiduMap, with the options it was made from.
package com.baidu.mapapi.map;

public class Overlay {

    public final OverlayOptions options;

    Overlay(OverlayOptions options) {
        this.options = options;
    }
}
