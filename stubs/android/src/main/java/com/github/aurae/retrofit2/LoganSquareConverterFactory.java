/*
 * STAND-IN for the LoganSquare converter for Retrofit 2 (com.github.aurae.retrofit2:converter-logansquare),
 * which the package registry does not serve. Only what the app uses (create()); it converts JSON
 * bodies with LoganSquare itself, for @JsonObject classes and lists of them.
 */
package com.github.aurae.retrofit2;

import com.bluelinelabs.logansquare.LoganSquare;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Converts only a plain class or a List whose element type is a plain class, using LoganSquare for
 * JSON in both directions.
 */
public final class LoganSquareConverterFactory extends Converter.Factory {

    private static final MediaType JSON = MediaType.parse("application/json; charset=UTF-8");

    public static LoganSquareConverterFactory create() {
        return new LoganSquareConverterFactory();
    }

    private LoganSquareConverterFactory() {
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (type instanceof Class) {
            Class<?> cls = (Class<?>) type;
            return body -> {
                try {
                    return LoganSquare.parse(body.byteStream(), cls);
                } finally {
                    body.close();
                }
            };
        }
        Class<?> element = listElement(type);
        if (element != null) {
            return body -> {
                try {
                    return LoganSquare.parseList(body.byteStream(), element);
                } finally {
                    body.close();
                }
            };
        }
        // Returning null makes Retrofit try the next registered converter factory for any other
        // type, such as a Map or a nested generic.
        return null;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        if (type instanceof Class) {
            return value -> RequestBody.create(JSON, LoganSquare.serialize(value));
        }
        Class<?> element = listElement(type);
        if (element != null) {
            return value -> RequestBody.create(JSON, serializeList((List<?>) value, element));
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static <E> String serializeList(List<?> list, Class<E> element) throws java.io.IOException {
        return LoganSquare.serialize((List<E>) list, element);
    }

    private static Class<?> listElement(Type type) {
        if (type instanceof ParameterizedType) {
            ParameterizedType parameterized = (ParameterizedType) type;
            if (parameterized.getRawType() == List.class && parameterized.getActualTypeArguments()[0] instanceof Class) {
                return (Class<?>) parameterized.getActualTypeArguments()[0];
            }
        }
        return null;
    }
}
