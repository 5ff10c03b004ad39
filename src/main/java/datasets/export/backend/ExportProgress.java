/*
 * Holds the maximum and current step counts of an export and advances the current count one step
 * at a time through progress(), which accepts only values from zero up to the maximum and reports
 * whether the step was taken.
 */
package datasets.export.backend;

/**
 * Class that contains meta information about the progress of an export
 */
public class ExportProgress {

    private long maxProgress;
    private long currentProgress;


    public ExportProgress(long maxProgress, long currentProgress) {
        this.maxProgress = maxProgress;
        this.currentProgress = currentProgress;
    }

    private ExportProgress() {
    }


    public boolean progress() {
        return setCurrentProgress(getCurrentProgress() + 1);
    }

    private boolean setCurrentProgress(long newProgress) {
        // A step past the maximum is refused, e.g. current 10 with max 10 makes progress() return
        // false and currentProgress stays 10.
        if (newProgress < 0 || newProgress > maxProgress) {
            return false;
        }

        this.currentProgress = newProgress;
        return true;
    }

    public long getMaxProgress() {
        return maxProgress;
    }

    /**
     * The current count is not checked against the new maximum, so lowering it below
     * currentProgress makes every later progress() return false.
     */
    public void setMaxProgress(long maxProgress) {
        this.maxProgress = maxProgress;
    }

    public long getCurrentProgress() {
        return currentProgress;
    }

    @Override
    public String toString() {
        return "ExportProgress(maxProgress=" + getMaxProgress() + ", currentProgress=" + getCurrentProgress() + ")";
    }
}
