/*
 * Wraps a result for transport as JSON: a status code whose sign means error, warning or OK, a
 * message, a time field, and the payload already serialized to a JSON string. Factories build each
 * kind of response; the private constructor serializes the payload eagerly, so in the output of
 * getJsonResponse the payload appears as a nested string, not a nested object.
 */
package api;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.core.type.TypeReference;

import utils.SerializeUtils;

public class JsonResponse {
	
	public static final TypeReference<JsonResponse> TR_JSON_RESPONSE = new TypeReference<JsonResponse>() {};
	
	/**
	 * hasError and hasWarning read only the sign of statusCode, so any negative value is an error
	 * and any positive one a warning.
	 */
	public static final int STATUS_OK = 0;
	public static final int STATUS_WARNING = +1;
	public static final int STATUS_ERROR = -1;
	public static final String MSG_OK = "OK";
	
	private int statusCode = STATUS_OK;
	private String statusMsg = MSG_OK;
	private long time = -1;
	private String jsonResponse = null;
	
	
	/**
	 * Time starts at -1 until setTime is called; a null response leaves jsonResponse null instead
	 * of being serialized.
	 */
	private JsonResponse(final int statusCode, final String statusMsg, Object response) {
		this(statusCode, statusMsg, -1, response == null ? null : SerializeUtils.serializeObject(response));
	}
	
	public static JsonResponse createErrorResponse(final String errorMsg) {
		return createErrorResponse(STATUS_ERROR, errorMsg);
	}
	
	public static JsonResponse createErrorResponse(final int status, final String errorMsg) {
		// Non-negative codes are forced to STATUS_ERROR so an error never reads as OK or warning:
		// 404 becomes -1, while -7 stays -7.
		return new JsonResponse(status < 0 ? status : STATUS_ERROR, "ERROR: " + errorMsg, null);
	}
	
	public static JsonResponse createWarningResponse(final String warningMsg) {
		return new JsonResponse(STATUS_WARNING, "WARNING: " + warningMsg, null);
	}
	
	public static JsonResponse createResponse(final Object response) {
		return new JsonResponse(STATUS_OK, MSG_OK, response);
	}
	
	/**
	 * Primitive overloads box the value and reach the same serializing path as
	 * createResponse(Object).
	 */
	public static JsonResponse createResponse(final int response) {
		return new JsonResponse(STATUS_OK, MSG_OK, Integer.valueOf(response));
	}
	
	public static JsonResponse createResponse(final double response) {
		return new JsonResponse(STATUS_OK, MSG_OK, Double.valueOf(response));
	}
	
	public static JsonResponse createResponse(final float response) {
		return new JsonResponse(STATUS_OK, MSG_OK, Float.valueOf(response));
	}
	
	public static JsonResponse createResponse(final boolean response) {
		return new JsonResponse(STATUS_OK, MSG_OK, Boolean.valueOf(response));
	}
	
	public static JsonResponse createResponse(final byte response) {
		return new JsonResponse(STATUS_OK, MSG_OK, Byte.valueOf(response));
	}
	
	public static JsonResponse createResponse(final long response) {
		return new JsonResponse(STATUS_OK, MSG_OK, Long.valueOf(response));
	}
	
	public static String getJsonResponse(JsonResponse jr) {
		return SerializeUtils.serializeObject(jr);
	}
	
	@JsonIgnore
	public boolean hasError() {
		return getStatusCode() < 0;
	}
	
	@JsonIgnore
	public boolean hasWarning() {
		return getStatusCode() > 0;
	}
	
	/**
	 * No-arg constructor keeping the field defaults, available to Jackson when it reads a
	 * JsonResponse, for example through TR_JSON_RESPONSE.
	 */
	private JsonResponse() {}
	
	protected JsonResponse(final int statusCode, final String statusMsg, final long time, final String jsonResponse) {
		this.statusCode = statusCode;
		this.statusMsg = statusMsg;
		this.time = time;
		this.jsonResponse = jsonResponse;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public String getStatusMsg() {
		return statusMsg;
	}

	public void setStatusMsg(String statusMsg) {
		this.statusMsg = statusMsg;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public String getJsonResponse() {
		return jsonResponse;
	}
}
