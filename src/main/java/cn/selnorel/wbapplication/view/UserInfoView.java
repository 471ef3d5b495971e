/*
 * Subclasses the AppCompat view inflater but only forwards createView to the superclass, so
 * inflation behaves exactly like the default inflater.
 */
package cn.selnorel.wbapplication.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.app.AppCompatViewInflater;

public class UserInfoView extends AppCompatViewInflater {
    @Override
    protected View createView(Context context, String name, AttributeSet attrs) {
        return super.createView(context, name, attrs);
    }
}
