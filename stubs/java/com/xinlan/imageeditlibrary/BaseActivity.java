// Stand-in for the xinlan imageeditlibrary's BaseActivity: the AppCompatActivity its screens extend.
package com.xinlan.imageeditlibrary;

import android.support.v7.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
}
