/*
 * A payment route: pay starts an order and reports through the callback; clear releases held
 * state.
 */
package pay.channel;

import pay.order.PayOrder;

public interface PayChannel {
	public void pay(PayOrder payRequest,PayCallback callback);
	public void clear();
}
