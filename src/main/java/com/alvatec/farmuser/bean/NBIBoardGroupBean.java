/*
 * Groups a titled set of NBIBoardDetailBean boards; board_num is kept as a String, and toString
 * dumps the whole group, boards included, as Gson JSON.
 */
package com.alvatec.farmuser.bean;

import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * @ClassName: NBIBoardGroupBean
 */
public class NBIBoardGroupBean implements NBIBaseBean {

    public String id, title, comment, board_num;

    // 子集
    public ArrayList<NBIBoardDetailBean> boards;

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
