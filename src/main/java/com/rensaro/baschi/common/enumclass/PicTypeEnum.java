/*
 * Fixed integer codes passed to picture queries, as ItemDetailPicListActivity does with
 * ITEM.value().
 */
package com.rensaro.baschi.common.enumclass;

/**
 * 图片类型，对应 datapic 的 picTypeID
 */
public enum PicTypeEnum {
    DL(1), ITEM(2), PHOTO(3);

    private final int value;

    PicTypeEnum(int value) {
        this.value = value;
    }

    /**
     * Returns the constructor code, not ordinal(): ITEM.value() is 2, while ITEM.ordinal() is 1.
     */
    public int value() {
        return value;
    }
}
