/*
 * Declares an empty class: no fields or methods, so instances carry no data.
 */
package com.prinovik.entity;

public class AlipayBean {
}
