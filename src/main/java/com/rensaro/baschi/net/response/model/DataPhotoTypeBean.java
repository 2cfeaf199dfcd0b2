/*
 * Mutable holder for one picture-category record, with a getter and a setter per field.
 * Tab03NewFragment shows its name in each list row and passes its id to PhotoActivity as the "id"
 * extra.
 */
package com.rensaro.baschi.net.response.model;

public class DataPhotoTypeBean {

    /**
     * Becomes the "id" extra that Tab03NewFragment sends to PhotoActivity.
     */
    private String id;
    private String code;
    /**
     * Shown as the row text in Tab03NewFragment; a null name shows as an empty row, since
     * TextView.setText treats null as empty text.
     */
    private String name;
    private String detail;
    private String remark;
    /**
     * A primitive int, so it reads 0 until set.
     */
    private int deleted;
    /**
     * The three dates are long values that read 0 until set.
     */
    private long deldate;
    private long createdate;
    private String createid;
    private long updatedate;
    private String updateid;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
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
}
