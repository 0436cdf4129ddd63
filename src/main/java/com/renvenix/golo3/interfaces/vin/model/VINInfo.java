/*
 * Plain holder for the 34 string values of a VIN lookup: one private field per reply key, each
 * with a matching getter and setter and no other logic. Fields and accessors share the key's exact
 * upper-case spelling, so getXSMC reads XSMC. Nothing is parsed or checked: each value is kept as
 * the text given, and a field whose setter was never called stays null.
 */
package com.renvenix.golo3.interfaces.vin.model;

/** The vehicle data found for a VIN, one field per key of the repair-case VIN reply (maker CJ, model CX ...). */
public class VINInfo {
    /**
     * Every field starts null, so code reading any of them must allow for a reply that left that
     * key out.
     */
    private String CJ;
    private String CX;
    private String XSMC;
    private String NK;
    private String PFBZ;
    private String JB;
    private String ZDJG;
    private String SSNF;
    private String SSYF;
    private String SCNF;
    private String TCNF;
    private String PL;
    private String GL;
    private String QGRJ;
    private String RYBH;
    private String RYLX;
    private String GYFS;
    private String BSQLX;
    private String QYXRJ;
    private String ZHGKYH;
    private String NJ;
    private String NJZS;
    private String DWS;
    private String YSB;
    private String JQXS;
    private String QLTGG;
    private String HLTGG;
    private String QLGGG;
    private String HLGGG;
    private String BTGG;
    private String ZBZL;
    private String ZGSS;
    private String ZJ;
    private String GB;

    /**
     * Getters return the stored reference as is, so an empty string and null stay distinct.
     */
    public String getCJ() {
        return CJ;
    }

    /**
     * Setters store whatever they are passed; passing null clears the field.
     */
    public void setCJ(String CJ) {
        this.CJ = CJ;
    }

    public String getCX() {
        return CX;
    }

    public void setCX(String CX) {
        this.CX = CX;
    }

    public String getXSMC() {
        return XSMC;
    }

    public void setXSMC(String XSMC) {
        this.XSMC = XSMC;
    }

    public String getNK() {
        return NK;
    }

    public void setNK(String NK) {
        this.NK = NK;
    }

    public String getPFBZ() {
        return PFBZ;
    }

    public void setPFBZ(String PFBZ) {
        this.PFBZ = PFBZ;
    }

    public String getJB() {
        return JB;
    }

    public void setJB(String JB) {
        this.JB = JB;
    }

    public String getZDJG() {
        return ZDJG;
    }

    public void setZDJG(String ZDJG) {
        this.ZDJG = ZDJG;
    }

    public String getSSNF() {
        return SSNF;
    }

    public void setSSNF(String SSNF) {
        this.SSNF = SSNF;
    }

    public String getSSYF() {
        return SSYF;
    }

    public void setSSYF(String SSYF) {
        this.SSYF = SSYF;
    }

    public String getSCNF() {
        return SCNF;
    }

    public void setSCNF(String SCNF) {
        this.SCNF = SCNF;
    }

    public String getTCNF() {
        return TCNF;
    }

    public void setTCNF(String TCNF) {
        this.TCNF = TCNF;
    }

    public String getPL() {
        return PL;
    }

    public void setPL(String PL) {
        this.PL = PL;
    }

    public String getGL() {
        return GL;
    }

    public void setGL(String GL) {
        this.GL = GL;
    }

    public String getQGRJ() {
        return QGRJ;
    }

    public void setQGRJ(String QGRJ) {
        this.QGRJ = QGRJ;
    }

    public String getRYBH() {
        return RYBH;
    }

    public void setRYBH(String RYBH) {
        this.RYBH = RYBH;
    }

    public String getRYLX() {
        return RYLX;
    }

    public void setRYLX(String RYLX) {
        this.RYLX = RYLX;
    }

    public String getGYFS() {
        return GYFS;
    }

    public void setGYFS(String GYFS) {
        this.GYFS = GYFS;
    }

    public String getBSQLX() {
        return BSQLX;
    }

    public void setBSQLX(String BSQLX) {
        this.BSQLX = BSQLX;
    }

    public String getQYXRJ() {
        return QYXRJ;
    }

    public void setQYXRJ(String QYXRJ) {
        this.QYXRJ = QYXRJ;
    }

    public String getZHGKYH() {
        return ZHGKYH;
    }

    public void setZHGKYH(String ZHGKYH) {
        this.ZHGKYH = ZHGKYH;
    }

    public String getNJ() {
        return NJ;
    }

    public void setNJ(String NJ) {
        this.NJ = NJ;
    }

    public String getNJZS() {
        return NJZS;
    }

    public void setNJZS(String NJZS) {
        this.NJZS = NJZS;
    }

    public String getDWS() {
        return DWS;
    }

    public void setDWS(String DWS) {
        this.DWS = DWS;
    }

    public String getYSB() {
        return YSB;
    }

    public void setYSB(String YSB) {
        this.YSB = YSB;
    }

    public String getJQXS() {
        return JQXS;
    }

    public void setJQXS(String JQXS) {
        this.JQXS = JQXS;
    }

    public String getQLTGG() {
        return QLTGG;
    }

    public void setQLTGG(String QLTGG) {
        this.QLTGG = QLTGG;
    }

    public String getHLTGG() {
        return HLTGG;
    }

    public void setHLTGG(String HLTGG) {
        this.HLTGG = HLTGG;
    }

    public String getQLGGG() {
        return QLGGG;
    }

    public void setQLGGG(String QLGGG) {
        this.QLGGG = QLGGG;
    }

    public String getHLGGG() {
        return HLGGG;
    }

    public void setHLGGG(String HLGGG) {
        this.HLGGG = HLGGG;
    }

    public String getBTGG() {
        return BTGG;
    }

    public void setBTGG(String BTGG) {
        this.BTGG = BTGG;
    }

    public String getZBZL() {
        return ZBZL;
    }

    public void setZBZL(String ZBZL) {
        this.ZBZL = ZBZL;
    }

    public String getZGSS() {
        return ZGSS;
    }

    public void setZGSS(String ZGSS) {
        this.ZGSS = ZGSS;
    }

    public String getZJ() {
        return ZJ;
    }

    public void setZJ(String ZJ) {
        this.ZJ = ZJ;
    }

    /**
     * GB is the last field; a new key needs a field plus both accessors in this same pattern.
     */
    public String getGB() {
        return GB;
    }

    public void setGB(String GB) {
        this.GB = GB;
    }
}
