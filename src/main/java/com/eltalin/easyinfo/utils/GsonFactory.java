/*
 * Builds a Gson whose one custom factory wraps List adapters. When a list field holds any JSON
 * string, the string is consumed and the field reads as null; arrays, and all writing, go to
 * Gson's normal list adapter. Each call builds a new Gson.
 */
package com.eltalin.easyinfo.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;

/**
 * 服务器在没有数据时会把列表字段给成字符串（如 "data":""），这里的 Gson 把这种字符串读成 null 而不是解析失败
 */
public class GsonFactory {

    public static Gson createStringArrayGson() {
        return new GsonBuilder().registerTypeAdapterFactory(new TypeAdapterFactory() {
            @Override
            public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
                if (!List.class.isAssignableFrom(type.getRawType())) {
                    // Returning null tells Gson that this factory does not handle the type, so
                    // Gson moves on to the next factory.
                    return null;
                }
                // getDelegateAdapter skips this factory, so the wrapper gets the standard
                // collection adapter instead of calling itself.
                final TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);
                return new TypeAdapter<T>() {
                    @Override
                    public void write(JsonWriter out, T value) throws IOException {
                        delegate.write(out, value);
                    }

                    @Override
                    public T read(JsonReader in) throws IOException {
                        if (in.peek() == JsonToken.STRING) {
                            // The string must be consumed to keep the reader in step. Any string
                            // value becomes null, for example "none" as well as "".
                            in.nextString();
                            return null;
                        }
                        return delegate.read(in);
                    }
                };
            }
        }).create();
    }
}
