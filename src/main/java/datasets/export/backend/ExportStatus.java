/*
 * Describes the state of one export as a status code, a message and an ExportProgress; code and
 * message can be changed after construction, while the progress reference is fixed.
 */
package datasets.export.backend;

/**
 * Class indicating the export status of a given exportHandle
 */
public class ExportStatus {

    /**
     * The codes are not contiguous (there is no 2), and only the failed and canceled states are
     * negative, so statusCode < 0 picks out exactly those two.
     */
    public static final int STATUS_READY = 0;
    public static final int STATUS_RUNNING = 1;
    public static final int STATUS_FINISHED = 3;

    public static final int STATUS_FAILED = -1;
    public static final int STATUS_CANCELED = -2;

    private int statusCode;

    private String statusMessage;

    private ExportProgress progress;


    public ExportStatus(int statusCode, String statusMessage, ExportProgress progress) {
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
        this.progress = progress;
    }

    private ExportStatus() {
    }


    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    /**
     * Returns the held ExportProgress object itself, so calling progress() on it advances this
     * status's progress as well.
     */
    public ExportProgress getProgress() {
        return progress;
    }

    @Override
    public String toString() {
        return "ExportStatus(statusCode=" + getStatusCode() + ", statusMessage=" + getStatusMessage() + ", progress="
                + getProgress() + ")";
    }
}
