/*
 * Declares an empty interface with no constants or methods.
 */
package com.evlavel.mobile.utils;

public interface Iconstants {

}
