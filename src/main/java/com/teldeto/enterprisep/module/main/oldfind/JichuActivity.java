package com.teldeto.enterprisep.module.main.oldfind;

import android.support.v7.app.AppCompatActivity;

/**
 * 旧版发现页各界面的基础 Activity
 */
public class JichuActivity extends AppCompatActivity {
}
