package com.example.ilaw66lawyer.ui.activitys.textconsultation;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MessageListFragment_ViewBinder implements ViewBinder<MessageListFragment> {
  @Override
  public Unbinder bind(Finder finder, MessageListFragment target, Object source) {
    return new MessageListFragment_ViewBinding<>(target, finder, source);
  }
}
