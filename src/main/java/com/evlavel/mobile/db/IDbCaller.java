/*
 * Declares no methods, so implementing it adds no members to a class.
 */
package com.evlavel.mobile.db;

public interface IDbCaller {

}
