package top.syvivo.findhouse.bean;

/**
 * One subway station (subwayStation/search). Filled by fastjson from "id" and "name".
 */
public class SubwaySite implements IArea {
    public long id;
    public String name;

    public SubwaySite() {
    }

    public SubwaySite(String name, long id) {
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
