/*
 * Declares a class with no fields or methods.
 */
package com.weltera.newby.entity;

public class CooperateUserPost {
}
