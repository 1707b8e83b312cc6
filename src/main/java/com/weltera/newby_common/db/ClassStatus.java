/*
 * Declares a class with no fields, constructors or methods of its own.
 */
package com.weltera.newby_common.db;

public class ClassStatus {

}
