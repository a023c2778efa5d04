/*
 * Empty class declaring no fields or methods.
 */
package com.branetra.marsmerchant.location;

public class GetGPS {
}
