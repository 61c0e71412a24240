package app.startup.step;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import app.prefs.SharedPrefUtil;

import com.obrorio.android.core.framework.ApplicationAgent;

/**
 * Allows code to execute differently depending on the state of the step
 */
public class StepManager {

    /**
     * -1 means the step has not been loaded yet. Every reader below calls loadStep() lazily while
     * it is still -1.
     */
    public static int currentStep = -1;
    public static final int STEP_ONE = 1;
    public static final int STEP_TWO = 2;
    public static final int STEP_THREE = 3;
    public static final int STEP_FOUR = 4;

    /**
     * Executes logic based on the current step; an unknown step is handled as STEP_TWO.
     */
    public static <T> T dispatch(StepCallback<T> callback) {
        if (currentStep == -1) {
            loadStep();
        }
        switch (currentStep) {
            case 1:
                return callback.onStepOne();
            case 2:
                return callback.onStepTwo();
            case 3:
                return callback.onStepThree();
            case 4:
                return callback.onStepFour();
            // Catches 0, which Bundle.getInt returns when the manifest has no "STEP" entry. It
            // also catches any other unknown value and the -1 left by a failed load.
            default:
                return callback.onStepTwo();
        }
    }

    /**
     * Returns whether the step is STEP_ONE
     */
    public static boolean isStepOne() {
        if (currentStep == -1) {
            loadStep();
        }
        return currentStep == STEP_ONE;
    }

    /**
     * Returns whether the step is STEP_TWO
     */
    public static boolean isStepTwo() {
        if (currentStep == -1) {
            loadStep();
        }
        return currentStep == STEP_TWO;
    }

    /**
     * Return whether the step is STEP_THREE
     */
    public static boolean isStepThree() {
        if (currentStep == -1) {
            loadStep();
        }
        return currentStep == STEP_THREE;
    }

    /**
     * Return whether the step is STEP_FOUR
     */
    public static boolean isStepFour() {
        if (currentStep == -1) {
            loadStep();
        }
        return currentStep == STEP_FOUR;
    }

    /**
     * Changes the current step for the application. Also stores the step in shared preferences
     */
    public static void setStep(int step) {
        currentStep = step;
        // The step is persisted so that the next loadStep() picks it up, unless the manifest says
        // STEP_FOUR.
        SharedPrefUtil.getInstance().putInt("step", step);
    }

    /**
     * Reads the step from the "STEP" meta-data of the AndroidManifest.
     * Unless that value is STEP_FOUR, a step stored in shared preferences takes its place.
     */
    public static void loadStep() {
        Application app = ApplicationAgent.getInstance().getApplication();

        ApplicationInfo appInfo;

        try {
            appInfo = app.getPackageManager().getApplicationInfo(app.getPackageName(),
                    PackageManager.GET_META_DATA);
            // A missing "STEP" key reads as 0, which dispatch() treats as step two.
            currentStep = appInfo.metaData.getInt("STEP");

            // A manifest value of STEP_FOUR cannot be overridden by a stored step.
            if (currentStep != STEP_FOUR) {
                // A stored step overrides the manifest value
                int prefStep = SharedPrefUtil.getInstance().getInt("step", -1);
                if (prefStep != -1) {
                    currentStep = prefStep;
                }
            }

        } catch (PackageManager.NameNotFoundException e) {
            // currentStep stays -1, so the next access tries to load again.
            e.printStackTrace();
        }
    }


    public static void probeDispatch(String[] args) {
        String result = StepManager.dispatch(new StepCallback<String>() {
            @Override
            public String onStepOne() {
                return null;
            }

            @Override
            public String onStepTwo() {
                return null;
            }

            @Override
            public String onStepThree() {
                return null;
            }

            @Override
            public String onStepFour() {
                return null;
            }
        });
    }

}
