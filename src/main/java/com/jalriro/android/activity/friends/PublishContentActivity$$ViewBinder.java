/*
 * Binds the publish screen's text field and two text views to the activity's fields by resource
 * id, and routes taps on the location row to the activity's onViewClicked handler; unbind clears
 * the three field references again.
 */
package com.jalriro.android.activity.friends;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalriro.android.R;

public class PublishContentActivity$$ViewBinder<T extends com.jalriro.android.activity.friends.PublishContentActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_word, "field 'etWord'");
    target.etWord = finder.castView(view, R.id.et_word, "field 'etWord'");
    view = finder.findRequiredView(source, R.id.cause, "field 'cause'");
    target.cause = finder.castView(view, R.id.cause, "field 'cause'");
    view = finder.findRequiredView(source, R.id.choose, "field 'choose'");
    target.choose = finder.castView(view, R.id.choose, "field 'choose'");
    // findRequiredView fails if the layout has no such row; the debouncing listener filters rapid
    // repeated taps before calling the handler.
    view = finder.findRequiredView(source, R.id.ll_location, "method 'onViewClicked'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the three fields are cleared here; the click listener stays on the location view.
    target.etWord = null;
    target.cause = null;
    target.choose = null;
  }
}
