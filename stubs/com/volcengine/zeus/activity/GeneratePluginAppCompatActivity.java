/* Stand-in for the plug-in framework (com.volcengine.zeus): a plug-in activity is a plain AppCompatActivity here. */
package com.volcengine.zeus.activity;

import android.support.v7.app.AppCompatActivity;

public class GeneratePluginAppCompatActivity extends AppCompatActivity {
}
