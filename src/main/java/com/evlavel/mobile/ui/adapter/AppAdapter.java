/*
 * Declares an empty public class with no fields or methods.
 */
package com.evlavel.mobile.ui.adapter;

public class AppAdapter
{
}
