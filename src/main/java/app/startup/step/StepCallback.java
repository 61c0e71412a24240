/*
 * One handler per step; StepManager.dispatch calls the one matching the current step.
 */
package app.startup.step;

public interface StepCallback<T> {
    T onStepOne();
    T onStepTwo();
    T onStepThree();
    T onStepFour();
}
