/*
 * Sits between a spinner and another SpinnerAdapter so that an extra row at position 0, which
 * cannot be selected, can show a prompt. Every query for a position p above 0 goes to the wrapped
 * adapter as p - 1. Emptiness, stable ids and data observers all come from the wrapped adapter, so
 * changes to its data reach the spinner directly.
 */
package com.dramedor.hassancoaching.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.SpinnerAdapter;

/**
 * Wraps a spinner adapter and shows a prompt row at position 0; the other
 * positions map to the wrapped adapter shifted by one.
 */
public class PromptSpinnerAdapter
  implements ListAdapter, SpinnerAdapter
{
  protected SpinnerAdapter delegate;
  protected int dropDownPromptLayoutRes;
  protected Context context;
  protected LayoutInflater inflater;
  protected int promptLayoutRes;
  
  /**
   * Passing -1 as the drop-down prompt layout means the open list shows an empty placeholder view
   * in the prompt row.
   */
  public PromptSpinnerAdapter(SpinnerAdapter delegate, int promptLayoutRes, Context context) {
    this(delegate, promptLayoutRes, -1, context);
  }
  
  public PromptSpinnerAdapter(SpinnerAdapter delegate, int promptLayoutRes, int dropDownPromptLayoutRes, Context context) {
    this.delegate = delegate;
    this.context = context;
    this.promptLayoutRes = promptLayoutRes;
    this.dropDownPromptLayoutRes = dropDownPromptLayoutRes;
    this.inflater = LayoutInflater.from(context);
  }
  
  protected View createPromptView(ViewGroup parent) {
    return inflater.inflate(promptLayoutRes, parent, false);
  }
  
  protected View createDropDownPromptView(ViewGroup parent) {
    return inflater.inflate(dropDownPromptLayoutRes, parent, false);
  }
  
  @Override
  public boolean areAllItemsEnabled()
  {
    return false;
  }
  
  @Override
  public int getCount()
  {
    int count = delegate.getCount();
    
    // An empty wrapped adapter yields 0 rather than 1, so the prompt is never shown on its own.
    // For example, 3 wrapped items give a count of 4.
    return count == 0 ? 0 : count + 1;
  }
  
  @Override
  public View getDropDownView(int position, View convertView, ViewGroup parent) {
    if (position == 0) {
      return dropDownPromptLayoutRes == -1 ? new View(context) : createDropDownPromptView(parent);
    }
    // Null is passed instead of convertView, so the wrapped adapter never receives a prompt view
    // to reuse. getView does the same.
    return delegate.getDropDownView(position - 1, null, parent);
  }
  
  @Override
  public Object getItem(int position)
  {
    return position == 0 ? null : delegate.getItem(position - 1);
  }
  
  @Override
  public long getItemId(int position)
  {
    // The prompt row gets id -1, and position 1 maps to the wrapped item at 0.
    return position >= 1 ? delegate.getItemId(position - 1) : position - 1;
  }
  
  @Override
  public int getItemViewType(int position)
  {
    // One view type is enough because neither getView nor getDropDownView hands a recycled view to
    // the wrapped adapter.
    return 0;
  }
  
  @Override
  public final View getView(int position, View convertView, ViewGroup parent) {
    if (position == 0) {
      return createPromptView(parent);
    }
    return delegate.getView(position - 1, null, parent);
  }
  
  @Override
  public int getViewTypeCount()
  {
    return 1;
  }
  
  @Override
  public boolean hasStableIds()
  {
    return delegate.hasStableIds();
  }
  
  @Override
  public boolean isEmpty()
  {
    return delegate.isEmpty();
  }
  
  @Override
  public boolean isEnabled(int position)
  {
    // Keeps the prompt row from being chosen. areAllItemsEnabled returns false to match.
    return position != 0;
  }
  
  @Override
  public void registerDataSetObserver(DataSetObserver observer)
  {
    delegate.registerDataSetObserver(observer);
  }
  
  @Override
  public void unregisterDataSetObserver(DataSetObserver observer)
  {
    delegate.unregisterDataSetObserver(observer);
  }
}
