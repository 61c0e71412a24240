/*
 * Serializable marker type for the network model classes.
 */
package app.net.model;

import java.io.Serializable;

public interface Model extends Serializable {}
