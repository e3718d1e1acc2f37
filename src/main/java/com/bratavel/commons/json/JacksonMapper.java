/*
 * Hands out shared Jackson mappers: one JSON ObjectMapper made when the class loads, one XmlMapper
 * made on first request, and, through the synchronized method, either a new ObjectMapper or the
 * shared one.
 */
package com.bratavel.commons.json;

import com.fasterxml.jackson.dataformat.xml.XmlMapper;

import org.codehaus.jackson.map.ObjectMapper;

public class JacksonMapper {

    private static ObjectMapper mapper = new ObjectMapper();
    
    private static XmlMapper xmlMapper;
    
    private JacksonMapper() {
    }
    
    public static ObjectMapper getInstance() {
        return mapper;
    }
    
    public static XmlMapper getXmlMapperInstance() {
        if (xmlMapper == null) {
            xmlMapper = new XmlMapper();
        }
        return xmlMapper;
    }
    
    public static synchronized ObjectMapper getSyncMapperInstance(boolean createNew) {
        if (createNew) {
            // A new mapper is not stored, so settings changed on it never reach callers of
            // getInstance.
            return new ObjectMapper();
        } else {
            if (mapper == null) {
                mapper = new ObjectMapper();
            }
            return mapper;
        }
    }
}
