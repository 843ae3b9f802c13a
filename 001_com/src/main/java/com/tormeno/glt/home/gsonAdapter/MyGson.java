/*
 * Parses and writes JSON through one Gson built with custom number adapters; callers use its
 * fromJson and toJson in place of a plain Gson. Each number type is registered for both its
 * primitive and its boxed class, since Gson looks adapters up by the exact type.
 */
package com.tormeno.glt.home.gsonAdapter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * Gson that reads a null or empty string as 0 for int, long and double fields, as the server
 * sends "" where a number is empty.
 */
public class MyGson {
    private final Gson gson;

    public MyGson() {
        gson = new GsonBuilder()
                .registerTypeAdapter(int.class, new NumberAdapter(0))
                .registerTypeAdapter(Integer.class, new NumberAdapter(0))
                .registerTypeAdapter(long.class, new NumberAdapter(1))
                .registerTypeAdapter(Long.class, new NumberAdapter(1))
                .registerTypeAdapter(double.class, new NumberAdapter(2))
                .registerTypeAdapter(Double.class, new NumberAdapter(2))
                .create();
    }

    public <T> T fromJson(String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }

    public <T> T fromJson(String json, Type typeOfT) {
        return gson.fromJson(json, typeOfT);
    }

    public String toJson(Object src) {
        return gson.toJson(src);
    }

    private static class NumberAdapter extends TypeAdapter<Number> {
        /**
         * 0 int, 1 long, 2 double
         */
        private final int kind;

        NumberAdapter(int kind) {
            this.kind = kind;
        }

        @Override
        public void write(JsonWriter out, Number value) throws IOException {
            // Writing is unchanged; a null value is written as JSON null.
            out.value(value);
        }

        @Override
        public Number read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                // A JSON null gives zero too, so boxed fields such as Integer are never left null.
                return zero();
            }
            // nextString also takes number tokens, returning their text, so 5 and "5" read the
            // same.
            String s = in.nextString().trim();
            if (s.isEmpty() || "null".equals(s)) {
                return zero();
            }
            try {
                switch (kind) {
                    case 0:
                        // A decimal is cut toward zero: "12.7" gives 12 and "-3.9" gives -3; an
                        // integer past int range throws NumberFormatException.
                        return s.matches("-?\\d+") ? Integer.parseInt(s) : (int) Double.parseDouble(s);
                    case 1:
                        return s.matches("-?\\d+") ? Long.parseLong(s) : (long) Double.parseDouble(s);
                    default:
                        return Double.parseDouble(s);
                }
            } catch (NumberFormatException e) {
                // Wrapped so callers get Gson's usual parse exception.
                throw new JsonSyntaxException(e);
            }
        }

        private Number zero() {
            // The casts keep each branch boxed as its own type; without them the nested
            // conditional would widen all three to double.
            return kind == 0 ? (Number) 0 : kind == 1 ? (Number) 0L : (Number) 0d;
        }
    }
}
