// Stand-in for the Android Support Library's AppCompatActivity (com.android.support:appcompat-v7, pre-AndroidX,
// not in this build). uCrop 2.2.0's UCropActivity extends it: the app only names UCropActivity in the crop intent
// it builds (the crop screen itself can't run here), and naming a class needs its superclass.
package android.support.v7.app;

import android.app.Activity;

/**
 * Unlike the library class, this one adds nothing to Activity.
 */
public class AppCompatActivity extends Activity {
}
