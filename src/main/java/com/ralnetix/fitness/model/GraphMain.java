/*
 * Groups a series of DetailGraph points under a main text. The constructor sets both, and the
 * accessors read or replace either one.
 */
package com.ralnetix.fitness.model;

import java.util.List;

public class GraphMain {
    private String MainText;
    /**
     * The null initializer is overwritten by the constructor. The list is stored by reference, so
     * later changes to the caller's list show up through getDetailGraph.
     */
    private List<DetailGraph> DetailGraph = null;

    public GraphMain(String MainText, List<DetailGraph> DetailGraph) {
        this.MainText = MainText;
        this.DetailGraph = DetailGraph;
    }

    public String getMainText() {
        return MainText;
    }

    public void setMainText(String MainText) {
        this.MainText = MainText;
    }

    public List<DetailGraph> getDetailGraph() {
        return DetailGraph;
    }

    public void setDetailGraph(List<DetailGraph> DetailGraph) {
        this.DetailGraph = DetailGraph;
    }

}
