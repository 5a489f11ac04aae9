package com.uc.uwt.bean;

import com.sydenex.base.bean.DataInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 省市数据(datas 为压缩编码后的省市区json)和热门城市
 */
public class CitiesDataInfo<T> extends DataInfo<T> {
    private List<HotCity> hotCity;

    public List<HotCity> getHotCity() {
        return hotCity;
    }

    public static class HotCity implements Serializable {
        private String areaCode;
        private String areaName;
        private boolean select;
        private String parentAreaCode;

        public String getAreaCode() {
            return areaCode;
        }

        public String getAreaName() {
            return areaName;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public String getParentAreaCode() {
            return parentAreaCode;
        }
    }
}
