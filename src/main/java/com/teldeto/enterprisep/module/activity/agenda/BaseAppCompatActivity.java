/*
 * Keeps the activity itself in the context and activity fields once onCreate runs, for subclasses
 * to use; it also declares a static activity list.
 */
package com.teldeto.enterprisep.module.activity.agenda;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;

public abstract class BaseAppCompatActivity extends AppCompatActivity {

    public Context context;
    public Activity activity;
    public static ArrayList<Activity> ACTIVITY_LIST;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        activity = this;
    }
}
