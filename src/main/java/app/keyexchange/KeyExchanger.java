/*
 * Runs a two-step key exchange over HTTP: startExchange downloads the server's RSA public key, and
 * a successful download passes that key to EncryptUtils and then posts a Base64-encoded AES seal.
 * Both requests report back to this object as the RequestCallback, which tells them apart by the
 * KeyExchangeType stored in each container. A static flag, shared by every instance, keeps a
 * second exchange from starting until the current one ends in success, key rejection or giving up.
 * Each of those endings notifies the listener.
 */
package app.keyexchange;

import android.util.Base64;

import com.misavan.android.lib.security.EncryptUtils;

import app.setup.ConfigStore;
import app.http.RequestCallback;
import app.http.RequestClient;
import app.http.request.RequestContainer;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;
import org.json.JSONObject;

public class KeyExchanger implements RequestCallback {

    /**
     * Counts retries, not attempts: with retryCount running from 0 to 4, a step can be resent five
     * times, and the sixth failure gives up.
     */
    public static final int MAX_RETRIES = 5;
    /**
     * Shared by both steps and reset on any success, so a failed AES update after a good key
     * download starts counting from zero.
     */
    public int retryCount = 0;
    public RequestClient requestManager;
    public KeyExchangeListener listener;
    /**
     * Static, so it guards across all KeyExchanger instances; it is cleared only in the three
     * ending paths.
     */
    public static AtomicBoolean exchanging = new AtomicBoolean();
    public final static ReentrantLock lock = new ReentrantLock();
    public final static Condition lockCondition = lock.newCondition();

    public KeyExchanger(KeyExchangeListener listener) {
        // Passing this as the callback routes every request result to onSuccess or onFailed below.
        requestManager = new RequestClient(this);
        requestManager.setEnabled(true);
        this.listener = listener;
    }

    private void sendAesKeyUpdate() {
        // The seal bytes go out Base64-encoded as the raw body of an unencrypted request.
        String aesKeyUpdate = new String(Base64.encode(EncryptUtils.getSeal(), Base64.DEFAULT));
        RequestContainer request = new RequestContainer(KeyExchangeType.AES_SERCRET_KEY_UPDATE);
        request.setUrl(ConfigStore.getInstance().getDomain() + "secretKeyUpdate.json");
        request.setEncrypted(false);
        request.setBody(aesKeyUpdate.getBytes());
        requestManager.execute(request);
    }

    public void requestClientKey() {
        RequestContainer request = new RequestContainer(KeyExchangeType.CLIENT_KEY_DOWNLOAD);
        request.setUrl(ConfigStore.getInstance().getDomain() + "clientKeyDownload.json");
        request.setEncrypted(false);
        requestManager.execute(request);
    }

    public synchronized boolean startExchange() {
        // compareAndSet tests and claims the flag in one atomic step, so when callers race, only
        // one sends the key request and the others get false.
        if (exchanging.compareAndSet(false, true)) {
            requestClientKey();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onFailed(RequestContainer requestContainer, JSONObject jsonObject, boolean b) throws Exception {
        // The container's ServiceInfo says which step failed, so only that step is resent instead
        // of restarting the whole exchange.
        KeyExchangeType type = (KeyExchangeType) requestContainer.getServiceInfo();
        if (retryCount < MAX_RETRIES) {
            switch (type) {
                case AES_SERCRET_KEY_UPDATE:
                    sendAesKeyUpdate();
                    break;

                case CLIENT_KEY_DOWNLOAD:
                    requestClientKey();
                    break;
            }
            retryCount++;
        } else {
            // Resetting the count gives the next exchange its full retries, and clearing the flag
            // before onGiveUp lets the listener start a new exchange.
            retryCount = 0;
            exchanging.set(false);
            listener.onGiveUp();
        }
    }

    @Override
    public void onSuccess(RequestContainer requestContainer, Object o) throws JSONException {
        retryCount = 0;
        KeyExchangeType type = (KeyExchangeType) requestContainer.getServiceInfo();
        switch (type) {
            case AES_SERCRET_KEY_UPDATE:
                exchanging.set(false);
                listener.onSecretKeyUpdated();
                break;
            case CLIENT_KEY_DOWNLOAD:
                synchronized (("lock")) {
                    JSONObject json = (JSONObject) o;
                    // getString throws JSONException when the response has no key field, and that
                    // exception leaves onSuccess through its throws clause.
                    byte[] rsaKey = json.getString("key").getBytes();
                    // A false result ends the exchange through onRsaKeyInvalid, while true moves
                    // on to the AES step.
                    boolean success = EncryptUtils.setRsaPubKey(rsaKey, rsaKey.length);
                    if (!success) {
                        exchanging.set(false);
                        listener.onRsaKeyInvalid();
                    } else {
                        sendAesKeyUpdate();
                    }
                    break;
                }

        }
    }

    public interface KeyExchangeListener {

        /**
         * Called when the downloaded RSA key is rejected
         */
        void onRsaKeyInvalid();

        /**
         * Called when the AES secret key update succeeded
         */
        void onSecretKeyUpdated();

        /**
         * Called when all retries have been used up
         */
        void onGiveUp();
    }
}
