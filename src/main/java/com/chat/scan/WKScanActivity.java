package com.chat.scan;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Stand-in for the QR code scanner, a device (the camera) that is not rebuilt here: a screen that the workplace
 * opens, scanning nothing.
 */
public class WKScanActivity extends AppCompatActivity {
}
