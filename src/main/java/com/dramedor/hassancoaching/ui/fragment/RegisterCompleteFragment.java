/*
 * Shows categories the user can mark as interests and submits the chosen ids. After binding,
 * initRecyclerView creates empty lists, hands them to the adapter and starts loading through
 * SessionChecker with this fragment as the callback. onCategoriesLoaded refills the shared
 * categories list in place so the adapter shows the new rows. onSelectionChanged tracks the latest
 * selection, register_btn sends it, and a reply moves to screen 6.
 */
package com.dramedor.hassancoaching.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.dramedor.hassancoaching.R;
import com.dramedor.hassancoaching.callback.BookingCallback;
import com.dramedor.hassancoaching.callback.CourseCallback;
import com.dramedor.hassancoaching.adapter.CategoryRegisterAdapter;
import com.dramedor.hassancoaching.course.CategoriesResponse;
import com.dramedor.hassancoaching.course.Category;
import com.dramedor.hassancoaching.course.MessageResponse;
import com.dramedor.hassancoaching.loaders.ServiceCalls;
import com.dramedor.hassancoaching.loaders.SessionChecker;
import com.dramedor.hassancoaching.ui.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class RegisterCompleteFragment extends Fragment implements CourseCallback, BookingCallback,
    CategoryRegisterAdapter.ViewHolder.OnCategorySelectionListener {

  Unbinder unbinder;
  /**
   * This is the same list instance the adapter reads. Outside initRecyclerView it is only cleared
   * and refilled, so notifyDataSetChanged reflects its contents.
   */
  List<Category> categories;
  /**
   * Starts as the list given to the adapter, then is replaced by whatever list onSelectionChanged
   * receives. register_btn sends the current reference.
   */
  List<Integer> selectedCategoryIds;
  @BindView(R.id.recycler_categories) RecyclerView recycler_categories;

  CategoryRegisterAdapter categoryAdapter;

  public KProgressHUD progressHud;

  private void initRecyclerView() {
    categories = new ArrayList<>();
    selectedCategoryIds = new ArrayList<>();
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(),
        LinearLayoutManager.VERTICAL, false);
    recycler_categories.setLayoutManager(linearLayoutManager);

    categoryAdapter = new CategoryRegisterAdapter(categories, selectedCategoryIds, this, getContext());
    recycler_categories.setAdapter(categoryAdapter);

    loadCategories();
  }

  private void loadCategories() {
    SessionChecker.checkSession(getContext(), this);
  }

  @Override public void onCategoriesLoaded(CategoriesResponse categories) {
    // A null response or a null category list leaves the list empty rather than keeping the
    // previous rows.
    this.categories.clear();
    if (categories != null && categories.getCategories() != null) {
      this.categories.addAll(categories.getCategories());
    }
    categoryAdapter.notifyDataSetChanged();
  }

  @Override public void onReplyReceived(MessageResponse messageResponse) {
    // The user may have left the screen before the reply arrived.
    if (getContext() == null)
      return;

    ((MainActivity) getContext()).showScreen(6, null, R.string.app_name);
  }

  /**
   * Toast errors are caught and ignored, so a message that arrives after the fragment has detached
   * is dropped.
   */
  @Override public void onMessage(String message) {
    try {
      Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    } catch (Exception e) {

    }
  }

  @Override public void onSelectionChanged(List<Integer> selectedCategoryIds) {
    this.selectedCategoryIds = selectedCategoryIds;
  }

  @Override public void onResult(boolean loading) {

    // Loading state is shown through MainActivity's static method, not through this fragment's
    // progressHud.
    MainActivity.showLoading(loading);
  }

  @Nullable @Override public View onCreateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_complete_register, container, false);
    return view;
  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    unbinder = ButterKnife.bind(this, view);
    progressHud = new KProgressHUD(getContext());
    initRecyclerView();
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    // Unbinding nulls recycler_categories and detaches the register button listener. A second call
    // throws.
    unbinder.unbind();
  }

  /**
   * Sends the current selection as it stands; an empty list is passed through unchanged.
   */
  @OnClick void register_btn(View view) {
    ServiceCalls.updateInterestedCategories(getContext(), selectedCategoryIds, this);
  }
}
