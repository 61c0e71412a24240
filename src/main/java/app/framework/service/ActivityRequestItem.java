package app.framework.service;

/**
 * Marks an object nested in a request model; it is sent as a JSON object inside the body.
 */
public interface ActivityRequestItem {
}
