/* Stand-in for Umeng's feedback screen: a plain screen that shows the stored contact info. */
package com.umeng.fb;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class FeedbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView contact = new TextView(this);
        contact.setText(FeedbackAgent.storage(this).getString("contact", ""));
        setContentView(contact);
    }
}
