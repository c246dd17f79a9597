/*
 * Holds a set of app settings in one serializable object: a version string, a forced-update flag,
 * a download address, two page addresses, an id and a phone number. It has only plain getters and
 * setters, with no parsing or validation. Any String left unset reads as null.
 */
package cn.cyrotec.newborn.bean;

import java.io.Serializable;

public class SystemKeyBean implements Serializable {

    /**
     * ANDRIODVERSION :
     * ANDRIODFORCEUPDATE :
     * ANDRIODAPPDOWNLOADURL :
     * BBS_URL : 测评专区URL
     * APPID :
     * LIVE_URL : 直播适配URL
     */

    private String ANDRIODVERSION; //安卓app版本号
    /**
     * A primitive boolean, so it reads false when never set; isANDRIODFORCEUPDATE returns it.
     */
    private boolean ANDRIODFORCEUPDATE;
    /**
     * Not checked as an address; a null or empty value is returned unchanged.
     */
    private String ANDRIODAPPDOWNLOADURL;
    private String BBS_URL; // 测评专区
    private String APPID;
    /**
     * Its setter is declared before its getter, unlike the other fields, which makes no difference
     * in behaviour.
     */
    private String LIVE_URL;
    /**
     * The only field not listed in the comment block above; it has the same plain getter and
     * setter as the rest.
     */
    private String CUSTOME_TEL;

    public String getANDRIODVERSION() {
        return ANDRIODVERSION;
    }

    public void setANDRIODVERSION(String ANDRIODVERSION) {
        this.ANDRIODVERSION = ANDRIODVERSION;
    }

    public boolean isANDRIODFORCEUPDATE() {
        return ANDRIODFORCEUPDATE;
    }

    public void setANDRIODFORCEUPDATE(boolean ANDRIODFORCEUPDATE) {
        this.ANDRIODFORCEUPDATE = ANDRIODFORCEUPDATE;
    }

    public String getANDRIODAPPDOWNLOADURL() {
        return ANDRIODAPPDOWNLOADURL;
    }

    public void setANDRIODAPPDOWNLOADURL(String ANDRIODAPPDOWNLOADURL) {
        this.ANDRIODAPPDOWNLOADURL = ANDRIODAPPDOWNLOADURL;
    }

    public String getBBS_URL() {
        return BBS_URL;
    }

    public void setBBS_URL(String BBS_URL) {
        this.BBS_URL = BBS_URL;
    }

    public String getAPPID() {
        return APPID;
    }

    public void setLIVE_URL(String LIVE_URL) {
        this.LIVE_URL = LIVE_URL;
    }

    public String getLIVE_URL() {
        return LIVE_URL;
    }

    public String getCUSTOME_TEL() {
        return CUSTOME_TEL;
    }

    public void setAPPID(String APPID) {
        this.APPID = APPID;
    }


    public void setCUSTOME_TEL(String CUSTOME_TEL) {
        this.CUSTOME_TEL = CUSTOME_TEL;
    }
}
