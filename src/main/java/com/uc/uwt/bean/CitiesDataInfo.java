/*
 * Adds a hot-city list to the generic DataInfo<T> response; each HotCity reuses every
 * AreaInfo.Area field and adds the code of its parent area.
 */
package com.uc.uwt.bean;

import com.sydenex.base.bean.DataInfo;

import java.util.List;

/**
 * 省市数据(datas 为压缩编码后的省市区json)和热门城市
 */
public class CitiesDataInfo<T> extends DataInfo<T> {
    private List<HotCity> hotCity;

    public List<HotCity> getHotCity() {
        return hotCity;
    }

    public static class HotCity extends AreaInfo.Area {
        private String parentAreaCode;

        public String getParentAreaCode() {
            return parentAreaCode;
        }
    }
}
