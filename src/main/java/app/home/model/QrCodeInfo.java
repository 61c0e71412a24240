/*
 * Wraps a single QR code url returned by the service.
 */
package app.home.model;

import app.net.model.Model;

public class QrCodeInfo implements Model {

    public String qrCodeUrl;
}
