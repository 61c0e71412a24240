/*
 * String names for pipelines tied to lifecycle moments: init, background, foreground and activity
 * start.
 */
package app.pipeline;

public class PipelineEvents {
    public static final String APPLICATION_INIT_EVENT = "PIPELINE_APPLICATION_INIT";
    public static final String APP_TO_BACKGROUND_EVENT = "PIPELINE_APP_TO_BACKGROUND";
    public static final String APP_TO_FOREGROUND_EVENT = "PIPELINE_APP_TO_FOREGROUND";
    public static final String ACTIVITY_START_EVENT = "PIPELINE_ACTIVITY_START";

}
