// Stand-in for the Baidu map SDK (com.baidu.mapapi, not served by any registry): a marker icon,
// named by its drawable resource.
package com.baidu.mapapi.map;

public class BitmapDescriptor {

    public final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
