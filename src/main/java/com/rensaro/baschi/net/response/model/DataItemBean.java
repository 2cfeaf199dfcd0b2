/*
 * Mutable holder for one item record: text fields, int and long fields, two float sizes and ten
 * Float prices, each with a getter and a setter and no other logic. ItemDetailPicListActivity uses
 * its id to look up the item's pictures.
 */
package com.rensaro.baschi.net.response.model;

public class DataItemBean {

    /**
     * Passed by ItemDetailPicListActivity to DataPicDao together with PicTypeEnum.ITEM.value().
     */
    private String id;
    private String typeid;
    /**
     * A primitive int, so it reads 0 until set.
     */
    private int sort;
    private String code;
    private String name;
    private String itemstd;
    private String structure;
    private String opentype;
    private String detail;
    /**
     * Boxed Float, so it can be null when no value was set, unlike width and height.
     */
    private Float price;
    private String remark;
    private int deleted;
    private long deldate;
    private long createdate;
    private String createid;
    private long updatedate;
    private String updateid;
    private String colorname;
    private String colornum;
    private String selectcolorname;
    private String goodsdate;
    private String goodswidth;
    private String priceid;
    /**
     * Primitive floats read 0 until set, so a 0 width can't be told apart from a missing one.
     */
    private float width;
    private float height;
    private String productfeature;
    /**
     * price1 to price9 are boxed like price and may each be null on their own.
     */
    private Float price1;
    private Float price2;
    private Float price3;
    private Float price4;
    private Float price5;
    private Float price6;
    private Float price7;
    private Float price8;
    private Float price9;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTypeid() {
        return typeid;
    }

    public void setTypeid(String typeid) {
        this.typeid = typeid;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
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

    public String getItemstd() {
        return itemstd;
    }

    public void setItemstd(String itemstd) {
        this.itemstd = itemstd;
    }

    public String getStructure() {
        return structure;
    }

    public void setStructure(String structure) {
        this.structure = structure;
    }

    public String getOpentype() {
        return opentype;
    }

    public void setOpentype(String opentype) {
        this.opentype = opentype;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    /**
     * May return null; unboxing the result into a float then throws NullPointerException.
     */
    public Float getPrice() {
        return price;
    }

    public void setPrice(Float price) {
        this.price = price;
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

    public String getColorname() {
        return colorname;
    }

    public void setColorname(String colorname) {
        this.colorname = colorname;
    }

    public String getColornum() {
        return colornum;
    }

    public void setColornum(String colornum) {
        this.colornum = colornum;
    }

    public String getSelectcolorname() {
        return selectcolorname;
    }

    public void setSelectcolorname(String selectcolorname) {
        this.selectcolorname = selectcolorname;
    }

    public String getGoodsdate() {
        return goodsdate;
    }

    public void setGoodsdate(String goodsdate) {
        this.goodsdate = goodsdate;
    }

    public String getGoodswidth() {
        return goodswidth;
    }

    public void setGoodswidth(String goodswidth) {
        this.goodswidth = goodswidth;
    }

    public String getPriceid() {
        return priceid;
    }

    public void setPriceid(String priceid) {
        this.priceid = priceid;
    }

    /**
     * Returns 0 when never set, never null.
     */
    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public String getProductfeature() {
        return productfeature;
    }

    public void setProductfeature(String productfeature) {
        this.productfeature = productfeature;
    }

    /**
     * Same null rule as getPrice, and it holds for every numbered price getter.
     */
    public Float getPrice1() {
        return price1;
    }

    public void setPrice1(Float price1) {
        this.price1 = price1;
    }

    public Float getPrice2() {
        return price2;
    }

    public void setPrice2(Float price2) {
        this.price2 = price2;
    }

    public Float getPrice3() {
        return price3;
    }

    public void setPrice3(Float price3) {
        this.price3 = price3;
    }

    public Float getPrice4() {
        return price4;
    }

    public void setPrice4(Float price4) {
        this.price4 = price4;
    }

    public Float getPrice5() {
        return price5;
    }

    public void setPrice5(Float price5) {
        this.price5 = price5;
    }

    public Float getPrice6() {
        return price6;
    }

    public void setPrice6(Float price6) {
        this.price6 = price6;
    }

    public Float getPrice7() {
        return price7;
    }

    public void setPrice7(Float price7) {
        this.price7 = price7;
    }

    public Float getPrice8() {
        return price8;
    }

    public void setPrice8(Float price8) {
        this.price8 = price8;
    }

    public Float getPrice9() {
        return price9;
    }

    public void setPrice9(Float price9) {
        this.price9 = price9;
    }
}
