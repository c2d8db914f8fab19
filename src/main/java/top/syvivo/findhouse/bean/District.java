package top.syvivo.findhouse.bean;

/**
 * One district or business circle (region/areaList, businessCircle/getByAreaId). Filled by fastjson from "id" and "name".
 */
public class District implements IArea {
    public long id;
    public String name;

    public District() {
    }

    public District(String name, long id) {
        this.name = name;
        this.id = id;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }
}
