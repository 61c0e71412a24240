package calendar.state;

/**
 * 左右侧面板打开或关闭状态
 */

public enum PanelState {
    /**
     * 左侧打开状态
     */
    LEFTOPEN,
    /**
     * 右侧打开状态
     */
    RIGHTOPEN,
    /**
     * 关闭状态
     */
    CLOSE
}
