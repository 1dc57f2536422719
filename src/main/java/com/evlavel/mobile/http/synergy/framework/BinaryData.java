package com.evlavel.mobile.http.synergy.framework;

/**
 * 返回二进制数据的封装类
 */
public class BinaryData{
}
