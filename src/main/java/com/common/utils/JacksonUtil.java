/*
 * Maps JSON text to an object of the given class with one shared ObjectMapper.
 */
package com.common.utils;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Jackson 的 json 解析
 */
public class JacksonUtil {

    /**
     * Fields in the JSON that the class lacks are ignored instead of failing the read.
     */
    private static final ObjectMapper objectMapper = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    public static <T> T json2pojo(String json, Class<T> clazz) throws Exception {
        return objectMapper.readValue(json, clazz);
    }
}
