/*
 * Holds one picture record as a mutable object whose private fields are reached only through
 * matching getter and setter pairs. No method checks, derives or converts anything: each setter
 * stores its argument as given and each getter returns it, so any rules on the data must live in
 * the callers.
 */
package com.rensaro.baschi.net.response.model;

public class DataPicBean {

    private String id;
    private String tableID;
    /**
     * picTypeID and isCover are plain ints, so any int is kept, negatives included; an instance
     * whose setters were never called reads 0 for both.
     */
    private int picTypeID;
    private int isCover;
    private String picName;
    private String picPath;
    private String thumbnailPath;
    private String remark;
    /**
     * deleted is an int rather than a boolean, and deldate, createdate and updatedate are raw
     * longs that start at 0; no unit or conversion is applied here.
     */
    private int deleted;
    private long deldate;
    private long createdate;
    private String createid;
    private long updatedate;
    private String updateid;
    /**
     * absolutePath is held apart from picPath and thumbnailPath, and nothing here builds one from
     * another, so each must be set on its own.
     */
    private String absolutePath;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTableID() {
        return tableID;
    }

    public void setTableID(String tableID) {
        this.tableID = tableID;
    }

    public int getPicTypeID() {
        return picTypeID;
    }

    public void setPicTypeID(int picTypeID) {
        this.picTypeID = picTypeID;
    }

    public int getIsCover() {
        return isCover;
    }

    public void setIsCover(int isCover) {
        this.isCover = isCover;
    }

    public String getPicName() {
        return picName;
    }

    public void setPicName(String picName) {
        this.picName = picName;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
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

    public String getAbsolutePath() {
        return absolutePath;
    }

    /**
     * Accepts null or an empty string without complaint, like every setter in this class.
     */
    public void setAbsolutePath(String absolutePath) {
        this.absolutePath = absolutePath;
    }
}
