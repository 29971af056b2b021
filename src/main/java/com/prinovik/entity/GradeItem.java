/*
 * Declares no fields or methods, so its instances carry no data.
 */
package com.prinovik.entity;

public class GradeItem {
}
