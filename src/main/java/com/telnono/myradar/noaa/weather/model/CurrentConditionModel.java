/*
 * An empty class with no declared fields, constructors or methods.
 */
package com.telnono.myradar.noaa.weather.model;

public class CurrentConditionModel {
}
