package com.obraren.sceneadsdk.adcore.core;

/**
 * The device's advertising ids (OAID and CDID), as the device's id service gives them.
 */
public class MdidInfo {

    private final String oaid;
    private final String cdid;

    public MdidInfo(String oaid, String cdid) {
        this.oaid = oaid;
        this.cdid = cdid;
    }

    public String getOaid() {
        return oaid;
    }

    public String getCdid() {
        return cdid;
    }
}
