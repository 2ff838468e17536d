/*
 * Subclass that adds nothing; all startup work runs in MedicalApplication.onCreate.
 */
package com.sylerel.medical.app.application;

public class MyApplication extends MedicalApplication {

    @Override
    public void onCreate() {
        super.onCreate();
    }

}
