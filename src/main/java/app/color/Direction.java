package app.color;

/**
 * 方向
 */
public enum Direction {
    /**
     * 由左向右
     */
    LEFT_TO_RIGHT,
    /**
     * 由上至下
     */
    TOP_TO_BOTTOM,
    /**
     * 由右向左
     */
    RIGHT_TO_LEFT,
    /**
     * 由下至上
     */
    BOTTOM_TO_TOP,
}
