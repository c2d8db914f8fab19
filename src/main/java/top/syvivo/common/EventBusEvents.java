/*
 * Groups plain event classes for an event bus: CommandEvent carries one Command value naming an
 * action, DataEvent carries a single string, and BaseEvent and EmptyEvent carry no data.
 */
package top.syvivo.common;

/**
 * EventBus 事件对象
 */

public class EventBusEvents {
    public static class BaseEvent { }
    public static class EmptyEvent { }

    public static class CommandEvent {
        public CommandEvent(Command command){ this.command = command; }

        public Command command;

        public enum Command{
            OPEN_LOGIN_ACTIVITY, // 打开登录页面
            SHOW_FIND_HOUSE_FRAGMENT, // 显示找房模块的 Fragment
            RESET_FIND_HOUSE_FRAGMENT, // 重置找房模块的Fragment为最初始的状态
        }
    }

    public static class DataEvent{
        public DataEvent(String data){ this.data = data; }
        public String data;
    }
}
