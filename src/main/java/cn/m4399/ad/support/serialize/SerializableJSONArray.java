/*
 * The copy constructor and readObject share putAll, which appends each element of a source array
 * in order. The serialized state is a single string written by writeObject.
 */
package cn.m4399.ad.support.serialize;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 可以随 Java 序列化传递的 {@link JSONArray}：序列化时写入它的 JSON 文本，反序列化时再解析回来。
 */
public class SerializableJSONArray extends JSONArray implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * @param source 要复制的数组；为 null 时得到空数组。
     */
    public SerializableJSONArray(JSONArray source) {
        if (source != null) {
            putAll(source);
        }
    }

    private void putAll(JSONArray source) {
        for (int i = 0; i < source.length(); ++i) {
            put(source.opt(i));
        }
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        // JSONArray itself is not Serializable, so its contents are not written by default; this
        // text is all that is stored.
        out.writeObject(toString());
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        try {
            // Because the superclass is not Serializable, its no-arg constructor runs on reading
            // and leaves the array empty. This step then appends the parsed elements.
            putAll(new JSONArray((String) in.readObject()));
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }
}
