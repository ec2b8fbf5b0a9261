/*
 * Declares an empty model class with no fields or methods.
 */
package com.selvorix.newsletter.models;

public class Deneme {
}
