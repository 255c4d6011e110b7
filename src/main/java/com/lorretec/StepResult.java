package com.lorretec;

/**
 * Next outcome of AutoChangeHelper.nextStep: status 0 carries a ChangeResData, status 1 ends the attempt.
 */
public final class StepResult {
    public final int status;
    public final Object payload;
    public final String message;

    public StepResult(int status, Object payload, String message) {
        this.status = status;
        this.payload = payload;
        this.message = message;
    }
}
