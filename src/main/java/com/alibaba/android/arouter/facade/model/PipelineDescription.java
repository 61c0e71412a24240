/*
 * Mutable record of one pipeline entry: a name, an integer weight, a class name to bind to and an
 * implementation class name. Fields are public and are also reachable through plain getters and
 * setters, and ILoadPipeline.loadPipeline takes a list of these.
 */
package com.alibaba.android.arouter.facade.model;

public class PipelineDescription {
    public String pipelineName;
    public int weight;
    public String bindToClass;
    public String pipelineImpl;

    /**
     * Stores all four values as passed, without checks, so any of them may be null.
     */
    public PipelineDescription(String pipelineName, int weight, String bindToClass, String pipelineImpl) {
        this.pipelineName = pipelineName;
        this.weight = weight;
        this.bindToClass = bindToClass;
        this.pipelineImpl = pipelineImpl;
    }

    public String getBindToClass() {
        return bindToClass;
    }

    public void setBindToClass(String bindToClass) {
        this.bindToClass = bindToClass;
    }

    public String getPipelineImpl() {
        return pipelineImpl;
    }

    public void setPipelineImpl(String pipelineImpl) {
        this.pipelineImpl = pipelineImpl;
    }

    public String getPipelineName() {
        return pipelineName;
    }

    public void setPipelineName(String pipelineName) {
        this.pipelineName = pipelineName;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }


}
