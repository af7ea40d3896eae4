/*
 * Converts queue entries to and from bytes by wrapping each object's Gson JSON in an envelope that
 * records its runtime class name. toStream writes that envelope and closes the writer, which
 * flushes it to the stream. from reads the name back, loads that class and decodes the inner JSON
 * string into it, so subclasses of T keep their type across a round trip.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import com.google.gson.JsonObject;
import com.google.gson.Gson;
import com.squareup.tape.FileObjectQueue;

public class TaskSerializer<T> implements FileObjectQueue.Converter<T> {

    private final Gson gson;

    public TaskSerializer(Gson gson) {
        this.gson = gson;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T from(byte[] data) {
        T object = null;

        Reader r = new InputStreamReader(new ByteArrayInputStream(data));
        JsonObject rootObject = gson.fromJson(r, JsonObject.class);
        Class<?> concreteClass;
        try {
            // An unknown class name makes from return null instead of throwing.
            concreteClass = Class.forName(rootObject.get("concrete_class_name").getAsString());
        } catch (ClassNotFoundException e) {
            return object;
        }
        String objectJsonString = rootObject.get("concrete_class_object").getAsString();
        object = (T) gson.fromJson(objectJsonString, concreteClass);

        return object;
    }

    @Override
    public void toStream(T object, OutputStream bytes) throws IOException {

        Writer w = new OutputStreamWriter(bytes);
        JsonObject root = new JsonObject();
        root.addProperty("concrete_class_name", object.getClass().getName());
        // The inner object is stored as a JSON string, so it is escaped inside the envelope, for
        // example {"concrete_class_name":"a.B","concrete_class_object":"{\"x\":1}"}.
        root.addProperty("concrete_class_object",
                gson.toJson(object));
        gson.toJson(root, w);
        w.close();
    }
}
