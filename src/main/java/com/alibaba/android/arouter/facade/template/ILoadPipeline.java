/*
 * Single-method contract that hands implementers a caller-owned list of PipelineDescription
 * entries.
 */
package com.alibaba.android.arouter.facade.template;

import com.alibaba.android.arouter.facade.model.PipelineDescription;

import java.util.List;

/**
 * pipeline load
 */
public interface ILoadPipeline {
    void loadPipeline(List<PipelineDescription> pipelineMap);
}
