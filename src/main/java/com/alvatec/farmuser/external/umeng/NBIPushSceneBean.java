/*
 * Generic push payload tagged by a scene id. getScene_id parses the string id and returns 0 when
 * it is null or not numeric.
 */
package com.alvatec.farmuser.external.umeng;

import com.google.gson.Gson;
import com.alvatec.farmuser.bean.NBIBaseBean;

public class NBIPushSceneBean<T> implements NBIBaseBean {
    public T data;
    public String scene_id;

    public int getScene_id() {
        try {
            return Integer.parseInt(scene_id);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }



    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
