/*
 * Supplies an integer code for each of four startup steps through StepCallback. Step one returns
 * 0, and steps two, three and four each return 2.
 */
package app.api.config;

import app.startup.step.StepCallback;

/**
 * Api code provider
 */
public class ApiCodeProvider implements StepCallback<Integer> {


    @Override
    public Integer onStepOne() {
        return 0;
    }

    @Override
    public Integer onStepTwo() {
        return 2;
    }

    @Override
    public Integer onStepThree() {
        return 2;
    }

    @Override
    public Integer onStepFour() {
        return 2;
    }
}
