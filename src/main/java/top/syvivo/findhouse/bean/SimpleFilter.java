package top.syvivo.findhouse.bean;

/**
 * One option of a filter popup: the label shown and the value sent (null means the 不限 choice).
 */
public class SimpleFilter {
    public String text;
    public Object value;

    public SimpleFilter(String text, Object value) {
        this.text = text;
        this.value = value;
    }

    public String getText() {
        return text;
    }

    public Object getValue() {
        return value;
    }
}
