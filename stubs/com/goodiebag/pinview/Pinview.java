// Stand-in for the Pinview widget of the com.goodiebag:pinview library (PIN entry view).
// Here a single EditText that takes digits; only the members the app calls.
package com.goodiebag.pinview;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

public class Pinview extends EditText {

    public Pinview(Context context) {
        super(context);
        setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    public Pinview(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    /** The digits typed so far. */
    public String getValue() {
        return getText().toString();
    }

    public void clearValue() {
        setText("");
    }
}
