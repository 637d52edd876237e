/*
 * Wraps a single public trainer id string, set by the constructor and read or replaced through the
 * getter and setter or directly.
 */
package com.ralnetix.fitness.model;

public class ProviderSpinnerData {
    public String getTrainerId() {
        return TrainerId;
    }

    public void setTrainerId(String trainerId) {
        TrainerId = trainerId;
    }

    public String TrainerId;

   public ProviderSpinnerData(String TrainerId) {
        this.TrainerId = TrainerId;
    }

}
