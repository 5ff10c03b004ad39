/*
 * MIME type strings for binary, document, image and text content, grouped by top-level type; the
 * class holds constants only.
 */
package utils;

public class MimeTypeUtils {
	
	/**
	 * Generic type for arbitrary bytes whose format is not named by one of the other constants.
	 */
	public static final String MIME_TYPE_BINARY = "application/octet-stream";
	public static final String MIME_TYPE_XLS = "application/msexcel";
	public static final String MIME_TYPE_GZIP = "application/gzip";
	public static final String MIME_TYPE_JSON = "application/json";
	public static final String MIME_TYPE_PDF = "application/pdf";
	public static final String MIME_TYPE_XML = "application/xml";
	/**
	 * Full Office Open XML type for word-processing documents; XLSX below is its spreadsheet
	 * counterpart.
	 */
	public static final String MIME_TYPE_DOCX = "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
	public static final String MIME_TYPE_XLSX = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";

	public static final String MIME_TYPE_JPG = "image/jpeg";
	public static final String MIME_TYPE_PNG = "image/png";
	public static final String MIME_TYPE_ICO = "image/ico";

	/**
	 * Text types start here; CSV is given as "text/comma-separated-values", so string comparisons
	 * must use exactly that value.
	 */
	public static final String MIME_TYPE_CSS = "text/css";
	public static final String MIME_TYPE_TXT = "text/plain";
	public static final String MIME_TYPE_HTML = "text/html";
	public static final String MIME_TYPE_CSV = "text/comma-separated-values";
}
