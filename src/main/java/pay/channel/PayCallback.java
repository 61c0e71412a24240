/*
 * Receives a payment outcome together with the channel that reported it and a message.
 */
package pay.channel;

public interface PayCallback {
	public void onSuccess(PayChannel cannel,String params);
	public void onError(PayChannel cannel,String params);
}
