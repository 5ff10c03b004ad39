/*
 * Serializes a JsonDataset as one JSON object with exactly three fields, in this order: the
 * numeric type, then childs and parameter, which the generator writes as nested values through its
 * codec.
 */
package datasets.utils;

import api.datasets.JsonDataset;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;

public class DatasetHashSerializer extends JsonSerializer<JsonDataset> {

	@Override
	public void serialize(JsonDataset d, JsonGenerator jsonGenerator, SerializerProvider serializerProvider) throws IOException {
		jsonGenerator.writeStartObject();
		jsonGenerator.writeNumberField("type", d.type);
		jsonGenerator.writeObjectField("childs", d.childs);
		jsonGenerator.writeObjectField("parameter", d.parameter);
		jsonGenerator.writeEndObject();
	}
	

}
