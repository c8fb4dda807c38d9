/*
 * Holds two empty annotation types nested inside an otherwise empty class.
 */
package com.edu.classroom.teach.api.model;

public class KeShiInfo {

  public @interface KeShiType {

  }

  public @interface KeShiSectionType {

  }
}
