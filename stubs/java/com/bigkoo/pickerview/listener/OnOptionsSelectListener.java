/* Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry serves: only the members this app calls. */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    /** The chosen index of each level (0 for a level that is empty or not used). */
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
