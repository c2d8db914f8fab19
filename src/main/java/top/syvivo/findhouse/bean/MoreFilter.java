/*
 * Describes one filter group: a request key, a title, option labels with parallel option values,
 * and whether several options may be chosen. putParam and removeParam write an option's value into
 * or out of a shared parameter map using one of three encodings. A multiple-choice group uses a
 * comma-joined string under one key, a single-choice comma key uses two keys split from that key,
 * and any other single-choice group uses the raw value under one key.
 */
package top.syvivo.findhouse.bean;

import android.text.TextUtils;

import java.util.Map;

public class MoreFilter {
    public String paramKey;

    public String title;

    public boolean isMultipleChoice;

    /**
     * textArray and dataArray are indexed together, so index i gives both the label and the value
     * of the same option, and the two arrays must line up.
     */
    public String[] textArray;

    public Object[] dataArray;

    public MoreFilter(String paramKey, String title, String[] textArray, String[] dataArray) {
        this.paramKey = paramKey;
        this.title = title;
        // This constructor always makes a multiple-choice group.
        this.isMultipleChoice = true;
        this.textArray = textArray;
        this.dataArray = dataArray;
    }

    public MoreFilter(String paramKey, String title, boolean isMultipleChoice, String[] textArray, Object[] dataArray) {
        this.paramKey = paramKey;
        this.title = title;
        this.isMultipleChoice = isMultipleChoice;
        this.textArray = textArray;
        this.dataArray = dataArray;
    }

    public String getParamKey() {
        return paramKey;
    }

    public String getTitle() {
        return title;
    }

    public boolean isMultipleChoice() {
        return isMultipleChoice;
    }

    public String[] getTextArray() {
        return textArray;
    }

    public Object[] getDataArray() {
        return dataArray;
    }

    public void removeParam(Map<String, Object> params, int index) {
        // For a comma key its first key is looked up. An absent key means nothing is selected, so
        // there is nothing to remove.
        Object param = params.get(paramKey.split(",")[0]);
        if (param == null) return;
        Object value = dataArray[index];
        if (isMultipleChoice) {
            // Multiple-choice values are held as one comma-joined string; a comma key is left
            // untouched in this branch.
            String str = (String) param;
            if (str.length() == 0)
                return;
            if (!paramKey.contains(",")) {
                // Removing 3 from "1,3,5" pads to ",1,3,5,", replaces to ",1,5," and trims the
                // ends to "1,5"; removing the only value 3 leaves an empty string, so the key is
                // dropped.
                str = "," + str + ",";
                str = str.replace("," + value + ",", ",");
                str = str.substring(1);
                if (str.length() > 0)
                    str = str.substring(0, str.length() - 1);
                if (str.length() == 0)
                    params.remove(paramKey);
                else
                    params.put(paramKey, str);
            }
        } else if (paramKey.contains(",")) {
            String[] keys = paramKey.split(",");
            String[] datas = value.toString().split(",");
            // Both keys are removed only when both stored halves match the parts of this option's
            // split value.
            if (params.get(keys[0]).equals(datas[0]) && params.get(keys[1]).equals(datas[1])) {
                params.remove(keys[0]);
                params.remove(keys[1]);
            }
        } else if (params.get(paramKey).equals(value)) {
            params.remove(paramKey);
        }
    }

    public void putParam(Map<String, Object> params, int index) {
        Object value = dataArray[index];
        if (isMultipleChoice) {
            // A multiple-choice group with a comma key writes nothing.
            if (!paramKey.contains(",")) {
                String str = (String) params.get(paramKey);
                // An absent or empty value starts the string with this option; with "1,5" stored,
                // adding 3 gives "1,5,3", and adding 5 again returns early because the padded
                // ",1,5," already contains ",5,".
                if (TextUtils.isEmpty(str)) {
                    params.put(paramKey, value + "");
                } else {
                    str = "," + str + ",";
                    if (str.contains("," + value + ","))
                        return;
                    params.put(paramKey, str.substring(1, str.length() - 1) + "," + value);
                }
            }
        } else if (paramKey.contains(",")) {
            // A value such as "x,y" is split, and each part is stored under the matching key,
            // overwriting earlier values so only one choice remains.
            String[] keys = paramKey.split(",");
            String[] datas = value.toString().split(",");
            params.put(keys[0], datas[0]);
            params.put(keys[1], datas[1]);
        } else {
            // A single key stores the raw data object and replaces any earlier choice.
            params.put(paramKey, dataArray[index]);
        }
    }
}
