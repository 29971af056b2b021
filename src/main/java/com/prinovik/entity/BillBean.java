/*
 * Declares an empty class with no fields or methods to hold data.
 */
package com.prinovik.entity;

public class BillBean {
}
