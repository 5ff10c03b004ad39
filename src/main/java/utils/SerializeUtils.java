/*
 * Converts objects to and from JSON (compact or pretty-printed) and BSON through shared,
 * statically configured Jackson mappers. Each public method picks a mapper or writer and passes it
 * to one of the private serializeObject or deserializeObject helpers, which handle the byte
 * streams. All of these helpers return null on failure instead of throwing. The mappers are built
 * once in the static initializer and then shared by every call.
 */
package utils;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectWriter;
import com.fasterxml.jackson.databind.util.TokenBuffer;

import de.undercouch.bson4jackson.BsonFactory;
import de.undercouch.bson4jackson.BsonGenerator;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

public class SerializeUtils {
	/**
	 * Shared JSON mapper. The static block turns off failing on unknown properties, so JSON input
	 * with extra fields still deserializes.
	 */
	private static final ObjectMapper jsonMapper = new ObjectMapper();
	/**
	 * This writer only serializes, so the deserialization setting applied to jsonMapper later does
	 * not affect it.
	 */
	private static final ObjectWriter prettyJsonWriter = jsonMapper.writer().withDefaultPrettyPrinter();
	/**
	 * BSON mapper with its own factory. It keeps Jackson's default handling of unknown properties,
	 * so unlike the JSON path, extra fields in BSON input cause a mapping error, which the
	 * deserialize helper turns into null.
	 */
	private static final ObjectMapper bsonMapper;
	static {
		jsonMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		BsonFactory fac = new BsonFactory();
		fac.enable(BsonGenerator.Feature.ENABLE_STREAMING);
		bsonMapper = new ObjectMapper(fac);
	}

	public static byte[] serializeObjectAsBson(Object obj) {
		byte[] result = serializeObject(bsonMapper, obj);
		return result;
	}

	/**
	 * Writes obj into an in-memory buffer and returns its bytes. Any Jackson or I/O failure is
	 * printed and gives null, so callers must check for null rather than catch exceptions.
	 */
	private static final byte[] serializeObject(final ObjectMapper mapper, final Object obj) {
		byte[] result = null;
		try (ByteArrayOutputStream baos = new ByteArrayOutputStream()) {
			mapper.writeValue(baos, obj);
			result = baos.toByteArray();
		} catch (JsonGenerationException e) {
			e.printStackTrace();
		} catch (JsonMappingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;

	}

	/**
	 * Same flow as the mapper variant, but uses an ObjectWriter so the pretty-printing
	 * configuration is applied.
	 */
	private static final byte[] serializeObject(final ObjectWriter writer, final Object obj) {
		byte[] result = null;
		try (ByteArrayOutputStream baos = new ByteArrayOutputStream()) {
			writer.writeValue(baos, obj);
			result = baos.toByteArray();
		} catch (JsonGenerationException e) {
			e.printStackTrace();
		} catch (JsonMappingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Returns UTF-8 JSON bytes: indented if pretty is true, compact otherwise. Returns null if
	 * serialization fails.
	 */
	public static byte[] serializeObjectAsBytes(final Object obj, final boolean pretty) {
		byte[] data = null;
		if (pretty) {
			data = serializeObject(prettyJsonWriter, obj);
		} else {
			data = serializeObject(jsonMapper, obj);
		}
		return data;
	}

	public static String serializeObject(final Object obj) {
		return serializeObject(obj, false);
	}

	public static String serializeObject(final Object obj, final boolean pretty) {
		byte[] data = serializeObjectAsBytes(obj, pretty);
		// A null result from a failed serialization passes through as null instead of becoming a
		// string.
		return data == null ? null : new String(data, StandardCharsets.UTF_8);
	}

	public static <T> T deserializeObjectFromBson(final byte[] data, final TypeReference<T> tr) {
		return deserializeObject(bsonMapper, data, tr);
	}

	public static <T> T deserializeObject(final String ser, final TypeReference<T> tr) {
		// The string is encoded as UTF-8 before parsing, so a null ser throws here instead of
		// returning null.
		return deserializeObject(jsonMapper, ser.getBytes(StandardCharsets.UTF_8), tr);
	}

	public static <T> T deserializeObject(final byte[] data, final TypeReference<T> tr) {
		return deserializeObject(jsonMapper, data, tr);
	}

	/**
	 * Null data gives null. Malformed input also gives null, without printing anything. Mapping
	 * and I/O errors are printed and also give null.
	 */
	private static <T> T deserializeObject(final ObjectMapper mapper, final byte[] data, final TypeReference<T> tr) {
		if(data == null) {
			return null;
		} else {
			T result = null;

			try (ByteArrayInputStream bais = new ByteArrayInputStream(data)) {
				result = mapper.readValue(bais, tr);
			} catch (JsonParseException e) {
				// unparseable input yields null
			}
			catch (JsonMappingException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (OutOfMemoryError oome) {
				// Running out of memory is caught and logged with the target type, the input
				// length and at most the first 1000 characters of the input; the method then
				// returns null.
				oome.printStackTrace();
				System.out.println("OutOfMemoryError during deserialization to " + tr.getType().getTypeName());
				System.out.println("length: " + data.length);
				final String serData = new String(data, StandardCharsets.UTF_8);
				System.out.println("input snippet: " + (serData.length() > 1000 ? serData.substring(0, 1000) : serData));
			}
			return result;
		}
	}

	public static JsonNode createJsonNode(final Object obj) {
		JsonNode node = null;
		try {
			// Serializes obj into a token buffer and reads that buffer back as a tree, so the
			// object becomes a JsonNode without producing JSON text. Errors give null.
			TokenBuffer buffer = new TokenBuffer(jsonMapper, false);
			jsonMapper.writeValue(buffer, obj);
			node = jsonMapper.readTree(buffer.asParser());
		} catch (JsonGenerationException e) {
			e.printStackTrace();
		} catch (JsonMappingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return node;

	}

	public static JsonNode readJson(final Reader r) {
		try {
			// Parses the whole reader into a tree. Any I/O or parse error is printed and gives
			// null.
			return jsonMapper.readTree(r);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

}
