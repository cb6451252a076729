/*
 * Lifecycle states shared by execution units and their individual request steps.
 */
package constants;

public enum Status {
    PENDING, INPROGRESS, COMPLETED, FAILED, PAUSED
}
