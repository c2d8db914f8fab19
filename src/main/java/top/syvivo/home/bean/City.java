/*
 * A city in the picker list, with a hot flag and an id; its name is what getSortContent returns
 * for sorting.
 */
package top.syvivo.home.bean;

import app.list.sort.SortableItem;

public class City extends SortableItem {
    public String name;
    public boolean hot;
    public long id;

    public City() {
    }

    public City(String name) {
        this.name = name;
    }

    @Override
    public String getSortContent() {
        return name;
    }
}
