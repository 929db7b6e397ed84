package com.veltevia.utils;

import androidx.appcompat.app.AppCompatActivity;

/** Stand-in for the in-app web-view library's activity (not served by any registry): only the members this app's code calls. Shows nothing. */
public class FinestWebViewActivity extends AppCompatActivity {
}
