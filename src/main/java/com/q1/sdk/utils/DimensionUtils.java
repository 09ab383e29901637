/*
 * Maps a fixed set of dimen names to their generated R.dimen ids, so callers can look up a
 * dimension by its string name.
 */
package com.q1.sdk.utils;

import com.q1.sdk.core.R;

import java.util.HashMap;

/**
 * 直接操作dimen文件夹的相关功能取id
 */
@Deprecated
public class DimensionUtils {
    public static HashMap<String,Integer> dimens = new HashMap<>();
    static {
        dimens.put("q1_dp_40", R.dimen.q1_dp_40);
        dimens.put("q1_dp_35", R.dimen.q1_dp_35);
        dimens.put("q1_dp_18", R.dimen.q1_dp_18);
        dimens.put("q1_dp_15", R.dimen.q1_dp_15);
        dimens.put("q1_dp_12", R.dimen.q1_dp_12);
        dimens.put("q1_dp_10", R.dimen.q1_dp_10);
    }

    public static int getResourceId(String name){
        // A name that is not in the map throws NullPointerException rather than returning a
        // default id, so every name in use must be added above.
        if (dimens.containsKey(name)){
            return dimens.get(name);
        }else {
            throw new NullPointerException("DimensionUtils.getResourceId("+name+")，失败,dimens中不包含所需要的dp，请开发及时添加！！！");
        }
    }

}
