// Stand-in for the support library's AppCompatActivity (not served by the registry): the
// framework's Activity does the work.
package android.support.v7.app;

import android.app.Activity;

public class o extends Activity {
}
