/*
 * Receives an ObservableScrollView's new scroll offsets x, y together with its previous ones.
 */
package com.jalriro.android.tools;

import com.jalriro.android.view.ObservableScrollView;

public interface ScrollViewListener {
    void onScrollChanged(ObservableScrollView scrollView,
                         int x, int y, int oldx, int oldy);
}
