/*
 * Carries the answer to an export request: a return code taken from the RETURN_ constants, a
 * message, a handle string and the ExportStatus of that export, all fixed at construction and
 * exposed only through getters. TR_EXPORT_RESPONSE supplies Jackson with the type token for
 * reading JSON into this class.
 */
package datasets.export.backend;

import com.fasterxml.jackson.core.type.TypeReference;

/**
 * Response to an export request containing meta information about the asynchronous processing of the export
 */
public class ExportResponse {

    /**
     * The anonymous subclass captures ExportResponse as its generic argument, which Jackson's
     * TypeReference reads to know the target type.
     */
    public static final TypeReference<ExportResponse> TR_EXPORT_RESPONSE = new TypeReference<ExportResponse>() {
    };

    /**
     * Zero means the request was accepted; the negative codes separate a busy backend from an
     * error.
     */
    public static final int RETURN_OK = 0;
    public static final int RETURN_BUSY = -1;
    public static final int RETURN_ERROR = -2;

    private int returnCode;
    private String returnMessage;
    private String exportHandle;
    private ExportStatus exportStatus;


    public ExportResponse(int returnCode, String returnMessage, String exportHandle, ExportStatus exportStatus) {
        this.returnCode = returnCode;
        this.returnMessage = returnMessage;
        this.exportHandle = exportHandle;
        this.exportStatus = exportStatus;
    }

    private ExportResponse() {
    }


    public int getReturnCode() {
        return returnCode;
    }

    public String getReturnMessage() {
        return returnMessage;
    }

    public String getExportHandle() {
        return exportHandle;
    }

    public ExportStatus getExportStatus() {
        return exportStatus;
    }

    @Override
    public String toString() {
        return "ExportResponse(returnCode=" + getReturnCode() + ", returnMessage=" + getReturnMessage()
                + ", exportHandle=" + getExportHandle() + ", exportStatus=" + getExportStatus() + ")";
    }
}
