package com.branetra.marsmerchant.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MethodUtilsTest {

    @Test
    public void cardCodeHidesAllButTheEndsByType() {
        assertEquals("**** **** **** ****6789", MethodUtils.getCardCode("6222020123456789", "1"));
        assertEquals("138*****678", MethodUtils.getCardCode("13812345678", "2"));
        assertEquals("alipay@example.com", MethodUtils.getCardCode("alipay@example.com", "3"));
    }
}
