/*
 * Plain Serializable bean with one private field and a getter/setter pair per value, and no logic,
 * checks or derived values. Every setter stores its argument as given, null included, and every
 * getter returns the stored reference. A caller that changes a returned object therefore changes
 * the state every holder of this instance sees.
 */
package com.renvenix.golo3.interfaces.diagnose;

import java.io.Serializable;

/** A diagnostic software package: its server info, price and licence state, and the local copy (one row of DiagSoftInfoDao). */
public class DiagSoftBaseInfoDTO implements Serializable {
    /**
     * Pinned to 1L, so Java serialization matches streams by this value rather than by a hash
     * computed from the class; changing it makes instances serialized earlier fail to deserialize.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Boxed Long, so it stays null until set, unlike the int and double fields, which start at 0.
     */
    private Long id;
    private String softId;
    private String softPackageId;
    private String softName;
    private String softApplicableAreaId;
    private String iconUrl;
    private String lanId;
    private String versionDetailId;
    private String versionNo;
    private String diagVehicleType;
    /**
     * softUpdateTime, serverCurrentTime and freeUseEndTime are kept as text; nothing here parses
     * or compares them, so any date arithmetic belongs to callers.
     */
    private String softUpdateTime;
    /**
     * fileSize is text too, so it must be parsed before any numeric use.
     */
    private String fileSize;
    private String maxOldVersion;
    private String serverCurrentTime;
    /**
     * isExpire, needRenew, isDownloadable, purchased and isCollection are int codes, not booleans.
     * No range is enforced, and each reads 0 until set, so 0 cannot tell an unset field from one
     * set to zero.
     */
    private int isExpire;
    private int needRenew;
    /**
     * A double, so decimal amounts are binary approximations; sums or equality tests on prices can
     * show rounding, as 0.1 + 0.2 gives 0.30000000000000004.
     */
    private double price;
    /**
     * currencyId is a bare int beside price; the class does not tie the two together.
     */
    private int currencyId;
    private int isDownloadable;
    /**
     * localVersionNo and localPath are set independently of versionNo, and nothing here compares
     * them.
     */
    private String localVersionNo;
    private String localPath;
    private String serialNo;
    private String freeUseEndTime;
    private int purchased;
    /**
     * The version list is one String; any list format inside it is up to whoever sets and reads
     * it.
     */
    private String version_list;
    private int isCollection;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSoftId() {
        return softId;
    }

    public void setSoftId(String softId) {
        this.softId = softId;
    }

    public String getSoftPackageId() {
        return softPackageId;
    }

    public void setSoftPackageId(String softPackageId) {
        this.softPackageId = softPackageId;
    }

    public String getSoftName() {
        return softName;
    }

    public void setSoftName(String softName) {
        this.softName = softName;
    }

    public String getSoftApplicableAreaId() {
        return softApplicableAreaId;
    }

    public void setSoftApplicableAreaId(String softApplicableAreaId) {
        this.softApplicableAreaId = softApplicableAreaId;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getLanId() {
        return lanId;
    }

    public void setLanId(String lanId) {
        this.lanId = lanId;
    }

    public String getVersionDetailId() {
        return versionDetailId;
    }

    public void setVersionDetailId(String versionDetailId) {
        this.versionDetailId = versionDetailId;
    }

    public String getVersionNo() {
        return versionNo;
    }

    public void setVersionNo(String versionNo) {
        this.versionNo = versionNo;
    }

    public String getDiagVehicleType() {
        return diagVehicleType;
    }

    public void setDiagVehicleType(String diagVehicleType) {
        this.diagVehicleType = diagVehicleType;
    }

    public String getSoftUpdateTime() {
        return softUpdateTime;
    }

    public void setSoftUpdateTime(String softUpdateTime) {
        this.softUpdateTime = softUpdateTime;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getMaxOldVersion() {
        return maxOldVersion;
    }

    public void setMaxOldVersion(String maxOldVersion) {
        this.maxOldVersion = maxOldVersion;
    }

    public String getServerCurrentTime() {
        return serverCurrentTime;
    }

    public void setServerCurrentTime(String serverCurrentTime) {
        this.serverCurrentTime = serverCurrentTime;
    }

    public int getIsExpire() {
        return isExpire;
    }

    public void setIsExpire(int isExpire) {
        this.isExpire = isExpire;
    }

    public int getNeedRenew() {
        return needRenew;
    }

    public void setNeedRenew(int needRenew) {
        this.needRenew = needRenew;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getCurrencyId() {
        return currencyId;
    }

    public void setCurrencyId(int currencyId) {
        this.currencyId = currencyId;
    }

    public int getIsDownloadable() {
        return isDownloadable;
    }

    public void setIsDownloadable(int isDownloadable) {
        this.isDownloadable = isDownloadable;
    }

    public String getLocalVersionNo() {
        return localVersionNo;
    }

    public void setLocalVersionNo(String localVersionNo) {
        this.localVersionNo = localVersionNo;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getFreeUseEndTime() {
        return freeUseEndTime;
    }

    public void setFreeUseEndTime(String freeUseEndTime) {
        this.freeUseEndTime = freeUseEndTime;
    }

    public int getPurchased() {
        return purchased;
    }

    public void setPurchased(int purchased) {
        this.purchased = purchased;
    }

    public String getVersion_list() {
        return version_list;
    }

    public void setVersion_list(String version_list) {
        this.version_list = version_list;
    }

    public int getIsCollection() {
        return isCollection;
    }

    public void setIsCollection(int isCollection) {
        this.isCollection = isCollection;
    }
}
