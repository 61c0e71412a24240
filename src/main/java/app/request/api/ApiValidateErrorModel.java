package app.request.api;

/**
 * A validation error of a request; carries nothing its receivers read.
 */
public class ApiValidateErrorModel {
}
