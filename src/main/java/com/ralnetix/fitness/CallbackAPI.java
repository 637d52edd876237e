/*
 * A one-method callback interface that passes a String of data to whatever class implements it.
 */
package com.ralnetix.fitness;

public interface CallbackAPI {

    public void mCallback(String data);

}
