/*
 * Three possible outcomes of a permission lookup: granted, denied or not found.
 */
package com.branetra.marsmerchant.ease.runtimepermissions;

enum Permissions {
    GRANTED,
    DENIED,
    NOT_FOUND
}
