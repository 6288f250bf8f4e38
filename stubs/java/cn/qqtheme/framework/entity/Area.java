// Stand-in for AndroidPicker's Area entity (cn.qqtheme.framework): a named area.
package cn.qqtheme.framework.entity;

public abstract class Area {
    private String areaName;

    public Area() {
    }

    public Area(String areaName) {
        this.areaName = areaName;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    @Override
    public String toString() {
        return areaName;
    }
}
