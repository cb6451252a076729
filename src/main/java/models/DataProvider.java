/*
 * Declares an empty public model class in the models package with no fields or methods.
 */
package models;

public class DataProvider {
}
