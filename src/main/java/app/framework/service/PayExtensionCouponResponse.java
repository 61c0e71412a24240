package app.framework.service;

import app.net.model.Model;
import app.net.model.ResponseData;

/**
 * The answer of a call with no payload of its own: whether it succeeded, and its error if not.
 */
public class PayExtensionCouponResponse extends ResponseData implements Model {
}
