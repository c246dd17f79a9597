/*
 * Declares a public class that has no fields or methods.
 */
package cn.cyrotec.newborn.widget.superrecyclerview;

public class SuperAdapter {
}
