/*
 * Three-level region tree. An AreaInfo province holds CityList entries, and each CityList is an
 * Area with its own list of district Areas. Every level carries a mutable select flag for
 * client-side selection state.
 */
package com.uc.uwt.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 省(市、区)：省下有市，市下有区
 */
public class AreaInfo implements Serializable {
    private String areaCode;
    private String areaName;
    private boolean select;
    private List<CityList> cityList;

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

    public List<CityList> getCityList() {
        return cityList;
    }

    /**
     * Inherits code, name and select from Area, so a city can be handled like any district where
     * only those fields matter.
     */
    public static class CityList extends Area {
        private List<Area> areaList;

        public List<Area> getAreaList() {
            return areaList;
        }
    }

    public static class Area implements Serializable {
        private String areaCode;
        private String areaName;
        private boolean select;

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
    }
}
