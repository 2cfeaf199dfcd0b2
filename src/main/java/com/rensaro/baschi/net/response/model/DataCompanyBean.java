/*
 * Mutable holder for one company record's fields, with one getter and one setter per field and no
 * other logic.
 */
package com.rensaro.baschi.net.response.model;

public class DataCompanyBean {

    /**
     * Every String field stays null until its setter runs.
     */
    private String id;
    private String companyname;
    private String address;
    private String leader;
    private String tel;
    private String info;
    private String email;
    private String fax;
    private String weixin;
    private String appurl;
    private String web;
    private String services;
    private String otherinfo;
    private String remark;
    /**
     * A primitive int, so it reads 0 until set.
     */
    private int deleted;
    /**
     * deldate, createdate and updatedate are long timestamps that read 0 until set;
     * DateUtil.longToDateFormatString accepts such values.
     */
    private long deldate;
    private long createdate;
    private String createid;
    private long updatedate;
    private String updateid;
    private String companyculture;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCompanyname() {
        return companyname;
    }

    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLeader() {
        return leader;
    }

    public void setLeader(String leader) {
        this.leader = leader;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getWeixin() {
        return weixin;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }

    public String getAppurl() {
        return appurl;
    }

    public void setAppurl(String appurl) {
        this.appurl = appurl;
    }

    public String getWeb() {
        return web;
    }

    public void setWeb(String web) {
        this.web = web;
    }

    public String getServices() {
        return services;
    }

    public void setServices(String services) {
        this.services = services;
    }

    public String getOtherinfo() {
        return otherinfo;
    }

    public void setOtherinfo(String otherinfo) {
        this.otherinfo = otherinfo;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Returns the raw int, never null.
     */
    public int getDeleted() {
        return deleted;
    }

    public void setDeleted(int deleted) {
        this.deleted = deleted;
    }

    public long getDeldate() {
        return deldate;
    }

    public void setDeldate(long deldate) {
        this.deldate = deldate;
    }

    public long getCreatedate() {
        return createdate;
    }

    public void setCreatedate(long createdate) {
        this.createdate = createdate;
    }

    public String getCreateid() {
        return createid;
    }

    public void setCreateid(String createid) {
        this.createid = createid;
    }

    public long getUpdatedate() {
        return updatedate;
    }

    public void setUpdatedate(long updatedate) {
        this.updatedate = updatedate;
    }

    public String getUpdateid() {
        return updateid;
    }

    public void setUpdateid(String updateid) {
        this.updateid = updateid;
    }

    public String getCompanyculture() {
        return companyculture;
    }

    public void setCompanyculture(String companyculture) {
        this.companyculture = companyculture;
    }
}
