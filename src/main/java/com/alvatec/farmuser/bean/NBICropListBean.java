package com.alvatec.farmuser.bean;

import java.util.ArrayList;

/**
 * @ClassName: NBICropListBean
 */
public class NBICropListBean implements NBIBaseBean {
    // 作物品种
    public ArrayList<NBIVarietyBean> variety;
}
