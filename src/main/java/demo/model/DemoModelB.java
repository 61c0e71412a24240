/*
 * Empty model class; it declares no members.
 */
package demo.model;

public class DemoModelB {
}
