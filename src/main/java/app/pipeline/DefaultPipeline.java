package app.pipeline;

/**
 * This {@link DefaultPipeline} just uses the {@link PriorityPipeline} by default.
 *
 */
public class DefaultPipeline extends PriorityPipeline {

}
