/*
 * Empty model class with no fields or methods.
 */
package demo.model;

public class DemoModelA {
}
