// Stand-in for the Baidu map SDK (com.baidu.mapapi, not served by any registry): a change of zoom
// or centre, made by MapStatusUpdateFactory.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdate {

    /** Null when this update leaves the zoom as it is. */
    public final Float zoom;
    /** Null when this update leaves the centre as it is. */
    public final LatLng target;

    MapStatusUpdate(Float zoom, LatLng target) {
        this.zoom = zoom;
        this.target = target;
    }
}
