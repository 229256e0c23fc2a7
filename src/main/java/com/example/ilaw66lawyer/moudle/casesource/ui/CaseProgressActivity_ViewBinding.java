/*
 * Binds CaseProgressActivity's view fields and click handlers from a layout source, and later
 * clears them. The constructor looks up each view by resource id through the Finder, which throws
 * when a required view is missing or has the wrong type. It wires the two fee buttons and the save
 * view to the activity's handlers through debouncing click listeners. Those three clicked views
 * are kept in fields, so unbind can detach their listeners after nulling every target field;
 * unbind may run only once per binding.
 */
package com.example.ilaw66lawyer.moudle.casesource.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.moudle.casesource.widget.CaseSourceDetailItemView;

public class CaseProgressActivity_ViewBinding<T extends CaseProgressActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses it to detect a second call.
   */
  protected T target;

  /**
   * Held only so that unbind can remove the listener set on each clickable view.
   */
  private View commonDelegateView;   //按代理费
  private View riskDelegateView;    //风险代理
  private View saveView;

  public CaseProgressActivity_ViewBinding(final T target, final Finder finder, Object source) {
    this.target = target;

    // Each description string goes into the exception message when the id is missing or the view
    // is not of the given class.
    target.item_price = finder.findRequiredViewAsType(source, R.id.item_price, "field 'item_price'", CaseSourceDetailItemView.class);
    target.txt_description = finder.findRequiredViewAsType(source, R.id.txt_description, "field 'txt_description'", TextView.class);
    target.radio_group_type = finder.findRequiredViewAsType(source, R.id.radio_group_type, "field 'radio_group_type'", RadioGroup.class);
    target.radio_button_yes = finder.findRequiredViewAsType(source, R.id.radio_button_yes, "field 'radio_button_yes'", RadioButton.class);
    target.radio_button_no = finder.findRequiredViewAsType(source, R.id.radio_button_no, "field 'radio_button_no'", RadioButton.class);
    target.layout_already_case = finder.findRequiredViewAsType(source, R.id.layout_already_case, "field 'layout_already_case'", LinearLayout.class);
    // Reused for the three views that get click listeners, each of which must also be remembered
    // for unbind.
    View view;
    view = finder.findRequiredView(source, R.id.btn_common_delegate, "field 'btn_common_delegate' and method 'onClickCommonDelegate'");
    target.btn_common_delegate = finder.castView(view, R.id.btn_common_delegate, "field 'btn_common_delegate'", Button.class);
    commonDelegateView = view;
    // DebouncingOnClickListener suppresses repeated clicks in quick succession, so a fast double
    // tap on a fee button does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam casts the clicked view to the handler's Button parameter and throws, naming
        // the method, if the type does not match.
        target.onClickCommonDelegate(finder.<Button>castParam(p0, "doClick", 0, "onClickCommonDelegate", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.btn_risk_delegate, "field 'btn_risk_delegate' and method 'onClickRiskDelegate'");
    target.btn_risk_delegate = finder.castView(view, R.id.btn_risk_delegate, "field 'btn_risk_delegate'", Button.class);
    riskDelegateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRiskDelegate(finder.<Button>castParam(p0, "doClick", 0, "onClickRiskDelegate", 0));
      }
    });
    target.layout_lawyer_fee = finder.findRequiredViewAsType(source, R.id.layout_lawyer_fee, "field 'layout_lawyer_fee'", LinearLayout.class);
    target.quotation = finder.findRequiredViewAsType(source, R.id.quotation, "field 'quotation'", EditText.class);
    target.layout_risk = finder.findRequiredViewAsType(source, R.id.layout_risk, "field 'layout_risk'", LinearLayout.class);
    target.txt_base_fee = finder.findRequiredViewAsType(source, R.id.txt_base_fee, "field 'txt_base_fee'", EditText.class);
    target.txt_risk_fee = finder.findRequiredViewAsType(source, R.id.txt_risk_fee, "field 'txt_risk_fee'", EditText.class);
    target.txt_risk_ratio = finder.findRequiredViewAsType(source, R.id.txt_risk_ratio, "field 'txt_risk_ratio'", EditText.class);
    target.layout_unfinished_case = finder.findRequiredViewAsType(source, R.id.layout_unfinished_case, "field 'layout_unfinished_case'", LinearLayout.class);
    target.radio_group_reason = finder.findRequiredViewAsType(source, R.id.radio_group_reason, "field 'radio_group_reason'", RadioGroup.class);
    target.radio_button_reason_1 = finder.findRequiredViewAsType(source, R.id.radio_button_reason_1, "field 'radio_button_reason_1'", RadioButton.class);
    target.radio_button_reason_2 = finder.findRequiredViewAsType(source, R.id.radio_button_reason_2, "field 'radio_button_reason_2'", RadioButton.class);
    target.radio_button_reason_3 = finder.findRequiredViewAsType(source, R.id.radio_button_reason_3, "field 'radio_button_reason_3'", RadioButton.class);
    target.radio_button_reason_4 = finder.findRequiredViewAsType(source, R.id.radio_button_reason_4, "field 'radio_button_reason_4'", RadioButton.class);
    target.radio_button_reason_5 = finder.findRequiredViewAsType(source, R.id.radio_button_reason_5, "field 'radio_button_reason_5'", RadioButton.class);
    target.edit_text_reason = finder.findRequiredViewAsType(source, R.id.edit_text_reason, "field 'edit_text_reason'", EditText.class);
    // The save view gets no field in the activity; only its click is bound.
    view = finder.findRequiredView(source, R.id.btn_save, "method 'onClickBtnSave'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is cast to ViewGroup, so btn_save in the layout must be a ViewGroup or
        // the cast fails when it is clicked.
        target.onClickBtnSave(finder.<ViewGroup>castParam(p0, "doClick", 0, "onClickBtnSave", 0));
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one nulls target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every field releases the activity's references to the bound views.
    target.item_price = null;
    target.txt_description = null;
    target.radio_group_type = null;
    target.radio_button_yes = null;
    target.radio_button_no = null;
    target.layout_already_case = null;
    target.btn_common_delegate = null;
    target.btn_risk_delegate = null;
    target.layout_lawyer_fee = null;
    target.quotation = null;
    target.layout_risk = null;
    target.txt_base_fee = null;
    target.txt_risk_fee = null;
    target.txt_risk_ratio = null;
    target.layout_unfinished_case = null;
    target.radio_group_reason = null;
    target.radio_button_reason_1 = null;
    target.radio_button_reason_2 = null;
    target.radio_button_reason_3 = null;
    target.radio_button_reason_4 = null;
    target.radio_button_reason_5 = null;
    target.edit_text_reason = null;

    // The listeners are removed as well, because each anonymous listener holds the target and the
    // finder.
    commonDelegateView.setOnClickListener(null);
    commonDelegateView = null;
    riskDelegateView.setOnClickListener(null);
    riskDelegateView = null;
    saveView.setOnClickListener(null);
    saveView = null;

    this.target = null;
  }
}
