package com.example.wegoal;

import com.ht.baselib.application.HTApplication;

/** The application of the tests until AppApplication is in the build. */
public class TestApplication extends HTApplication {
    @Override
    protected void init() {
    }

    @Override
    protected boolean isDebugMode() {
        return true;
    }
}
