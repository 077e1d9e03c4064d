package com.example.capitafy;

import com.journeyapps.barcodescanner.CaptureActivity;

/**
 * Inherits all scanning behaviour from CaptureActivity without overriding anything.
 */
public class CaptureAct extends CaptureActivity {
    //we can leave this class empty because it is the default camera activity
}
