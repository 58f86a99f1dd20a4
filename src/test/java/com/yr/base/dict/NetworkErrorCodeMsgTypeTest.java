package com.yr.base.dict;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class NetworkErrorCodeMsgTypeTest {

    /** A known code finds its type; an unknown or missing code finds none. */
    @Test
    public void getInstanceByCode() {
        assertEquals(NetworkErrorCodeMsgType.NETWORK_ERROR_BALANCE_NOT_ENOUGH, NetworkErrorCodeMsgType.getInstance("120011"));
        assertNull(NetworkErrorCodeMsgType.getInstance("123456"));
        assertNull(NetworkErrorCodeMsgType.getInstance(null));
    }
}
