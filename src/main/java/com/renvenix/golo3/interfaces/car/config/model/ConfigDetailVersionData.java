/*
 * Plain holder for one config package version, with getters and setters only. The strings stay
 * null, and versionDetailId stays 0, until they are set.
 */
package com.renvenix.golo3.interfaces.car.config.model;

/** The config package to download: its version detail id, version number and upload time. */
public class ConfigDetailVersionData {
    /**
     * This is a long, so ids beyond the int range are kept whole.
     */
    private long versionDetailId;
    private String versionNo;
    private String uploadTime;

    public long getVersionDetailId() {
        return versionDetailId;
    }

    public void setVersionDetailId(long versionDetailId) {
        this.versionDetailId = versionDetailId;
    }

    public String getVersionNo() {
        return versionNo;
    }

    public void setVersionNo(String versionNo) {
        this.versionNo = versionNo;
    }

    public String getUploadTime() {
        return uploadTime;
    }

    public void setUploadTime(String uploadTime) {
        this.uploadTime = uploadTime;
    }
}
