/*
 * Supplies a server base URL for each of four startup steps through StepCallback. Steps one and
 * four return the https alpha host, and steps two and three return the http beta host. Every URL
 * ends with a slash.
 */
package app.api.config;

import app.startup.step.StepCallback;

/**
 * Api BaseUrl provider
 */
public class ApiBaseUrlProvider implements StepCallback<String> {

    @Override
    public String onStepOne() {
        return "https://mapi.shop-alpha.example/";
    }

    @Override
    public String onStepTwo() {
        return "http://mapi.shop-beta.example/";
    }

    @Override
    public String onStepThree() {
        return "http://mapi.shop-beta.example/";
    }

    @Override
    public String onStepFour() {
        return "https://mapi.shop-alpha.example/";
    }
}
