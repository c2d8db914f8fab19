package top.syvivo.findhouse.bean;

/**
 * One subway line (subwayLine/search). Filled by fastjson from "id" and "name".
 */
public class SubwayLine implements IArea {
    public long id;
    public String name;

    public SubwayLine() {
    }

    public SubwayLine(String name, long id) {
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
