/*
 * Lets any area type expose an id and display name for area lists.
 */
package top.syvivo.findhouse.bean;

/**
 * 公共区域
 */

public interface IArea {
    long getId();

    String getName();
}
