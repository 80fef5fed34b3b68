/*
 * Declares an empty class with no fields, methods or behaviour.
 */
package com.evlazo.vasperpgps.Employee.Improvement;

public class testc{
}
