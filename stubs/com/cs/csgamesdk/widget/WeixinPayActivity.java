package com.cs.csgamesdk.widget;

import android.app.Activity;
import android.os.Bundle;

/** Stand-in for the sign-in SDK's pay screen: no payment is made, so it answers unpaid. */
public class WeixinPayActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
