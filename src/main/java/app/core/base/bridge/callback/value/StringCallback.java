/*
 * Callback contract that delivers a single string value to its receiver.
 */
package app.core.base.bridge.callback.value;

public interface StringCallback {

    void onValue(String value);

}
