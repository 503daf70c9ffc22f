/*
 * Shows the app login layout and hands clicks on its login button to an AppLoginClickListener
 * built with this activity.
 */
package com.valrora.main.youxunnew;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;

public class AppLoginActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_login_layout);
        ((Button) findViewById(R.id.appLogin)).setOnClickListener(new AppLoginClickListener(this));
    }
}
