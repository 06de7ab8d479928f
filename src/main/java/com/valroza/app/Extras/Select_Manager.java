/*
 * getInstance creates the single shared instance on its first call; getmInstance returns it
 * without creating one, so it is null until then.
 */
package com.valroza.app.Extras;

public class Select_Manager {
    private static Select_Manager mInstance;


    public static Select_Manager getInstance(){
        if(mInstance == null){
            mInstance = new Select_Manager();
        }
        return mInstance;
    }

    public static Select_Manager getmInstance() {
        return mInstance;
    }
}
