/*
 * Holds value records, each with a type, a value, an order number, max and min bounds and a
 * creation time string.
 */
package app.home.model;

import app.net.model.Model;

import java.util.List;

public class ValueRecordList implements Model {

    public List<ValueRecord> list;

    public class ValueRecord implements Model {

        public String type;
        public double valueNumber;
        public double orderNumber;
        public double maxValue;
        public double minValue;
        public String gmtCreate;
    }
}
