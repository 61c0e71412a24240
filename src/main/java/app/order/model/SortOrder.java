/*
 * String codes for product sorting by default order, price or sales count, each available
 * ascending or descending.
 */
package app.order.model;

/**
 * 商品排序
 */
public interface SortOrder {
    String NORMAL_DESC = "NORMAL_DESC";
    String NORMAL_ASC = "NORMAL_ASC";
    String PRICE_DESC = "PRICE_DESC";
    String PRICE_ASC = "PRICE_ASC";
    String SALES_COUNT_DESC = "SALES_COUNT_DESC";
    String SALES_COUNT_ASC = "SALES_COUNT_ASC";
}
