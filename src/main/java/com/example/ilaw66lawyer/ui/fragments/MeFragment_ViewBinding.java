/*
 * Wires the views of a MeFragment layout into the fragment's fields and connects click handlers,
 * then releases them again. The constructor looks up each view by resource id in source through
 * the Finder and casts it to the field's type. For each clickable view it also keeps the view in a
 * private field and attaches a DebouncingOnClickListener that forwards the click to a method on
 * the fragment. unbind() may run only once: it nulls every view field on the fragment, removes
 * each stored listener, and then drops the target reference.
 */
package com.example.ilaw66lawyer.ui.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.ui.view.CircleImageView;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * MeFragment的ButterKnife视图绑定
 */
public class MeFragment_ViewBinding<T extends MeFragment> implements Unbinder {
  /**
   * The fragment whose fields are filled here; unbind sets it to null and uses that null to detect
   * a repeated call.
   */
  protected T target;

  /**
   * Clickable views kept so unbind can remove their listeners. meNoticeClickView has no matching
   * field on the fragment, so this is its only handle. Each listener captures target, so until
   * they are removed these views keep the fragment reachable.
   */
  private View myNameVClickView, meEditClickView, myScoreClickView, noteClickView, myOrderLlClickView, myIncomeLlClickView,
          myQuestionManagementClickView, myBankLlClickView, myHfczLlClickView, myRetroactionLlClickView, mySetLlClickView,
          meNoticeClickView;

