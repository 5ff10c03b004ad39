/*
 * Provides ready-made Jackson TypeReference constants for common JDK types and collections, for
 * use when reading JSON into generic types. Each constant is an anonymous subclass, which keeps
 * the full type argument at runtime despite erasure, so a caller can ask for, for example, a
 * Map<String,List<String>> instead of a raw Map.
 */
package api;

import com.fasterxml.jackson.core.type.TypeReference;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds only static constants, each built once when the class loads and shared by every caller.
 */
public class DefaultJavaTypeReferences {
	
	public static final TypeReference<Void> TR_VOID = new TypeReference<Void>() {};
	
	public static final TypeReference<Boolean> TR_BOOLEAN = new TypeReference<Boolean>() {};
	public static final TypeReference<Integer> TR_INTEGER = new TypeReference<Integer>() {};
	public static final TypeReference<Double> TR_DOUBLE = new TypeReference<Double>() {};
	public static final TypeReference<Float> TR_FLOAT = new TypeReference<Float>() {};
	public static final TypeReference<String> TR_STRING = new TypeReference<String>() {};
	public static final TypeReference<Date> TR_DATE = new TypeReference<Date>() {};
	/**
	 * java.sql.Date is a subclass of java.util.Date, so it needs its own constant for a caller to
	 * get that exact type back.
	 */
	public static final TypeReference<java.sql.Date> TR_SQL_DATE = new TypeReference<java.sql.Date>() {};
	
	public static final TypeReference<List<Integer>> TR_LIST_INTEGER = new TypeReference<List<Integer>>() {};
	/**
	 * Object elements become whatever Jackson's untyped reading yields, such as Map, List, String,
	 * Number or Boolean.
	 */
	public static final TypeReference<List<Object>> TR_LIST_OBJECT = new TypeReference<List<Object>>() {};
	public static final TypeReference<List<String>> TR_LIST_STRING = new TypeReference<List<String>>() {};
	/**
	 * Number elements take whichever numeric type Jackson picks for each JSON number.
	 */
	public static final TypeReference<List<List<Number>>> TR_LIST_LIST_NUMBER = new TypeReference<List<List<Number>>>() {};
	public static final TypeReference<List<List<Object>>> TR_LIST_LIST_OBJECT = new TypeReference<List<List<Object>>>() {};
	
	public static final TypeReference<Set<Long>> TR_SET_LONG = new TypeReference<Set<Long>>() {};
	public static final TypeReference<Set<String>> TR_SET_STRING = new TypeReference<Set<String>>() {};
	public static final TypeReference<Set<Integer>> TR_SET_INTEGER = new TypeReference<Set<Integer>>() {};
	
	/**
	 * Map keys other than String are read from JSON object field names, which are always strings,
	 * through Jackson key deserializers.
	 */
	public static final TypeReference<Map<Integer,Double>> TR_MAP_INTEGER_DOUBLE = new TypeReference<Map<Integer,Double>>() {};
	public static final TypeReference<Map<Integer,Integer>> TR_MAP_INTEGER_INTEGER = new TypeReference<Map<Integer,Integer>>() {};
	public static final TypeReference<Map<Integer,String>> TR_MAP_INTEGER_STRING = new TypeReference<Map<Integer,String>>() {};
	public static final TypeReference<Map<Integer,Set<Integer>>> TR_MAP_INTEGER_SET_INTEGER = new TypeReference<Map<Integer,Set<Integer>>>() {};
	public static final TypeReference<Map<Integer,Set<Long>>> TR_MAP_INTEGER_SET_LONG = new TypeReference<Map<Integer,Set<Long>>>() {};
	public static final TypeReference<Map<Integer,Set<String>>> TR_MAP_INTEGER_SET_STRING = new TypeReference<Map<Integer,Set<String>>>() {};
	public static final TypeReference<Map<Long,Integer>> TR_MAP_LONG_INTEGER = new TypeReference<Map<Long,Integer>>() {};
	public static final TypeReference<Map<String,Double>> TR_MAP_STRING_DOUBLE = new TypeReference<Map<String,Double>>() {};
	public static final TypeReference<Map<String,Integer>> TR_MAP_STRING_INTEGER = new TypeReference<Map<String,Integer>>() {};
	public static final TypeReference<Map<String,Object>> TR_MAP_STRING_OBJECT = new TypeReference<Map<String,Object>>() {};
	public static final TypeReference<Map<String,String>> TR_MAP_STRING_STRING = new TypeReference<Map<String,String>>() {};
	public static final TypeReference<Map<String,List<String>>> TR_MAP_STRING_LIST_STRING = new TypeReference<Map<String,List<String>>>() {};
	public static final TypeReference<Map<String,Set<String>>> TR_MAP_STRING_SET_STRING = new TypeReference<Map<String,Set<String>>>() {};
	public static final TypeReference<Map<List<Integer>,Integer>> TR_MAP_LIST_INTEGER_INTEGER = new TypeReference<Map<List<Integer>,Integer>>() {};
	/**
	 * Integer[] keys use array identity for equals and hashCode, so a lookup with a different
	 * array of equal content does not find the entry, unlike the List<Integer> key above.
	 */
	public static final TypeReference<Map<Integer[],Integer>> TR_MAP_INTEGER_ARRAY_INTEGER = new TypeReference<Map<Integer[],Integer>>() {};
	public static final TypeReference<Map<String,Map<String,Double>>> TR_MAP_STRING_MAP_STRING_DOUBLE = new TypeReference<Map<String,Map<String,Double>>>() {};
	
}
