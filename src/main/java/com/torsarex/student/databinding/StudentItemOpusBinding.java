/*
 * Abstract data-binding base for the student_item_opus layout. It keeps the layout's four views as
 * final fields plus the bindable StudentOpusModel, and a concrete subclass supplies
 * setStudentOpus. Every inflate overload ends in ViewDataBinding.inflateInternal with that layout,
 * and bind goes through ViewDataBinding.bind. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.torsarex.student.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torsarex.student.R;
import com.torsarex.student.StudentOpusModel;

public abstract class StudentItemOpusBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout itemOpusLayout;

  @NonNull
  public final AppCompatImageView itemOpusPoint;

  @NonNull
  public final TextView itemOpusTime;

  @NonNull
  public final RelativeLayout itemOpusTimeLayout;

  /**
   * Null until setStudentOpus assigns it; getStudentOpus returns it as is.
   */
  @Bindable
  protected StudentOpusModel mStudentOpus;

  /**
   * Stores the view references handed in by the subclass; the first three arguments go straight to
   * ViewDataBinding.
   */
  protected StudentItemOpusBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout itemOpusLayout, AppCompatImageView itemOpusPoint, TextView itemOpusTime,
      RelativeLayout itemOpusTimeLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemOpusLayout = itemOpusLayout;
    this.itemOpusPoint = itemOpusPoint;
    this.itemOpusTime = itemOpusTime;
    this.itemOpusTimeLayout = itemOpusTimeLayout;
  }

  public abstract void setStudentOpus(@Nullable StudentOpusModel studentOpus);

  @Nullable
  public StudentOpusModel getStudentOpus() {
    return mStudentOpus;
  }

  /**
   * With attachToRoot true the inflated row is added to root, which may be null.
   */
  @NonNull
  public static StudentItemOpusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StudentItemOpusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<StudentItemOpusBinding>inflateInternal(inflater, R.layout.student_item_opus, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the root view itself.
   */
  @NonNull
  public static StudentItemOpusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StudentItemOpusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<StudentItemOpusBinding>inflateInternal(inflater, R.layout.student_item_opus, null, false, component);
  }

  public static StudentItemOpusBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StudentItemOpusBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the result of ViewDataBinding.bind for this layout to this type.
    return (StudentItemOpusBinding)bind(component, view, R.layout.student_item_opus);
  }
}