  /**
   * Every lookup is required: if source has no view with the id, the Finder throws and the quoted
   * description names the missing field or method. A failure stops binding partway, so fields
   * after it are left unset.
   */
  public MeFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Reused holder for each clickable view, so it can be cast into its field and also saved for
    // listener removal.
    View view;
    target.me_notice_number = finder.findRequiredViewAsType(source, R.id.me_notice_number, "field 'me_notice_number'", TextView.class);
    target.my_image = finder.findRequiredViewAsType(source, R.id.my_image, "field 'my_image'", CircleImageView.class);
    target.my_name = finder.findRequiredViewAsType(source, R.id.my_name, "field 'my_name'", TextView.class);
    target.my_name_title = finder.findRequiredViewAsType(source, R.id.my_name_title, "field 'my_name_title'", TextView.class);
    target.my_number = finder.findRequiredViewAsType(source, R.id.my_number, "field 'my_number'", TextView.class);
    // findRequiredView followed by castView is used instead of findRequiredViewAsType because the
    // same untyped View is also needed for the listener and the click field; castView fails if the
    // view is not a TextView.
    view = finder.findRequiredView(source, R.id.my_name_v, "field 'my_name_v' and method 'showLevelProtocl'");
    target.my_name_v = finder.castView(view, R.id.my_name_v, "field 'my_name_v'", TextView.class);
    myNameVClickView = view;
    // The debouncing listener suppresses a second click that arrives before the first has been
    // processed, so a quick double tap calls showLevelProtocl once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view, passed through unchanged.
        target.showLevelProtocl(p0);
      }
    });
    target.my_info = finder.findRequiredViewAsType(source, R.id.my_info, "field 'my_info'", TextView.class);
    // me_edit is a LinearLayout, so a tap anywhere in that row calls showMyself.
    view = finder.findRequiredView(source, R.id.me_edit, "field 'me_edit' and method 'showMyself'");
    target.me_edit = finder.castView(view, R.id.me_edit, "field 'me_edit'", LinearLayout.class);
    meEditClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showMyself(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.my_score, "field 'my_score' and method 'myScore'");
    target.my_score = finder.castView(view, R.id.my_score, "field 'my_score'", TextView.class);
    myScoreClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myScore(p0);
      }
    });
    // Display-only views with no click handler are found and cast in one step by
    // findRequiredViewAsType.
    target.me_lawyerRealGoodreviewRate = finder.findRequiredViewAsType(source, R.id.me_lawyerRealGoodreviewRate, "field 'me_lawyerRealGoodreviewRate'", TextView.class);
    target.me_lawyerRealPaymentRate = finder.findRequiredViewAsType(source, R.id.me_lawyerRealPaymentRate, "field 'me_lawyerRealPaymentRate'", TextView.class);
    target.my_totalAmount = finder.findRequiredViewAsType(source, R.id.my_totalAmount, "field 'my_totalAmount'", TextView.class);
    target.my_hasPaid = finder.findRequiredViewAsType(source, R.id.my_hasPaid, "field 'my_hasPaid'", TextView.class);
    target.me_note_sum = finder.findRequiredViewAsType(source, R.id.me_note_sum, "field 'me_note_sum'", TextView.class);
    view = finder.findRequiredView(source, R.id.note, "field 'note' and method 'notes'");
    target.note = finder.castView(view, R.id.note, "field 'note'", LinearLayout.class);
    noteClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.notes(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.my_order_ll, "field 'my_order_ll' and method 'myOrder'");
    target.my_order_ll = finder.castView(view, R.id.my_order_ll, "field 'my_order_ll'", LinearLayout.class);
    myOrderLlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOrder(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.my_income_ll, "field 'my_income_ll' and method 'myIncome'");
    target.my_income_ll = finder.castView(view, R.id.my_income_ll, "field 'my_income_ll'", LinearLayout.class);
    myIncomeLlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myIncome(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.my_question_management, "field 'my_question_management' and method 'lawyerQuestion'");
    target.my_question_management = finder.castView(view, R.id.my_question_management, "field 'my_question_management'", LinearLayout.class);
    myQuestionManagementClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lawyerQuestion(p0);
      }
    });


    view = finder.findRequiredView(source, R.id.my_bank_ll, "field 'my_bank_ll' and method 'myBank'");
    target.my_bank_ll = finder.castView(view, R.id.my_bank_ll, "field 'my_bank_ll'", LinearLayout.class);
    myBankLlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myBank(p0);
      }
    });
    target.my_bd_state = finder.findRequiredViewAsType(source, R.id.my_bd_state, "field 'my_bd_state'", TextView.class);
    // my_xzh_ll is bound as a field only; no click handler is attached to it here.
    target.my_xzh_ll = finder.findRequiredViewAsType(source, R.id.my_xzh_ll, "field 'my_xzh_ll'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.my_hfcz_ll, "field 'my_hfcz_ll' and method 'phoneRecharge'");
    target.my_hfcz_ll = finder.castView(view, R.id.my_hfcz_ll, "field 'my_hfcz_ll'", LinearLayout.class);
    myHfczLlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.phoneRecharge(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.my_retroaction_ll, "field 'my_retroaction_ll' and method 'feedback'");
    target.my_retroaction_ll = finder.castView(view, R.id.my_retroaction_ll, "field 'my_retroaction_ll'", LinearLayout.class);
    myRetroactionLlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.feedback(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.my_set_ll, "field 'my_set_ll' and method 'setting'");
    target.my_set_ll = finder.castView(view, R.id.my_set_ll, "field 'my_set_ll'", LinearLayout.class);
    mySetLlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setting(p0);
      }
    });
    // The layout must hold a PtrFrameLayout under this id, or the cast fails.
    target.ptrframelayout = finder.findRequiredViewAsType(source, R.id.ptrframelayout, "field 'ptrframelayout'", PtrFrameLayout.class);
    // me_notice is bound only for its click, and the fragment gets no field for it, so
    // meNoticeClickView is the sole handle used later to detach the listener.
    view = finder.findRequiredView(source, R.id.me_notice, "method 'notice'");
    meNoticeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.notice(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Read into a local so the null check and every later access use the same reference.
    T target = this.target;
    // A second unbind throws here instead of reaching click views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields releases the fragment's references to its inflated views; fragment code
    // that reads these fields after unbind sees null.
    target.me_notice_number = null;
    target.my_image = null;
    target.my_name = null;
    target.my_name_title = null;
    target.my_number = null;
    target.my_name_v = null;
    target.my_info = null;
    target.me_edit = null;
    target.my_score = null;
    target.me_lawyerRealGoodreviewRate = null;
    target.me_lawyerRealPaymentRate = null;
    target.my_totalAmount = null;
    target.my_hasPaid = null;
    target.me_note_sum = null;
    target.note = null;
    target.my_order_ll = null;
    target.my_income_ll = null;
    target.my_question_management = null;
    target.my_bank_ll = null;
    target.my_bd_state = null;
    target.my_xzh_ll = null;
    target.my_hfcz_ll = null;
    target.my_retroaction_ll = null;
    target.my_set_ll = null;
    target.ptrframelayout = null;

    // Removing each listener breaks the view-to-fragment link held through the captured target.
    // These views are non-null here because the constructor set each one before returning.
    myNameVClickView.setOnClickListener(null);
    myNameVClickView = null;
    meEditClickView.setOnClickListener(null);
    meEditClickView = null;
    myScoreClickView.setOnClickListener(null);
    myScoreClickView = null;
    noteClickView.setOnClickListener(null);
    noteClickView = null;
    myOrderLlClickView.setOnClickListener(null);
    myOrderLlClickView = null;
    myIncomeLlClickView.setOnClickListener(null);
    myIncomeLlClickView = null;
    myQuestionManagementClickView.setOnClickListener(null);
    myQuestionManagementClickView=null;
    myBankLlClickView.setOnClickListener(null);
    myBankLlClickView = null;
    myHfczLlClickView.setOnClickListener(null);
    myHfczLlClickView = null;
    myRetroactionLlClickView.setOnClickListener(null);
    myRetroactionLlClickView = null;
    mySetLlClickView.setOnClickListener(null);
    mySetLlClickView = null;
    meNoticeClickView.setOnClickListener(null);
    meNoticeClickView = null;

    // Marks the binding as cleared so the check at the top fires on any later call.
    this.target = null;
  }
}
