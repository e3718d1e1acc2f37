/*
 * Tests JacksonUtils conversions between Java objects, JSON and XML with the small Item bean,
 * including generic binding, null results on bad input, and how XML text and CDATA become values.
 */
package com.bratavel.commons.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class JacksonUtilsTest {

    /**
     * Public fields and a public no-argument constructor let Jackson create and fill instances
     * without setters.
     */
    public static class Item {
        public String name;
        public int count;

        public Item() {
        }

        Item(String name, int count) {
            this.name = name;
            this.count = count;
        }
    }

    @Test
    public void jsonFromObject() {
        assertEquals("{\"name\":\"a\",\"count\":1}", JacksonUtils.jsonFromObject(new Item("a", 1)));
        assertEquals("[{\"name\":\"a\",\"count\":1},{\"name\":\"b\",\"count\":2}]",
                JacksonUtils.jsonFromObject(Arrays.asList(new Item("a", 1), new Item("b", 2))));
        // A bare Object has no properties to write, and the helper is expected to return null
        // rather than throw.
        assertNull(JacksonUtils.jsonFromObject(new Object()));
    }

    @Test
    public void jsonToObject() {
        // The unknown extra property must be skipped, not rejected.
        Item item = JacksonUtils.jsonToObject("{\"name\":\"a\",\"count\":3,\"extra\":true}", Item.class);
        assertEquals("a", item.name);
        assertEquals(3, item.count);
        // Truncated JSON yields null instead of an exception.
        assertNull(JacksonUtils.jsonToObject("{\"name\":", Item.class));
    }

    @Test
    public void jsonToGenericObject() {
        // The trailing class argument is the element type, so entries bind as Item.
        List<?> list = (List<?>) JacksonUtils.jsonToGenericObject("[{\"name\":\"a\",\"count\":1}]", List.class, Item.class);
        assertEquals("a", ((Item) list.get(0)).name);
        // For Map the two trailing classes are the key type and then the value type.
        Map<?, ?> map = (Map<?, ?>) JacksonUtils.jsonToGenericObject("{\"k\":{\"name\":\"b\",\"count\":2}}", Map.class, String.class, Item.class);
        assertEquals(2, ((Item) map.get("k")).count);
    }

    @Test
    public void xml2json() throws Exception {
        // XML text carries no types, so count comes back as the string "1".
        assertEquals("{\"name\":\"a\",\"count\":\"1\"}", JacksonUtils.xml2json("<item><name>a</name><count>1</count></item>"));
    }

    @Test
    public void xml2Object() throws Exception {
        // The text "4" is coerced into the int field, and the unknown element is ignored.
        Item item = JacksonUtils.xml2Object("<item><name>a</name><count>4</count><extra>x</extra></item>", Item.class);
        assertEquals("a", item.name);
        assertEquals(4, item.count);
    }

    @Test
    public void xml2MapKeepsCdataAsText() throws Exception {
        Map<String, Object> map = JacksonUtils.xml2Map("<r><a><![CDATA[<b>x</b>]]></a><n>2</n></r>");
        assertEquals("<b>x</b>", map.get("a"));
        assertEquals("2", map.get("n"));
    }

    @Test
    public void mainPrintsTheCdataValue() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream original = System.out;
        System.setOut(new PrintStream(out, true));
        try {
            JacksonUtils.main(new String[0]);
        } finally {
            // Restored in finally so a failure in main cannot leave later tests writing into the
            // buffer.
            System.setOut(original);
        }
        assertTrue(out.toString().contains("dddddd"));
    }
}
