/*
 * Declares an empty public class BR with no fields or methods.
 */
package com.braridex.point;

public class BR {
}
