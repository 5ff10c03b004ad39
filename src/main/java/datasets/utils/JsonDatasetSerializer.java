/*
 * Holds one Jackson mapper, set up once in the static block, that writes any JsonDataset through
 * the custom serializer; serializeDataset is its only use.
 */
package datasets.utils;

import api.datasets.JsonDataset;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.module.SimpleModule;

/**
 * Writes a dataset tree as compact JSON through DatasetHashSerializer, so no level holds its label,
 * and with map entries ordered by key, so equal trees give equal text.
 */
public class JsonDatasetSerializer {

	private static final ObjectMapper mapper = new ObjectMapper();
	static {
		SimpleModule module = new SimpleModule();
		module.addSerializer(JsonDataset.class, new DatasetHashSerializer());
		mapper.registerModule(module);
		mapper.configure(SerializationFeature.ORDER_MAP_ENTRIES_BY_KEYS, true);
	}

	/**
	 * Returns null both for a null dataset and for a failed write, after printing the stack trace,
	 * so callers can't tell the two apart.
	 */
	public static String serializeDataset(JsonDataset dataset) {
		if (dataset == null) {
			return null;
		}
		try {
			return mapper.writeValueAsString(dataset);
		} catch (JsonProcessingException e) {
			e.printStackTrace();
			return null;
		}
	}

}
