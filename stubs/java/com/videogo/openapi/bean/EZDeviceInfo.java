// Stand-in for the EZVIZ camera SDK (com.videogo, not served by any registry): what a camera
// supports. The stand-in SDK reaches no camera, so it never hands one out.
package com.videogo.openapi.bean;

public class EZDeviceInfo {

    public boolean supportZoom;
    public boolean supportPTZ;

    public boolean isSupportZoom() {
        return supportZoom;
    }

    public boolean isSupportPTZ() {
        return supportPTZ;
    }
}
