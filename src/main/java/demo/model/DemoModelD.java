/*
 * Empty model class, declaring no members at all.
 */
package demo.model;

public class DemoModelD {
}
