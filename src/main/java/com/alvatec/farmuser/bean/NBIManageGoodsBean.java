/*
 * Goods row of a stock movement. It joins the goods' identity with the user's inbound batch entry
 * or outbound batch choice, plus the chosen unit and amount. setGoodsBatch stores the picked batch
 * and derives batchUnit from it. updateUnit then matches that unit against a fresh unit list to
 * set selectedUnitPosition, so setGoodsBatch must run first for the match to be found.
 * writeToParcel and the protected constructor must keep the same field order.
 */
package com.alvatec.farmuser.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alvatec.farmuser.data.InPutGoodsUnit;
import com.alvatec.farmuser.data.ItemBatch;

import java.util.ArrayList;

/**
 * A goods row of a stock movement. Ids and price are strings. createTime is in seconds and
 * shelfLife in days. The parcel carries the scalar fields only; the chosen batch and the unit
 * list are looked up again on the screen that needs them.
 */
public class NBIManageGoodsBean implements Parcelable {
    /**
     * All seven are kept as strings, the ids and price included; nothing in this class parses
     * them.
     */
    private String goods_id, goods_name, unit, brand, url, price, type_id;
    private boolean isSelected;

    // 是否开启批次
    public boolean batchSwitch;
    // 入库批次
    public String batch;
    public long createTime;
    public int shelfLife;
    // 出库选择的批次
    public ItemBatch itemBatch;
    // 出库批次的单位
    public InPutGoodsUnit batchUnit;
    /**
     * Public, but updateUnit is the only code here that sets it, and it also resets
     * selectedUnitPosition. Assigning the list directly leaves the old position pointing into the
     * new list.
     */
    public ArrayList<InPutGoodsUnit> mUnitList;
    // -1 means no unit chosen yet
    public int selectedUnitPosition = -1;
    public float userAmount;

    /**
     * No-arg constructor for building a row in code: every field starts at its default, and
     * selectedUnitPosition starts at -1.
     */
    public NBIManageGoodsBean() {
    }

    /**
     * Reads must follow the order in writeToParcel.
     */
    protected NBIManageGoodsBean(Parcel in) {
        // itemBatch, batchUnit and mUnitList are not read here, so a rebuilt row has them null
        // until setGoodsBatch and updateUnit run again.
        goods_id = in.readString();
        goods_name = in.readString();
        unit = in.readString();
        brand = in.readString();
        url = in.readString();
        price = in.readString();
        type_id = in.readString();
        isSelected = in.readByte() != 0;
        batchSwitch = in.readByte() != 0;
        batch = in.readString();
        createTime = in.readLong();
        shelfLife = in.readInt();
        // The position survives the parcel but its list does not. After rebuilding, it indexes a
        // null mUnitList until updateUnit supplies a list and resets it.
        selectedUnitPosition = in.readInt();
        userAmount = in.readFloat();
    }

    public static final Creator<NBIManageGoodsBean> CREATOR = new Creator<NBIManageGoodsBean>() {
        @Override
        public NBIManageGoodsBean createFromParcel(Parcel in) {
            return new NBIManageGoodsBean(in);
        }

        @Override
        public NBIManageGoodsBean[] newArray(int size) {
            return new NBIManageGoodsBean[size];
        }
    };

    /**
     * Picks an outbound batch; its unit becomes batchUnit. null clears both.
     */
    public void setGoodsBatch(ItemBatch batch) {
        itemBatch = batch;
        // Passes the batch's getUnit_id and getGoods_unit_name, with 0, null and -1 fixed for the
        // other arguments; a null batch clears batchUnit as well as itemBatch.
        batchUnit = batch == null ? null : new InPutGoodsUnit(0, null, batch.getUnit_id(), batch.getGoods_unit_name(), -1);
    }

    /**
     * Replaces the unit list and chooses the entry with batchUnit's unit id, or none (-1).
     */
    public void updateUnit(ArrayList<InPutGoodsUnit> units) {
        mUnitList = units;
        // Reset first, so a missing batchUnit, a null list or no matching id all leave -1.
        selectedUnitPosition = -1;
        // A null units list has already been stored in mUnitList before this early return.
        if (batchUnit == null || units == null) return;
        // Stops at the first match. Example: batchUnit unit id 5 and list ids 3, 5, 5 give
        // selectedUnitPosition 1.
        for (int i = 0; i < units.size(); i++) {
            if (units.get(i).getUnit_id() == batchUnit.getUnit_id()) {
                selectedUnitPosition = i;
                return;
            }
        }
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getType_id() {
        return type_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Same order as the constructor reads; a field added to one side must be added to the
        // other at the same place.
        parcel.writeString(goods_id);
        parcel.writeString(goods_name);
        parcel.writeString(unit);
        parcel.writeString(brand);
        parcel.writeString(url);
        parcel.writeString(price);
        parcel.writeString(type_id);
        // Booleans go out as one byte, 1 or 0, and are read back as nonzero meaning true.
        parcel.writeByte((byte) (isSelected ? 1 : 0));
        parcel.writeByte((byte) (batchSwitch ? 1 : 0));
        parcel.writeString(batch);
        parcel.writeLong(createTime);
        parcel.writeInt(shelfLife);
        parcel.writeInt(selectedUnitPosition);
        parcel.writeFloat(userAmount);
    }
}
