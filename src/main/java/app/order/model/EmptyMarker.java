package app.order.model;

/**
 * 空协议
 */
public interface EmptyMarker {
}
