/*
 * Declares a status bar utility class that has no members.
 */
package com.weltera.newby_ui.utils;

public class StatusBarUtil {
}
