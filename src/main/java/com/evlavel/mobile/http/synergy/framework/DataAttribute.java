package com.evlavel.mobile.http.synergy.framework;

/**
 * 数据视图的元数据。The server sends none, so it has no members.
 */
public class DataAttribute {

}
