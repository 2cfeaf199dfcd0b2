/*
 * Carries a user record's identity, contact and audit fields plus a token string, as a mutable
 * object whose private fields are reached only through getter and setter pairs. Nothing is
 * validated or derived: each setter stores exactly what it is given and each getter hands it back
 * unchanged. A field left unset therefore reads null for strings and 0 for the int and long
 * fields.
 */
package com.rensaro.baschi.net.response.model;

public class LoginUserBean {

    private String id;
    /**
     * typeid is a plain int with no range enforced; an unset instance reports 0, so callers cannot
     * tell an unset value from a real 0.
     */
    private int typeid;
    private String account;
    private String nickname;
    private String name;
    private String ucode;
    private String companyname;
    private String detail;
    private String contact;
    private String tel;
    private String email;
    private String fax;
    private String weixin;
    private String remark;
    /**
     * deleted is an int, not a boolean, and deldate, createdate and updatedate are raw longs; no
     * unit, time zone or conversion is applied to them here.
     */
    private int deleted;
    private long deldate;
    private long createdate;
    private String createid;
    private long updatedate;
    private String updateid;
    /**
     * token sits beside the profile fields as a plain String; the class neither checks its format
     * nor clears it, so it stays readable for as long as this object is reachable.
     */
    private String token;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getTypeid() {
        return typeid;
    }

    public void setTypeid(int typeid) {
        this.typeid = typeid;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUcode() {
        return ucode;
    }

    public void setUcode(String ucode) {
        this.ucode = ucode;
    }

    public String getCompanyname() {
        return companyname;
    }

    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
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

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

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

    public String getToken() {
        return token;
    }

    /**
     * Replaces any earlier token outright; passing null makes getToken return null afterwards.
     */
    public void setToken(String token) {
        this.token = token;
    }
}
