package ui.pager;

/**
 * Three style constants, with no fields or behaviour of their own.
 */
public enum ShapeStyle {
    LONGGRAIN,
    ROUND,

    LONGGRAIN2
}
