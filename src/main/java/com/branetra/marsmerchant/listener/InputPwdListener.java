/*
 * Callback that receives the password string once the user confirms input.
 */
package com.branetra.marsmerchant.listener;

public interface InputPwdListener {
    void confirm(String pwd);
}
