// Stand-in for AndroidPicker's County entity (cn.qqtheme.framework): a county or district.
package cn.qqtheme.framework.entity;

public class County extends Area {
    public County() {
    }

    public County(String areaName) {
        super(areaName);
    }
}
