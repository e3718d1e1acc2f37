/*
 * Checks that getSyncMapperInstance(false) returns the shared getInstance() mapper, that true
 * yields a separate one, and that configuring the separate one leaves JacksonUtils output
 * unchanged.
 */
package com.bratavel.commons.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import java.util.Collections;

import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.SerializationConfig;
import org.junit.Test;

public class JacksonMapperTest {

    @Test
    public void sharedAndPrivateMappers() {
        assertSame(JacksonMapper.getInstance(), JacksonMapper.getSyncMapperInstance(false));
        ObjectMapper own = JacksonMapper.getSyncMapperInstance(true);
        assertNotSame(JacksonMapper.getInstance(), own);
        // Indentation is enabled only on the separate mapper, and the compact string below shows
        // it did not reach the mapper JacksonUtils uses.
        own.configure(SerializationConfig.Feature.INDENT_OUTPUT, true);
        assertEquals("{\"a\":1}", JacksonUtils.jsonFromObject(Collections.singletonMap("a", 1)));
    }
}
