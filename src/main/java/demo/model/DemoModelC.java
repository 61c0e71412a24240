/*
 * Empty model class with no state or behaviour.
 */
package demo.model;

public class DemoModelC {
}
