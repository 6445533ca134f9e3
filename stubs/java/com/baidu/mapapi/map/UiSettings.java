// Stand-in for the Baidu map SDK (com.baidu.mapapi, not served by any registry): the map's gesture
// switch, kept in a plain field.
package com.baidu.mapapi.map;

public class UiSettings {

    public boolean allGesturesEnabled = true;

    public void setAllGesturesEnabled(boolean enabled) {
        allGesturesEnabled = enabled;
    }
}
