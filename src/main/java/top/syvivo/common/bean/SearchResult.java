package top.syvivo.common.bean;

/**
 * One search hit: type 1 a business circle, 2 a building, 3 a district.
 */
public class SearchResult {

    private long id;

    private String name;

    private int type;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
