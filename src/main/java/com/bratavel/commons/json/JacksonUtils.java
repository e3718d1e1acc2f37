/*
 * Converts between Java objects, JSON and XML with two Jackson generations. The JSON methods use
 * the older codehaus mapper shared through JacksonMapper, and when reading or writing fails they
 * print the stack trace and return null. The XML methods read with the shared XmlMapper's parser
 * and pass its tokens to this class's own newer ObjectMapper. Exceptions from the XML methods
 * reach the caller.
 */
package com.bratavel.commons.json;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.Serializable;
import java.io.StringWriter;
import java.util.Map;

import org.codehaus.jackson.JsonFactory;
import org.codehaus.jackson.JsonGenerator;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.type.JavaType;

public final class JacksonUtils implements Serializable {

    private static final long serialVersionUID = -6866770459743937800L;

    private static ObjectMapper objectMapper = new ObjectMapper();

    public static String jsonFromObject(Object vo) {
        org.codehaus.jackson.map.ObjectMapper objectMapper = JacksonMapper.getInstance();
        JsonGenerator jsonGenerator = null;
        StringWriter writer = new StringWriter();
        String json = null;
        try {
            // The generator writes into the StringWriter, so the JSON text is taken from the
            // writer only after writeValue finishes; json stays null if writing throws.
            jsonGenerator = new JsonFactory().createJsonGenerator(writer);
            objectMapper.writeValue(jsonGenerator, vo);
            json = writer.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                jsonGenerator.close();
                writer.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return json;
    }

    public static <T> T jsonToObject(String jsonString, Class<T> type) {
        org.codehaus.jackson.map.ObjectMapper mapper = JacksonMapper.getInstance();
        T vo = null;
        try {
            // configure changes and returns the shared mapper, so from the first call on, every
            // user of JacksonMapper.getInstance skips JSON properties with no matching field
            // instead of failing.
            vo = mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false).readValue(jsonString, type);
        } catch (JsonParseException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return vo;
    }

    @SuppressWarnings("unchecked")
    public static Object jsonToGenericObject(String jsonString, Class<?> collectionType, Class<?>... elementType) {
        org.codehaus.jackson.map.ObjectMapper mapper = JacksonMapper.getInstance();
        Object vo = null;
        try {
            // The target type is built from both class arguments: List.class with Foo.class reads
            // a JSON array into a List of Foo, returned as a plain Object.
            vo = mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false).readValue(jsonString, getCollectionType(collectionType, elementType));
        } catch (JsonParseException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return vo;
    }
    
    public static String xml2json(String xml) throws Exception {
        StringWriter w = new StringWriter();
        JsonParser jp = JacksonMapper.getXmlMapperInstance().getFactory().createParser(xml);
        com.fasterxml.jackson.core.JsonGenerator jg = objectMapper.getFactory().createGenerator(w);
        // Each XML token is copied as the matching JSON event, so the XML structure is written out
        // as JSON text without binding to any Java type.
        while (jp.nextToken() != null) {
            jg.copyCurrentEvent(jp);
        }
        jp.close();
        jg.close();
        return w.toString();
    }
    
    public static <T> T xml2Object(String xml, Class<T> clazz) throws Exception {
        JsonParser jp = JacksonMapper.getXmlMapperInstance().getFactory().createParser(xml);
        // The newer mapper binds the XML parser's token stream as if it were JSON; this configure
        // call also changes the instance that xml2Map uses.
        T t = objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false).readValue(jp, clazz);
        jp.close();
        return t;
    }
    
    public static Map<String, Object> xml2Map(String xml) throws Exception {
        JsonParser jp = JacksonMapper.getXmlMapperInstance().getFactory().createParser(xml);
        // Each child element's name becomes a key in the map.
        return objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false).readValue(jp, new TypeReference<Map<String, Object>>() {} );
    }
    
    private static JavaType getCollectionType(Class<?> collectionType, Class<?>... elementType) {
        org.codehaus.jackson.map.ObjectMapper mapper = JacksonMapper.getInstance();
        // Uses the shared mapper's type factory: Map.class with String.class and Integer.class
        // gives Map<String, Integer>.
        return mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false).getTypeFactory().constructParametricType(collectionType, elementType);
    }
    
    public static void main(String[] args) throws Exception {
        // The root element is not a key, so the CDATA text under A becomes the value of key A and
        // is printed.
        Map<String, Object> map = JacksonUtils.xml2Map("<xml><A><![CDATA[dddddd]]></A></xml>");
        System.out.println(map.get("A"));
    }
}
