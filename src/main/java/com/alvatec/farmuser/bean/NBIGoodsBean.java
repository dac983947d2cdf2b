/*
 * Carries one stock item with store, quantity and unit details, and can be passed between Android
 * components as a Parcelable. The parcel constructor reads nine strings and then one byte for
 * isSelected, in exactly the order writeToParcel writes them. CREATOR hands that constructor to
 * the framework. revert2Manage copies the goods identity, unit and selection into an
 * NBIManageGoodsBean.
 */
package com.alvatec.farmuser.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * @ClassName: NBIGoodsBean
 */
public class NBIGoodsBean implements NBIBaseBean, Parcelable {
    /**
     * Reads must follow writeToParcel field for field; adding or reordering a field on one side
     * only would shift every later value.
     */
    protected NBIGoodsBean(Parcel in) {
        num = in.readString();
        store_id = in.readString();
        goods_id = in.readString();
        goods_name = in.readString();
        amount = in.readString();
        unit = in.readString();
        unit_id = in.readString();
        goods_status = in.readString();
        store_name = in.readString();
        // The boolean travels as a byte: any non-zero byte reads as true, matching the 1 or 0
        // written in writeToParcel.
        isSelected = in.readByte() != 0;
    }

    private String num;
    private String store_id;
    private String goods_id;
    private String goods_name;
    private String amount;
    private String unit;
    private String unit_id;
    private String goods_status;
    private String store_name;
    private boolean isSelected;

    /**
     * Leaves every String null and isSelected false, for code that builds the bean first and fills
     * it through the setters.
     */
    public NBIGoodsBean() {
    }

    public static final Creator<NBIGoodsBean> CREATOR = new Creator<NBIGoodsBean>() {
        @Override
        public NBIGoodsBean createFromParcel(Parcel in) {
            return new NBIGoodsBean(in);
        }

        @Override
        public NBIGoodsBean[] newArray(int size) {
            return new NBIGoodsBean[size];
        }
    };

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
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

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getUnit_id() {
        return unit_id;
    }

    public void setUnit_id(String unit_id) {
        this.unit_id = unit_id;
    }

    public String getGoods_status() {
        return goods_status;
    }

    public void setGoods_status(String goods_status) {
        this.goods_status = goods_status;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

    /**
     * Copies only goods_id, goods_name, unit and isSelected; num, amount, store_id, store_name,
     * unit_id and goods_status are not carried over.
     */
    public NBIManageGoodsBean revert2Manage() {

        NBIManageGoodsBean manageGoodsBean = new NBIManageGoodsBean();

        manageGoodsBean.setGoods_id(goods_id);
        manageGoodsBean.setGoods_name(goods_name);
        manageGoodsBean.setUnit(unit);
        manageGoodsBean.setSelected(isSelected);

        return manageGoodsBean;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(num);
        parcel.writeString(store_id);
        parcel.writeString(goods_id);
        parcel.writeString(goods_name);
        parcel.writeString(amount);
        parcel.writeString(unit);
        parcel.writeString(unit_id);
        parcel.writeString(goods_status);
        parcel.writeString(store_name);
        // isSelected goes last as 1 or 0, the position the parcel constructor expects.
        parcel.writeByte((byte) (isSelected ? 1 : 0));
    }
}
