/*
 * Empty base class that ConfBill and QuotaPlan extend; it adds no members.
 */
package com.evlavel.mobile.http.synergy.entity;

public class BaseEntity {

}
